/*
 * Runs the registration screen. The sign-up button's enabled state follows the terms checkbox
 * through ButtonToggleListener. A tap runs every CommonUtils field check, and only when all pass
 * does registerUser post profile and device details to the registration endpoint. handleResponse
 * routes the reply: codes 105 and 103 log a sign-up event and open OTP verification for the
 * entered phone, code 101 offers login or password reset in a two-button dialog, and other codes
 * become a toast. openLoginFragment and openForgotPassword are public so the dialog listeners can
 * switch screens through this fragment.
 */
package app.login;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.details.TermsAndConditionFragment;
import app.network.model.BaseResponse;
import app.util.CommonUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends BaseFragment {
    /**
     * Kind passed to DialogClickListener; with 0 that listener casts its fragment to
     * SignUpFragment and calls openLoginFragment.
     */
    private static final int OPEN_LOGIN = 0;

    public TextInputEditText nameField, emailField, phoneField, passwordField, confirmPasswordField;
    public TextView signInLink, termsLink;
    public CheckBox termsCheckBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logScreenView(getActivity(), SignUpFragment.class.getSimpleName(), "signUpFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        initProgressBar(view);
        passwordField = view.findViewById(R.id.edit_passwordsignup);
        nameField = view.findViewById(R.id.edit_name_sign_up);
        // Declared final because the anonymous click listener below captures it.
        final Button signupButton = view.findViewById(R.id.btn_register_sign_up);
        emailField = view.findViewById(R.id.edit_email_sign_up);
        phoneField = view.findViewById(R.id.edit_phone_sign_up);
        confirmPasswordField = view.findViewById(R.id.edit_newConfPasswordregister);
        signInLink = view.findViewById(R.id.textView_sign_up);
        termsCheckBox = view.findViewById(R.id.checkBox_term_and_condition);
        termsLink = view.findViewById(R.id.textView_term);

        String signString = getResources().getString(R.string.havea_an_account);
        Spannable signupText = new SpannableString(signString);
        // Colors characters 25 to 30; the string resource must be at least 31 characters long or
        // setSpan throws.
        signupText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signInLink.setText(signupText);

        String acceptTerm = getResources().getString(R.string.accept_terms);
        Spannable acceptText = new SpannableString(acceptTerm);
        // Colors characters 9 to 28; the string resource must be at least 29 characters long.
        acceptText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                9, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsLink.setText(acceptText);

        signInLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new LoginFragment();
                // Opens login on the back stack, so Back returns to sign-up.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment).addToBackStack(null).commit();
            }
        });

        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment termsFragment = new TermsAndConditionFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, termsFragment).addToBackStack(null).commit();
            }
        });

        // The listener fires only on later changes to the checkbox, so until the first toggle the
        // button keeps whatever enabled state the layout gave it.
        termsCheckBox.setOnCheckedChangeListener(new ButtonToggleListener(signupButton));

        phoneField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Returning false below leaves the key to normal handling, so input past 10
                // characters is not blocked; the field only gets an error when its text is already
                // longer than 10 at the key event.
                String input = phoneField.getText().toString();
                if (input.length() > 10) {
                    phoneField.setError("Maximum limit of characters reached!");
                }
                return false;
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean fail;
                // Single | evaluates every validator even after one fails, so any messages they
                // set on their fields appear together in one tap.
                fail = !CommonUtils.validateEmail(emailField) | !CommonUtils.validateMobile(phoneField) | !CommonUtils.validatePassword(passwordField);
                // registerUser runs only when all five checks pass.
                if (fail | !CommonUtils.validatePasswordMatch(passwordField, confirmPasswordField) | !CommonUtils.validateNoSpecialChars(nameField)) {
                    return;
                }
                registerUser();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Codes 105 and 103 both count as a registration that still needs OTP verification.
        if (response.code == 105 || response.code == 103) {
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // The country property comes from the device's default locale, not from the country
            // sent in the request.
            firebaseAnalytics.setUserProperty("country_user_registered", Locale.getDefault().getCountry());
            Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

            // Launch OTP Fragment to verify.
            Fragment fragment = new OtpFragment();
            Bundle otpArgs = new Bundle();
            // The phone is trimmed here, while registerUser sent the field text untrimmed.
            otpArgs.putString("phone", phoneField.getText().toString().trim());
            otpArgs.putInt("otp_type", 1000);
            fragment.setArguments(otpArgs);
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_area, fragment).addToBackStack("registration").commit();
        }
        else if (response.code == 101) {
            // OPEN_LOGIN makes DialogClickListener open the login screen;
            // OpenForgotPasswordListener opens password reset.
            CommonUtils.showAlertDialog(activity,
                    response.message,
                    new DialogClickListener(SignUpFragment.this, OPEN_LOGIN),
                    new OpenForgotPasswordListener(SignUpFragment.this),
                    getString(R.string.singin_start),
                    getString(R.string.str_reset_password));
        } else {
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by DialogClickListener with kind 0; the login screen replaces this one and is added
     * to the back stack.
     */
    public void openLoginFragment() {
        Fragment fragment = new LoginFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment).addToBackStack(null).commit();
    }

    /**
     * Called by OpenForgotPasswordListener from the code 101 dialog; it also adds to the back
     * stack.
     */
    public void openForgotPassword() {
        Fragment fragment = new ForgotPasswordFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment).addToBackStack(null).commit();
    }

    private void registerUser() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the email is lowercased; the mobile, password and name are sent as typed.
            jsonObject.put("email", emailField.getText().toString().toLowerCase());
            jsonObject.put("mobile", phoneField.getText());
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("os", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            String android_id = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jsonObject.put("device_id", android_id);
            // The country code comes from CommonUtils.getCountryCode for the current activity.
            jsonObject.put("country", CommonUtils.getCountryCode(activity));
            jsonObject.put("password", passwordField.getText());
            jsonObject.put("name", nameField.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call logs two SIGN_UP events before the request, one with method email and one with
        // method mobile. A 103 or 105 reply later adds a third with value 1.
        Bundle emailParams = new Bundle();
        emailParams.putString(FirebaseAnalytics.Param.METHOD, "email");
        FirebaseAnalytics.getInstance(activity)
                .logEvent(FirebaseAnalytics.Event.SIGN_UP, emailParams);
        Bundle mobileParams = new Bundle();
        mobileParams.putString(FirebaseAnalytics.Param.METHOD, "mobile");
        FirebaseAnalytics.getInstance(activity)
                .logEvent(FirebaseAnalytics.Event.SIGN_UP, mobileParams);

        // The reply is parsed as a plain BaseResponse and routed through handleResponse above.
        sendRequest(Request.Method.POST, BaseResponse.class,
                "api/v2.0/registration", new HashMap<String, String>(), jsonObject);
    }

}
