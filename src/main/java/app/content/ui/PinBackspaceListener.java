/*
 * Backspace key of the PIN pad: removes the last entered digit from the activity's PIN and redraws
 * the dots.
 */
package app.content.ui;

import android.view.View;

import com.dalretec.android.LockScreenActivity;

public final class PinBackspaceListener implements View.OnClickListener {
    public final LockScreenActivity activity;

    public PinBackspaceListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: "1234" becomes "123"; an empty PIN changes nothing and the dots are not
        // redrawn.
        if (activity.enteredPin.length() > 0) {
            String pin = activity.enteredPin;
            // drop the last entered digit
            activity.enteredPin = pin != null && pin.length() != 0 ? pin.substring(0, pin.length() - 1) : pin;
            activity.refreshPinDots();
        }
    }
}
