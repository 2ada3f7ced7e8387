/*
 * Hosts one account screen chosen by an int in the launching intent, and receives payment outcomes
 * from Razorpay, the Stripe PaymentSheet, Paykun, UPI apps and Paytm-style responses. Each outcome
 * becomes a JSON record of order id, status, ids or error text, and is handed to postOrderUpdate.
 * postOrderUpdate sends it only through the SubscribeFragment found by the tag
 * "SubscribeFragment", so results that arrive while that fragment is not added are dropped. The
 * order id is read from the "current_order" preference unless the gateway response carries its
 * own. sessionManager is set in onCreate, and the report methods need it, so they must not run
 * before onCreate.
 */
package com.dalretec.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paykun.sdk.helper.PaykunResponseListener;
import com.dalretec.android.pro.release.R;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;

import analytics.Analytics;
import callback.PaymentCallback;
import common.Constants;
import app.details.HelpSupportFragment;
import app.details.PaymentProgressFragment;
import app.details.SettingsFragment;
import app.details.SubscribeFragment;
import app.details.TermsAndConditionFragment;
import app.details.UpiAppListFragment;
import app.details.UserProfileFragment;
import app.payment2.PaymentError;
import app.network.model.OrderResponse;
import app.network.model.PriceListResponse;
import app.network.model.ProfileResponse;
import app.network.model.SubscriptionResponse;
import payment.PaymentListener;
import prefs.AppSettings;
import model.PaymentResult;
import prefs.PreferenceHelper;
import app.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * Each implemented interface is a different gateway's callback, but all of them end in the same
 * path: they build params and then call postOrderUpdate.
 */
