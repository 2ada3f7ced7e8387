package model;

/** Stand-in for the Paykun SDK's shipping address of a payment result (not served). */
public final class ShippingInfo {
    public String address;
    public String city;
    public String state;
    public String country;
    public String pincode;
}
