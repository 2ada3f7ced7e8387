package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import h3.s_2;
import h3.y0_2;

public final class SnackbarInsetsListener implements s_2 {
    public final BaseTransientBottomBar bar;

    public SnackbarInsetsListener(BaseTransientBottomBar baseTransientBottomBar) {
        this.bar = baseTransientBottomBar;
    }

    /**
     * Stores three inset values on the bar before calling f(), then returns the same insets object
     * unchanged.
     */
    @Override // h3.s_2
    public final y0_2 a(View view, y0_2 insets) {
        BaseTransientBottomBar baseTransientBottomBar = this.bar;
        baseTransientBottomBar.h = insets.a();
        baseTransientBottomBar.i = insets.b();
        baseTransientBottomBar.j = insets.c();
        this.bar.f();
        return insets;
    }
}
