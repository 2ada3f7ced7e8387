package app.payment2;

/** Stand-in for the Paykun SDK's per-method settings (the SDK is not served); the app uses the defaults. */
public final class PaymentModeConfig {
}
