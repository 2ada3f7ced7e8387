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
        PaymentSheetFragment.SavedCustomerInfo savedInfo1 = this.fragment.savedInfo;
        String name = this.fragment.nameInput.getText().toString();
        savedInfo1.name = name;

        SharedPreferences.Editor editor = savedInfo1.editor;
        editor.putString("name", name);
        editor.apply();

        PaymentSheetFragment.SavedCustomerInfo savedInfo2 = this.fragment.savedInfo;
        String email = this.fragment.emailInput.getText().toString();
        savedInfo2.email = email;

        SharedPreferences.Editor editor1 = savedInfo2.editor;
        editor1.putString("email", email);
        editor1.apply();

        PaymentSheetFragment.SavedCustomerInfo savedInfo3 = this.fragment.savedInfo;
        String mobile = this.fragment.mobileInput.getText().toString();
        savedInfo3.mobile = mobile;

        SharedPreferences.Editor editor2 = savedInfo3.editor;
        editor2.putString("mobile", mobile);
        editor2.apply();

        PaymentSheetFragment.SavedCustomerInfo savedInfo4 = this.fragment.savedInfo;
        String pin = this.fragment.pinInput.getText().toString();
        savedInfo4.pin = pin;

        SharedPreferences.Editor editor3 = savedInfo4.editor;
        editor3.putString("pin", pin);
        editor3.apply();

        PaymentSheetFragment.SavedCustomerInfo savedInfo5 = this.fragment.savedInfo;
        String stateName = this.fragment.stateSpinner.getSelectedItem().toString();
        savedInfo5.state = stateName;

        SharedPreferences.Editor editor4 = savedInfo5.editor;
        editor4.putString("state", stateName);
        editor4.apply();

        Map<String, String> payer = new ArrayMap<>();
        payer.put("payerFirstName", this.fragment.nameInput.getText().toString());
        payer.put("payerLastName", this.fragment.nameInput.getText().toString());
        payer.put("payerContact", this.fragment.mobileInput.getText().toString());
        payer.put("payerEmail", this.fragment.emailInput.getText().toString());
        String state = this.fragment.stateSpinner.getSelectedItem().toString();
        payer.put("payerAddress", state + " - " + this.fragment.pinInput.getText().toString());

        PaymentSheetFragment.PaymentCallback callback = this.fragment.callback;
        OrderResponse.Order order = this.fragment.payment;
        CallbackBinder binder = (CallbackBinder) callback;

        // Parameters handed to the payment gateway
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", AppUtils.getSabpaisaUserName());
        params.put("password", AppUtils.getSabpaisaPassword());
        params.put("clientCode", AppUtils.getSabpaisaClientCode());
        params.put("authKey", AppUtils.getSabpaisaAuthKey());
        params.put("authIV", AppUtils.getSabpaisaAuthIv());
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
        ActivityHolder.activity = (MoreOptionsActivity) activity;
        new PaymentLauncher(activity, params);
        this.fragment.dismiss();
    }
}
