/*
 * Drives MoreOptionsActivity under Robolectric to check the screens its "action" extra selects.
 * Action 6 shows the profile, and action 4 shows a list of policy pages that each open a
 * WebPageFragment; the video quality dialog is checked on a plain activity. Each test builds the
 * activity through open, lets the main looper run so fragment work lands, and then reads views by
 * id. The subscription end date is written to AppSettings before each opening, so the screen and
 * its profile argument agree.
 */
package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.content.ui.VideoQualityDialog;
import app.network.model.ProfileResponse;
import app.util.CommonUtils;

import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.pro.release.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;
import prefs.AppSettings;

/** The More menu's screens, opened by MoreOptionsActivity's "action" extra. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsScreensTest {

    /** MoreOptionsActivity as the More menu opens it: the screen for the "action" extra in fragment_area. */
    private static AppCompatActivity open(int action, Bundle extras) {
        // The caller's extras are merged after "action", so a bundle holding its own "action" key
        // would replace the chosen screen.
        Intent intent = new Intent().putExtra("action", action).putExtras(extras);
        AppCompatActivity activity = Robolectric.buildActivity(MoreOptionsActivity.class, intent).setup().get();
        // setup only runs the lifecycle; idling the main looper runs the posted fragment work, so
        // the screen exists when the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ProfileResponse.UserProfile profile(long endDate) {
        String json = "{\"code\":1701,\"data\":{\"_id\":\"u1\",\"name\":\"Asha Rao\",\"email\":\"asha@example.com\","
                + "\"mobile\":\"9876543210\",\"permission\":[\"rabbit\"],\"subscription\":{\"subscription_type\":\"premium\","
                + "\"name\":\"Monthly\",\"startdate\":1,\"enddate\":" + endDate + "}}}";
        // Gson fills the profile from a reply-shaped JSON string by its field names, and only the
        // data part is returned.
        return new Gson().fromJson(json, ProfileResponse.class).data;
    }

    private static TextView text(AppCompatActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void profileShowsAccountPlanAndExpiryOrNotSubscribed() {
        // Thirty days ahead, so the plan is still running.
        long end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        AppSettings.getInstance(Robolectric.buildActivity(AppCompatActivity.class).get()).setSubscriptionEndDate(end);
        Bundle args = new Bundle();
        args.putSerializable("profile", profile(end));
        AppCompatActivity activity = open(6, args);
        assertEquals("Asha Rao", text(activity, R.id.name).getText().toString());
        assertEquals("asha@example.com", text(activity, R.id.email_id).getText().toString());
        assertEquals("9876543210", text(activity, R.id.mobile_no).getText().toString());
        assertEquals("Monthly", text(activity, R.id.subscription).getText().toString());
        // The expected text comes from the app's own date formatter, so the check does not hang on
        // a locale or pattern.
        assertEquals(CommonUtils.formatDate(activity, end), text(activity, R.id.expiry).getText().toString());
        // The permission list holds "rabbit", and the screen is expected to show it with a capital
        // first letter.
        assertEquals("Rabbit", text(activity, R.id.txt_login_type).getText().toString());

        // A zero end date together with a profile whose enddate is 0 sends the screen down its
        // not-subscribed branch.
        AppSettings.getInstance(activity).setSubscriptionEndDate(0L);
        args = new Bundle();
        args.putSerializable("profile", profile(0L));
        activity = open(6, args);
        assertEquals(activity.getString(R.string.not_subscribed), text(activity, R.id.expiry).getText().toString());
    }

    @Test
    public void termsListOpensEachPolicyPage() {
        String[] pages = {"termsofUse", "privacyPolicy", "refundPolicy", "aboutRabbit"};
        AppCompatActivity activity = open(4, new Bundle());
        for (int i = 0; i < pages.length; i++) {
            ListView list = activity.findViewById(R.id.list_view1);
            assertEquals(4, list.getAdapter().getCount());
            // The click goes through the list's item listener, and its fragment transaction and
            // the looper are flushed before the shown fragment is read from fragment_area.
            list.performItemClick(list.getChildAt(i), i, i);
            activity.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
            assertTrue(shown instanceof WebPageFragment);
            assertEquals("file:///android_asset/" + pages[i] + ".html",
                    shadowOf(((WebPageFragment) shown).webView).getLastLoadedUrl());
            // Popping at once returns to the list for the next position while the page may still
            // be loading.
            activity.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
            // left before the page finished: its loading dialog goes with it
            assertFalse(((WebPageFragment) shown).loadingDialog.isShowing());
        }
    }

    @Test
    public void videoQualityDialogStoresTheChosenQuality() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoQualityDialog dialog = new VideoQualityDialog(activity);
        dialog.show();
        assertTrue(dialog.standardButton.isChecked());
        // Checking a radio button stores the choice at once, with no confirm step.
        dialog.fhdButton.setChecked(true);
        assertEquals("FHD", AppPreferences.getInstance(activity).quality);
        // Reloading from storage shows that the value was saved and not only held in memory.
        AppPreferences.getInstance(activity).load();
        assertEquals("FHD", AppPreferences.getInstance(activity).quality);
        dialog.highButton.setChecked(true);
        AppPreferences.getInstance(activity).load();
        // The high button maps to "HD".
        assertEquals("HD", AppPreferences.getInstance(activity).quality);
    }
}
