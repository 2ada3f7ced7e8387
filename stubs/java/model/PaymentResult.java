package model;

import contact.CustomerInfo;

/** Stand-in for the Paykun SDK's payment result (not served), as app.payment2's parser fills it. */
public final class PaymentResult {
    public String paymentId;
    public String merchantEmail;
    public String merchantId;
    public String status;
    public int statusFlag;
    public String paymentMode;
    public String customField1;
    public String customField2;
    public String customField3;
    public String customField4;
    public String customField5;
    public String date;
    public OrderInfo order;
    public CustomerInfo customer;
    public ShippingInfo shipping;
    public BillingInfo billing;
}
