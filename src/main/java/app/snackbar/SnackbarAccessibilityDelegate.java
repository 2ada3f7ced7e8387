/*
 * Gives the snackbar's view a dismiss accessibility action. The node advertises the action, and
 * performing it dismisses the bar held since construction.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseTransientBottomBar bar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar baseTransientBottomBar) {
        this.bar = baseTransientBottomBar;
    }

    @Override // AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // The superclass fills in the default node info first, so the dismiss action is added to
        // that info rather than replacing it.
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Both the action and the dismissable flag are set so accessibility services can list
        // dismissal and trigger it.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        info.setDismissable(true);
    }

    @Override // AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // That action calls dismiss() on the bar and reports it as handled. Every other action goes to
        // the superclass.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            this.bar.dismiss();
            return true;
        }
        return super.performAccessibilityAction(view, action, arguments);
    }
}
