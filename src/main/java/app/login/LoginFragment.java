/*
 * Runs the sign-in screen. It checks a login name, which is either an email address or a mobile
 * number, and a password, then posts them to the login endpoint through sendRequest; replies are
 * handled in handleResponse. The field check sets isEmailLogin, and login() reads it to pick the
 * JSON key, so the check must run first. A reply with code 400 stores the tokens, user id and
 * session data, then either returns RESULT_OK or opens MainActivity, depending on the
 * home_activity argument. Other codes show a dialog, open the OTP step or show a toast, and
 * resendEmail and resendOtp post activation requests built from the same login field.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;
import com.dalretec.android.MainActivity;
import com.dalretec.android.pro.release.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.network.model.BaseResponse;
import app.network.model.LoginResponse;
import app.util.CommonUtils;
import prefs.AppPreferences;
import prefs.AppSettings;

public class LoginFragment extends BaseFragment {
    public TextInputEditText loginNameField, passwordField;
    public Button loginButton;
    /**
     * Set by the last successful check of the login name. login() uses it to choose the JSON
     * key "email" or "mobile".
     */
    public boolean isEmailLogin = true;
    /**
     * When true, a successful login starts MainActivity before finishing; when false, the caller
     * gets RESULT_OK instead.
     */
    public boolean launchHome = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            // getBoolean returns false for a missing key, so arguments without home_activity leave
            // launchHome false.
            launchHome = mArgs.getBoolean("home_activity");
        }
        Analytics.logScreenView(getActivity(), LoginFragment.class.getSimpleName(), "signInFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        initProgressBar(view);

        loginNameField = view.findViewById(R.id.edit_login_name);
        passwordField = view.findViewById(R.id.edit_password);
        loginButton = view.findViewById(R.id.btn_registersign_in);
        TextView registerBtn = view.findViewById(R.id.lbl_btn_and_swipe_register);

        String registerStr = getResources().getString(R.string.string_register);
        Spannable signupText = new SpannableString(registerStr);
        // Colors characters 24 to 32 of the register text, since the end index 33 is exclusive;
        // the string resource must be at least 33 characters long or setSpan throws.
        signupText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                24, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerBtn.setText(signupText);

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment registerFragment = new SignUpFragment();
                // The transaction goes on the back stack, so Back returns from sign-up to this
                // screen.
                getFragmentManager().beginTransaction().replace(R.id.fragment_area, registerFragment).addToBackStack(null).commit();
            }
        });

        TextView forgotPassword = view.findViewById(R.id.lbl_btn_ForgetPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment forgotFragment = new ForgotPasswordFragment();
                // Same pattern as the register link: replace fragment_area and keep this screen on
                // the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, forgotFragment).addToBackStack(null).commit();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loginNameValidated;
                // The name is trimmed before any check, so leading or trailing spaces never decide
                // between the email and mobile rules.
                String loginName = loginNameField.getText().toString().trim();
                if (!loginName.isEmpty()) {
                    if (loginName.contains("@")) {
                        loginNameValidated = Patterns.EMAIL_ADDRESS.matcher(loginName).matches();
                        if (!loginNameValidated) {
                            loginNameField.setError(LoginFragment.this.getString(R.string.not_valid_mail));
                            loginNameValidated = false;
                        } else {
                            // isEmailLogin changes only when a name passes, so a rejected attempt
                            // leaves the previous value in place.
                            isEmailLogin = true;
                            loginNameValidated = true;
                        }
                    } else {
                        loginNameValidated = CommonUtils.mobilePattern.matcher(loginName).matches();
                        if (!loginNameValidated) {
                            loginNameField.setError("Please enter a valid details");
                            loginNameValidated = false;
                        } else {
                            isEmailLogin = false;
                            loginNameValidated = true;
                        }
                    }
                } else {
                    loginNameField.setError("Field can't be empty");
                    loginNameValidated = false;
                }
                // From here on the flag means failure: it is true when the name was rejected.
                loginNameValidated = !loginNameValidated;
                String password = passwordField.getText().toString().trim();
                // The emptiness test uses the trimmed text, so a password of only spaces fails; a
                // non-empty one clears any earlier error on the field.
                boolean passwordValidated = !password.isEmpty();
                if(!passwordValidated) {
                    passwordField.setError("Field can't be empty");
                } else {
                    passwordField.setError(null);
                    passwordValidated = true;
                }
                // true ^ x equals !x, so this flag now also means failure.
                passwordValidated = true ^ passwordValidated;
                // Both checks have already run and set their errors, so both fields show messages
                // in one tap; login() runs only when neither failed.
                if (loginNameValidated | passwordValidated) {
                    return;
                }
                login();
            }
        });

        return view;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Code 400 is the success branch here, and the reply is cast to LoginResponse.
        if (response.code == 400) {
            LoginResponse loginResponse =(LoginResponse) response;
            // Login success.
            AppSettings accessSettings = AppSettings.getInstance(activity);
            // The access token, the refresh token and the user id are each put and committed in
            // turn before the activity finishes; the access token and user id are also kept in the
            // AppSettings fields.
            String accessToken = accessSettings.accessToken = loginResponse.data.accessToken;
            accessSettings.editor.putString("accesstoken", accessToken);
            accessSettings.editor.commit();
            AppSettings refreshSettings = AppSettings.getInstance(activity);
            refreshSettings.editor.putString("refreshtoken", loginResponse.data.refreshToken);
            refreshSettings.editor.commit();
            AppSettings userSettings = AppSettings.getInstance(activity);
            String userId = userSettings.userId = loginResponse.data.id;
            userSettings.editor.putString("userid", userId);
            userSettings.editor.commit();
            // Only the first permission entry is kept, which matches the single "rabbit"
            // permission that login() requests.
            String permission = loginResponse.data.permission.get(0);
            long subscriptionEndDate = loginResponse.data.subscriptionEndDate;
            AppPreferences preferences = AppPreferences.getInstance(activity);
            preferences.editor.putBoolean("Rabbit_login", true);
            preferences.editor.commit();
            sessionManager.setPermission(permission);
            sessionManager.setSubscriptionEndDate(subscriptionEndDate);
            // The login time is stored as the current epoch time in milliseconds.
            sessionManager.setLoginTime(System.currentTimeMillis());
            // Both paths end in activity.finish(), so the login screen never stays open after
            // success.
            if (!launchHome) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                startActivity(new Intent(activity, MainActivity.class));
            }
            activity.finish();
        } else if (response.code == 401) {
            LoginResponse loginResponse = (LoginResponse) response;
            // Code 401 shows the server message in an OK dialog, and WrongPasswordClickListener
            // handles its button.
            CommonUtils.showOkDialog(activity, loginResponse.message, new WrongPasswordClickListener(LoginFragment.this));
        } else if (response.code == 800) {
            // Code 800 moves to OTP verification instead of finishing; the OTP screen replaces
            // this one in fragment_area.
            Fragment fragment = new OtpFragment();
            Bundle bundle = new Bundle();
            // The login field is passed trimmed, as it was checked, as the phone. otp_type 1000
            // and the back stack name "registration" are the same as in the sign-up OTP step.
            bundle.putString("phone", loginNameField.getText().toString().trim());
            bundle.putInt("otp_type", 1000);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_area, fragment).addToBackStack("registration").commit();
        }
        else {
            // Any other code shows the server message as a short toast.
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resendEmail() {
        // The whole field must match the email pattern here, not just contain @. isEmailLogin is
        // set to false first, so it ends true only for a valid address.
        boolean emailValidated = false;
        String email = loginNameField.getText().toString().trim();
        isEmailLogin = false;
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isEmailLogin = true;
            emailValidated = true;
        }
        if (!emailValidated) {
            Toast.makeText(activity, getString(R.string.not_valid_mail), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is a single "email" key; an empty map is passed alongside it.
            sendRequest(Request.Method.POST, BaseResponse.class,
                    "api/v2.0/sendActivationLink", new HashMap<String, String>(), jsonObject);
        }
    }

    @Override
    public void resendOtp() {
        boolean mobileValidated;
        // Unlike resendEmail, this leaves isEmailLogin unchanged and tests the field against the
        // mobile pattern only.
        String mobile = loginNameField.getText().toString().trim();
        mobileValidated = CommonUtils.mobilePattern.matcher(mobile).matches();
        if (!mobileValidated) {
            Toast.makeText(activity, getString(R.string.not_valid_phone), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest(Request.Method.POST, BaseResponse.class,
                    "api/v2.0/sendActivationOTP", new HashMap<String, String>(), jsonObject);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the body from the current field text and isEmailLogin, logs the login event, and
     * posts to the login endpoint expecting a LoginResponse. It relies on the click handler's
     * checks having just run.
     */
    private void login() {
        JSONObject jsonObject = new JSONObject();
        String loginType = "email";
        try {
            String loginKey;
            if (isEmailLogin) {
                loginKey = "email";
            } else {
                loginKey = "mobile";
            }
            // The value is trimmed, as it was checked, and lowercased for both email and mobile logins.
            jsonObject.put(loginKey, loginNameField.getText().toString().trim().toLowerCase());
            // The password is sent as typed, without trimming; only the emptiness check used the
            // trimmed text.
            jsonObject.put("password", passwordField.getText());
            String android_id = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The ANDROID_ID setting is sent to the server as device_id.
            jsonObject.put("device_id", android_id);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("rabbit");
            // permission is sent as a one-element array holding "rabbit".
            jsonObject.put("permission", jsonArray);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the request is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        if (!isEmailLogin) {
            // loginType follows the same choice as loginKey and only labels the analytics event.
            loginType = "mobile";
        }
        logLoginEvent(loginType);
        sendRequest(Request.Method.POST, LoginResponse.class,
                "api/v2.0/login", new HashMap<String, String>(), jsonObject);
    }
}
