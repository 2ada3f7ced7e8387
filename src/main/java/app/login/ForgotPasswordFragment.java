/*
 * Lets a user ask for a password reset by email address or mobile number. The button handler reads
 * the input and checks it against the platform email pattern when it contains '@', or against
 * CommonUtils.mobilePattern otherwise. Only input that passes is given to requestPasswordReset,
 * which posts it to the forgetPassword endpoint. handleResponse then branches on the reply code:
 * 601 opens an OtpFragment for the entered value, 602 shows the message and closes the activity,
 * and any other code is logged and shown.
 */
package app.login;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.dalretec.android.pro.release.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.network.model.BaseResponse;
import app.util.CommonUtils;

public class ForgotPasswordFragment extends BaseFragment {
    public EditText emailOrPhoneInput;
    /**
     * Holds the last submitted input after the click, so handleResponse can forward it to the OTP
     * screen on code 601.
     */
    public String enteredValue;

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();


    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        switch (baseResponse.code) {
            case 601:
                // Drops the back stack up to and including the entry named resetPassword, if there
                // is one, before the OTP screen is added on top.
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack("resetPassword", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment otpFragment = new OtpFragment();
                Bundle bundle = new Bundle();
                // The entered value goes under the phone key whether it was an email or a mobile
                // number. otp_type 2000 is the value OtpFragment checks before it sends the code
                // to the forgot-password verification endpoint.
                bundle.putString("phone", enteredValue);
                bundle.putInt("otp_type", 2000);
                otpFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_area, otpFragment, null)
                        .addToBackStack(null).commit();
                break;
            case 602:
                Toast.makeText(activity, baseResponse.message, Toast.LENGTH_LONG).show();
                // The host activity closes 3000 ms later so the long toast can be read. The task
                // runs on the Timer's own thread, not the UI thread, and then ends that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.finish();
                        timer.cancel();
                    }
                }, 3000);
                break;
            default:
                // Codes other than 601 and 602 are only logged and shown, and the screen stays
                // open so the user can try again.
                Log.d(TAG, "processResponse: " + baseResponse.toString());
                Toast.makeText(activity, baseResponse.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logScreenView(getActivity(), TAG, "resetPassword");

    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_forget_password, container, false);
        initProgressBar(rootView);
        emailOrPhoneInput = rootView.findViewById(R.id.edit_reset_with_emailorphone);
        Button resetPasswordBtn = rootView.findViewById(R.id.btn_resetPassword);
        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredValue = emailOrPhoneInput.getText().toString();
                if (!enteredValue.isEmpty()) {
                    if (enteredValue.contains("@")) {
                        boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(enteredValue).matches();
                        if (isEmail) {
                            requestPasswordReset(enteredValue);
                        } else {
                            emailOrPhoneInput.setError("Please enter a valid email address");
                        }
                    } else {
                        boolean isMobile = CommonUtils.mobilePattern.matcher(enteredValue).matches();
                        if (isMobile) {
                            requestPasswordReset(enteredValue);
                        } else {
                            emailOrPhoneInput.setError("Please enter a valid details");
                        }
                    }

                } else {
                    emailOrPhoneInput.setError("Field can't be empty");
                }

            }
        });
        return rootView;

    }

    /**
     * Picks the JSON key with the same '@' test the click handler used, so the body is {"email":
     * value} or {"mobile": value}. It is posted together with an empty map.
     */
    public final void requestPasswordReset(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(value.contains("@") ? "email" : "mobile", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/forgetPassword",
                new HashMap<>(), jsonObject);
    }
}
