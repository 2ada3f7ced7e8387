/*
 * Waits through a fixed countdown after a payment, then asks the server to confirm the order and
 * checks the subscription. onCreate starts a ProgressTicker on the fragment's handler. Each tick
 * lowers the count and updates progressText once a second; at zero the ticker logs the purchase
 * and sends confirmOrder. handleResponse then acts on the response code: a confirmed order (1304)
 * triggers an isValid request, and a valid subscription (1601) is stored in the session and
 * returned to the activity. Any other code shows the error and a failure dialog.
 */
package app.details;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.pro.release.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.login.BaseFragment;
import app.network.model.BaseResponse;
import app.network.model.OrderResponse;
import app.network.model.SubscriptionInfoResponse;
import app.network.model.SubscriptionResponse;
import prefs.AppSettings;
import prefs.PreferenceHelper;

public class PaymentProgressFragment extends BaseFragment {
    public static final int baseValue = 0;
    /**
     * Built with no looper argument, so it runs ticks on the thread that created the fragment.
     */
    public Handler handler = new Handler();

    @Override
    public final void handleResponse(BaseResponse response) {
        switch (response.code) {
            // Code 1304 answers the ticker's confirmOrder request; the response is cast to
            // SubscriptionResponse.
            case 1304:
                SubscriptionResponse.SubscriptionData data = ((SubscriptionResponse) response).data;

                Bundle eventParams = new Bundle();
                eventParams.putString(FirebaseAnalytics.Param.ITEM_ID, "" + data.packageId);
                FirebaseAnalytics.getInstance(activity).logEvent("checkout_completed", eventParams);

                // The follow-up isValid request sends the session's userId in the body and the
                // stored access token in the accesstoken header.
                String userId = session.userId;
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", userId);

                    HashMap<String, String> header = new HashMap<>();
                    header.put("accesstoken", AppSettings.getInstance(activity).accessToken);
                    sendRequest(1, SubscriptionInfoResponse.class,
                            "api/v2.0/isValid",
                            header,
                            params
                    );

                } catch (JSONException e) {
                    // If building the body fails, the stack trace is printed, no isValid request
                    // is sent and the screen stays as it is.
                    e.printStackTrace();
                }

                break;

            // Code 1601 answers the isValid request; when data is null nothing happens and the
            // activity stays open.
            case 1601:
                SubscriptionInfoResponse infoResponse = (SubscriptionInfoResponse) response;
                if (infoResponse.data != null) {
                    Toast.makeText(activity.getApplicationContext(), "Thank you for subscribing Acme Cinema", Toast.LENGTH_LONG).show();
                    String subscriptionType = infoResponse.data.subscriptionType;
                    long endDate = infoResponse.data.endDate;
                    // The subscription type, end date and the current time as the last check are
                    // saved before the activity finishes.
                    sessionManager.setSubscriptionType(subscriptionType);
                    sessionManager.setSubscriptionEndDate(endDate);
                    sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
                    Intent intent = new Intent();
                    intent.putExtra("data", infoResponse.data);
                    // The subscription data is returned as the activity result with RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;

            // Any other code, which includes a failure of either request, shows the server
            // message, pops the back stack and opens the failure dialog. The activity must be a
            // MoreOptionsActivity, or the cast throws.
            default:
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();

                FragmentManager mgr = ((MoreOptionsActivity) activity).getSupportFragmentManager();
                mgr.popBackStack();
                new MoreOptionsActivity.SubscriptionFailedDialog(activity).show();
                break;
        }
    }

    public AppCompatTextView progressText = null;
    public SharedPreferences preferences;
    public ProgressTicker ticker;
    public AppSettings session;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Handler.hasCallbacks exists only from API 29, hence the version check; below it the
        // ticker is removed without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (handler.hasCallbacks(ticker)) {
                handler.removeCallbacks(ticker);
            }
        } else {
            handler.removeCallbacks(ticker);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceHelper.getPreferences(activity);
        session = AppSettings.getInstance(activity);

        // The ticker holds the fragment only through a WeakReference. Its first run is posted to
        // the looper and comes after onCreate returns, so order is already assigned by then.
        ticker = new ProgressTicker(this);
        handler.post(ticker);

        Analytics.logScreenView(getActivity(), PaymentProgressFragment.class.getSimpleName(), "paymentprogress");
        order = (OrderResponse.Order) getArguments().getSerializable("order");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_payment_progress_fragment, container, false);
        progressText = view.findViewById(R.id.progress_text);
        return view;
    }

    public OrderResponse.Order order;

    /**
     * Runnable that counts down once a second and, at zero, asks the server to confirm the order.
     */
    public static final class ProgressTicker implements Runnable {
        public final WeakReference<PaymentProgressFragment> owner;
        /**
         * For example, the first run, which starts at once, lowers 45 to 44. The 45th run, about
         * 44 seconds in, reaches 0, and the next run about a second later sends the confirmation.
         */
        public int remainingSeconds = 45;

        public ProgressTicker(PaymentProgressFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void run() {
            if (remainingSeconds <= 0) {
                //publish results
                PaymentProgressFragment fragment = owner.get();
                // The logged amount is the stored amount divided by 100.
                fragment.logPurchaseEvent("" + fragment.order.amount / 100, fragment.order.orderId, fragment.order.currency);

                JSONObject params = new JSONObject();
                try {
                    // The order id comes from the "current_order" preference, not from the order
                    // argument; if the key is absent, an empty id is sent.
                    String orderId = fragment.preferences.getString("current_order", "");
                    params.put("orderId", orderId);
                    params.put("userId", fragment.session.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> header = new HashMap<>();
                header.put("accesstoken", fragment.session.accessToken);
                // This branch posts no further tick, so the countdown stops here and what happens
                // next is up to handleResponse.
                fragment.sendRequest(1, SubscriptionResponse.class,
                        "api/v2.0/confirmOrder",
                        header,
                        params
                );

            } else {
                remainingSeconds--;
                owner.get().progressText.setText(String.format("Please wait till we confirm your payment...\n %d", remainingSeconds));
                // Posts the fragment's ticker, which is this same instance, to run one second
                // later.
                owner.get().handler.postDelayed(owner.get().ticker, 1000);
            }
        }
    }
}
