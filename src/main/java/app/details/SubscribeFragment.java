/*
 * Shows subscription plans, lets the user pick a plan and a payment gateway, creates a server
 * order and hands it to the matching checkout. onCreate requests the package list; its reply fills
 * PlanAdapter and queries Play Billing SKU details for each plan's period. Tapping a plan opens
 * PaymentGatewaySheet, after login if needed, and the choice returns through the activity-scoped
 * PaymentViewModel to start a createOrder request. handleResponse routes the order to a start
 * method by its paymentGateway, and confirmed Play purchases are consumed, posted to updateOrder
 * and followed by a validity check that finishes the activity. Steps share fields and
 * SharedPreferences keys, so their order matters.
 */
package app.details;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paykun.sdk.PaykunPaymentActivity;
import com.dalretec.android.LoginActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.common.AppUtils;
import com.dalretec.android.gpaybilling.GpayBillingClientLifecycle;
import com.dalretec.android.pro.release.R;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.BaseFragment;
import app.network.model.BaseResponse;
import app.network.model.OrderResponse;
import app.network.model.PriceListResponse;
import app.network.model.SubscriptionInfoResponse;
import app.network.model.SubscriptionResponse;
import app.payment2.PaykunCheckout;
import app.payment2.PaykunRequest;
import app.payment2.PaymentMode;
import app.payment2.PaymentModeConfig;
import app.paytm.PaytmChecker;
import app.paytm.PaytmCheckout;
import app.paytm.PaytmSdk;
import app.paytm.request.PaytmRequest;
import prefs.PreferenceHelper;
import app.util.CommonUtils;
import app.util.Event;
import analytics.Analytics;
import billing.ConsumeResultListener;
import prefs.AppSettings;
import payment.sheet.PaymentSheetFragment;
import viewmodel.BillingViewModel;
import viewmodel.PaymentViewModel;

public class SubscribeFragment extends BaseFragment implements PlanSelectListener {

    public static final String TAG = SubscribeFragment.class.getSimpleName();

    /**
     * Maps an ISO currency code to HTML entity text that onBindViewHolder decodes with
     * Html.fromHtml; a currency missing from this map is shown with no symbol.
     */
    public static Map<String, String> currencySymbols;
    /**
     * Maps a plan's period, a day count held as a string, to a Play in-app product id. Both the
     * SKU query and the Play checkout look SKUs up here, so a period with no entry yields null:
     * querySkuDetails then throws, and a selection finds no SKU.
     */
    public static Map<String, String> skuByDays;
    /**
     * Static, so it is shared by every instance and by PlanAdapter. handleResponse sets it from
     * the package reply, onBindViewHolder may reset it to "us", and non-Play orders read their
     * price under whatever value it holds when the gateway is picked.
     */
    public static String countryCode = "";

    static {
        // Filled here and then wrapped read-only, so code reading the shared static map cannot add
        // or change entries.
        Map<String, String> symbols = new ArrayMap<>();
        symbols.put("INR", "&#8377;");
        symbols.put("USD", "&#36;");
        symbols.put("SAR", "&#65020;");
        symbols.put("PKR", "&#8360;");
        symbols.put("BDT", "&#2547;");
        symbols.put("GBP", "&#163;");
        currencySymbols = Collections.unmodifiableMap(symbols);

        Map<String, String> map = new HashMap<>();
        map.put("3", "rabbit.android.inapp.onetime.threedays");
        map.put("7", "rabbit.android.inapp.onetime.oneweek");
        map.put("30", "rabbit.android.inapp.onetime.onemonth");
        map.put("60", "rabbit.android.inapp.onetime.twomonth");
        map.put("90", "rabbit.android.inapp.onetime.threemonth");
        map.put("180", "rabbit.android.inapp.onetime.sixmonth");
        map.put("365", "rabbit.android.inapp.onetime.oneyear");
        skuByDays = Collections.unmodifiableMap(map);
    }

    /**
     * Created in onCreateView; handleResponse adds fetched plans through it, so it must exist
     * before the package reply is handled.
     */
    public PlanAdapter planAdapter = null;

    /**
     * The same list object is handed to PlanAdapter, so adding to planAdapter.plans also adds
     * here.
     */
    public ArrayList plans = new ArrayList<>();
    public AppSettings userSession = null;
    public String gateway = null;

    /**
     * Process-wide billing client wrapper taken in onCreate; querySkuDetails, consumeTheProduct
     * and startInAppCheckout all talk to Play through its billingClient.
     */
    public GpayBillingClientLifecycle billingLifecycle;
    /**
     * Replaced by the skuDetailsLiveData observer; the gateway selection handler searches it for
     * the SKU matching a plan's period, so a selection made before it fills finds nothing.
     */
    public ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Set by the selection handler and read by startInAppCheckout and the purchase observer; the
     * purchase observer skips purchases while it is null.
     */
    public SkuDetails selectedSku = null;
    /**
     * Set from the order reply and read by every start method and by the purchase observer for the
     * order id.
     */
    public OrderResponse.Order pendingOrder = null;
    /**
     * Kept between tapping a plan and showing the gateway sheet, which can be separated by a login
     * round trip.
     */
    public PriceListResponse.Plan selectedPlan = null;


