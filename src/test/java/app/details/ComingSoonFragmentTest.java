/*
 * Drives ComingSoonFragment inside a bare FragmentActivity against StubServer, whose upcoming
 * items the tests check row by row. openTab points AppSettings at the server, hosts the fragment
 * in a nav_view_area frame, and polls until the adapter has items. It then measures and lays out
 * the RecyclerView tall enough for every row to get a view holder. Tests read row views through
 * view and text, click them, and inspect started intents, dialogs and the clipboard. The server
 * starts once per class and is trusted on the device; Glide is torn down after each test.
 */
package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalretec.android.LandscapePlayerActivity;
import com.dalretec.android.common.AppUtils;
import com.dalretec.android.pro.release.R;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.network.model.UpcomingResponse;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import prefs.AppSettings;
import stubserver.StubServer;

/** The Coming soon tab against the stand-in server's getUpcomingWithAdd (u1 in 5 days, u2 in 40, poster p1). */
@RunWith(RobolectricTestRunner.class)
public class ComingSoonFragmentTest {
    static StubServer server;
    FragmentActivity activity;
    RecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port "0" asks for any free port; port() and baseUrl() report the one actually used.
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        // Lets HTTPS connections to the server succeed, which the trailer request check below
        // depends on.
        StubServer.trustOnDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Tab 3 as MainActivity.showCurrentFragment opens it: the fragment replaces nav_view_area. */
    ComingSoonFragment openTab() throws InterruptedException {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit writes the settings before the fragment is created, so its first request already
        // goes to the server with these keys.
        AppSettings.getInstance(activity).editor.putString("rabit_host", "127.0.0.1:" + server.port())
                .putString("cdn_url", server.baseUrl() + "images/")
                .putString("rabit_api_key", StubServer.API_KEY).putString("rabit_secret_key", StubServer.SECRET_KEY).commit();
        FrameLayout area = new FrameLayout(activity);
        area.setId(R.id.nav_view_area);
        activity.setContentView(area);
        ComingSoonFragment fragment = new ComingSoonFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_view_area, fragment, null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 500 × 20 ms, idling the main looper each round so the response can be
        // delivered to the adapter.
        for (int i = 0; i < 500 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list = fragment.recyclerView;
        // A 20000 px tall exact measure binds every row; findViewHolderForAdapterPosition returns
        // null for rows that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return fragment;
    }

    <T extends View> T view(int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    String text(int row, int id) {
        return this.<TextView>view(row, id).getText().toString();
    }

    @Test
    public void upcomingListShowsRowsByReleaseDateWithDateLabels() throws Exception {
        openTab();

        // Three rows: the two dated items and the poster row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Monsoon Letters: Season 2", text(0, R.id.txt_upcomingShowTitle));
        // The label for an item 5 days away ends with the weekday name. The label for the item 40
        // days away, checked next, ends with day and month instead.
        assertEquals("15 Dec 2026 " + LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("EEEE")),
                text(0, R.id.txt_upcomingShowDate));
        assertEquals("The river town returns.", text(0, R.id.txt_upcomingShowDescription));
        assertEquals("10 Dec 2026 " + LocalDate.now().plusDays(40).format(DateTimeFormatter.ofPattern("dd MMMM")),
                text(1, R.id.txt_upcomingShowDate));
        // The second item's play button is hidden.
        assertEquals(View.INVISIBLE, view(1, R.id.btnPlay).getVisibility());
        assertEquals("Subscribe for the whole catalogue", text(2, R.id.txt_upcomingShowTitle));
        // The poster row uses view type 2, unlike the dated rows.
        assertEquals(2, list.getAdapter().getItemViewType(2));
    }

    @Test
    public void returningToTheTabListsEachItemOnce() throws Exception {
        ComingSoonFragment fragment = openTab();
        // Detaching and reattaching rebuilds the fragment's view and loads again; the count must
        // stay 3, with no item appended twice.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The progress bar hiding marks the end of the reload.
        for (int i = 0; i < 500 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, fragment.progressBar.getVisibility());
        assertEquals(3, fragment.adapter.getItemCount());
    }

    @Test
    public void datedItemsComeByReleaseDateAndPostersAfterThem() throws Exception {
        ComingSoonFragment fragment = openTab();
        // The adapter is emptied and handleResponse is called directly, so the ordering rule is
        // tested without the network.
        fragment.adapter.items.clear();
        UpcomingResponse response = new UpcomingResponse();
        response.code = 1950;
        response.items = new ArrayList<>(Arrays.asList(item("later", "upcoming", 20), item("poster 1", "poster", 0),
                item("soon", "upcoming", 3), item("poster 2", "poster", 0), item("tomorrow", "upcoming", 1)));

        fragment.handleResponse(response);

        List<String> titles = new ArrayList<>();
        fragment.adapter.items.forEach(item -> titles.add(item.title));
        // Dated items come first, earliest release first: 1, 3, then 20 days. Posters follow in
        // the order they arrived.
        assertEquals(Arrays.asList("tomorrow", "soon", "later", "poster 1", "poster 2"), titles);
    }

    static UpcomingResponse.UpcomingItem item(String title, String type, int days) {
        UpcomingResponse.UpcomingItem item = new UpcomingResponse.UpcomingItem();
        item.title = title;
        item.type = type;
        // days 0 leaves releaseDate at 0, as for posters. Otherwise it is now plus days × 86 400
        // 000 ms; for example, 3 gives three days ahead.
        item.releaseDate = days == 0 ? 0 : System.currentTimeMillis() + days * 86_400_000L;
        return item;
    }

    @Test
    public void trailerPlayOpensPlayerOnTrailerPlaylist() throws Exception {
        ComingSoonFragment fragment = openTab();

        view(0, R.id.btnPlay).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapePlayerActivity.class.getName(), started.getComponent().getClassName());
        String uri = started.getStringExtra("uri");
        // The trailer uri points at the server's m3u8 path for c1.
        assertEquals(server.baseUrl() + "media/trailers/c1/trailer.m3u8", uri);
        assertEquals("Monsoon Letters: Season 2", started.getStringExtra("title"));
        HttpsURLConnection trailer = (HttpsURLConnection) new URL(uri).openConnection();
        // The drmapikey header is set so the request matches the player's and gets status 200.
        trailer.setRequestProperty("drmapikey", AppUtils.getVideoDrmKey()); // as the player sends it
        assertEquals(200, trailer.getResponseCode());

        // an upcoming item without a mobile url is listed with its play button hidden and opens no player
        UpcomingResponse.UpcomingItem none = item("No trailer", "upcoming", 3);
        // An empty MediaUrl, so the item has no mobile url; the inner class needs an outer
        // UpcomingResponse instance.
        none.mediaUrl = new UpcomingResponse().new MediaUrl();
        fragment.adapter.items.add(0, none);
        fragment.adapter.notifyDataSetChanged();
        // After notifyDataSetChanged the list is measured and laid out again, so the inserted row
        // 0 gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(View.INVISIBLE, view(0, R.id.btnPlay).getVisibility());
        view(0, R.id.btnPlay).performClick();
        // Clicking a hidden play button must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareDialogListsMessagingAppsAndSharesCopiesOrOpensChooser() throws Exception {
        openTab();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two send targets are registered, but the dialog is expected to list only the first.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, target("com.whatsapp", "WhatsApp"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, target("org.example.notes", "Notes"));
        // The shared link ends with via=, which each channel fills in: the chosen package name,
        // "copy", or "more".
        String text = "Here is the link to the full review: " + server.baseUrl() + "share?id=u1&s=android&via=";

        view(0, R.id.imageViewShare).performClick();
        // getLatestDialog returns the share dialog that the click just opened.
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(1, targets.getAdapter().getCount());
        View row = targets.getAdapter().getView(0, null, targets);
        assertEquals("WhatsApp", ((TextView) row.findViewById(R.id.shareName)).getText().toString());
        targets.performItemClick(row, 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("Let's see the Monsoon Letters: Season 2\n" + text + "com.whatsapp", shared.getStringExtra(Intent.EXTRA_TEXT));

        ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(text + "copy"));

        ShadowDialog.getLatestDialog().findViewById(R.id.more_option).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(text + "more"));
    }

    /**
     * Builds a ResolveInfo with package, activity name and label, so the shadow PackageManager can
     * return it for the send intent.
     */
    static ResolveInfo target(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void posterTitleDescriptionAndImageOpenItsLink() throws Exception {
        openTab();

        // Clicking the title, the date and the image of the poster row must each open its link.
        // getNextStartedActivity consumes one intent per pass.
        for (int id : new int[] {R.id.txt_upcomingShowTitle, R.id.txt_upcomingShowDate, R.id.imageView_UpcomingShow}) {
            view(2, id).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://127.0.0.1/subscribe", opened.getDataString());
        }
    }
}
