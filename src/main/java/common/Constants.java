package common;

/** Texts the payment screens compare a gateway's error message with. */
public final class Constants {
    /** The message a Paykun payment error carries when its server failed. */
    public static final String SERVER_ERROR_MESSAGE = "Server error";
}