    public ProgressDialog progressDialog;
    public PaymentSheet paymentSheet;
    public BillingViewModel viewModel = null;

    /**
     * Binds plans to rows and reports taps to the PlanSelectListener given at construction.
     */
    public static final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
        public List<PriceListResponse.Plan> plans;
        public PlanSelectListener listener;

        /**
         * Keeps the caller's list by reference, so later additions show after
         * notifyDataSetChanged.
         */
        public PlanAdapter(ArrayList plans, PlanSelectListener listener) {
            this.plans = plans;
            this.listener = listener;
        }

        @Override
        public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item, parent, false);
            return new PlanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlanViewHolder holder, int position) {

            // Fills the name and period, a line per description entry, and a price taken from the
            // plan's prices map under the current country code.
            PriceListResponse.Plan plan = plans.get(position);
            holder.planView.setText(plan.name);

            HashMap<String, PriceListResponse.PriceInfo> prices = plan.prices;
            PriceListResponse.PriceInfo info;
            holder.descriptionView.setText(plan.period);

            String details = "";
            for (String desc : plan.description) {
                // Each entry becomes the decoded mark, a space, the text and a newline; two
                // entries "A" and "B" give two such lines, ending in a newline.
                details += Html.fromHtml("&#x2714;") + " " + desc + "\n";
            }
            holder.detailsView.setText(details);

            // Price keys are upper case, so a country code of "in" is looked up as "IN".
            if (prices.containsKey(countryCode.toUpperCase())) {
                info = prices.get(countryCode.toUpperCase());

                String currencySymbol = currencySymbols.get(info.currency);

                if (currencySymbol == null) {
                    currencySymbol = "";
                } else {
                    currencySymbol = Html.fromHtml(currencySymbol).toString();
                }
                // Prices are in hundredths: a value of 49900 in "INR" is shown as "INR 499.0 "
                // followed by the decoded symbol, or by nothing when the currency has no symbol
                // entry.
                holder.priceView.setText(
                        info.currency + " "
                                + (Float.parseFloat(info.value + "") / 100) + " "
                                + currencySymbol
                );
            } else {
                // Fall back to the US price when there is none for the country
                countryCode = "us";
                // The write to the static field above lasts beyond this row, so later rows and
                // later non-Play orders also use the "US" entry.
                info = prices.get(countryCode.toUpperCase());
                // The symbol here is the fixed dollar entity whatever currency the "US" entry
                // holds.
                String currencySymbol = Html.fromHtml("&#36;").toString();
                holder.priceView.setText(
                        info.currency + " " + (Float.parseFloat(info.value + "") / 100) + " " + currencySymbol
                );
            }
        }

        @Override
        public int getItemCount() {
            return this.plans.size();
        }

        /**
         * Inner, not static, so the click handler can reach the adapter's plans and listener.
         */
        public final class PlanViewHolder extends RecyclerView.ViewHolder {

            public TextView planView;
            public TextView priceView;
            public TextView descriptionView;
            public TextView detailsView;

            public PlanViewHolder(View itemView) {
                super(itemView);

                planView = itemView.findViewById(R.id.plan);
                priceView = itemView.findViewById(R.id.price);
                descriptionView = itemView.findViewById(R.id.description);
                detailsView = itemView.findViewById(R.id.text_details);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so the plan
                        // matches the row's current place in the list.
                        listener.onPlanSelected(
                                plans.get(getAdapterPosition())
                        );
                    }
                });
            }
        }
    }

    /**
     * Dispatches on response.code and casts the reply to the type whose request it follows; a code
     * with no case only shows the server message.
     */
    @Override
    public void handleResponse(BaseResponse response) {
        switch (response.code) {
            case 950: {
                PriceListResponse data = (PriceListResponse) response;

                List<PriceListResponse.Plan> responsePlans = data.plans;
                // The server's country replaces the static code before the check below validates
                // it.
                countryCode = data.requestedCountry;
                Log.d(TAG, "country got" + (countryCode));

                if (responsePlans != null && responsePlans.size() > 0) {
                    ArrayList<String> listSkuProducts = new ArrayList<>();
                    for (int index = 0; index < responsePlans.size(); index++) {
                        // One product id per plan, in plan order; a period missing from skuByDays
                        // adds null, which makes querySkuDetails throw.
                        listSkuProducts.add(skuByDays.get(responsePlans.get(index).period));
                    }
                    // Runs before the plans are shown; SKU results return asynchronously through
                    // the billing lifecycle.
                    querySkuDetails(listSkuProducts);
                    planAdapter.plans.addAll(responsePlans);

                    // An empty code or one not two letters long becomes "in", so "IND" is replaced
                    // while "US" is kept.
                    if (countryCode.isEmpty() || countryCode.length() != 2) {
                        countryCode = "in";
                    }
                    planAdapter.notifyDataSetChanged();
                }
            }
            break;
            case 1300: {
                OrderResponse data = (OrderResponse) response;
                Analytics.logPurchase(activity, data.data.currency, (double) (data.data.amount / 100));
                // Kept in the field because each start method and the purchase observer read the
                // order from here rather than from a parameter.
                pendingOrder = data.data;
                // The first two names are matched case-sensitively and the rest ignoring case,
                // some against string resources; a null or unmatched gateway starts no checkout,
                // and two matched names start nothing here either.
                if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equals("cashfree")) {
                    // Nothing to start here for Cashfree
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equals("paykun")) {
                    Log.d(TAG, "order palced" + pendingOrder.toString());
                    SharedPreferences preferences = PreferenceHelper.getPreferences(activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Several start methods write this same key, so only the id of the most recent
                    // order is kept.
                    editor.putString("current_order", pendingOrder.orderId);
                    // commit writes synchronously, so the id is stored before the checkout
                    // activity starts.
                    editor.commit();
                    startPaykunCheckout();
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase(getString(R.string.gpay_upi))) {
                    startGPayUPICheckout();
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase("stripe")) {
                    startStripeCheckout();
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase("Instamojo")) {
                    // Nothing to start here for Instamojo
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase(getString(R.string.sabpaisa))) {
                    startSabPaisaCheckout();
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase(getString(R.string.paytm))) {
                    startPaytmCheckout();
                } else if (pendingOrder.paymentGateway != null && pendingOrder.paymentGateway.equalsIgnoreCase("google pay")) {
                    // Google checkout
                    startInAppCheckout();
                }
            }
            break;
            case 1304: {
                SubscriptionResponse data = (SubscriptionResponse) response;

                // Follows a successful order update; the validity check below is what finally
                // records the subscription.
                String userid = userSession.userId;

                JSONObject params = new JSONObject();
                try {
                    params.put("userId", userid);
                    String endpoint = "api/v2.0/isValid";
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("accesstoken", AppSettings.getInstance(activity).accessToken);

                    // Request id 1; the reply is parsed as SubscriptionInfoResponse, the type the
                    // 1601 case casts to.
                    sendRequest(1, SubscriptionInfoResponse.class, endpoint, headers, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 1306:
                // A short toast with the server message, then the dialog telling the user the
                // subscription failed.
                Toast.makeText(activity.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                new MoreOptionsActivity.SubscriptionFailedDialog(activity).show();
                break;

            case 1601: {
                SubscriptionInfoResponse data = (SubscriptionInfoResponse) response;
                // With no data nothing is shown and the activity stays open.
                if (data.data != null) {
                    Toast.makeText(activity.getApplicationContext(), "Thank you for subscribing Sample Media", Toast.LENGTH_LONG).show();
                    SubscriptionInfoResponse.SubscriptionInfo result1 = data.data;
                    String type = result1.subscriptionType;
                    long date = result1.endDate;
                    sessionManager.setSubscriptionType(type);
                    sessionManager.setSubscriptionEndDate(date);
                    // Stores the current time as the last check, together with the type and end
                    // date the server returned.
                    sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
                    Intent intent = new Intent();
                    intent.putExtra("data", data.data);
                    // The subscription info goes back to the caller as the result before the
                    // activity closes.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
            break;

            default:
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results are delivered through lifecycle.onSkuDetailsResponse, from the billing client or at
     * once on failure.
     */
    private void querySkuDetails(ArrayList<String> listSkuProducts) {
        // Reads only the lifecycle's billing client and skuList; results are reported to the
        // lifecycle as listener, not to this fragment.
        GpayBillingClientLifecycle lifecycle = billingLifecycle;
        // Replaces the lifecycle's list, so ids from an earlier query are dropped.
        lifecycle.skuList.clear();
        lifecycle.skuList.addAll(listSkuProducts);
        Log.d("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle", "querySkuDetails" + listSkuProducts.size());
        // A copy, so the loop below checks a snapshot of the ids.
        ArrayList<String> skuIds = new ArrayList<>(lifecycle.skuList);
        Log.d("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle",
                "querySkuDetailsAsync" + lifecycle.skuList.toString());
        BillingClient client = lifecycle.billingClient;
        // When the client is not ready the lifecycle receives the failure immediately with a null
        // list.
        if (!client.isReady()) {
            lifecycle.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), null);
        } else if (TextUtils.isEmpty("inapp")) {
            Log.w("BillingClient", "Please fix the input params. SKU type can't be empty.");
            lifecycle.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build(), null);
        } else {
            ArrayList items = new ArrayList<>();
            for (String sku : skuIds) {
                // A null or empty id throws before any query is sent, so one plan with an unmapped
                // period stops the whole SKU query.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                items.add(sku);
            }
            // Queried as one-time in-app products, matching the ".inapp." ids in skuByDays.
            client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(items).setType("inapp").build(), lifecycle);
        }
    }

    /**
     * A null token throws before any request is made. When the client is not ready the listener
     * gets the failure immediately.
     */
    private void consumeTheProduct(String token) {
        // Consuming lets the same one-time product be bought again.
        GpayBillingClientLifecycle lifecycle = billingLifecycle;
        Log.d("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle", "consumeTheProduct");
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams request = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        // Gets the consume result whether it comes from Play or from the not-ready branch below.
        ConsumeResultListener listener = new ConsumeResultListener(lifecycle);
        BillingClient client = lifecycle.billingClient;
        if (!client.isReady()) {
            // With a disconnected client nothing is sent; the listener is told
            // SERVICE_DISCONNECTED straight away with the token.
            listener.onConsumeResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), token);
        } else {
            client.consumeAsync(request, listener);
        }
    }

    private void startPaykunCheckout() {
        // Only UPI is offered, with a default configuration.
        HashMap<PaymentMode, PaymentModeConfig> paymentMethods = new HashMap<>();
        PaymentModeConfig upiConfig = new PaymentModeConfig();
        paymentMethods.put(PaymentMode.UPI, upiConfig);
        // Merchant id and access token come from AppUtils, not from the order.
        PaykunRequest request = new PaykunRequest(AppUtils.getPaykunMerchantId(), AppUtils.getPaykunAccessToken());
        try {
            // Customer name, email and phone are sent blank.
            request.customerName = "";
            request.customerEmail = "";
            request.customerPhone = "";
            request.productName = "Sample-Mobile";
            request.orderId = pendingOrder.orderId;
            // amountDue is in hundredths, so 49900 becomes "499".
            request.amount = Integer.toString(pendingOrder.amountDue / 100);
            // Marks the request for live, not test, payments.
            request.live = true;
            request.paymentMethods = paymentMethods;
            // The new builder is not kept; the lines after read the static
            // PaykunCheckout.Builder.activity instead of an instance.
            new PaykunCheckout.Builder((MoreOptionsActivity) activity);
            // The request is passed through a static field, not through the intent.
            PaykunCheckout.request = request;
            Intent intent = new Intent(PaykunCheckout.Builder.activity, PaykunPaymentActivity.class);
            PaykunCheckout.Builder.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGPayUPICheckout() {
        Log.i("FRAGMENT", "startGPayUPICheckout");
        Bundle params = new Bundle();
        // Analytics value is the order amount divided by 100, with the currency the order carries.
        params.putDouble(FirebaseAnalytics.Param.VALUE, (double) (pendingOrder.amount / 100));
        params.putString(FirebaseAnalytics.Param.CURRENCY, pendingOrder.currency);
        FirebaseAnalytics.getInstance(activity).logEvent("checkout_upi", params);

        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        editor.putString("current_order", pendingOrder.orderId);
        editor.commit();

        // UPI app choice happens in a separate fragment that gets the whole order as a serialized
        // argument.
        Fragment fragment = new UpiAppListFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", pendingOrder);
        fragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces the content of fragment_area; the back stack entry lets Back return to the plan
        // list.
        transaction.replace(R.id.fragment_area, fragment, "upiFragment");
        transaction.addToBackStack("upi");
        transaction.commit();
    }

    private void startSabPaisaCheckout() {
        Log.d(TAG, "startSabPaisaCheckout order palced" + pendingOrder.toString());
        // The order id is stored before the sheet opens, as the other gateways do.
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        editor.putString("current_order", pendingOrder.orderId);
        editor.commit();
        // The sheet receives pendingOrder and reports back through CallbackBinder, which holds
        // this fragment.
        new PaymentSheetFragment(new CallbackBinder(this), pendingOrder)
                .show(activity.getSupportFragmentManager(), "sheet");
    }

    private void startPaytmCheckout() {
        // Logs a checkout event with the amount in whole units and the order currency.
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, (double) (pendingOrder.amount / 100));
        params.putString(FirebaseAnalytics.Param.CURRENCY, pendingOrder.currency);
        FirebaseAnalytics.getInstance(activity).logEvent("checkout_paytm", params);

        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        editor.putString("current_order", pendingOrder.orderId);
        editor.commit();

        // The Paytm request carries the order id, merchant id, the order's Paytm token, the amount
        // divided by 100 as text and a callback URL on the user's API host.
        PaytmRequest paytmRequest = new PaytmRequest(pendingOrder.orderId, AppUtils.getPaytmMerchantId(),
                pendingOrder.paytmToken, String.valueOf(pendingOrder.amount / 100),
                "https://" + userSession.apiHostname + "/capture/paytm/callback");
        PaytmCheckout checkout = new PaytmCheckout(paytmRequest, (MoreOptionsActivity) activity);
        // Set to true, so the app path below depends only on the install check and the version
        // comparison.
        checkout.appInvokeEnabled = true;
        MoreOptionsActivity moreOptionsActivity = (MoreOptionsActivity) activity;
        // The request is registered with the PaytmSdk singleton before each launch path, so
        // whichever path runs finds it there.
        PaytmSdk.getInstance().setRequest(checkout.request);
        String paytmVersion = PaytmCheckout.getPaytmVersion(moreOptionsActivity);
        // An installed app whose version compares at or above "0.0.0" is launched directly;
        // otherwise the web checkout opens.
        if (PaytmChecker.isPaytmInstalled(moreOptionsActivity) && checkout.appInvokeEnabled
                && PaytmCheckout.compareVersions(paytmVersion, "0.0.0") >= 0) {
            // Hand the payment over to the installed Paytm app
            Intent intent = new Intent();
            Bundle bill = new Bundle();
            // The launch extras are read back from the request's own parameter map rather than
            // from pendingOrder.
            HashMap requestParams = (HashMap) checkout.request.params;
            String txnAmount = (String) requestParams.get("TXN_AMOUNT");
            double amount = 0.0;
            try {
                // A TXN_AMOUNT that is not numeric leaves the bill amount at 0.0 and the launch
                // still goes ahead.
                amount = Double.parseDouble(txnAmount);
            } catch (NumberFormatException e) {
                // the amount stays 0
            }
            bill.putBoolean("nativeSdkEnabled", true);
            bill.putString("orderid", (String) requestParams.get("ORDER_ID"));
            bill.putString("txnToken", (String) requestParams.get("TXN_TOKEN"));
            bill.putString("mid", (String) requestParams.get("MID"));
            bill.putDouble("nativeSdkForMerchantAmount", amount);
            String installedVersion = PaytmCheckout.getPaytmVersion(moreOptionsActivity);
            ComponentActivity hostActivity = moreOptionsActivity;
            PaytmSdk.getInstance().setRequest(checkout.request);
            try {
                // Versions below 8.6.0 are sent to the splash activity with only the shared
                // extras; newer ones go to the payment activity with the invoke extras and
                // FLAG_ACTIVITY_MULTIPLE_TASK.
                if (PaytmCheckout.compareVersions(installedVersion, "8.6.0") < 0) {
                    intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
                } else {
                    intent.setComponent(new ComponentName("net.one97.paytm",
                            "net.one97.paytm.AJRRechargePaymentActivity"));
                    intent.putExtra("enable_paytm_invoke", true);
                    intent.putExtra("paytm_invoke", true);
                    intent.putExtra("price", txnAmount);
                    intent.putExtra("nativeSdkEnabled", true);
                    intent.putExtra("orderid", (String) requestParams.get("ORDER_ID"));
                    intent.putExtra("txnToken", (String) requestParams.get("TXN_TOKEN"));
                    intent.putExtra("mid", (String) requestParams.get("MID"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                intent.putExtra("isFromAIO", true);
                intent.putExtra("paymentmode", 2);
                intent.putExtra("bill", bill);
                intent.putExtra("isFromAIO", true);
                HashMap extraParams = new HashMap<>();
                if (extraParams.isEmpty()) {
                    extraParams = null;
                }
                if (extraParams != null) {
                    intent.putExtra("extraParams", extraParams);
                }
                // Started from the activity, so result code 4000 reaches the activity's
                // onActivityResult, not this fragment's.
                hostActivity.startActivityForResult(intent, 4000);
            } catch (Exception e) {
                // Any launch failure, such as a missing target activity, falls back to the web
                // checkout.
                checkout.openWebCheckout(hostActivity);
            }
        } else {
            PaytmSdk.getInstance().setRequest(checkout.request);
            // Without a usable app installed the payment runs in the web checkout.
            checkout.openWebCheckout(moreOptionsActivity);
        }
    }

    private void startInAppCheckout() {
        // Logs the purchase before the billing flow opens, with the amount divided by 100.
        Analytics.logPurchase(activity, pendingOrder.currency, (double) (pendingOrder.amount / 100));
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        // The order id is stored under the SKU so the purchase can be matched to it later
        editor.putString(selectedSku.getSku(), pendingOrder.orderId);
        editor.commit();

        ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(selectedSku);
        // The profile id sent with the purchase is the signed-in user id; the account id comes
        // from the order.
        String profileId = userSession.userId;
        String accountId = pendingOrder.accountId;
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int index = 0; index < skuList.size(); index++) {
            if (skuList.get(index) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuList.size() > 1) {
            SkuDetails first = skuList.get(0);
            String firstType = first.getType();
            for (int index = 0; index < skuList.size(); index++) {
                SkuDetails other = skuList.get(index);
                if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                        && !firstType.equals(other.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
        }
        // The SKU must be the one found by the selection handler, since the order id was stored
        // under its id.
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSkuDetails(skuList.get(0));
        // The user id and the order's account id go with the purchase, so that a purchase can be
        // traced back to them.
        params.setObfuscatedAccountId(accountId);
        params.setObfuscatedProfileId(profileId);

        GpayBillingClientLifecycle lifecycle = billingLifecycle;
        // This only logs. launchBillingFlow repeats the check and returns SERVICE_DISCONNECTED.
        if (!lifecycle.billingClient.isReady()) {
            Log.e("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle",
                    "launchBillingFlow: BillingClient is not ready");
        }
        // This result only says whether the purchase screen opened; the purchase itself arrives
        // later through purchasesLiveData.
        BillingResult result = lifecycle.billingClient.launchBillingFlow(activity, params.build());
        int responseCode = result.getResponseCode();
        Log.d("com.dalretec.android.gpaybilling.GpayBillingClientLifecycle",
                "launchBillingFlow: BillingResponse " + responseCode + " " + result.getDebugMessage());
        // A code other than 0 (OK) is only logged; the user sees no message and the order stays
        // pending.
        if (responseCode != 0) {
            Log.d(TAG, "Error in launching billing flow" + responseCode);
        }
    }

    /** The SKU's JSON as Play returned it (prices in micros, currency code). */
    private static JSONObject skuJson(SkuDetails details) {
        // Malformed JSON yields an empty object, so optLong then gives 0 and optString gives an
        // empty string.
        try {
            return new JSONObject(details.getOriginalJson());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers use the view lifecycle, so they stop when the view is destroyed and are added
        // again when it is recreated.
        viewModel.skuDetailsLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<SkuDetails>>() {
            @Override
            public void onChanged(List<SkuDetails> skuDetails) {
                skuDetailsList.clear();
                // The whole list is replaced on each update, so only the latest query's SKUs can
                // be matched.
                skuDetailsList.addAll(skuDetails);
            }
        });

        viewModel.purchasesLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {

                // Only the states handled below lead to any action; other states are ignored.
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        switch (purchase.getPurchaseState()) {
                            case 1: // purchased
                                if (!purchase.isAcknowledged()) {
                                    // Purchases are handled only while selectedSku is set, so one
                                    // arriving after the fragment is recreated is not processed
                                    // here.
                                    if (purchase.getPurchaseToken() != null && selectedSku != null) {
                                        Log.d(TAG, "PURCHASED,Acknowledge purchase");
                                        String token = purchase.getPurchaseToken();
                                        // Consumption starts asynchronously before the server
                                        // update below, and neither waits for the other.
                                        consumeTheProduct(token);

                                        long value;
                                        // Prefers the original price over the current one; micros
                                        // divided by 10000 gives hundredths, so 499000000 micros
                                        // becomes 49900.
                                        if (skuJson(selectedSku).has("original_price_micros")) {
                                            value = skuJson(selectedSku).optLong("original_price_micros");
                                        } else {
                                            value = skuJson(selectedSku).optLong("price_amount_micros");
                                        }
                                        logPurchaseEvent(value / 10000 + "", pendingOrder.orderId, skuJson(selectedSku).optString("price_currency_code"));
                                        // Update the state of the order on the server
                                        JSONObject params = new JSONObject();
                                        SharedPreferences prefs = PreferenceHelper.getPreferences(activity);

                                        try {
                                            // The order id is read back under the key
                                            // startInAppCheckout used, selectedSku.getSku(). If nothing
                                            // was stored, the server receives an empty orderId.
                                            params.put("orderId", prefs.getString((String) purchase.getSkus().get(0), ""));
                                            // The Play product id and purchase token let the
                                            // server check the purchase with Play.
                                            params.put("productId", purchase.getSkus().get(0));
                                            params.put("purchaseStatus", purchase.getPurchaseState());
                                            params.put("paymentId", purchase.getPurchaseToken());
                                            params.put("signature", purchase.getSignature());
                                            params.put("googleinApporderId", purchase.getOrderId());
                                            params.put("userid", userSession.userId);
                                            params.put("gateway", "google pay");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        HashMap<String, String> headers = new HashMap<>();

                                        // Request id 1; the reply is parsed as
                                        // SubscriptionResponse, the type case 1304 casts to before
                                        // it asks the server for the subscription state.
                                        sendRequest(1, SubscriptionResponse.class, "api/v2.0/updateOrder", headers, params);
                                    }
                                }

                                break;
                            case 2: // pending
                                Log.d(TAG, "PENDING");
                                // A pending purchase is only announced; nothing is sent to the
                                // server until a later update reports it purchased.
                                String str = getString(R.string.inapp_payment_pending);
                                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();

                                break;
                            case 0: // unspecified
                                str = getString(R.string.inapp_payment_failed);
                                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }
        });
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String messageId) {
                // The posted message text is shown as it stands.
                Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.subscriptionSuccessLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Success only logs; the subscription is recorded through handleResponse, not
                // here.
                if (success) {
                    Log.i(TAG, "fetchSubscription");
                } else {
                    Toast.makeText(activity, "Subscription Failed, please contact customer support", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RabbitApplication application = ((RabbitApplication) activity.getApplication());
        // One shared instance for the app; adding it as an observer lets it react to this
        // fragment's lifecycle events.
        billingLifecycle = GpayBillingClientLifecycle.getInstance(application);
        getLifecycle().addObserver(billingLifecycle);
        Activity hostActivity = getActivity();
        // Mirrors the checks ViewModelProvider makes, so a detached fragment fails here with a
        // clear message.
        if (hostActivity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        Application hostApplication = hostActivity.getApplication();
        if (hostApplication == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(hostApplication);
        // Stored in this fragment's own ViewModelStore, so the billing view model lives only as
        // long as this fragment.
        viewModel = new ViewModelProvider(getViewModelStore(), factory).get(BillingViewModel.class);
        userSession = AppSettings.getInstance(activity);
        // Loads the saved session before the fields it holds (user id, access token, API host) are
        // read by the request code.
        userSession.load();
        getArguments();
        // Initialized before the PaymentSheet below is built, so it has the publishable key.
        PaymentConfiguration.init(activity.getApplicationContext(), AppUtils.getStripeClientKey());

        // Built during onCreate so its activity result registration is in place before the
        // fragment starts; results go to the activity passed as callback.
        paymentSheet = new PaymentSheet(this, (MoreOptionsActivity) activity);
        String countryCode = CommonUtils.getCountryCode(activity);
        // A missing device country falls back to "in" for the package request only; the static
        // field is set later from the reply.
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = "in";
        }
        // Load the pricing information for the user
        String endpoint = MessageFormat.format("api/v2.0/getPackages?platform={0}&country_code={1}",
                "mobile", countryCode);
        HashMap<String, String> headers = new HashMap<>();

        // Request id 0 with no body; the reply is handled as PriceListResponse in handleResponse.
        sendRequest(0, PriceListResponse.class, endpoint, headers, null);
        Analytics.logScreenView(getActivity(), SubscribeFragment.class.getSimpleName(), "subscribe");

        // Activity-scoped, so other fragments of the same activity get this instance and can post
        // the gateway selection to it.
        activityViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection observer is tied to the activity, not this fragment, so without this a
        // destroyed fragment would keep receiving selections while the activity lives.
        activityViewModel.selection.removeObservers(activity);
    }

    public PaymentViewModel activityViewModel;

    private void startStripeCheckout() {
        // Store the order id for later use
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity);
        Bundle params = new Bundle();
        // Logs the checkout with the amount in whole units and the order currency.
        params.putDouble(FirebaseAnalytics.Param.VALUE, (double) (pendingOrder.amount / 100));
        params.putString(FirebaseAnalytics.Param.CURRENCY, pendingOrder.currency);
        FirebaseAnalytics.getInstance(activity).logEvent("chcekout_stripe", params);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_order", pendingOrder.orderId);
        editor.commit();
        // The order reply supplies the payment intent secret, customer id and ephemeral key; the
        // sheet uses them to take payment for this order.
        OrderResponse.StripeInfo orderInfo = pendingOrder.stripe;

        paymentSheet.presentWithPaymentIntent(
                orderInfo.paymentIntent,
                new PaymentSheet.Configuration("Sample Media Co",
                        new PaymentSheet.CustomerConfiguration(
                                orderInfo.customerId,
                                orderInfo.ephemeralKey
                        ))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed with the activity as owner, which is why onDestroy removes these observers.
        activityViewModel.selection.observe(
                activity,
                selection -> {
                    Event event = (Event) selection;
                    // A selection is handled only once
                    Object content;
                    // Marking the event handled means a redelivered selection, for example after
                    // the view is recreated, yields null and creates no second order.
                    if (event.hasBeenHandled) {
                        content = null;
                    } else {
                        event.hasBeenHandled = true;
                        content = event.content;
                    }

                    PaymentViewModel.PaymentSelection paymentSelection = (PaymentViewModel.PaymentSelection) content;
                    if (paymentSelection != null) {
                        gateway = paymentSelection.gateway;
                        // The Play gateway prices the order from the Play SKU; every other gateway
                        // uses the plan's own price for the country code.
                        if (gateway.equalsIgnoreCase(SubscribeFragment.this.getString(R.string.gpay))) {

                            // in-app purchase flow
                            PriceListResponse.Plan plan = paymentSelection.plan;

                            String skuToBePurchased = skuByDays.get(plan.period);

                            // Reset before the search so an earlier choice cannot be reused; if
                            // SKU details have not arrived or none match, no order is created and
                            // no message shown.
                            selectedSku = null;
                            for (SkuDetails details : skuDetailsList) {
                                if (details.getSku().equalsIgnoreCase(skuToBePurchased)) {
                                    selectedSku = details;
                                    break;
                                }
                            }
                            if (selectedSku != null) {
                                String countryCode = CommonUtils.getCountryCode(activity);
                                JSONObject orderParams = new JSONObject();
                                try {

                                    long value;
                                    if (skuJson(selectedSku).has("original_price_micros")) {
                                        value = skuJson(selectedSku).optLong("original_price_micros");
                                    } else {
                                        value = skuJson(selectedSku).optLong("price_amount_micros");
                                    }


                                    // Micros over 10000 give hundredths, the unit plan prices use:
                                    // 499000000 micros becomes 49900.
                                    orderParams.put("amount", value / 10000);
                                    orderParams.put("currency", skuJson(selectedSku).optString("price_currency_code"));
                                    orderParams.put("package_id", selectedSku.getSku());
                                    orderParams.put("platform", "android");
                                    orderParams.put("userId", userSession.userId);
                                    orderParams.put("gateway", "google pay");
                                    // The country here comes from the device, not from the static
                                    // field set by the package reply.
                                    orderParams.put("country_code", countryCode);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A failure while building the body drops the selection
                                    // without a request.
                                    return;
                                }

                                HashMap<String, String> headers = new HashMap<>();
                                headers.put("accesstoken", userSession.accessToken);
                                // The reply is parsed as OrderResponse, which handleResponse
                                // stores and routes by its paymentGateway.
                                sendRequest(1, OrderResponse.class, "api/v2.0/createOrder", headers, orderParams);
                            }
                        } else {
                            PriceListResponse.Plan plan = paymentSelection.plan;
                            String paymentGateway = gateway;
                            JSONObject orderParams = new JSONObject();
                            try {
                                // A plan with no entry for the current country leaves priceInfo
                                // null; the resulting exception is caught below and the selection
                                // is dropped.
                                PriceListResponse.PriceInfo priceInfo = plan.prices.get(countryCode.toUpperCase());

                                orderParams.put("amount", priceInfo.value);
                                orderParams.put("currency", priceInfo.currency);
                                orderParams.put("country_code", countryCode);
                                orderParams.put("package_id", plan.id);
                                orderParams.put("platform", plan.platform);
                                orderParams.put("userId", userSession.userId);
                                orderParams.put("gateway", paymentGateway);
                                // For UPI the currency and country are overwritten with "INR" and
                                // "in"; the amount is still the one read for the current country
                                // code.
                                if (paymentGateway.equalsIgnoreCase(getString(R.string.gpay_upi))) {
                                    orderParams.put("currency", "INR");
                                    orderParams.put("country_code", "in");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }

                            HashMap<String, String> headers = new HashMap<>();
                            // The access token header goes with order creation, taken from the
                            // loaded session.
                            headers.put("accesstoken", userSession.accessToken);
                            sendRequest(1, OrderResponse.class, "api/v2.0/createOrder", headers, orderParams);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subscribe_fragment, container, false);
        // Not cancelable, so the user cannot dismiss it; showProgress and hideProgress reuse this
        // one dialog.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);

        RecyclerView planList = view.findViewById(R.id.recycler_view);
        planList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares the plans list and reports taps to this fragment through
        // onPlanSelected.
        planAdapter = new PlanAdapter(plans, this);
        planList.setAdapter(planAdapter);


        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigating up closes the whole activity, not just this fragment.
                        getActivity().finish();
                    }
                });
        return view;
    }

    @Override
    public void onPlanSelected(PriceListResponse.Plan plan) {
        // Stored so the gateway sheet can be shown for this plan after a login round trip.
        selectedPlan = plan;
        if (userSession.isLoggedIn()) {
            showPaymentSelection();
        } else {
            // 5001: login request
            ((MoreOptionsActivity) activity).
                    startActivityFromFragment(SubscribeFragment.this
                            , new Intent(activity, LoginActivity.class)
                            , 5001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result is handled; a cancelled login leaves the screen as it is.
        if (requestCode == 5001 &&
                resultCode == Activity.RESULT_OK) {

            // A user who turns out to be subscribed already is not asked to pay again; the
            // activity simply closes.
            if (userSession.isSubscribed()) {
                activity.finish();
            } else {
                showPaymentSelection();
            }
        }
    }

    public void showPaymentSelection() {
        PaymentGatewaySheet fragment = new PaymentGatewaySheet();
        Bundle args = new Bundle();
        // The sheet gets the plan under "package"; its choice comes back through
        // activityViewModel.selection.
        args.putSerializable("package", selectedPlan);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(),
                "paymentSelectionFragment");
    }

    @Override
    public void hideProgress() {
        // Skipped while the activity is finishing, so no dialog is dismissed during teardown.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {

        // The isShowing check keeps repeated calls from stacking or resetting an open dialog.
        if (progressDialog != null && !activity.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setMessage("Loading ...");
            progressDialog.show();
        }
    }

}
