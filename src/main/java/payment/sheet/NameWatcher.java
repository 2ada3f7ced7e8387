/*
 * Validates the name field after each edit. The name must be 3 to 50 characters long and fully
 * match a case-insensitive pattern. The watcher then shows or clears the layout error, stores the
 * outcome in nameValid and refreshes the pay button.
 */
package payment.sheet;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public final class NameWatcher implements TextWatcher {
    public final PaymentSheetFragment fragment;

    public NameWatcher(PaymentSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputValue = this.fragment.nameInput.getText().toString();
        // The pattern is compiled again on every edit.
        Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        // The length checks come first, so the pattern is only tried for inputs of 3 to 50
        // characters; "Al" fails before matching.
        boolean valid = inputValue.length() <= 50 && inputValue.length() >= 3 && pattern.matcher(inputValue).matches();
        if (!valid) {
            this.fragment.nameLayout.setError("Not a valid Name");
        } else {
            this.fragment.nameLayout.setError(null);
        }
        if (valid) {
            this.fragment.nameValid = true;
        } else {
            this.fragment.nameValid = false;
        }

        // Runs after nameValid is written, so the button state matches this edit.
        this.fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
