package app.graphics.color;

/**
 * The state CallbackPaddingHelper(int) creates for every mode but 5; it holds nothing.
 */
public final class ActivityHolder {
}
