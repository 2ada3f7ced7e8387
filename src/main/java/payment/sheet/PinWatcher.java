/*
 * Checks the PIN field after each edit and accepts exactly six characters. It sets or clears the
 * layout error, stores the result in pinValid and refreshes the pay button.
 */
package payment.sheet;

import android.text.Editable;
import android.text.TextWatcher;

public final class PinWatcher implements TextWatcher {
    public final PaymentSheetFragment fragment;
    public PinWatcher(PaymentSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length counts, so "12345" fails and any six characters pass.
        boolean valid =  this.fragment.pinInput.getText().toString().length() == 6;
        if (!valid) {
            this.fragment.pinLayout.setError("Not a valid PIN number");
        } else {
            this.fragment.pinLayout.setError(null);
        }
        if (valid) {
            this.fragment.pinValid = true;
        } else {
            this.fragment.pinValid = false;
        }
        // Runs after pinValid is updated, so the button state matches this edit.
        this.fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
