/*
 * Wraps a Play Billing client in a lifecycle observer that connects when its owner is created,
 * reads the user's in-app purchases once setup succeeds, and hands results to observers through
 * LiveData fields. create builds the client with this object as its setup, purchase and query
 * listener, so the path runs from create to onBillingSetupFinished, queryPurchases,
 * onQueryPurchasesResponse and then processPurchases, which posts to purchasesLiveData. Purchases
 * made later reach processPurchases through onPurchasesUpdated. Failure codes become user-facing
 * strings on messageLiveData. destroy must follow create, since billingClient is only assigned
 * there.
 */
package com.dalretec.android.gpaybilling;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GpayBillingClientLifecycle implements BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener, LifecycleObserver, SkuDetailsResponseListener {
    private static final String TAG = "com.dalretec.android.gpaybilling.GpayBillingClientLifecycle";

    /**
     * Shared instance created lazily by getInstance; volatile so a thread that sees it non-null
     * also sees its fully built fields.
     */
    public static volatile GpayBillingClientLifecycle instance = null;

    public Application application;
    public boolean destroyed;

    public static final List<String> skus = Collections.unmodifiableList(
            new ArrayList<String>() {});


   public BillingClient billingClient;

    public ArrayList skuList;
    /**
     * Observers read these fields; purchases and SKU details are set with postValue, so they can
     * be updated from any thread, while messages use setValue.
     */
    public MutableLiveData<List< Purchase>> purchasesLiveData;
    public MutableLiveData<List< SkuDetails>> skuDetailsLiveData;
    public MutableLiveData<String> messageLiveData;
    public MutableLiveData<Boolean> billingReadyLiveData;


    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from both constructing
     * one. Only the first caller's Application is kept; later arguments are ignored.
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
     * Uses setValue, so it must run on the main thread; observers get the message at once rather
     * than on a later main-thread pass as with postValue.
     */
    public final void publishMessage(String message) {
        messageLiveData.setValue(message);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        // Checked here rather than in the constructor, so a null Application only fails when the
        // owner is created.
        if(application==null)
            throw new IllegalArgumentException("Please provide a valid Context.");
        // Registering this object as the listener routes every purchase result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            // The connection is asynchronous; its outcome arrives in onBillingSetupFinished.
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Closed whether it is ready, still connecting or disconnected, so its service binding and
        // executor never outlive the owner.
        Log.d(TAG, "BillingClient can only be used once -- closing connection");
        billingClient.endConnection();
        destroyed = true;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        // 0 is BillingResponseCode.OK; on any other result no query is made and purchasesLiveData
        // keeps its previous value.
        if (responseCode == 0) {
            queryPurchases();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logs the drop.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void queryPurchases() {
        // Logged separately from the branch below; execution still continues to the fallback that
        // posts an empty list.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }

        BillingClient _billingClient = billingClient;
        if (_billingClient.isReady()) {
            if (!TextUtils.isEmpty("inapp")) {
                // The result comes back later through onQueryPurchasesResponse, so nothing is
                // posted here.
                _billingClient.queryPurchasesAsync("inapp", this);
                return;
            } else {
                Log.w("BillingClient", "Please provide a valid SKU type.");
            }
        }

        // Reached when the client is not ready: observers then get an empty list, not null.
        List<Purchase> purchasesList = new ArrayList<>();
        processPurchases(purchasesList);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        // The response code is not inspected, so whatever list the library returns is posted.
        Log.d(TAG, "onQueryPurchasesResponse due to aysnc call");
        processPurchases(purchasesList);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A missing result is dropped without touching any LiveData.
        if (billingResult == null) {
            Log.e(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

         // Codes follow BillingResponseCode: 0 OK, 1 user cancelled, 5 developer error, 6 error, 7
         // item already owned; any other code is ignored without a message.
         switch (responseCode) {
            case 0:
                // A null list on success is passed on as null, so observers of purchasesLiveData
                // must handle null as well as empty lists.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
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
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

         int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            // On OK the list is taken to be non-null, since size() is called on it for the log.
            case 0:

                Log.d(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage + skuDetailsList.size());
                skuList.size();

                // convert ArrayList to List
                List<SkuDetails> skuDetailsListConverted = new ArrayList<>();
                Iterator<SkuDetails> iterator = skuDetailsList.iterator();
                while (iterator.hasNext())
                    skuDetailsListConverted.add(iterator.next());
                skuDetailsLiveData.postValue(skuDetailsListConverted);

                break;
            // -1 service disconnected, 2 service unavailable, 3 billing unavailable, 4 item
            // unavailable, 5 developer error and 6 error all share one message; codes such as -2
            // or 7 fall to the default.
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



    /**
     * Posts the list as given, null included; with postValue, observers see only the latest value
     * if several arrive before the main thread runs. Acknowledgement counts are logged only for a
     * non-null list.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        purchasesLiveData.postValue(purchasesList);
        if (purchasesList != null)
            logAcknowledgementStatus(purchasesList);
    }

    /**
     * Counts for logging only; for example three purchases with two acknowledged log
     * acknowledged=2 unacknowledged=1. Nothing is acknowledged here.
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
             if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
    }
}
