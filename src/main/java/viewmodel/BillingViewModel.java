/*
 * Exposes the billing client singleton's LiveData streams as fields, so every instance observes
 * the same SKU, purchase and message values.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalretec.android.gpaybilling.GpayBillingClientLifecycle;

import java.util.List;

/** Google Play billing's SKU details, purchases and messages, from the app's GpayBillingClientLifecycle. */
public class BillingViewModel extends AndroidViewModel {
    public final LiveData<List<SkuDetails>> skuDetailsLiveData;
    public final LiveData<List<Purchase>> purchasesLiveData;
    public final LiveData<String> messageLiveData;
    /**
     * Owned by this view model alone and starts with no value, so observers get nothing until
     * something posts to it.
     */
    public final MutableLiveData<Boolean> subscriptionSuccessLiveData = new MutableLiveData<>();

    public BillingViewModel(Application application) {
        super(application);
        GpayBillingClientLifecycle billing = GpayBillingClientLifecycle.getInstance(application);
        // These fields point at the client's own LiveData objects, not copies, so values set there
        // reach observers here.
        skuDetailsLiveData = billing.skuDetailsLiveData;
        purchasesLiveData = billing.purchasesLiveData;
        messageLiveData = billing.messageLiveData;
    }
}
