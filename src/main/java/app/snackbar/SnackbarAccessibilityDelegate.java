package app.snackbar;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAccessibilityDelegate extends h3.a_2 {
    public final BaseTransientBottomBar bar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar baseTransientBottomBar) {
        this.bar = baseTransientBottomBar;
    }

    @Override // h3.a_2
    public final void onInitializeAccessibilityNodeInfo(View view, i3.g_2 info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // 1048576 is also matched in performAccessibilityAction below, so the two values must stay
        // equal.
        info.a(1048576);
        info.p(true);
    }

    @Override // h3.a_2
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // That action calls a() on the bar and reports it as handled. Every other action goes to
        // the superclass.
        if (i == 1048576) {
            this.bar.a();
            return true;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
