/*
 * One LiveData holds the latest selection wrapped in Event; PaymentSelection is a plain mutable
 * pair of gateway string and plan.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.model.PriceListResponse;
import app.util.Event;

/** Shared by the activity's fragments: the gateway and plan chosen in PaymentGatewaySheet, for SubscribeFragment. */
public class PaymentViewModel extends ViewModel {
    public final MutableLiveData<Event<PaymentSelection>> selection = new MutableLiveData<>();

    public static class PaymentSelection {
        public String gateway;
        public PriceListResponse.Plan plan;
    }
}
