package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;

public final class MainLinkListener implements ec.f_2 {
    public final MainActivity activity;

    public MainLinkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object value) {
        // A null value or missing link leaves deepLink null, and it is only logged.
        ue.b_2 pendingDynamicLinkData = (ue.b_2) value;
        // Get deep link from result (may be null if no link is found)
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            ve.a_2 link = pendingDynamicLinkData.a;
            if (link != null) {
                String linkString = link.b;
                if (linkString != null) {
                    deepLink = Uri.parse(linkString);
                }
            }
            if (deepLink != null) {
                String deepLinkPath = deepLink.getPath();
                // A path containing "subscriptions/plans", e.g. "/x/subscriptions/plans/yearly",
                // opens MoreOptionsActivity with action 2. This happens only for unsubscribed
                // users; subscribed users see nothing.
                if (deepLinkPath != null && deepLinkPath.contains("subscriptions/plans")) {
                    if (!activity.settings.isSubscribed()) {
                        Intent purchaseIntent = new Intent(activity, MoreOptionsActivity.class);
                        purchaseIntent.putExtra("action", 2);
                        activity.startActivity(purchaseIntent);
                    }
                }
            }
        }
        // Runs on every call, including when no link was found.
        Log.d(MainActivity.class.getCanonicalName(), "link " + deepLink);
    }
}
