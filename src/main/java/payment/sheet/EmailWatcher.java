/*
 * Checks the email field after every edit against Android's EMAIL_ADDRESS pattern. It shows or
 * clears the layout error, stores the result in the fragment's emailValid flag, and then has the
 * fragment re-evaluate the pay button.
 */
package payment.sheet;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import java.util.regex.Matcher;

public class EmailWatcher implements TextWatcher {
    public final PaymentSheetFragment fragment;

    public EmailWatcher(PaymentSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the fragment's field rather than the Editable argument; onCreateView
        // registers this watcher only on emailInput. matches() requires the whole string to fit
        // the pattern.
        String email = this.fragment.emailInput.getText().toString();
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
        boolean valid = matcher.matches();
        if (!valid) {
            this.fragment.emailLayout.setError("Not a valid email");
        } else {
            this.fragment.emailLayout.setError(null);
        }
        if (valid) {
            this.fragment.emailValid = true;
        } else {
            this.fragment.emailValid = false;
        }
        // Runs after emailValid is set, so the button reflects this edit.
        this.fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