public class MoreOptionsActivity extends AppCompatActivity implements
		PaymentSheetResultCallback,
        PaymentListener, PaykunResponseListener,
        PaymentResultWithDataListener, PaymentCallback {

    /**
     * Stays null until onCreate loads it, and every report method and the 4000 result branch
     * dereference it.
     */
    public AppSettings sessionManager = null;




    /**
     * Posts a failure record for the paytm gateway against the stored current order, with the
     * fixed error text "no internet".
     */
    public final void reportNoInternetError(){

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", sessionManager.userId);


        data.put("gateway", "paytm");
        data.put("error", "no internet");

        data.put("orderId",
                PreferenceHelper.getPreferences(this).getString("current_order", ""));

        submitPaymentMap(data);
    }


    /**
     * Same record as reportNoInternetError, but the error text is supplied by the caller.
     */
    public final void reportError(String error){

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", sessionManager.userId);


        data.put("gateway", "paytm");
        data.put("error", error);

        data.put("orderId",
                PreferenceHelper.getPreferences(this).getString("current_order", ""));

        submitPaymentMap(data);
    }

    /**
     * Records a user cancel for the paytm gateway. Like the other report methods, it goes through
     * submitPaymentMap and so is sent only while SubscribeFragment is added.
     */
    public final void reportTransactionCancelled() {

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", sessionManager.userId);
        data.put("gateway", "paytm");

        data.put("error", "Transaction cancelled by user");
        data.put("orderId",
                PreferenceHelper.getPreferences(this).getString("current_order", ""));
        submitPaymentMap(data);

    }

    /**
     * Records a failure to set up the gateway screen, using the same paytm record shape as the
     * other report methods.
     */
    public final void reportUiInitError(){

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", sessionManager.userId);


        data.put("gateway", "paytm");
        data.put("error","Some error occured while initializing UI of Payment Gateway Activity");
        data.put("orderId",
                PreferenceHelper.getPreferences(this).getString("current_order", ""));

        submitPaymentMap(data);
    }



    /**
     * Handles results returned by the payment activities.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local, freshly loaded session supplies userId to the 199 branch. The 4000 branch
        // instead uses the sessionManager field set in onCreate.
        AppSettings session = AppSettings.getInstance(this);
        session.load();

        // Code 400 carries the chosen plan and contact details back, and this branch turns them
        // into a createOrder request. Any other result code, or a null intent, does nothing here.
        if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    PriceListResponse.Plan selectedPlan = (PriceListResponse.Plan) data.getSerializableExtra("package");
                    String userEmail = data.getStringExtra("email");
                    String  userMobile = data.getStringExtra("mobile");;
                    SubscribeFragment fragment = (SubscribeFragment) (getSupportFragmentManager()
                            .findFragmentByTag("SubscribeFragment"));
                    if (fragment != null && fragment.isAdded()) {
                        JSONObject params = new JSONObject();
                        try {
                            // The price is looked up by the upper-cased country code, so "in"
                            // reads the "IN" entry. A plan with no entry for that code gives null
                            // here, and the catch below then returns without sending anything.
                            PriceListResponse.PriceInfo priceInfo = selectedPlan.prices.get(SubscribeFragment.countryCode.toUpperCase());
                            params.put("amount", priceInfo.value);
                            params.put("currency", priceInfo.currency);
                            params.put("country_code", SubscribeFragment.countryCode);
                            params.put("package_id", selectedPlan.id);
                            params.put("platform", selectedPlan.platform);
                            params.put("userId", fragment.userSession.userId);

                            params.put("gateway", "instamojo");
                            params.put("email", userEmail);
                            params.put("phone", userMobile);




                            // When the gpay_upi resource string equals "instamojo", the currency
                            // and country set above are overwritten with INR and "in".
                            if ( "instamojo".equalsIgnoreCase(fragment.getString(R.string.gpay_upi))) {
                                params.put("currency", "INR");
                                params.put("country_code", "in");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("accesstoken", fragment.userSession.accessToken);
                        // The order is created through the fragment's own request method, so the
                        // server reply is handled by SubscribeFragment and not by this activity.
                        fragment.sendRequest(1, OrderResponse.class,
                                "api/v2.0/createOrder", headers, params);

                    }


                }



        }


        } else if (requestCode ==199  ) {

                StringBuilder intentText = new StringBuilder("Intent to String =");
                if (data != null) {
                    StringBuilder description = new StringBuilder("action: ");
                    description.append(data.getAction()).append(" data: ").append(data.getDataString()).append(" extras: ");
                    if (data.getExtras() != null) {
                        for (String key : data.getExtras().keySet()) {
                            description.append(key).append("=").append(data.getExtras().get(key)).append(" ");
                        }
                    }
                    intentText.append(description.toString());
                }
                Log.d("MoreOptionsActivity", intentText.toString());

            JSONObject params = new JSONObject();

                // A non-OK result, a null intent or missing extras all count as a customer cancel
                // in the else branch below.
                if (resultCode == RESULT_OK &&  data != null && data.getExtras() != null ) {
                    Bundle extras=data.getExtras();
                    String transactionStatus = extras.getString("Status");
                    String merchantTransactionId = extras.getString("txnRef");
                    String sbiTransactionId = extras.getString("txnId");
                    // Some UPI apps return the result only as a "key=value&key=value" response string
                    if (transactionStatus == null && extras.get("response")!=null) {
                        String response=(String) extras.get("response");
                        LinkedHashMap<String, String> responseMap = new LinkedHashMap<String, String>();
                        String resArr[] = response.split("&");
                        for (final String str : resArr) {
                            int pos = str.indexOf("=");
                            String fHalf = str.substring(0, pos);
                            String sHalf = str.substring(pos + 1);
                            responseMap.put(fHalf, sHalf);

                        }

                       transactionStatus=responseMap.get("Status");
                        merchantTransactionId=responseMap.get("txnRef");
                        sbiTransactionId=responseMap.get("txnId");

                    }
                    // SUCCESS is accepted on its own, but SUBMITTED counts only when both
                    // transaction ids are present. Any other status, including null, is reported
                    // as a failure.
                    if (transactionStatus != null && (transactionStatus.equalsIgnoreCase("SUCCESS") ||
                            (transactionStatus.equalsIgnoreCase("SUBMITTED")
                                    && merchantTransactionId != null
                                    && sbiTransactionId != null))) {


                        Log.d("MoreOptionsActivity", "Status=" + transactionStatus);
                        Log.d("MoreOptionsActivity", "txnRef=" + merchantTransactionId);
                        Log.d("MoreOptionsActivity", "txnId=" + sbiTransactionId);
                        // Joins both ids into one payment id, so txnRef R1 and txnId T9 give
                        // "R1/T9".
                        String paymentId = merchantTransactionId + "/" + sbiTransactionId;

                        Bundle eventAttributes = new Bundle();
                        eventAttributes.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentId);
                        eventAttributes.putString("medium", "gpay(upi)");
                        FirebaseAnalytics.getInstance(this).logEvent("checkout_progress", eventAttributes);

                        SharedPreferences preferences = PreferenceHelper.getPreferences(this);
                        try {


                            params.put("orderId", preferences.getString("current_order", ""));

                            params.put("paymentId", paymentId);
                            params.put("userid", session.userId);

                            params.put("gateway", "google pay(upi)");


                            params.put("status", transactionStatus.toUpperCase());
                            // The back stack is popped once before popUpiFragment runs, and only
                            // then is the update posted.
                            this.getSupportFragmentManager().popBackStack();
                            popUpiFragment();


                            postOrderUpdate(params);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else{


                            // Closes the UPI list, shows the failure dialog and posts the error
                            // with the google pay(upi) gateway.
                            reportUpiFailure("transaction failed");

                    }
                } else {
                    reportUpiFailure( "Customer cancelled the transactions");

                }



        }

        // This is a separate if and not an else-if, but since the codes differ only one branch
        // runs. A null intent sends nothing at all.
        if(requestCode ==4000){
            if ( data != null) {
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("userid", sessionManager.userId);
                eventParams.put("gateway", "paytm");

                SharedPreferences preferences = PreferenceHelper.getPreferences(this);
                eventParams.put("orderId", preferences.getString("current_order", ""));

                try {
                    String body = "";
                    // A "body" extra is JSON whose txnInfo field holds the transaction JSON. A
                    // "response" extra, if present, replaces that body entirely.
                    if (data.getStringExtra("body") != null) {
                        body = data.getStringExtra("body");

                        JSONObject outerObject = new JSONObject(body);
                        body = outerObject.get("txnInfo").toString();

                    }
                    if (data.getStringExtra("response") != null)
                        body = data.getStringExtra("response");


                    // If neither extra is present, the body stays empty and parsing throws, which
                    // leads to the catch below.
                    JSONObject object = new JSONObject(body);
                    String status = object.getString("STATUS");
                    String code = object.getString("RESPCODE");

                    // The order id from the response overwrites the one read from preferences.
                    eventParams.put("orderId", object.getString("ORDERID"));

                    // Success needs both STATUS TXN_SUCCESS and RESPCODE "01". Only in that case
                    // are the signature and payment id added; otherwise RESPMSG is sent as the
                    // error.
                    if (status != null && status.equals("TXN_SUCCESS") && code != null && code.equals("01")) {
                        eventParams.put("signature", object.getString("CHECKSUMHASH"));
                        eventParams.put("paymentId", object.getString("TXNID"));
                        eventParams.put("status", status);
                        eventParams.put("bankCode", object.getString("BANKTXNID"));
                    } else {

                        eventParams.put("status", status);
                        eventParams.put("bankCode", object.getString("BANKTXNID"));
                        eventParams.put("error", object.getString("RESPMSG"));
                    }

                    submitPaymentMap(eventParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    eventParams.put("error", "error during parsing response");
                    submitPaymentMap(eventParams);
                }
            }
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Uses a 100 ms decelerating slide from the right edge for both entering and leaving,
        // applied only on Lollipop or later.
        if (CommonUtils.isLollipopOrLater()) {
            Slide slideTransition = new Slide();
            slideTransition.setSlideEdge(Gravity.RIGHT);
            slideTransition.setDuration(100);
            slideTransition.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slideTransition);
            getWindow().setEnterTransition(slideTransition);
        }
        setContentView(R.layout.activity_main);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        Intent intent = getIntent();
        // The action extra picks the screen. A missing extra reads as 0 and falls to the default,
        // which is terms and conditions.
        int action = intent.getIntExtra("action", 0);
        String tag = null;
        switch (action) {
            case 1:
                //Settings
                fragment = new SettingsFragment();
                transaction.replace(R.id.fragment_area, fragment, null);
                break;

            case 2:
                //subscriptions
                fragment = new SubscribeFragment();
                // Only this fragment gets a tag. postOrderUpdate, onActivityResult and
                // onPaymentSheetResult all find it by this exact tag, so renaming it here breaks
                // every payment path.
                tag = "SubscribeFragment";
                transaction.replace(R.id.fragment_area, fragment, tag);
                break;

            case 3:
                //helpCenter
                fragment = new HelpSupportFragment();
                transaction.replace(R.id.fragment_area, fragment, null);
                break;

            case 6:
                //Profile
                fragment = new UserProfileFragment();
                // Assumes the launching intent has extras holding a "profile" entry. The profile
                // is passed on to the fragment as its argument.
                ProfileResponse.UserProfile userProfile = (ProfileResponse.UserProfile) intent.getExtras().getSerializable("profile");

                Bundle bundle = new Bundle();
                bundle.putSerializable("profile", userProfile);
                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment_area, fragment, null);
                break;
            default:
                //TermsAndCondition
                fragment = new TermsAndConditionFragment();
                transaction.replace(R.id.fragment_area, fragment, null);
                break;
        }


        // No addToBackStack call here, so back from this first screen leaves the activity.
        transaction.commit();

        // The session is loaded after the transaction is committed, but still inside onCreate,
        // which is before any payment callback can reach this activity.
        this.sessionManager= AppSettings.getInstance(getApplicationContext());
        sessionManager.load();


        Analytics.logScreenView(this, "MoreOptionsActivity", "moreoptionActivity");
    }



    /**
     * Razorpay failure callback. It logs checkout_failed with the raw response, maps the code to a
     * message, shows the failure dialog and posts only the order id and error.
     */
    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {

        Log.d("MoreOptionsActivity", "errorString" + response + "paymentData" +
                paymentData.getData().toString() + "code" + errorCode);

        Bundle eventAttributes = new Bundle();
        eventAttributes.putString("error", "" + response);
        FirebaseAnalytics.getInstance(this).logEvent("checkout_failed", eventAttributes);

        String error = getString(R.string.payment_failed);
        Log.d("MoreOptionsActivity", "onPaymentError== " + errorCode);
        // Razorpay error codes
        switch (errorCode) {
            // Codes not listed here keep the general payment_failed text.
            case 0:
                error = getString(R.string.user_canceled_payment);
                break;

            case 2:
                error = getString(R.string.no_internet);

                break;

            case 3:
                error = getString(R.string.invalid_option);
                break;
            case 6:
                error = getString(R.string.old_tls_version);
                break;
        }



        JSONObject params = new JSONObject();
        try {
            ///showing failed Reason dailog box


            SubscriptionFailedDialog dialog=new SubscriptionFailedDialog(this);
            dialog.show();
            SharedPreferences preferences = PreferenceHelper.getPreferences(this);
            params.put("orderId", preferences.getString("current_order", ""));
            params.put("error", error);


            // The posted record has an error key, so postOrderUpdate skips the purchase event and
            // only sends the update.
            postOrderUpdate(params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentSheetResult(
            final PaymentSheetResult paymentSheetResult
    ) {

        // Only Failed and Completed are handled. Any other result, such as a cancel, does nothing.
        if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            Toast.makeText(this, "Your order is completed, please wait still we confirm your payment", Toast.LENGTH_SHORT).show();
            SubscribeFragment subscribeFragment = (SubscribeFragment) (getSupportFragmentManager()
                    .findFragmentByTag("SubscribeFragment"));
            if (subscribeFragment != null && subscribeFragment.isAdded()) {
                // Replaces the subscribe screen with a progress screen carrying the fragment's
                // pendingOrder. It is added to the back stack, so back returns to the subscribe
                // screen.
                Fragment itemDetailFragment = new PaymentProgressFragment();

                Bundle arguments = new Bundle();
                arguments.putSerializable("order", subscribeFragment.pendingOrder);
                itemDetailFragment.setArguments(arguments);
                FragmentManager fragmentManager = subscribeFragment.activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_area, itemDetailFragment, "paymentprogressFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }


        }
    }

    /**
     * Razorpay success callback. The posted record has orderId, paymentId, signature and userid
     * but no error key, so postOrderUpdate also logs the purchase event.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        ///payment success

        Bundle eventAttributes = new Bundle();
        eventAttributes.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "" + paymentData.getOrderId());
        FirebaseAnalytics.getInstance(this).logEvent("checkout_progress", eventAttributes);


        JSONObject params = new JSONObject();

        String error = getString(R.string.payment_failed);
        AppSettings settings = AppSettings.getInstance(this);
        settings.load();
        try {
            params.put("orderId", paymentData.getOrderId());
            params.put("paymentId", paymentData.getPaymentId());
            params.put("signature", paymentData.getSignature());
            params.put("userid", settings.userId);

            postOrderUpdate(params);

        } catch (Exception e) {
            e.printStackTrace();
            // Shown only when building the JSON fails, in which case the update is never sent.
            Toast.makeText(this, "-" + error, Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Parses the same Paytm-style payload as the 4000 result branch, but from a Bundle. It tests
     * for keys with containsKey instead of null checks, applies the same TXN_SUCCESS/"01" rule and
     * uses the same fallback on parse errors.
     */
    public final void handleNonPaytmResult(Bundle result) {

        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("userid", sessionManager.userId);
        eventParams.put("gateway", "paytm");

        SharedPreferences preferences = PreferenceHelper.getPreferences(this);
        eventParams.put("orderId", preferences.getString("current_order", ""));

        try {
            String body = "";
            if (result.containsKey("body")) {
                body = result.getString("body");

                JSONObject outerObject = new JSONObject(body);
                body = outerObject.get("txnInfo").toString();

            }
            if (result.containsKey("response"))
                body = result.getString("response");


            JSONObject object = new JSONObject(body);
            String status = object.getString("STATUS");
            String code = object.getString("RESPCODE");

            eventParams.put("orderId", object.getString("ORDERID"));

            if (status != null && status.equals("TXN_SUCCESS") && code != null && code.equals("01")) {
                eventParams.put("signature", object.getString("CHECKSUMHASH"));
                eventParams.put("paymentId", object.getString("TXNID"));
                eventParams.put("status", status);
                eventParams.put("bankCode", object.getString("BANKTXNID"));
            } else {

                eventParams.put("status", status);
                eventParams.put("bankCode", object.getString("BANKTXNID"));
                eventParams.put("error", object.getString("RESPMSG"));
            }

            submitPaymentMap(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
            eventParams.put("error", "error during parsing from non paytm app");
            submitPaymentMap(eventParams);
        }

    }
    /**
     * Shared failure path for UPI payments. It closes the UPI app list, shows the failure dialog
     * and posts the message as the error, tagged with the google pay(upi) gateway.
     */
    public final void reportUpiFailure(String message) {
        popUpiFragment();
        JSONObject params = new JSONObject();
        try {
            ////showing failed Reason dailog box

            SubscriptionFailedDialog dialog=new SubscriptionFailedDialog(this);
            dialog.show();

            SharedPreferences preferences = PreferenceHelper.getPreferences(this);
            params.put("orderId", preferences.getString("current_order", ""));
            params.put("error",message);


            params.put("gateway", "google pay(upi)");
            // Calling popUpiFragment a second time does nothing if the first call already removed
            // the fragment, since it checks that the fragment is visible.
            popUpiFragment();

            postOrderUpdate(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only place any payment outcome leaves this activity. It needs the tagged
     * SubscribeFragment to be added; otherwise the record is dropped with no message.
     */
    public final void postOrderUpdate( JSONObject jsonObject) {
        SubscribeFragment fragment = (SubscribeFragment) (getSupportFragmentManager()
                .findFragmentByTag("SubscribeFragment"));
        if (fragment != null && fragment.isAdded()) {

            // The purchase event is logged only for records without an "error" key. The amount is
            // divided by 100 first, so 49900 is logged as 499.
            if (!jsonObject.has("error")) {

                fragment.logPurchaseEvent("" + (fragment.pendingOrder.amount / 100), fragment.pendingOrder.orderId,
                        fragment.pendingOrder.currency);


            }
            HashMap<String, String> headers = new HashMap<>();
            // The request is sent with an empty header map, unlike the createOrder call, which
            // sends accesstoken.
            fragment.sendRequest(1, SubscriptionResponse.class,
                    "api/v2.0/updateOrder", headers, jsonObject);

        }


    }



    /**
     * payment gateway failed dialog
     */
    public static final class SubscriptionFailedDialog extends Dialog {

        /**
         * Stored as an AppCompatActivity because the support button needs its fragment manager.
         * The constructor casts to it, so passing any other Activity fails there.
         */
        public AppCompatActivity activity;
        public MaterialButton supportButton, dismissButton;

        public String message;


        public SubscriptionFailedDialog(Activity activity) {
            super(activity);

                this.activity=(AppCompatActivity) activity;
                this.message ="If the subscription is not active, but if your payment got deducted please create a support ticket(Raise a Ticket)";


        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.subcription_failed_dialog);
            supportButton=findViewById(R.id.materialButton);
            dismissButton=findViewById(R.id.btn_dismiss);
            MaterialTextView messageText=findViewById(R.id.materialTextView);
            messageText.setText(message);
            // Switches the host's fragment_area to the help screen without adding to the back
            // stack, then closes the dialog.
            supportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment     fragment = new HelpSupportFragment();
                    transaction.replace(R.id.fragment_area, fragment, null);
                    transaction.commit();
                    dismiss();
                }
            });

            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Touching outside does not close the dialog, so the user must press one of its
            // buttons or press back.
            setCanceledOnTouchOutside(false);
        }
    }





    /**
     * Paykun success callback. An empty or null payment id is ignored completely: nothing is
     * logged, posted or shown.
     */
    @Override
    public void onPaymentSuccess(PaymentResult paymentResult) {


        String paymentId = paymentResult.paymentId;
        AppSettings settings = AppSettings.getInstance(this);
        if (!TextUtils.isEmpty(paymentId)) {


            Bundle eventAttributes = new Bundle();
            eventAttributes.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "" + paymentId);
            eventAttributes.putString("medium", "paykun");
            FirebaseAnalytics.getInstance(this).logEvent("checkout_progress", eventAttributes);


            JSONObject params = new JSONObject();
            try {

                params.put("orderId", PreferenceHelper.getPreferences(this).getString("current_order", ""));
                params.put("paymentId", paymentId);


                params.put("userid", settings.userId);


                params.put("gateway", "paykun");


                postOrderUpdate(params);


            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Paykun failure callback. The message is matched case-insensitively to short texts, so
     * "cancelled" and "failed" both become the cancel text, and unknown messages keep
     * payment_failed.
     */
    @Override
    public void onPaymentError(PaymentError paymentError) {


        String error = getString(R.string.payment_failed);
        if (paymentError.message.equalsIgnoreCase("cancelled") ||
                paymentError.message.equalsIgnoreCase("failed")) {
            error = "Your Transaction is cancelled";
        } else if (paymentError.message.equalsIgnoreCase("network is not available")) {
            error = "Internet Issue";
        } else if (paymentError.message.equalsIgnoreCase(Constants.SERVER_ERROR_MESSAGE)) {
            error = "Server issue";
        } else if (paymentError.message.equalsIgnoreCase("Your access token is missing")) {
            error = "Access Token missing";
        } else if (paymentError.message.equalsIgnoreCase("You merchant id is missing")) {
            error = "Merchant Id is missing";
        } else if (paymentError.message.equalsIgnoreCase("invalid request")) {
            error = "Invalid Request";
        }

        JSONObject params = new JSONObject();
        try {
            ///showing failed Reason dailog box


            SubscriptionFailedDialog dialog=new SubscriptionFailedDialog(this);
            dialog.show();

            SharedPreferences preferences = PreferenceHelper.getPreferences(this);
            params.put("orderId", preferences.getString("current_order", ""));
            params.put("error", error);
            params.put("gateway", "paykun");

            postOrderUpdate(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the fragment tagged "upiFragment" is added and visible. It then immediately
     * pops every entry down to and including the back stack entry named "upi", so that fragment
     * must have been pushed under that name.
     */
    public final void popUpiFragment(){
        UpiAppListFragment fragment = (UpiAppListFragment) (getSupportFragmentManager()
                .findFragmentByTag("upiFragment"));
        if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
            Log.i("FRAGMENT", "popBackStackImmediate");
            getSupportFragmentManager().popBackStackImmediate("upi", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }


            @Override
    public final void onStart() {
        super.onStart();
        Analytics.logActivityStart(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }



    /**
     * Copies every map entry into a JSON object and posts it. A JSON failure is only printed, and
     * nothing is sent in that case.
     */
    public final void submitPaymentMap(HashMap<String, String> data){
        try {
            JSONObject params = new JSONObject();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                params.put(key, data.get(key));
            }
            postOrderUpdate(params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
