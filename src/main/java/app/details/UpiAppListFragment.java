package app.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;
import com.dalretec.android.common.AppUtils;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.network.model.OrderResponse;
import prefs.AppSettings;

import java.util.ArrayList;

public class UpiAppListFragment extends Fragment {

    /**
     * Installed apps in the order they were checked. The click handler indexes this list by row
     * position, so it must stay in step with adapter.items.
     */
    public ArrayList<UpiApp> upiApps = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreate, so isAppInstalled can use it there.
     */
    public AppCompatActivity activity = null;
    public ListView listView = null;
    public UpiAppAdapter adapter = null;
    public OrderResponse.Order order = null;
    public AppSettings userSession = null;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Bundle bundle = getArguments();
        userSession = AppSettings.getInstance(activity);
        // The arguments must carry the order under "order", because the click handler reads it on
        // every tap.
        order = (OrderResponse.Order) bundle.getSerializable("order");
        adapter = new UpiAppAdapter();
        // Cleared first so that a repeated onCreate does not add the same apps twice.
        upiApps.clear();
        // Each check adds an entry only if its package is installed and enabled, and the order of
        // these checks is the display order.
        if(isAppInstalled("com.google.android.apps.nbu.paisa.user")) {
            upiApps.add(new UpiApp(getString(R.string.appname_gpay), "com.google.android.apps.nbu.paisa.user", getAppIcon("com.google.android.apps.nbu.paisa.user")));
        }
        if(isAppInstalled("net.one97.paytm")) {
            upiApps.add(new UpiApp(getString(R.string.appname_paytm), "net.one97.paytm", getAppIcon("net.one97.paytm")));
        }
        if(isAppInstalled("com.phonepe.app")) {
            upiApps.add(new UpiApp(getString(R.string.appname_phonepe), "com.phonepe.app", getAppIcon("com.phonepe.app")));
        }
        if(isAppInstalled("com.csam.icici.bank.imobile")) {
            upiApps.add(new UpiApp(getString(R.string.appname_icici), "com.csam.icici.bank.imobile", getAppIcon("com.csam.icici.bank.imobile")));
        }
        if(isAppInstalled("com.whatsapp")) {
            upiApps.add(new UpiApp(getString(R.string.appname_whatsapp), "com.whatsapp", getAppIcon("com.whatsapp")));
        }
        if(isAppInstalled("in.amazon.mShop.android.shopping")) {
            upiApps.add(new UpiApp(getString(R.string.appname_amazon), "in.amazon.mShop.android.shopping", getAppIcon("in.amazon.mShop.android.shopping")));
        }
        if(isAppInstalled("in.org.npci.upiapp")) {
            upiApps.add(new UpiApp(getString(R.string.appname_bhim), "in.org.npci.upiapp", getAppIcon("in.org.npci.upiapp")));
        }
        // The adapter receives the same entries in the same order, so its rows and upiApps line up
        // by position.
        adapter.items.clear();
        adapter.items.addAll(upiApps);
        adapter.notifyDataSetChanged();
        Analytics.logScreenView(getActivity(),UpiAppListFragment.class.getSimpleName(), "upilst");
    }

    /**
     * Returns null when the package cannot be found, and the row then shows no image.
     */
    public final Drawable getAppIcon(String name) {
        Drawable icon = null;
        try {
            icon = getContext().getPackageManager().getApplicationIcon(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Gives false both for packages that are not installed and for installed but disabled ones.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        boolean enabled = false;
        try {
            enabled = packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: reported as unavailable
        }
        return enabled;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View fragmentView = inflater.inflate(R.layout.layout_upi_list, parent, false);
        MaterialTextView titleText = fragmentView.findViewById(R.id.lbltxt);
        titleText.setText(getString(R.string.pay_using));
        listView = fragmentView.findViewById(R.id.list_payment_gateway);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            UpiApp app = upiApps.get(position);
            final String orderId = order.orderId;
            // amountDue is divided by 100 in integer arithmetic, so 14950 gives "149" and the
            // remainder below 100 is dropped.
            final String amount = Integer.toString(order.amountDue / 100);
            // Common parameters: pa and pn come from AppUtils, tr is the order id, tn the user id,
            // am the amount and cu the currency INR.
            Uri.Builder builder = new Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa",AppUtils.getUPIVpa())
                    .appendQueryParameter("pn",AppUtils.getUPIVpaMerchantName())
                    .appendQueryParameter("tr",orderId)
                    .appendQueryParameter("tn", userSession.userId)
                    .appendQueryParameter("am", amount)
                    .appendQueryParameter("cu", "INR");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Each case pins the intent to that package so only that app can handle it, and
            // appends the extra keys that app receives. Some cases add mc with a fixed value, and
            // all but one add tid from the order receipt.
            switch (app.packageName) {
                case "com.google.android.apps.nbu.paisa.user":
                    intent.setPackage("com.google.android.apps.nbu.paisa.user");
                    builder.appendQueryParameter("mc", "4900");
                    // This app's link also gets a url built from the prod host name, with the
                    // order id, amount and currency as path segments.
                    builder.appendQueryParameter("url",
                            new StringBuilder().append("https://").append(AppUtils.getHostName("prod"))
                                    .append("/gpayupi/tr/").append(orderId).append("/am/").append(amount).append("/cur/").append("INR").toString());
                    break;
                case "in.org.npci.upiapp":
                    intent.setPackage("in.org.npci.upiapp");
                    builder.appendQueryParameter("mc", "4900");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
                case "net.one97.paytm":
                    intent.setPackage("net.one97.paytm");
                    builder.appendQueryParameter("mc", "4900");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
                case "com.csam.icici.bank.imobile":
                    intent.setPackage("com.csam.icici.bank.imobile");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
                case "com.whatsapp":
                    intent.setPackage("com.whatsapp");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
                case "in.amazon.mShop.android.shopping":
                    intent.setPackage("in.amazon.mShop.android.shopping");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
                case "com.phonepe.app":
                    intent.setPackage("com.phonepe.app");
                    builder.appendQueryParameter("tid", order.receipt);
                    break;
            }
            // The link is built after the switch so the per-app parameters are included.
            Uri uri = builder.build();
            intent.setData(uri);
            try {
                // The activity starts the app, so the result goes to the host activity with
                // request code 199, not to this fragment.
                activity.startActivityForResult(intent, 199);
            } catch (android.content.ActivityNotFoundException ae) {
                Toast.makeText(activity, "Please configure UPI in"+app.name, Toast.LENGTH_SHORT).show();
            }
        });
        return fragmentView;
    }

    /**
     * BaseAdapter over UpiApp entries. It inflates one row layout and reuses rows through a
     * ViewHolder stored as the view tag.
     */
    public final class UpiAppAdapter extends BaseAdapter {
        public ArrayList items = new ArrayList();
        public LayoutInflater inflater = null;

        public UpiAppAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views looked up once, while recycled rows take the
            // holder from their tag.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.rabbit_item_upi_list, parent, false);
                holder = new ViewHolder();
                holder.logoIcon = convertView.findViewById(R.id.logoIcon);
                holder.appName = convertView.findViewById(R.id.appName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UpiApp app = (UpiApp) items.get(position);
            holder.logoIcon.setImageDrawable(app.icon);
            holder.appName.setText(app.name);
            return convertView;
        }
    }

    /**
     * Caches the icon and label views of one row.
     */
    public static final class ViewHolder {
        public ImageView logoIcon;
        public TextView appName;
    }

    /**
     * Holds the display name, the package name used both to match the click switch and to launch
     * the app, and an icon that may be null.
     */
    public static final class UpiApp {
        public String name;
        public String packageName;
        public Drawable icon;

        public UpiApp(String name, String packageName, Drawable icon) {
            this.name = name;
            this.packageName = packageName;
            this.icon = icon;
        }
    }
}
