/*
 * Handles a click on the pay button. It copies the form's current values into the saved customer
 * info and SharedPreferences, then builds a payer map and a gateway parameter map. That map holds
 * credentials, return URLs built on the session's API host, and the order and payer fields. It
 * then starts the gateway from the binder's activity and closes the sheet. It reads the fragment's
 * views, so it can only run after onCreateView has assigned them and attached this listener.
 */
package payment.sheet;

import android.content.SharedPreferences;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.details.CallbackBinder;
import app.network.model.OrderResponse;

import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.common.AppUtils;

import gateway.PaymentLauncher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import session.ActivityHolder;

public class PayClickListener implements View.OnClickListener {
    public final PaymentSheetFragment fragment;

    public PayClickListener(PaymentSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each value is stored in memory and written through the one shared editor. apply() after
        // every put stores asynchronously, so a single click saves five times.
        PaymentSheetFragment.SavedCustomerInfo savedInfo = this.fragment.savedInfo;
        String name = this.fragment.nameInput.getText().toString();
        savedInfo.name = name;

        SharedPreferences.Editor editor = savedInfo.editor;
        editor.putString("name", name);
        editor.apply();

        String email = this.fragment.emailInput.getText().toString();
        savedInfo.email = email;

        editor.putString("email", email);
        editor.apply();

        String mobile = this.fragment.mobileInput.getText().toString();
        savedInfo.mobile = mobile;

        editor.putString("mobile", mobile);
        editor.apply();

        String pin = this.fragment.pinInput.getText().toString();
        savedInfo.pin = pin;

        editor.putString("pin", pin);
        editor.apply();

        // toString() is called on the selected item, so the spinner needs a selection here.
        String stateName = this.fragment.stateSpinner.getSelectedItem().toString();
        savedInfo.state = stateName;

        editor.putString("state", stateName);
        editor.apply();

        Map<String, String> payer = new ArrayMap<>();
        payer.put("payerFirstName", this.fragment.nameInput.getText().toString());
        payer.put("payerLastName", this.fragment.nameInput.getText().toString());
        payer.put("payerContact", this.fragment.mobileInput.getText().toString());
        payer.put("payerEmail", this.fragment.emailInput.getText().toString());
        String state = this.fragment.stateSpinner.getSelectedItem().toString();
        // The address is the state name, a spaced dash, then the PIN, for example "Goa - 403001".
        payer.put("payerAddress", state + " - " + this.fragment.pinInput.getText().toString());

        OrderResponse.Order order = this.fragment.payment;
        // The cast requires the callback given to the constructor to be a CallbackBinder. Its
        // target supplies both the API host for the return URLs and the activity that launches the
        // gateway.
        CallbackBinder binder = (CallbackBinder) this.fragment.callback;

        // Parameters handed to the payment gateway
        HashMap<String, Object> params = new HashMap<>();
        // Gateway credentials and keys are read from AppUtils on every click.
        params.put("username", AppUtils.getSabpaisaUserName());
        params.put("password", AppUtils.getSabpaisaPassword());
        params.put("clientCode", AppUtils.getSabpaisaClientCode());
        params.put("authKey", AppUtils.getSabpaisaAuthKey());
        params.put("authIV", AppUtils.getSabpaisaAuthIv());
        // The success and failure URLs share the session's apiHostname and differ only in their
        // last path segment.
        params.put("URLsuccess", "https://" + binder.target.userSession.apiHostname + "/capture/sabpaisa/success");
        params.put("URLfailure", "https://" + binder.target.userSession.apiHostname + "/capture/sabpaisa/failure");
        params.put("spHitUrl", "https://securepay.sabpaisa.in/SabPaisa/sabPaisaInit");
        params.put("", order.orderId);
        params.put("", "" + order.amount / 100);
        params.put("payerFirstName", payer.get("payerFirstName"));
        params.put("payerLastName", payer.get("payerLastName"));
        params.put("payerContact", payer.get("payerContact"));
        params.put("payerEmail", payer.get("payerEmail"));
        params.put("payerAddress", payer.get("payerAddress"));
        new JSONObject(params);

        FragmentActivity activity = binder.target.activity;
        // The activity is cast to MoreOptionsActivity and published through the static
        // ActivityHolder before the launcher is built. Any other activity type throws
        // ClassCastException here.
        ActivityHolder.activity = (MoreOptionsActivity) activity;
        new PaymentLauncher(activity, params);
        // The sheet closes right after the launcher has been constructed.
        this.fragment.dismiss();
    }
}
