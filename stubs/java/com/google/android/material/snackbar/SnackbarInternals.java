package com.google.android.material.snackbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stands in for the direct access that app.snackbar's copies of material's snackbar
 * internals had to BaseTransientBottomBar's package-private onViewShown()/onViewHidden(int) and its
 * private window-inset fields and updateMargins(). It sits in material's package and hands each
 * call on to the real bar (material 1.14.0).
 */
public final class SnackbarInternals {
    private SnackbarInternals() {
    }

    public static void onViewShown(BaseTransientBottomBar<?> bar) {
        bar.onViewShown();
    }

    public static void onViewHidden(BaseTransientBottomBar<?> bar, int event) {
        bar.onViewHidden(event);
    }

    /** extraBottom/Left/RightMarginWindowInset, then updateMargins(), as the bar's own listener does. */
    public static void setWindowInsets(BaseTransientBottomBar<?> bar, int bottom, int left, int right) {
        try {
            set(bar, "extraBottomMarginWindowInset", bottom);
            set(bar, "extraLeftMarginWindowInset", left);
            set(bar, "extraRightMarginWindowInset", right);
            Method updateMargins = BaseTransientBottomBar.class.getDeclaredMethod("updateMargins");
            updateMargins.setAccessible(true);
            updateMargins.invoke(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(BaseTransientBottomBar<?> bar, String name, int value) throws ReflectiveOperationException {
        Field field = BaseTransientBottomBar.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(bar, value);
    }
}
