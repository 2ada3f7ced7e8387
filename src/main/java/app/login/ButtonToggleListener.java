/*
 * Keeps a button enabled exactly while a compound button is checked, updating it on each
 * checked-state change.
 */
package app.login;

import android.widget.Button;
import android.widget.CompoundButton;

public final class ButtonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Button button;

    public ButtonToggleListener(Button button) {
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
