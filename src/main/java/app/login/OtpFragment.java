/*
 * Shows five single-character boxes for a one-time code and sends the code either to mobile
 * activation (otpType 1000) or to forgot-password verification (otpType 2000), with the type and
 * phone taken from the fragment arguments. The boxes can be filled by hand, with focus moving
 * forward on each character and back on backspace, or by a local broadcast carrying the code,
 * which otpReceiver gets only between onStart and onStop. A 45-second countdown started in
 * onActivityCreated keeps the resend link disabled. When it ends, the link requests a new code and
 * restarts both the countdown and the SMS retriever. handleResponse sends the user on by reply
 * code to the login screen, a resend dialog or the new-password screen.
 */
package app.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.dalretec.android.pro.release.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.network.model.BaseResponse;
import app.network.model.EmptyResponse;
import app.util.CommonUtils;

public class OtpFragment extends BaseFragment {


    /**
     * Set from the otp_type argument in onCreateView; only 1000 and 2000 make the verify button or
     * the resend link send anything.
     */
    public int otpType;
    /**
     * Read from the arguments only when otpType is 1000 or 2000, so otherwise it stays null; it is
     * the mobile value in every request body here.
     */
    public String phone;
    public EditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5;
    public Chronometer timer;
    public TextView resendText;
    /**
     * One timer object is reused: the resend click restarts it, and onDetach cancels it so its
     * callbacks stop updating the views.
     */
    public CountDownTimer resendTimer;
    public Button verifyButton;


