/*
 * Checks the More tab of MainActivity: which menu rows it shows for a guest and for a signed-in
 * user, the profile header, which screen and "action" each row starts, and how the rows change
 * when the plans or profile screen returns. Each test starts its own server through
 * RetailPhone.prepare() and points MoreOptionsActivityTest.server at it, so that class's
 * signedIn() helper registers and signs in against this server. Rows are found by title in
 * menuItems and clicked through the laid-out RecyclerView, and the started intent is read back
 * from the activity's shadow.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.fragments.MoreOptionsFragment;
import com.dalretec.android.pro.release.R;
import com.google.gson.Gson;

import app.network.model.SubscriptionInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The More tab (MoreOptionsFragment in MainActivity): the menu by state, the profile header and what each row opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * One server per test, created in phone() and stopped in stop().
     */
    private stubserver.StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        // The test database is opened before the server is prepared and the app is launched.
        TestDatabase.open();
        server = RetailPhone.prepare();
        // MoreOptionsActivityTest.signedIn() reads this static field; without it that helper would
        // use another server or none.
        MoreOptionsActivityTest.server = server;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Switches the bottom navigation to More and returns the fragment once it is in nav_view_area,
     * with its list laid out.
     */
    private static MoreOptionsFragment moreTab(MainActivity main) throws Exception {
        main.navigationView.setSelectedItemId(R.id.navigation_more);
        // The fragment replaces nav_view_area asynchronously, so this waits up to 5000 ms before
        // casting.
        RetailPhone.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area) instanceof MoreOptionsFragment, 5000);
        MoreOptionsFragment more = (MoreOptionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area);
        // Laid out so the list has child views to click and read.
        more.recyclerView.measure(0, 0);
        more.recyclerView.layout(0, 0, 1080, 1920);
        return more;
    }

    /**
     * Reads titles from the fragment's data and not from the views, so it works before layout.
     */
    private static List<String> titles(MoreOptionsFragment more) {
        List<String> titles = new ArrayList<>();
        for (Object item : more.menuItems) {
            // menuItems holds MenuEntry objects; any other item type would throw here.
            titles.add(((MoreOptionsFragment.MenuEntry) item).title);
        }
        return titles;
    }

    /**
     * Clicks the row with the given title and returns the activity it started, or null if none.
     */
    private static Intent click(MainActivity main, MoreOptionsFragment more, String title) {
        // Runs pending main-thread work first so the list reflects the latest menuItems.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        more.recyclerView.measure(0, 0);
        more.recyclerView.layout(0, 0, 1080, 1920);
        // The child index is taken to equal the menu index, which holds while every row fits in
        // the 1920-pixel layout; an unknown title gives -1 and a null child.
        more.recyclerView.getChildAt(titles(more).indexOf(title)).performClick();
        // Reads the next started intent, so each click must start exactly one activity for the
        // checks to line up.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreMenuShowsItemsByStateAndOpensEachScreen() throws Exception {
        // Start.launch() brings up MainActivity with no one signed in.
        MainActivity main = (MainActivity) Start.launch();
        MoreOptionsFragment guest = moreTab(main);
        assertEquals(List.of("App Setting", "Subscribe", "Help & Support", "Terms & Conditions", "Login"), titles(guest));
        // The version label shows the installed package's versionName.
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                ((TextView) guest.getView().findViewById(R.id.lbl_app_version)).getText().toString());
        assertEquals(LoginActivity.class.getName(), click(main, guest, "Login").getComponent().getClassName());
        // For a guest, Subscribe goes to login instead of the plans.
        assertEquals(LoginActivity.class.getName(), click(main, guest, "Subscribe").getComponent().getClassName());
        // App Setting, Help & Support and Terms & Conditions open MoreOptionsActivity with actions
        // 1, 3 and 4.
        Intent settings = click(main, guest, "App Setting");
        assertEquals(MoreOptionsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra("action", 0));
        assertEquals(3, click(main, guest, "Help & Support").getIntExtra("action", 0));
        assertEquals(4, click(main, guest, "Terms & Conditions").getIntExtra("action", 0));

        // signed in: the profile header, Logout, and Subscribe opens the plans
        MoreOptionsActivityTest.signedIn("9800000007");
        // Leaving the tab and coming back rebuilds the More fragment, so it reads the session just
        // stored.
        main.navigationView.setSelectedItemId(R.id.navigation_home);
        MoreOptionsFragment more = moreTab(main);
        // The profile is loaded from the server, so this waits up to 10000 ms for profileLoaded.
        RetailPhone.runUntil(() -> more.profileLoaded, 10000);
        assertEquals("Asha", more.userNameView.getText().toString());
        assertEquals("9800000007@example.com", more.userEmailView.getText().toString());
        assertEquals("Logout", titles(more).get(titles(more).size() - 1));
        assertEquals(2, click(main, more, "Subscribe").getIntExtra("action", 0));
        assertEquals(View.VISIBLE, more.forwardButton.getVisibility());
        // The forward button opens the profile screen as action 6 with the profile in the
        // "profile" extra.
        more.forwardButton.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(6, profile.getIntExtra("action", 0));
        assertTrue(profile.getSerializableExtra("profile") != null);

        // the profile screen closes with OK and no subscription: the menu stays as it was
        more.onActivityResult(5000, Activity.RESULT_OK, new Intent());
        // Request code 5000 with no subscription data keeps Subscribe in the list and Logout last.
        assertEquals(List.of("App Setting", "Subscribe", "Help & Support", "Terms & Conditions", "Logout"), titles(more));
        // the plans screen closes with the subscription it stored, reaching a More tab not laid out yet (as
        // after MainActivity is made again): Subscribe leaves the list and the screen
        main.navigationView.setSelectedItemId(R.id.navigation_home);
        // Home then More again makes a new fragment instance that has not been laid out yet.
        main.navigationView.setSelectedItemId(R.id.navigation_more);
        // Waits until the fragment differs from the earlier one, not just until one is present.
        RetailPhone.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area) != more, 5000);
        MoreOptionsFragment back = (MoreOptionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area);
        // The end is 86,400,000 ms, one day, after now, so the subscription counts as active.
        long end = System.currentTimeMillis() + 86_400_000L;
        // The session end date is set before the result arrives, matching what the plans screen
        // stores.
        back.session.setSubscriptionEndDate(end);
        SubscriptionInfoResponse bought = new Gson().fromJson("{\"data\":{\"subscription_type\":\"premium\",\"subscription_enddate\":" + end + "}}",
                SubscriptionInfoResponse.class);
        // The subscription goes in the "data" extra, as MoreOptionsActivity returns it after a
        // paid order.
        back.onActivityResult(5000, Activity.RESULT_OK, new Intent().putExtra("data", bought.data));
        // The result reached a list that was never laid out, so it is laid out now to read its
        // rows.
        back.recyclerView.measure(0, 0);
        back.recyclerView.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Rows are read from the views' description text rather than menuItems, so the check
        // covers what is on screen.
        for (int i = 0; i < back.recyclerView.getChildCount(); i++) {
            rows.add(((TextView) back.recyclerView.getChildAt(i).findViewById(R.id.description)).getText().toString());
        }
        assertEquals(List.of("App Setting", "Help & Support", "Terms & Conditions", "Logout"), rows);
    }
}
