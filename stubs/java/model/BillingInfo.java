package model;

/** Stand-in for the Paykun SDK's billing address of a payment result (not served). */
public final class BillingInfo {
    public String address;
    public String city;
    public String state;
    public String country;
    public String pincode;
}
