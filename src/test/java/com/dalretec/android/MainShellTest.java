/*
 * Runs MainActivity's shell on a prepared retail phone: tab switching and recreation, the banner,
 * the back-key exit dialog, links opened from mail, shares and dynamic-link extras, push-token
 * upload, Home's rows, slider and continue-watching row, subscription refresh, pending downloads
 * and logout. Each test gets a fresh database and server in phone(). The server is also handed to
 * MoreOptionsActivityTest, whose post and signedIn helpers create accounts, orders and sessions on
 * it. The tab, open and openLink helpers idle the main looper or wait for background work before a
 * test reads fragments, started activities or toasts.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.details.ComingSoonFragment;
import app.details.DownloadFragment;
import app.model.DownloadEntity;
import app.model.TransactionInfo;
import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.fragments.HomeFragment;
import com.dalretec.android.fragments.MoreOptionsFragment;
import com.dalretec.android.pro.release.R;
import com.facebook.AccessToken;
import com.google.android.exoplayer2.offline.Download;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.playerhelper.ExoDownloadService;
import prefs.AppPreferences;
import prefs.AppSettings;
import viewmodel.GenreViewModel;
import stubserver.StubServer;

/** The main shell (MainActivity as the app opens it) and its Home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        server = RetailPhone.prepare();
        // MoreOptionsActivityTest's static helpers use this static field, so it must point at this
        // test's server before any of them is called.
        MoreOptionsActivityTest.server = server;
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Fragment tab(MainActivity main) {
        // Fragment changes caused by selecting a tab are posted to the main looper, so idling
        // first makes findFragmentById return the newly committed fragment and not the previous
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area);
    }

    /** MainActivity opened with an intent, after the app's first start configured the device. */
    private static MainActivity open(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The condition never holds, so this always runs to its 300 limit and lets work started by
        // setup settle before the caller inspects the activity.
        RetailPhone.runUntil(() -> false, 300);
        return main;
    }

    @Test
    public void bottomTabsSwapTheFragmentAndTheTabSurvivesRecreation() throws Exception {
        // Start.launch() runs the app's first start, so the device is already configured when
        // MainActivity is built directly below.
        Start.launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(tab(main) instanceof HomeFragment);
        // Home's rows arrive from the server first, while their activity is alive.
        HomeFragment home = (HomeFragment) tab(main);
        RetailPhone.runUntil(() -> home.mainRecyclerView.getAdapter() != null
                && home.mainRecyclerView.getAdapter().getItemCount() > 0, 10000);
        main.navigationView.setSelectedItemId(R.id.navigation_download);
        assertTrue(tab(main) instanceof DownloadFragment);
        main.navigationView.setSelectedItemId(R.id.navigation_play_coming_soon);
        assertTrue(tab(main) instanceof ComingSoonFragment);
        main.navigationView.setSelectedItemId(R.id.navigation_more);
        assertTrue(tab(main) instanceof MoreOptionsFragment);

        // Recreation must restore both the kept index (4 after More was selected) and the More
        // fragment itself.
        MainActivity again = controller.recreate().get();
        assertEquals(4, again.selectedTab);
        assertTrue(tab(again) instanceof MoreOptionsFragment);
    }

    @Test
    public void bannerShowsTheServersImageAndItsClickOpensTheLink() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        ImageView banner = main.findViewById(R.id.banner);
        // Both values arrive from the server asynchronously: the tag carries the link and the
        // drawable shows that the image loaded.
        RetailPhone.runUntil(() -> banner.getTag() != null && banner.getDrawable() != null, 10000);
        assertEquals("https://127.0.0.1/subscribe", banner.getTag());
        assertNotNull(banner.getDrawable());
        banner.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://127.0.0.1/subscribe"), link.getData());
    }

    @Test
    public void backAsksToExitYesFinishesNoStays() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        // onKeyDown is called directly, so the key-event path that raises the exit dialog is what
        // gets exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm to Exit ?", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button must leave the activity running. The second back press then checks
        // that the positive button finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A mail's or message's link opened as the phone opens it: a VIEW intent resolved to the app's activity. */
    private static MainActivity openLink(String message) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(message.substring(message.indexOf("https://")).trim()));
        // Resolving through the package manager confirms that the manifest claims the link, as a
        // phone would, before the activity is opened with that resolved component.
        android.content.pm.ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), app.activityInfo.name);
        return open(view.setClassName(app.activityInfo.packageName, app.activityInfo.name));
    }

    @Test
    public void signUpsActivationMailLinkVerifiesTheEmail() throws Exception {
        Start.launch();
        String email = "9800000011@example.com", login = "{\"email\":\"" + email + "\",\"password\":\"secret123\"}";
        MoreOptionsActivityTest.post("registration", "{\"email\":\"" + email + "\",\"mobile\":\"9800000011\",\"password\":\"secret123\"}", null);
        // Before the link is opened, login answers 1004. After the link is opened it answers 400,
        // which shows that opening the link changed the account on the server.
        assertEquals(1004, MoreOptionsActivityTest.post("login", login, null).get("code").getAsInt());

        // lastMessage returns the mail the server recorded for that address, and its link is
        // opened as a mail app would open it.
        openLink(server.lastMessage(email));
        RetailPhone.runUntil(() -> "Email verified".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("Email verified", ShadowToast.getTextOfLatestToast());
        assertEquals(400, MoreOptionsActivityTest.post("login", login, null).get("code").getAsInt());
    }

    @Test
    public void resetMailLinkOpensTheNewPasswordScreen() throws Exception {
        Start.launch();
        String email = "9800000017@example.com";
        MoreOptionsActivityTest.signedIn("9800000017");
        MoreOptionsActivityTest.post("forgetPassword", "{\"email\":\"" + email + "\"}", null);

        MainActivity main = openLink(server.lastMessage(email));
        // The new-password screen is started after the link is handled asynchronously, so the test
        // peeks until a started activity appears and only then takes it.
        RetailPhone.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent setNew = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceHolderActivity.class.getName(), setNew.getComponent().getClassName());
        // Building PlaceHolderActivity from the captured intent shows which fragment that intent
        // selects.
        PlaceHolderActivity screen = Robolectric.buildActivity(PlaceHolderActivity.class, setNew).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_area) instanceof app.login.SetNewPasswordFragment);
        assertEquals(email, setNew.getStringExtra("email"));
    }

    @Test
    public void sharedComingSoonLinkPlaysThatTitlesTrailer() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        main.navigationView.setSelectedItemId(R.id.navigation_play_coming_soon);
        ComingSoonFragment comingSoon = (ComingSoonFragment) tab(main);
        RetailPhone.runUntil(() -> comingSoon.adapter.getItemCount() > 0, 10000);
        RecyclerView list = comingSoon.recyclerView;
        // A fixed measure and layout make the RecyclerView create view holders. Without them,
        // findViewHolderForAdapterPosition(0) has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewShare).performClick();
        // Copy-link puts the share link on the clipboard, and it is read back and opened like a
        // pasted link.
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
        String copied = ((android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();

        MainActivity share = openLink(copied);
        RetailPhone.runUntil(() -> shadowOf(share).peekNextStartedActivity() != null, 5000);
        Intent player = shadowOf(share).getNextStartedActivity();
        assertEquals(LandscapePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The resolved link must start the landscape player on the title's trailer under the
        // server's base URL.
        assertEquals(server.baseUrl() + "media/trailers/c1/trailer.m3u8", player.getStringExtra("uri"));
    }

    @Test
    public void pushTokenIsPostedToTheServerWithTheUserId() throws Exception {
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000012");
        open(new Intent());
        String token = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().getResult().getToken();
        // Waits until the server has stored this token against the signed-in user's id.
        RetailPhone.runUntil(() -> token.equals(server.pushToken(session.userId)), 5000);
        assertEquals(token, server.pushToken(session.userId));
    }

    @Test
    public void plansLinkOpensThePlansOnlyForAnUnsubscribedUser() throws Exception {
        Start.launch();
        // The link arrives as the dynamic-link extra rather than as intent data. For a user with
        // no subscription, it must start MoreOptionsActivity with action 2.
        MainActivity main = open(new Intent().putExtra(PendingDynamicLinkData.EXTRA_LINK, "https://127.0.0.1/app/subscriptions/plans/yearly"));
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreOptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(2, plans.getIntExtra("action", 0));
    }

    @Test
    public void homeRowsAndSlidesOpenTheirContent() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        HomeFragment home = (HomeFragment) tab(main);
        // measure(0, 0) is unspecified on both axes. Followed by layout, it makes the recycler
        // bind its first rows, so getChildAt(0) exists.
        home.mainRecyclerView.measure(0, 0);
        home.mainRecyclerView.layout(0, 0, 1080, 1920);
        // The first row's nested list is found by a depth-first search of the row view, taking the
        // first RecyclerView reached.
        RecyclerView row = firstRecycler(home.mainRecyclerView.getChildAt(0));
        row.measure(0, 0);
        row.layout(0, 0, 1080, 400);
        row.getChildAt(0).performClick();
        // Item clicks start activities through the application context, so the started intent is
        // read from the application's shadow rather than from main's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("content"));

        // The slider must hold between one and seven slides.
        assertTrue(home.sliderAdapter.getCount() > 0 && home.sliderAdapter.getCount() <= 7);
        home.viewPager.getChildAt(0).performClick();
        assertEquals(ContentDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // another MainActivity's Home leaves this Home's rows on their own activity
        tab(open(new Intent()));
        // After a second MainActivity builds its own Home, this Home's adapter must still refer to
        // the first activity.
        assertSame(main, home.mainAdapter.activityContext);
    }

    @Test
    public void aNewerTitleOnTheServerShowsOnceInEachOfItsRowsAndTheSliderAtTheNextHome() throws Exception {
        Start.launch();
        // catalogue is private in StubServer, so reflection adds a title directly to what the
        // server serves.
        Field catalogue = StubServer.class.getDeclaredField("catalogue");
        catalogue.setAccessible(true);
        ((JsonObject) catalogue.get(server)).getAsJsonArray("content").add(JsonParser.parseString(
                "{\"_id\":\"c4\",\"shelves\":[\"1001/5\"],\"type\":1,\"title\":\"Harbour Lights\",\"primotionalposter\":true,"
                + "\"status\":\"active\",\"production\":\"Paper Sky\",\"releaseDate\":\"2026-12-10 10:00\",\"mainGenre\":\"Thriller\","
                + "\"freelyAvailable\":true,\"authenticationNeeded\":false,\"genres\":[{\"id\":\"15\",\"title\":\"Thriller\"}],\"seasons\":[]}"));

        // A new MainActivity's Home fetches the catalogue again, and the test waits until a
        // Thriller row exists.
        HomeFragment home = (HomeFragment) tab(open(new Intent()));
        RetailPhone.runUntil(() -> home.mainAdapter.itemsByCategory.containsKey("Thriller"), 10000);
        for (Map.Entry<String, ArrayList<TransactionInfo>> row : home.mainAdapter.itemsByCategory.entrySet()) {
            Set<String> ids = new HashSet<>();
            // ids.add returns false on a repeated id, which fails the assertion with the row name
            // and the title.
            row.getValue().forEach(item -> assertTrue(row.getKey() + " shows " + item.title + " once", ids.add(item.id)));
        }
        // The new title c4 must lead both its genre row and its production row, ahead of c2 in the
        // latter.
        assertEquals(Arrays.asList("c4", "c4", "c2"), Arrays.asList(home.mainAdapter.itemsByCategory.get("Thriller").get(0).id,
                home.mainAdapter.itemsByCategory.get("Paper Sky").get(0).id, home.mainAdapter.itemsByCategory.get("Paper Sky").get(1).id));
        List<String> slides = new ArrayList<>();
        home.sliderAdapter.items.forEach(slide -> slides.add(slide.id));
        // c4 must also be the first slide, ahead of c1.
        assertEquals(Arrays.asList("c4", "c1"), slides);
    }

    @Test
    public void homeSliderShowsAtMostSevenSlidesWithDotsAndAdvancesEveryFiveSeconds() throws Exception {
        // Eight promotional titles are one more than the cap of seven. Each release date differs
        // by one millisecond, so their order is distinct.
        for (int i = 0; i < 8; i++) {
            TransactionInfo promo = new TransactionInfo();
            promo.id = "p" + i;
            promo.title = "Promo " + i;
            promo.promotionalPoster = true;
            promo.status = "active";
            promo.releaseDate = new Date(2_000_000_000_000L + i);
            // Inserted before Start.launch, so Home finds them on its first load.
            TestDatabase.onDb(() -> RabbitRoomDatabase.instance.contentDao().insertContent(promo));
        }
        HomeFragment home = (HomeFragment) tab((MainActivity) Start.launch());
        assertEquals(7, home.sliderAdapter.getCount());
        assertEquals(7, home.dotLayout.getChildCount());
        int shown = home.viewPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds must advance the pager by exactly one page, and the modulo wraps at seven:
        // shown 6 gives next 0.
        int next = (shown + 1) % 7;
        assertEquals(next, home.viewPager.getCurrentItem());
        // The current dot turns white while the one shown before returns to #a9b4bb.
        assertEquals(Color.WHITE, home.dots[next].getCurrentTextColor());
        assertEquals(Color.parseColor("#a9b4bb"), home.dots[shown].getCurrentTextColor());
    }

    @Test
    public void homeObservesItsRowsSlidesAndWatchRowOnlyWhileItsViewExists() throws Exception {
        HomeFragment home = (HomeFragment) tab((MainActivity) Start.launch());
        // The provider is scoped to home, so this returns the same GenreViewModel that the
        // fragment observes.
        GenreViewModel model = new ViewModelProvider(home).get(GenreViewModel.class);
        // Detaching destroys the view but keeps the fragment and its ViewModel, and none of the
        // three LiveData may keep an observer.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        assertFalse(model.results.hasObservers() || model.banners.hasObservers()
                || model.contentSyncManager.itemsLiveData.hasObservers());
        // Reattaching recreates the view. The slider and its dots must fill again, which shows
        // that observers were registered anew.
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(RetailPhone.runUntil(() -> home.sliderAdapter.getCount() > 0
                && home.dotLayout.getChildCount() == home.sliderAdapter.getCount(), 10000));
    }

    @Test
    public void aSubscriberPlaysAnEpisodeOnTheDetailsScreenAndHomeShowsItUnderContinueWatching() throws Exception {
        RetailPhone.decoders();
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000017");
        // Creating an order and capturing its payment on the server makes the user a subscriber. A
        // last check of 0 makes the next Home refresh the subscription.
        JsonObject order = MoreOptionsActivityTest.post("createOrder", "{\"package_id\":\"p30\",\"gateway\":\"razorpay\","
                + "\"currency\":\"INR\",\"amount\":19900}", session.accessToken).getAsJsonObject("data");
        server.capturePayment(order.get("order_id").getAsString());
        session.setLastSubscriptionCheck(0L);
        HomeFragment home = (HomeFragment) tab(open(new Intent()));
        assertTrue(RetailPhone.runUntil(session::isSubscribed, 5000));
        // c1's details as its Home row opens them; the first episode is prepared, the user presses play
        TransactionInfo c1 = TestDatabase.onDb(() -> RabbitRoomDatabase.instance.contentDao().getContentById("c1"));
        ContentDetailActivity details = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("content", c1)).setup().get();
        // waitPlaying polls until the details player is ready. Only then does the play button
        // start playback.
        ContentDetailActivityTest.waitPlaying(() -> details.isPlayerReady);
        details.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play_pause).performClick();
        assertTrue(details.player.isPlaying());
        // Playing must add exactly one entry to the continue-watching row and make its label
        // visible.
        assertTrue(RetailPhone.runUntil(() -> home.watchAdapter.getItemCount() == 1, 5000));
        assertEquals(View.VISIBLE, home.label.getVisibility());
        // Same measure and layout step as for the home rows, so the watch row's first child exists
        // to be clicked.
        home.watchRecyclerView.measure(0, 0);
        home.watchRecyclerView.layout(0, 0, 1080, 400);
        home.watchRecyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", ((TransactionInfo) detail.getSerializableExtra("content")).id);
    }

    private static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeRefreshesTheSubscriptionWhenDue() throws Exception {
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000013");
        // The session claims premium while the server holds no subscription, so a forced refresh
        // must bring it back to free.
        session.setSubscriptionType("premium");
        session.setLastSubscriptionCheck(0L);
        open(new Intent());
        // The refresh stores a new check time, so a non-zero value marks it as done.
        RetailPhone.runUntil(() -> session.lastSubscriptionCheck != 0L, 5000);
        assertEquals("free", session.subscriptionType);
    }

    @Test
    public void homeRefreshAfterTheSubscriptionRanOutStoresTheExpiryAndNotifiesWithThePlans() throws Exception {
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000016");
        JsonObject order = MoreOptionsActivityTest.post("createOrder", "{\"package_id\":\"p30\",\"gateway\":\"razorpay\","
                + "\"currency\":\"INR\",\"amount\":19900}", session.accessToken).getAsJsonObject("data");
        server.capturePayment(order.get("order_id").getAsString());
        // Only the server's clock moves. Thirty-one days passes the end of the 30-day plan bought
        // above.
        server.skipDays(31);
        // the month ended the session too: the user signs in anew
        MoreOptionsActivityTest.signedIn("9800000016");
        session.setLastSubscriptionCheck(0L);
        open(new Intent());
        RetailPhone.runUntil(() -> session.lastSubscriptionCheck != 0L, 5000);
        assertEquals("free", session.subscriptionType);
        // the end of the 30-day plan as the server reports it (only the server's clock ran ahead)
        assertEquals(30, Math.round((session.subscriptionEndDate - System.currentTimeMillis()) / 86400000.0));
        // The expiry notification with id 51 must open MoreOptionsActivity with action 2.
        Notification notice = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(51);
        Intent plans = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MoreOptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(2, plans.getIntExtra("action", 0));
    }

    @Test
    public void aSubscribersStartRestartsTheDownloadServiceOnlyWhileADownloadIsPending() throws Exception {
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000015");
        // An end date one day ahead and a check made just now keep the user subscribed without a
        // refresh at start.
        session.setSubscriptionEndDate(System.currentTimeMillis() + 86400000L);
        session.setLastSubscriptionCheck(System.currentTimeMillis());
        // Services started earlier are cleared, so the next started service can only come from
        // this open.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        MainActivity main = open(new Intent());
        // With no download records, opening must start no service.
        assertNull("nothing to download", shadowOf(main).getNextStartedService());

        // a download of e1 that was still running when the app was closed
        DownloadEntity download = new DownloadEntity();
        download.id = "r-e1";
        download.videoId = "e1";
        download.mimeType = "video/mp4";
        download.title = "The First Rain";
        download.uri = server.baseUrl() + "media/e1.mp4";
        download.keyType = "none";
        download.keyDetails = "";
        download.contentId = "c1";
        download.episodeId = "e1";
        // A record left in the downloading state counts as pending. The next open must start
        // ExoDownloadService with its INIT action.
        download.state = Download.STATE_DOWNLOADING;
        TestDatabase.onDb(() -> RabbitRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).recordDao().insert(download));
        Intent service = shadowOf(open(new Intent())).getNextStartedService();
        assertEquals(ExoDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.google.android.exoplayer.downloadService.action.INIT", service.getAction());
    }

    @Test
    public void logoutFromTheMoreMenuClearsTheSessionAndRestartsHomeAsGuest() throws Exception {
        Start.launch();
        AppSettings session = MoreOptionsActivityTest.signedIn("9800000014");
        LockScreenActivityTest.type(Start.launch(), "1234");
        // After 1234 is typed on the lock pad, the stored value reads 11234, so logout's reset to
        // 0 below is visible.
        assertEquals(11234, session.appLockPin);
        AppPreferences flags = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Login flags and a Facebook token are set, so logout has to clear each of them.
        flags.editor.putBoolean("Rabbit_login", true).putBoolean("rabbit_google_login", true).commit();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-user", java.util.List.of("email"), null));
        MainActivity main = open(new Intent());
        main.navigationView.setSelectedItemId(R.id.navigation_more);
        MoreOptionsFragment more = (MoreOptionsFragment) tab(main);
        more.recyclerView.measure(0, 0);
        more.recyclerView.layout(0, 0, 1080, 1920);
        // The last menu entry is clicked, and its effects run once the main looper is idled.
        more.recyclerView.getChildAt(more.menuItems.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.isFinishing());
        // Reloading reads what logout actually stored, not just the in-memory values.
        session.load();
        assertNull(session.accessToken);
        assertNull(session.userId);
        assertFalse(session.isLoggedIn());
        assertFalse(session.appLockEnabled);
        assertEquals(0, session.appLockPin);
        assertEquals("free", session.subscriptionType);
        flags.load();
        assertFalse(flags.preferences.getBoolean("Rabbit_login", true));
        assertFalse(flags.googleLogin);
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The next launch goes straight to MainActivity, because logout also cleared the app lock.
        assertTrue("the next tap opens Home with no pad", Start.launch() instanceof MainActivity);
    }
}
