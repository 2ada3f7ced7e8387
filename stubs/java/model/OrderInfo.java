package model;

/** Stand-in for the Paykun SDK's order details of a payment result (not served). */
public final class OrderInfo {
    public String orderId;
    public String productName;
    public double grossAmount;
    public String gatewayFee;
    public String tax;
}
