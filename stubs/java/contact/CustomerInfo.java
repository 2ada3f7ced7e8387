package contact;

/** Stand-in for the Paykun SDK's customer of a payment result (not served). */
public final class CustomerInfo {
    public String name;
    public String emailId;
    public String mobileNumber;
}