    public LocalBroadcastManager localBroadcastManager;
    public static final String TAG = OtpFragment.class.getSimpleName();
    /**
     * Spreads the five-character extra one character per box. Each setText fires that box's
     * TextWatcher, so focus walks forward to the last box as the code is filled in.
     */
    public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {


            String otpNo = intent.getStringExtra("otpCodeKey");

            // A broadcast without the extra is ignored and leaves the boxes as they are.
            if (otpNo != null) {
                otpBox1.setText(String.valueOf(otpNo.charAt(0)));
                otpBox2.setText(String.valueOf(otpNo.charAt(1)));
                otpBox3.setText(String.valueOf(otpNo.charAt(2)));
                otpBox4.setText(String.valueOf(otpNo.charAt(3)));
                otpBox5.setText(String.valueOf(otpNo.charAt(4)));

            }
        }
    };


    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        switch (baseResponse.code) {
            case 200: {
                Toast.makeText(activity.getApplicationContext(),
                        baseResponse.message, Toast.LENGTH_LONG).show();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Pops at once, up to and including the entry named registration, so the login
                // screen is added to the trimmed stack within this same call.
                fragmentManager.popBackStackImmediate("registration", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                LoginFragment loginFragment = new LoginFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_area, loginFragment, null)
                        .addToBackStack(null).commit();

            }
            break;
            case 202:
            // Both codes clear all five boxes and ask whether to resend. The confirm button is
            // handled by a ConfirmClickListener built from this fragment and 0, and the cancel
            // button by DialogDismissListener.
            case 652: {
                otpBox1.setText("");
                otpBox2.setText("");
                otpBox3.setText("");
                otpBox4.setText("");
                otpBox5.setText("");
                CommonUtils.showAlertDialog(activity, baseResponse.message, new ConfirmClickListener(this, 0), new DialogDismissListener(), getString(R.string.resend_otp), getString(R.string.cancel_txt));

            }
            break;
            case 651: {
                Toast.makeText(activity.getApplicationContext(),
                        baseResponse.message, Toast.LENGTH_LONG).show();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // The phone value is passed on under this key. Unlike code 200, nothing is popped
                // first, so going back returns to this OTP screen.
                bundle.putString("ResetPasswordOnPhoneOrEmail5", phone);
                SetNewPasswordFragment newPasswordFragment = new SetNewPasswordFragment();
                newPasswordFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_area, newPasswordFragment, null)
                        .addToBackStack(null).commit();
            }
            break;
            default: {
                // Any other code only shows the server message briefly, and the boxes keep what
                // was entered.
                Toast.makeText(activity, baseResponse.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the SMS retriever when the installed Google Play services version supports it.
     */
    public final void startSmsRetriever() {


        //  Get Current version code
        long GooglePlayServiceversionCode = 0;

        // If the Play services package is not installed, NameNotFoundException is logged and the
        // version stays 0, which is below the threshold, so no retriever is started.
        try {
            // From Android P the long version code is read; earlier releases use the int
            // versionCode field.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                //Comparing version for Build.VERSION_CODE is lower and greater than P.
                GooglePlayServiceversionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pInfo.getLongVersionCode() : pInfo.versionCode;
            } else {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                GooglePlayServiceversionCode = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "startSMS: google_play_service_version " + GooglePlayServiceversionCode);


        // The retriever starts only at a version code of 102000000 or above. Its success and
        // failure listeners only log the outcome.
        if (GooglePlayServiceversionCode >= 102000000L) {

            Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
            task.addOnSuccessListener(new RetrieverStartListener());
            task.addOnFailureListener(new RetrieverFailureListener());

        }


    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the first countdown. resendTimer was assigned in onCreateView, which runs before
        // this callback.
        resendTimer.start();
        // RECEIVE_SMS is requested through the activity, with request code 1, only when it is not
        // yet granted. The result goes to the activity and is not handled in this fragment.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }


    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        for register otp service to broadcast on runtime
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        Analytics.logScreenView(getActivity(), OtpFragment.class.getSimpleName(), "otp");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        initProgressBar(rootView);

        otpBox1 = rootView.findViewById(R.id.et_otp1);
        otpBox2 = rootView.findViewById(R.id.et_otp2);
        otpBox3 = rootView.findViewById(R.id.et_otp3);
        otpBox4 = rootView.findViewById(R.id.et_otp4);
        otpBox5 = rootView.findViewById(R.id.et_otp5);
        timer = rootView.findViewById(R.id.timer);
        resendText = rootView.findViewById(R.id.textView_Resend);
        resendText.setClickable(false);
        verifyButton = rootView.findViewById(R.id.btnVerify_continue);


        // Without arguments, otpType stays 0 and phone stays null, so neither the verify button
        // nor the resend link sends anything.
        Bundle bundle = getArguments();
        if (bundle != null) {
            otpType = bundle.getInt("otp_type");
            if (otpType == 1000
                    || otpType == 2000) {
                phone = bundle.getString("phone");
            }
        }

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otpType == 1000) {
                    // The trimmed box texts are joined, and a request goes out only at exactly
                    // five characters. For example, boxes 1, 2, empty, 4, 5 join to 1245, which
                    // has length 4, so the click does nothing.
                    String otpNo = otpBox1.getText().toString().trim()
                            + otpBox2.getText().toString().trim()
                            + otpBox3.getText().toString().trim()
                            + otpBox4.getText().toString().trim()
                            + otpBox5.getText().toString().trim();
                    if (otpNo.length() == 5) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Activation sends the code under the otpcode key and expects an
                            // EmptyResponse, while the forgot-password branch below uses the otp
                            // key and BaseResponse.
                            jsonObject.put("mobile", phone);
                            jsonObject.put("otpcode", otpNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendRequest(Request.Method.POST, EmptyResponse.class, "api/v2.0/activateMobile",
                                new HashMap<>(), jsonObject);
                    }
                } else if (otpType == 2000) {
                    String otpNo = otpBox1.getText().toString().trim()
                            + otpBox2.getText().toString().trim()
                            + otpBox3.getText().toString().trim()
                            + otpBox4.getText().toString().trim()
                            + otpBox5.getText().toString().trim();
                    if (otpNo.length() == 5) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("mobile", phone);
                            jsonObject.put("otp", otpNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/verifyForgetPasswordOtp",
                                new HashMap<>(), jsonObject);
                    }
                }
            }
        });

        // Counts down 45000 ms in ticks of 1000 ms. onTick shows whole seconds left, so 44600 ms
        // shows as 44.
        resendTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                String time = sec + "";
                timer.setText(time);
            }

            public void onFinish() {
                timer.setText("");
                // Turns the resend link red and makes it clickable. A new listener is attached
                // each time the countdown finishes.
                resendText.setTextColor(getResources().getColor(R.color.colorRed));
                resendText.setClickable(true);
                resendText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is made unclickable and the countdown restarted, so the next
                        // resend waits for another finish. Then the retriever is restarted and a
                        // new code is requested by the route that matches otpType.
                        resendText.setClickable(false);
                        otpBox1.setText("");
                        otpBox2.setText("");
                        otpBox3.setText("");
                        otpBox4.setText("");
                        otpBox5.setText("");
                        resendTimer.start();
                        startSmsRetriever();
                        if (otpType == 1000) {
                            requestActivationOtp();
                        } else if (otpType == 2000) {
                            requestForgetPasswordOtp();
                        }

                    }
                });
            }
        };

        // Each of boxes 1 to 4 moves focus to the next box as soon as it holds exactly one
        // character. Box 5 has no watcher, so focus stays there.
        otpBox1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otpBox1.getText().toString().length() == 1) {
                    otpBox2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpBox2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otpBox2.getText().toString().length() == 1) {
                    otpBox3.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpBox3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otpBox3.getText().toString().length() == 1) {
                    otpBox4.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpBox4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otpBox4.getText().toString().length() == 1) {
                    otpBox5.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otpBox5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace (its key down only) empties this box and steps focus back one box.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    otpBox5.setText("");
                    otpBox4.requestFocus();
                }
                // Returning false leaves the key unconsumed, so the box still gets its normal key
                // handling after being cleared.
                return false;
            }
        });

        otpBox4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    otpBox4.setText("");
                    otpBox3.requestFocus();
                }
                return false;
            }
        });

        otpBox3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    otpBox3.setText("");
                    otpBox2.requestFocus();
                }
                return false;
            }
        });

        otpBox2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    otpBox2.setText("");
                    otpBox1.requestFocus();
                }
                return false;
            }
        });

        // The first box has no earlier box, so backspace only clears it and focus stays put.
        otpBox1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    otpBox1.setText("");

                }
                return false;
            }
        });
        startSmsRetriever();

        return rootView;

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Stops any pending ticks and the finish callback once the fragment leaves its activity.
        resendTimer.cancel();
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Register a local broadcast of sms receiver
        IntentFilter intentFilter = new IntentFilter("com.dalretec.sms.receive");
        // Registered in onStart and removed in onStop, so a code broadcast while the fragment is
        // stopped does not reach the boxes.
        localBroadcastManager.registerReceiver(otpReceiver, new IntentFilter(intentFilter));

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregister a broadcast
        localBroadcastManager.unregisterReceiver(otpReceiver);
    }

    /**
     * Posts only the phone value to the activation-code endpoint; the resend link calls this when
     * otpType is 1000.
     */
    public final void requestActivationOtp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/sendActivationOTP",
                new HashMap<>(), jsonObject);
    }

    /**
     * Posts the phone value to the same forgetPassword endpoint that ForgotPasswordFragment uses;
     * the resend link calls this when otpType is 2000.
     */
    public final void requestForgetPasswordOtp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/forgetPassword",
                new HashMap<>(), jsonObject);
    }

}
