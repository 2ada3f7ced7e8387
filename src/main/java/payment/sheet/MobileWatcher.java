/*
 * Checks the mobile field after each edit and accepts exactly ten characters of any kind. It sets
 * or clears the layout error, stores the result in mobileValid and refreshes the pay button.
 */
package payment.sheet;

import android.text.Editable;
import android.text.TextWatcher;

public final class MobileWatcher implements TextWatcher {
    public final PaymentSheetFragment fragment;

    public MobileWatcher(PaymentSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is tested: "12345abcde" passes, while a nine-digit number fails.
        boolean valid =  this.fragment.mobileInput.getText().toString().length() == 10;
        if (!valid) {
            this.fragment.mobileLayout.setError("Not a valid mobile");
        } else {
            this.fragment.mobileLayout.setError(null);
        }
        if (valid) {
            this.fragment.mobileValid = true;
        } else {
            this.fragment.mobileValid = false;
        }
        // Called last, so updateSubmitButton sees the new mobileValid.
        this.fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
