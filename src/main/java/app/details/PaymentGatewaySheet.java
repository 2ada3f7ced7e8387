/*
 * Shows a bottom sheet of payment gateways for one plan and reports which one the user picks.
 * onCreate reads the plan from the "package" argument and gets the activity's PaymentViewModel.
 * onCreateView then fills two parallel lists, gateway names and icon resource ids, based on the
 * device country and OS version, and binds them to the list through the inner adapter. A row click
 * turns the row's name into a gateway key, wraps that key with the plan in an Event, posts it to
 * the view model's selection and dismisses the sheet.
 */
package app.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;

import analytics.Analytics;
import app.network.model.PriceListResponse;
import app.util.CommonUtils;
import app.util.Event;
import viewmodel.PaymentViewModel;

/**
 * Bottom sheet listing payment gateways. The chosen gateway and plan are posted to the
 * activity-scoped PaymentViewModel's selection, which SubscribeFragment observes.
 */
public class PaymentGatewaySheet extends BottomSheetDialogFragment {
    public PriceListResponse.Plan packageInfo;
    public PaymentViewModel viewModel;

    /**
     * Icon resource ids, index-aligned with gatewayNames: entry i of each list must describe the
     * same gateway.
     */
    public ArrayList<Integer> iconResIds;
    public ArrayList<String> gatewayNames;
    public PaymentGatewayAdapter adapter = null;
    public ListView gatewayList;

    /**
     * Takes its row count from gatewayNames but reads iconResIds at the same position, so the two
     * lists must always have equal length.
     */
    public final class PaymentGatewayAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return gatewayNames.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view argument.
            View row = View.inflate(getActivity(), R.layout.layout_payment_gateway_item, null);
            MaterialCardView card;
            ImageView payIcon;
            MaterialTextView payName;
            card = row.findViewById(R.id.materialCardViewPayment);
            payIcon = row.findViewById(R.id.gatewayLogo);
            payName = row.findViewById(R.id.gatewayName);
            payIcon.setImageResource(iconResIds.get(position));
            payName.setText(gatewayNames.get(position));
            payName.setVisibility(View.VISIBLE);
            // Stores the position as a string tag so the click handler can tell which entry this
            // row shows.
            row.setTag(R.string.key_1, "" + position);
            // The names are compared without regard to case against string resources; for these
            // two gateways the subtitle shows a summary of payment methods instead of the name.
            if (gatewayNames.get(position).equalsIgnoreCase(getString(R.string.sabpaisa)) || gatewayNames.get(position).equalsIgnoreCase(getString(R.string.paytm))) {
                payName.setVisibility(View.VISIBLE);
                payName.setText("Cards, NetBanking, Wallets, UPI");
            }
            return row;
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppCompatActivity act = (AppCompatActivity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a serialized plan under "package"; if getArguments() returns
        // null, this line throws.
        packageInfo = (PriceListResponse.Plan) getArguments().getSerializable("package");
        adapter = new PaymentGatewayAdapter();
        // Scoped to the activity rather than this fragment, so the posted selection reaches other
        // observers in the same activity after the sheet is gone.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);

        Analytics.logScreenView(getActivity(), PaymentGatewaySheet.class.getSimpleName(), "pgSelection");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_payment_gateway_sheet, container, false);

        // The lists are rebuilt on every view creation, so recreating the view does not add
        // duplicate entries.
        iconResIds = new ArrayList<>();
        gatewayNames = new ArrayList<>();


        String countryCode = CommonUtils.getCountryCode(getActivity());

        // A missing or empty country code is treated as "in".
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = "in";
        }


        // For example, country "in" on Lollipop or later gives card, UPI, the google_play entry
        // and then the paytm entry, in that order. Country "in" on an older OS gives only the last
        // two. Any other country gives only the google_play entry.
        if (CommonUtils.isLollipopOrLater() && countryCode.equalsIgnoreCase("in")) {
            gatewayNames.add(getString(R.string.card_payment));
        }
        if (countryCode.equalsIgnoreCase("in") && CommonUtils.isLollipopOrLater()) {
            gatewayNames.add(getString(R.string.gpay_upi));
        }

        gatewayNames.add(getString(R.string.google_play));
        if (countryCode.equalsIgnoreCase("in")) {
            gatewayNames.add(getString(R.string.paytm));
        }

        // Icons are added under the same conditions and in the same order as the names above,
        // which keeps the two lists aligned.
        if (CommonUtils.isLollipopOrLater() && countryCode.equalsIgnoreCase("in")) {
            iconResIds.add(R.drawable.ic_card_new);
        }

        if (countryCode.equalsIgnoreCase("in") && CommonUtils.isLollipopOrLater()) {
            iconResIds.add(R.drawable.ic_upi_logo_vector);
        }

        iconResIds.add(R.drawable.ic_google_pay_primary_logo);

        if (countryCode.equalsIgnoreCase("in")) {
            iconResIds.add(R.drawable.ic_paytm_logo_wine);
        }
        gatewayList = view.findViewById(R.id.list_payment_gateway);

        gatewayList.setAdapter(adapter);
        gatewayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The index comes from the row tag set in getView rather than from the click
                // position.
                Integer gatewayIndex = Integer.parseInt(view.getTag(R.string.key_1).toString());

                String gatewayName = gatewayNames.get(gatewayIndex);
                // The display name is lowercased to form the gateway key. The card entry is
                // instead mapped to a fixed literal key, and the google_play entry to the gpay
                // string.
                String lowerCaseGatewayName = gatewayName.toLowerCase();

                if(lowerCaseGatewayName.equalsIgnoreCase(getString(R.string.card_payment))) {
                    lowerCaseGatewayName = "stripe";
                } else if(lowerCaseGatewayName.equalsIgnoreCase(getString(R.string.google_play))) {
                    lowerCaseGatewayName = getString(R.string.gpay);
                }
                PaymentViewModel.PaymentSelection selection = new PaymentViewModel.PaymentSelection();
                selection.gateway = lowerCaseGatewayName;
                selection.plan = packageInfo;

                Event<PaymentViewModel.PaymentSelection> event = new Event<>(selection);
                // postValue delivers the selection on the main thread; the sheet dismisses itself
                // right after posting and does not wait for observers.
                viewModel.selection.postValue(event);
                PaymentGatewaySheet.this.dismiss();
            }
        });

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

}
