package com.dalretec.android.gpaybilling;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l5.b_2;
import l5.f_2;
import l5.g_2;
import l5.h_2;
import l5.l_2;
import l5.t_2;

import org.json.JSONObject;

/**
 * Lifecycle observer that owns one billing client per ON_CREATE/ON_DESTROY cycle and reports
 * results only through the LiveData fields below.
 */
public class GpayBillingClientLifecycle implements b_2, h_2, f_2, LifecycleObserver, g_2 {
    private static final String TAG = "com.dalretec.android.gpaybilling.GpayBillingClientLifecycle";

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    public static volatile GpayBillingClientLifecycle instance = null;

    public Application application;
    public boolean destroyed;

    public static final List<String> skus = Collections.unmodifiableList(
            new ArrayList<String>() {});


   public BillingClientImpl billingClient;

    public ArrayList skuList;
    public MutableLiveData<List< Purchase>> purchasesLiveData;
    public MutableLiveData<List< SkuDetails>> skuDetailsLiveData;
    public MutableLiveData<String> messageLiveData;
    public MutableLiveData<Boolean> billingReadyLiveData;


    /**
     * The first caller's Application is kept; arguments from later calls are ignored once instance
     * is set.
     */
    public static GpayBillingClientLifecycle getInstance(Application application) {
        if (instance == null) {
            synchronized (GpayBillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new GpayBillingClientLifecycle(application);
                }
            }
        }
        return instance;
    }

    public GpayBillingClientLifecycle(Application application) {
        purchasesLiveData = new MutableLiveData<>();
        skuDetailsLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
        billingReadyLiveData = new MutableLiveData<>();
        destroyed = false;
        this.application = application;

        skuList = new ArrayList();
    }

    public final String getString(int resId) {
        return application.getString(resId);
    }

    /**
     * setValue must run on the main thread, so callbacks that publish messages must arrive there
     * too, unlike the postValue paths.
     */
    public final void publishMessage(String message) {
        messageLiveData.setValue(message);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
         Application _application = application;
        if(_application==null)
            throw new IllegalArgumentException("Please provide a valid Context.");
        // A new client is built on every ON_CREATE, since a closed client is not reused.
        billingClient = new BillingClientImpl(true, _application, this);
        if (!billingClient.a()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.b(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        if (billingClient.a()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            BillingClientImpl _billingClient = billingClient;
            // Any exception during teardown is only logged; the finally block still marks the
            // client closed.
            try {
                _billingClient.d.a();
                if (_billingClient.g != null) {
                    l_2 connection = _billingClient.g;
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                if (_billingClient.g != null && _billingClient.f != null) {
                    zza.zzj("BillingClient", "Unbinding from service.");
                    _billingClient.e.unbindService(_billingClient.g);
                    _billingClient.g = null;
                }
                _billingClient.f = null;
                ExecutorService executor = _billingClient.q;
                if (executor != null) {
                    executor.shutdownNow();
                    _billingClient.q = null;
                }
            } catch (Exception e) {
                zza.zzk("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // 3 marks the client as closed
                _billingClient.a = 3;
            }
            // Set only when a() returned true; otherwise the client is left as it was and
            // destroyed stays false.
            destroyed = true;
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        // Only code 0 queries purchases; any other setup result is logged and not retried.
        if (responseCode == 0) {
            queryPurchases();
        }
    }

    private void queryPurchases() {
        // This check only logs; the method carries on either way.
        if (!billingClient.a()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }

        BillingClientImpl _billingClient = billingClient;
        if (_billingClient.a()) {
            if (!TextUtils.isEmpty("inapp")) {
                d_2 result = new d_2(_billingClient, this);
                // A non-null return means the result comes back later through the callback, so
                // nothing is posted here.
                if (_billingClient.e(result, 30000L, new t_2(this, 0), _billingClient.c()) != null) {
                    return;
                }
                _billingClient.d();
            } else {
                zza.zzk("BillingClient", "Please provide a valid SKU type.");
            }
        }

        // Reached when a() is false or e() returned null: observers then get an empty list, not
        // null.
        zzp<Purchase> purchasesList = zzp.zzg();
        Log.d(TAG, "onQueryPurchasesResponse due to aysnc call");
        processPurchases(purchasesList);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.e(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

         // Only code 0 forwards purchases; 1, 5, 6 and 7 publish a message, and any other code is
         // dropped without a message.
         switch (responseCode) {
            case 0:
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    // A null list is posted as null, so purchase observers must handle null.
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1:
                publishMessage(getString(R.string.in_app_cancelled));
                break;
            case 7:
                publishMessage(getString(R.string.user_already_purchased));
                break;
            case 5:
                publishMessage(getString(R.string.inapp_service_unavilable));
                break;
            case 6:
                publishMessage(getString(R.string.inapp_payment_failed));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, ArrayList skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

         int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        // Codes -1 to 6 other than 1 share the unavailable message; any code not listed, such as
        // 7, falls to "not supported".
        switch (responseCode) {
            case 0:

                Log.d(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage + skuDetailsList.size());
                skuList.size();

                // convert ArrayList to List
                List<SkuDetails> skuDetailsListConverted = new ArrayList<>();
                Iterator<SkuDetails> iterator = skuDetailsList.iterator();
                while (iterator.hasNext())
                    skuDetailsListConverted.add(iterator.next());
                // postValue, so the copied list may be delivered from any thread.
                skuDetailsLiveData.postValue(skuDetailsListConverted);

                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                publishMessage(getString(R.string.inapp_service_unavilable));
                break;
            case 1:
                publishMessage(getString(R.string.in_app_cancelled));
                break;
            default:
                publishMessage(getString(R.string.in_app_not_supported));
                break;
        }
    }



    public final void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        // Posted even when null; the acknowledgement count runs only for a non-null list.
        purchasesLiveData.postValue(purchasesList);
        if (purchasesList != null)
            logAcknowledgementStatus(purchasesList);
    }

    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            JSONObject o = purchase.c;
             // A purchase without an "acknowledged" key counts as acknowledged: three purchases,
             // one missing the key and one false, log acknowledged=2 unacknowledged=1.
             if (o.optBoolean("acknowledged", true)) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
    }
}
