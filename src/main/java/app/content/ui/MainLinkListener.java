/*
 * Handles a resolved dynamic link. A link whose path contains subscriptions/plans opens
 * MoreOptionsActivity with extra action set to 2 for users not yet subscribed. Every call logs the
 * link, null or not.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class MainLinkListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity activity;

    public MainLinkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // A null value or missing link leaves deepLink null, and it is only logged.
        // Get deep link from result (may be null if no link is found)
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
            if (deepLink != null) {
                String deepLinkPath = deepLink.getPath();
                // contains() matches anywhere in the path, so /app/subscriptions/plans/yearly
                // qualifies as well as /subscriptions/plans.
                if (deepLinkPath != null && deepLinkPath.contains("subscriptions/plans")) {
                    // Subscribed users stay on the current screen; the link is still logged.
                    if (!activity.settings.isSubscribed()) {
                        Intent purchaseIntent = new Intent(activity, MoreOptionsActivity.class);
                        purchaseIntent.putExtra("action", 2);
                        activity.startActivity(purchaseIntent);
                    }
                }
            }
        }
        Log.d(MainActivity.class.getCanonicalName(), "link " + deepLink);
    }
}
