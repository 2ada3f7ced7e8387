package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.network.model.OrderResponse;
import app.network.model.PriceListResponse;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.pro.release.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import payment.sheet.PaymentSheetFragment;

import prefs.AppSettings;
import viewmodel.PaymentViewModel;

/** Choosing how to pay for a plan: the gateway sheet, the UPI app list, the SabPaisa sheet and the payment progress, in an activity as MoreOptionsActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChoiceTest {

    /**
     * Sets the telephony network country before any sheet is shown, since the gateway list depends
     * on it: "in" gives four choices and "us" gives one.
     */
    private static AppCompatActivity activity(String networkCountry) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso(networkCountry);
        activity.setContentView(R.layout.activity_main);
        return activity;
    }

    /**
     * The plan goes in under the "package" key. Pending transactions are run and the looper idled
     * so that the sheet's view, and with it gatewayList, exists on return.
     */
    private static ListView sheetList(AppCompatActivity activity, PriceListResponse.Plan plan) {
        PaymentGatewaySheet sheet = new PaymentGatewaySheet();
        Bundle args = new Bundle();
        args.putSerializable("package", plan);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.gatewayList;
    }

    private static String name(ListView list, int i) {
        // Each call builds a fresh row from a null convertView, so names are read without the list
        // ever being laid out.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.gatewayName)).getText().toString();
    }

    @Test
    public void gatewaySheetOffersGatewaysByCountryAndPostsTheChoice() {
        PriceListResponse.Plan plan = new Gson().fromJson("{\"_id\":\"p30\",\"name\":\"Monthly\",\"period\":\"30\"}", PriceListResponse.Plan.class);
        AppCompatActivity activity = activity("in");
        ListView list = sheetList(activity, plan);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Card", name(list, 0));
        assertEquals("UPI", name(list, 1));
        assertEquals("Google Play", name(list, 2));
        assertEquals("Cards, NetBanking, Wallets, UPI", name(list, 3));

        // Taps the first row. The sheet posts the plan and the gateway id to the PaymentViewModel
        // scoped to the activity, which is why a new provider on the same activity sees the
        // choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PaymentViewModel viewModel = new ViewModelProvider(activity).get(PaymentViewModel.class);
        // selection holds a wrapper, and content is the PaymentSelection inside it.
        PaymentViewModel.PaymentSelection choice = viewModel.selection.getValue().content;
        assertEquals("stripe", choice.gateway);
        assertEquals("p30", choice.plan.id);

        // A fresh activity with a "us" network offers only Google Play.
        ListView abroad = sheetList(activity("us"), plan);
        assertEquals(1, abroad.getAdapter().getCount());
        assertEquals("Google Play", name(abroad, 0));
    }

    @Test
    public void upiListShowsInstalledUpiAppsAndPaysWithThePickedOne() {
        AppCompatActivity activity = activity("in");
        // Two UPI packages are installed in the shadow package manager, and the list must show
        // exactly these, with the first named Google Pay.
        for (String pkg : new String[] {"com.google.android.apps.nbu.paisa.user", "in.org.npci.upiapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.enabled = true;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        // userId becomes the tn query parameter of the pay link.
        AppSettings.getInstance(activity).userId = "u1";
        // The expected am of "499" is this amount_due, 49950, divided by 100 with the remainder
        // dropped.
        OrderResponse.Order order = new Gson().fromJson(
                "{\"order_id\":\"order_1\",\"receipt\":\"rcpt_1\",\"amount_due\":49950}", OrderResponse.Order.class);
        UpiAppListFragment fragment = new UpiAppListFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", order);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment, "upiFragment").commitNow();

        ListView list = fragment.listView;
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Google Pay", ((UpiAppListFragment.UpiApp) adapter.getItem(0)).name);
        // A null view is passed, and position 1 picks the second installed app.
        list.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(199, started.requestCode);
        Intent intent = started.intent;
        assertEquals("in.org.npci.upiapp", intent.getPackage());
        Uri uri = intent.getData();
        assertEquals("upi", uri.getScheme());
        assertEquals("pay", uri.getAuthority());
        // pa is the address from AppUtils, tr is the order id and tid is the receipt.
        assertEquals(AppUtils.getUPIVpa(), uri.getQueryParameter("pa"));
        assertEquals("order_1", uri.getQueryParameter("tr"));
        assertEquals("u1", uri.getQueryParameter("tn"));
        assertEquals("499", uri.getQueryParameter("am"));
        assertEquals("INR", uri.getQueryParameter("cu"));
        assertEquals("rcpt_1", uri.getQueryParameter("tid"));

        // Google Pay gets the same link plus a url parameter whose path repeats the order, the
        // amount and the currency.
        list.performItemClick(null, 0, 0);
        uri = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertTrue(uri.getQueryParameter("url").endsWith("/gpayupi/tr/order_1/am/499/cur/INR"));
    }

    /**
     * An INR order of 19900, shared by the progress and sheet tests.
     */
    private static OrderResponse.Order order() {
        return new Gson().fromJson("{\"order_id\":\"order_2\",\"amount\":19900,\"currency\":\"INR\"}", OrderResponse.Order.class);
    }

    @Test
    public void leavingThePaymentProgressStopsItsCountdownAlsoBelowApi29() {
        AppCompatActivity activity = activity("in");
        PaymentProgressFragment progress = new PaymentProgressFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", order());
        progress.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, progress).commitNow();
        // Attaching the fragment posts its ticker runnable, so the countdown is live before
        // removal.
        assertTrue(progress.handler.hasCallbacks(progress.ticker));

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 (P) so the removal runs as on a device below API 29. It is
        // restored in finally so that a failing commit cannot leak the value into other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            activity.getSupportFragmentManager().beginTransaction().remove(progress).commitNow();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Handler.hasCallbacks is itself an API 29 method, and it is called only after the real
        // SDK value is back.
        assertFalse(progress.handler.hasCallbacks(progress.ticker));
    }

    @Test
    public void sabPaisaSheetRecreatedOnRotationClosesInsteadOfCrashing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The sheet is built from a CallbackBinder over null and the order, and neither of these
        // comes back when the fragment is restored.
        new PaymentSheetFragment(new CallbackBinder(null), order()).show(controller.get().getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the activity and restores its fragments, building the sheet again
        // without those arguments. The sheet must then close, so no fragment with the tag remains.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
