package app.payment2;

/** Stand-in for the Paykun SDK's fallback callback type (the SDK is not served); the app registers none. */
public interface FallbackCallback {
}
