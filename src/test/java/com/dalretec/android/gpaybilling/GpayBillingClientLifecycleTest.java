/*
 * Drives the billing lifecycle object under Robolectric, where no Play Store billing service is
 * present, along two paths. In the first, a product-details query must fail with the
 * unavailable-billing message, and the test checks the LiveData fields that must stay empty. In
 * the second, purchase-update callbacks are fed in directly, and either the purchases or the error
 * message must land in those fields. The first test registers the object as an activity lifecycle
 * observer, so destroying the activity closes its client. The second test builds its own instance
 * and calls onPurchasesUpdated by hand.
 */
package com.dalretec.android.gpaybilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.dalretec.android.pro.release.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Google Play billing with no Play Store on the device: nothing is bought, the user is told billing is unavailable and the client is closed with the screen. */
@RunWith(RobolectricTestRunner.class)
public class GpayBillingClientLifecycleTest {

    @Test
    public void skuQueryWithoutPlayStoreShowsTheBillingMessageAndNoPurchase() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Application app = controller.get().getApplication();
        GpayBillingClientLifecycle billing = GpayBillingClientLifecycle.getInstance(app);
        // Registering after setup adds the observer to an already resumed lifecycle, and androidx
        // Lifecycle then replays the events up to the current state to it.
        controller.get().getLifecycle().addObserver(billing);
        // Idling runs whatever that replay posted to the main looper before the query is made.
        shadowOf(Looper.getMainLooper()).idle();

        // The lifecycle object itself is the listener, so the query result comes back through its
        // own details callback and sets its LiveData fields.
        billing.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList("rabbit.android.inapp.onetime.onemonth")).setType("inapp").build(), billing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.inapp_service_unavilable), billing.messageLiveData.getValue());
        assertTrue(billing.skuDetailsLiveData.getValue() == null);
        // Both null and an empty list pass, since no purchase result need have been published at
        // all.
        assertTrue(billing.purchasesLiveData.getValue() == null || billing.purchasesLiveData.getValue().isEmpty());

        // the client never became ready; the screen's destroy still closes it
        BillingClient client = billing.billingClient;
        // Destroying the activity sends ON_DESTROY to the observer; the client captured just above
        // is then checked for CLOSED.
        controller.destroy();
        assertEquals(BillingClient.ConnectionState.CLOSED, client.getConnectionState());
    }

    @Test
    public void purchaseResultsReachTheScreenAndFailuresShowTheirMessage() throws Exception {
        Application app = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getApplication();
        // The constructor is called directly and no observer is registered, so only the callbacks
        // invoked below run.
        GpayBillingClientLifecycle billing = new GpayBillingClientLifecycle(app);
        // The purchase is built from raw purchase JSON and a signature; only its token is checked
        // later.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"rabbit.android.inapp.onetime.onemonth\","
                + "\"purchaseToken\":\"tok1\",\"acknowledged\":false}", "sig1");
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // The OK result is read only after the main looper idles, while the two error results
        // below are asserted right after their calls.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok1", billing.purchasesLiveData.getValue().get(0).getPurchaseToken());

        // Error codes come with a null purchase list, and each code maps to its own string
        // resource.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals(app.getString(R.string.in_app_cancelled), billing.messageLiveData.getValue());
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertEquals(app.getString(R.string.user_already_purchased), billing.messageLiveData.getValue());
    }
}
