/*
 * Reads the stable bottom inset, in pixels, from the given window insets.
 */
package app.content.ui;

import android.view.WindowInsets;

public final class InsetsUtil {
    public static int getStableBottomInset(WindowInsets insets) {
        return insets.getStableInsetBottom();
    }

}
