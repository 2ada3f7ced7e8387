package com.dalretec.android.gpaybilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetailsParams;
import com.dalretec.android.pro.release.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Google Play billing with no Play Store on the device: nothing is bought and the user is told billing is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class GpayBillingClientLifecycleTest {

    @Test
    public void skuQueryWithoutPlayStoreShowsTheBillingMessageAndNoPurchase() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Application app = controller.get().getApplication();
        GpayBillingClientLifecycle billing = GpayBillingClientLifecycle.getInstance(app);
        controller.get().getLifecycle().addObserver(billing);
        shadowOf(Looper.getMainLooper()).idle();

        billing.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList("rabbit.android.inapp.onetime.onemonth")).setType("inapp").build(), billing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.inapp_service_unavilable), billing.messageLiveData.getValue());
        assertTrue(billing.skuDetailsLiveData.getValue() == null);
        assertTrue(billing.purchasesLiveData.getValue() == null || billing.purchasesLiveData.getValue().isEmpty());

        controller.destroy();
    }
}
