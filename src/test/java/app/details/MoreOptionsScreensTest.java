package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.content.ui.VideoQualityDialog;
import app.network.model.ProfileResponse;
import app.util.CommonUtils;

import com.dalretec.android.pro.release.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;
import prefs.AppSettings;

/** The More tab's screens, each placed in fragment_area of activity_main as MoreOptionsActivity does. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsScreensTest {

    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment, null).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ProfileResponse.UserProfile profile(long endDate) {
        String json = "{\"code\":1701,\"data\":{\"_id\":\"u1\",\"name\":\"Asha Rao\",\"email\":\"asha@example.com\","
                + "\"mobile\":\"9876543210\",\"permission\":[\"rabbit\"],\"subscription\":{\"subscription_type\":\"premium\","
                + "\"name\":\"Monthly\",\"startdate\":1,\"enddate\":" + endDate + "}}}";
        return new Gson().fromJson(json, ProfileResponse.class).data;
    }

    private static TextView text(AppCompatActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void profileShowsAccountPlanAndExpiryOrNotSubscribed() {
        long end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        AppSettings.getInstance(Robolectric.buildActivity(AppCompatActivity.class).get()).setSubscriptionEndDate(end);
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("profile", profile(end));
        fragment.setArguments(args);
        AppCompatActivity activity = host(fragment);
        assertEquals("Asha Rao", text(activity, R.id.name).getText().toString());
        assertEquals("asha@example.com", text(activity, R.id.email_id).getText().toString());
        assertEquals("9876543210", text(activity, R.id.mobile_no).getText().toString());
        assertEquals("Monthly", text(activity, R.id.subscription).getText().toString());
        assertEquals(CommonUtils.formatDate(activity, end), text(activity, R.id.expiry).getText().toString());
        assertEquals("Rabbit", text(activity, R.id.txt_login_type).getText().toString());

        AppSettings.getInstance(activity).setSubscriptionEndDate(0L);
        fragment = new UserProfileFragment();
        args = new Bundle();
        args.putSerializable("profile", profile(0L));
        fragment.setArguments(args);
        activity = host(fragment);
        assertEquals(activity.getString(R.string.not_subscribed), text(activity, R.id.expiry).getText().toString());
    }

    @Test
    public void termsListOpensEachPolicyPage() {
        String[] pages = {"termsofUse", "privacyPolicy", "refundPolicy", "aboutRabbit"};
        AppCompatActivity activity = host(new TermsAndConditionFragment());
        for (int i = 0; i < pages.length; i++) {
            ListView list = activity.findViewById(R.id.list_view1);
            assertEquals(4, list.getAdapter().getCount());
            list.performItemClick(list.getChildAt(i), i, i);
            activity.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
            assertTrue(shown instanceof WebPageFragment);
            assertEquals("file:///android_asset/" + pages[i] + ".html",
                    shadowOf(((WebPageFragment) shown).webView).getLastLoadedUrl());
            activity.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoQualityDialogStoresTheChosenQuality() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoQualityDialog dialog = new VideoQualityDialog(activity);
        dialog.show();
        assertTrue(dialog.standardButton.isChecked());
        dialog.fhdButton.setChecked(true);
        assertEquals("FHD", AppPreferences.getInstance(activity).quality);
        AppPreferences.getInstance(activity).load();
        assertEquals("FHD", AppPreferences.getInstance(activity).quality);
        dialog.highButton.setChecked(true);
        AppPreferences.getInstance(activity).load();
        assertEquals("HD", AppPreferences.getInstance(activity).quality);
    }
}
