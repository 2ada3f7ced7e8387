/*
 * A bottom sheet that collects a payer's name, email, mobile, PIN and state for an order, with a
 * pay button labelled with the order's amount. onAttach loads earlier answers from
 * SharedPreferences into SavedCustomerInfo. onCreateView fills the fields from those answers and
 * attaches one watcher per field. Each watcher sets one validity flag and calls
 * updateSubmitButton, which enables the button only when all four flags are true. PayClickListener
 * later reads the same fields on click. savedInfo exists only after onAttach, and the view fields
 * stay null until onCreateView runs.
 */
package payment.sheet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import app.details.CallbackBinder;
import app.network.model.OrderResponse;
import app.util.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalretec.android.pro.release.R;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

public final class PaymentSheetFragment extends BottomSheetDialogFragment {
    /**
     * Maps a currency code to the HTML entity for its symbol; it is filled once in the static
     * block and read-only after that.
     */
    public static Map<String, String> currencySymbols;
    public SavedCustomerInfo savedInfo = null;
    public TextInputEditText mobileInput;
    public TextInputEditText pinInput;
    public PaymentCallback callback;
    public OrderResponse.Order payment;
    public Button payButton;
    public TextInputLayout mobileLayout = null;

    public TextInputLayout pinLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss can raise once the state
        // has been saved. Returning null means no view is inflated.
        if (payment == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.layout_action_sheet_sab_paisa, container, false);
        nameInput = view.findViewById(R.id.full_name);
        nameInput.setText(savedInfo.name);
        // A saved value counts as valid without being checked. setText runs before the watcher is
        // attached, so restored text is only validated once the user edits it.
        nameValid = savedInfo.name != null;

        nameLayout = view.findViewById(R.id.name_text_input_layout);
        nameInput.addTextChangedListener(new NameWatcher(this));
        emailInput = view.findViewById(R.id.email);
        emailInput.setText(savedInfo.email);
        emailValid = savedInfo.email != null;
        emailInput.addTextChangedListener(new EmailWatcher(this));
        emailLayout = view.findViewById(R.id.email_text_input_layout);
        mobileInput = view.findViewById(R.id.phone);
        mobileInput.setText(savedInfo.mobile);
        mobileValid = savedInfo.mobile != null;
        mobileInput.addTextChangedListener(new MobileWatcher(this));
        mobileLayout = view.findViewById(R.id.phone_text_input_layout);
        pinInput = view.findViewById(R.id.pin);
        pinInput.setText(savedInfo.pin);
        pinValid = savedInfo.pin != null;

        pinLayout = view.findViewById(R.id.pin_text_input_layout);
        pinInput.addTextChangedListener(new PinWatcher(this));
        stateSpinner = view.findViewById(R.id.states);
        // setPrompt sets only the spinner's prompt title; it does not select the saved state as
        // the current item.
        stateSpinner.setPrompt(savedInfo.state);
        payButton = view.findViewById(R.id.pay_btn);

        payButton.setOnClickListener(new PayClickListener(this));
        // Unknown currency codes fall back to the dollar entity, and Html.fromHtml turns the
        // entity into its character.
        String currencySymbol = currencySymbols.get(payment.currency);
        String symbol = currencySymbol != null ? new StringBuilder("")
                .append(Html.fromHtml(currencySymbol)).toString() :
                new StringBuilder("").append(Html.fromHtml("&#36;")).toString();
        String currency = payment.currency;
        float amount = payment.amount;
        Pattern pattern = CommonUtils.specialCharPattern;
        // The amount is divided by 100 as a float. For code XYZ with no mapped symbol, 12550 gives
        // "XYZ 125.5 $".
        String currencyAmount = currency + " " + amount / 100.0F + " " + symbol;
        // The pay_amount string is used as a MessageFormat pattern, with this text as argument 0.
        payButton.setText(MessageFormat.format(getString(R.string.pay_amount), currencyAmount));
        // Sets the button's first state from the flags seeded above.
        updateSubmitButton();
        return view;
    }

    /**
     * Holds the last submitted form values, each null when nothing was saved. editor is one Editor
     * reused for every write.
     */
    public static final class SavedCustomerInfo {
        public SharedPreferences prefs;
        public SharedPreferences.Editor editor;
        public String name;
        public String email;
        public String mobile;
        public String pin;
        public String state;

        public SavedCustomerInfo(Context context) {
            // Uses a private preferences file, and each key defaults to null, so a missing entry
            // leaves that field's flag false in onCreateView.
            this.prefs = context.getSharedPreferences("com.dalretec.android.subpaisa.customer.info", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
            this.name = this.prefs.getString("name", null);
            this.email = this.prefs.getString("email", null);
            this.mobile = this.prefs.getString("mobile", null);
            this.pin = this.prefs.getString("pin", null);
            this.state = this.prefs.getString("state", null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here because it needs a Context. onCreateView reads savedInfo, so it depends on
        // onAttach having run first.
        this.savedInfo = new SavedCustomerInfo(context);
    }

    public TextInputEditText nameInput;
    public TextInputLayout nameLayout = null;

    public TextInputEditText emailInput;
    public TextInputLayout emailLayout = null;
    public Spinner stateSpinner;
    /**
     * Written by onCreateView and by the four watchers; all four must be true for the pay button
     * to be enabled.
     */
    public boolean nameValid = false;
    public boolean emailValid = false;
    public boolean mobileValid = false;
    public boolean pinValid = false;

    /**
     * Called by every watcher after it sets its flag, and once at the end of onCreateView.
     * payButton must already be assigned.
     */
    public final void updateSubmitButton() {
        this.payButton.setEnabled(this.nameValid && this.emailValid && this.mobileValid && this.pinValid);
    }

    /**
     * Keeps the order and callback that onCreateView and PayClickListener use; the click handler
     * casts callback back to CallbackBinder.
     */
    public PaymentSheetFragment(CallbackBinder callback, OrderResponse.Order payment) {
        this.callback = callback;
        this.payment = payment;
    }

    /**
     * The framework recreates the sheet with this constructor (rotation, process restore). The
     * order and callback are not kept, so such a sheet closes in onCreateView.
     */
    public PaymentSheetFragment() {
    }

    /**
     * A marker type for the callback field; it declares no methods.
     */
    public interface PaymentCallback {
    }

    static {
        ArrayMap<String, String> symbols = new ArrayMap<>();
        symbols.put("", "&#8377;");
        symbols.put("", "&#36;");
        symbols.put("", "&#65020;");
        symbols.put("", "&#8360;");
        symbols.put("", "&#2547;");
        symbols.put("", "&#163;");
        // Wrapped unmodifiable, so the shared static map cannot be changed through
        // currencySymbols.
        currencySymbols = Collections.unmodifiableMap(symbols);
    }
}
