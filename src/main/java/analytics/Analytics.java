/*
 * Sends the app's usage events to Firebase Analytics: each method fills a new Bundle with standard
 * or custom parameters and logs it under an event name through the FirebaseAnalytics instance for
 * the given context. The methods keep no state of their own and may be called in any order.
 * logError alone writes to the Android log rather than to Firebase.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's analytics events, logged through Firebase Analytics. */
public final class Analytics {

    /** A screen shown: its class and its name. */
    public static void logScreenView(Activity activity, String screenClass, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The instance is fetched on every call, so no analytics reference is held between events.
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /** An activity started. */
    public static void logActivityStart(Activity activity) {
        Bundle bundle = new Bundle();
        // The screen class is the activity's simple class name, e.g. app.ui.HomeActivity gives
        // HomeActivity.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent("activity_start", bundle);
    }

    /** An app link opened, e.g. "activateEmail". */
    public static void logDeepLinkOpened(Context context, String link) {
        Bundle bundle = new Bundle();
        // The link name goes under the content-type parameter rather than under a parameter of its
        // own.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, link);
        FirebaseAnalytics.getInstance(context).logEvent("deep_link_opened", bundle);
    }

    public static void logBannerClick(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "banner");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_PROMOTION, bundle);
    }

    public static void logLinkClick(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logShare(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "content");
        // The shared title is sent as the item id.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, title);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public static void logPurchase(Context context, String currency, double value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        // The amount is a double, e.g. 4.99 with currency USD.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    /** A caught exception, with the caller's tag. */
    public static void logError(Throwable error, String tag) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a
        // message; the stack trace is logged with it.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
