package app.snackbar;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTimeouts {
    /**
     * Flag 3 is FLAG_CONTENT_ICONS (1) plus FLAG_CONTENT_TEXT (2). originalTimeout is the original
     * timeout in milliseconds.
     */
    public static int recommendedTimeout(AccessibilityManager accessibilityManager, int originalTimeout) {
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, 3);
    }
}
