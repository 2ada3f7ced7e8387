package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ui.GooglePlayOpenListener;
import app.content.ui.RateAppClickListener;
import app.details.DownloadFragment;
import app.details.EpisodeListFragment;
import app.details.MoreEpisodeFragment;
import app.download.TestDownloads;
import app.model.TransactionInfo;
import app.network.model.ContentItem;
import app.network.model.GenreItem;
import app.sync.ContentSyncManager;

import app.model.DownloadEntity;
import app.network.model.StreamInfoResponse;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.playerhelper.ExoDownloadService;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.fragments.ContentDetailsFragment;
import com.dalretec.android.pro.release.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;

import prefs.AppSettings;
import stubserver.StubServer;

/** The details screen as a Home row or search result opens it: ContentDetailActivity with extra "content". */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {
    /**
     * Reassigned when a test builds a second activity, so tearDown destroys whichever activity is
     * current.
     */
    ActivityController<ContentDetailActivity> controller;
    ContentDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestDatabase.open();
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Tests that talk to a StubServer replace this host with the port their server was started
        // on.
        settings.apiHostname = "127.0.0.1:8443";
        settings.apiKey = StubServer.API_KEY;
        settings.secretKey = StubServer.SECRET_KEY;
        settings.cdnUrl = "https://127.0.0.1:8443/images/";
    }

    @After
    public void tearDown() {
        // Null when a test fails before open or never opens a screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestDownloads.release((RabbitApplication) RuntimeEnvironment.getApplication());
        TestDatabase.close();
    }

    ContentDetailActivity open() throws Exception {
        return open(TestDatabase.catalogue());
    }

    /** Syncs the catalogue (c2 also a drama, c1 with a trailer) and opens c1 as a Home row does. */
    ContentDetailActivity open(List<ContentItem> catalogue) throws Exception {
        // A relative path; the trailer test shows the screen joins it to https and the configured
        // host.
        catalogue.get(0).trailerFileUrl = "media/trailers/c1/trailer.m3u8";
        GenreItem drama = new GenreItem();
        drama.title = "Drama";
        catalogue.get(1).genres.add(drama);
        // The sync must come before the intent is built, because the extra is the row read back
        // from the database.
        ContentSyncManager manager = TestDatabase.sync(catalogue);
        TransactionInfo content = TestDatabase.onDb(() -> manager.contentDao.getContentById("c1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class);
        intent.putExtra("content", content);
        controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        activity = controller.get();
        // A count of two means s1's episodes e1 and e2 are bound; every row() call depends on this
        // wait.
        waitFor(() -> episodes().getItemCount() == 2);
        return activity;
    }

    static JSONObject post(StubServer server, String endpoint, String token, JSONObject body) throws Exception {
        // Calls the stub directly, not through the app, to set up accounts and orders on the
        // server.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/v2.0/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("signature", StubServer.signature());
        // Only calls made for a signed-in user, such as createOrder, get the access token.
        if (token != null) {
            connection.setRequestProperty("accesstoken", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so a refused setup call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles first, then sleeps 10 ms, up to 500 times; unlike waitPlaying it does not move the
        // looper clock, so only work already due runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "timed out" so a missed condition does not surface later as an unrelated
        // assertion failure.
        assertTrue("timed out", done.getAsBoolean());
    }

    ContentDetailsFragment details() {
        return activity.detailsFragment;
    }

    EpisodeListFragment.EpisodeAdapter episodes() {
        return details().episodesFragment.adapter;
    }

    View row(int position) {
        RecyclerView list = details().episodesFragment.getView().findViewById(R.id.recycler_view_episode);
        // Robolectric does no layout pass on its own; without measure and layout no view holders
        // exist and the lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(int id) {
        return ((TextView) details().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTitleDirectorGenresAndTheFirstEpisodeOfTheFirstSeason() throws Exception {
        open();
        assertEquals("Alpha Story", text(R.id.moviename));
        assertEquals("Ann Lee", text(R.id.directorcontent));
        LinearLayout genres = details().getView().findViewById(R.id.genre_container);
        TextView chip = (TextView) genres.getChildAt(0);
        assertEquals("Drama", chip.getText().toString());
        assertNotNull(chip.getTypeface());
        assertEquals("Pilot", ((TextView) row(0).findViewById(R.id.episode_name)).getText());
        assertEquals("Second", ((TextView) row(1).findViewById(R.id.episode_name)).getText());
        // The storyline and cast shown are e1's, the first episode of the first season, with its
        // cast names joined by a comma and a space.
        assertEquals("First", text(R.id.storylinecontent));
        assertEquals("Ann, Bob", text(R.id.castcontent));
        assertEquals("e1", activity.selectedEpisode.id);
    }

    @Test
    public void moreTabListsOtherContentOfTheFirstGenre() throws Exception {
        open();
        TabLayout tabs = details().getView().findViewById(R.id.tabLayout);
        // Tab 1 is the More tab, and selecting it hides the episode list.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MoreEpisodeFragment more = details().moreEpisodesFragment;
        waitFor(() -> more.adapter.getItemCount() == 2);
        // c1 and c2 both carry Drama, so the list holds two titles, with c2's Beta Laughs second.
        assertEquals("Beta Laughs", more.adapter.results.get(1).title);
        assertTrue(details().episodesFragment.isHidden());
    }

    @Test
    public void moreTabListsContentOfEachGenreOfTheTitle() throws Exception {
        List<ContentItem> catalogue = TestDatabase.catalogue();
        GenreItem mystery = new GenreItem();
        mystery.title = "Mystery";
        // c1 gains Mystery, and c3 is reactivated with its first genre replaced by Mystery, so c3
        // is reachable only through c1's second genre.
        catalogue.get(0).genres.add(mystery);
        catalogue.get(2).status = "active";
        catalogue.get(2).genres.set(0, mystery);
        open(catalogue);
        TabLayout tabs = details().getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MoreEpisodeFragment more = details().moreEpisodesFragment;
        waitFor(() -> more.adapter.getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        more.adapter.results.forEach(item -> titles.add(item.title));
        // The results cover every genre of the title: c1 and c2 through Drama and c3 through
        // Mystery, in this order.
        assertEquals(List.of("Alpha Story", "Beta Laughs", "Gamma Old"), titles);
    }

    @Test
    public void storeLinksOpenTheStoreAndAreIgnoredWithoutOne() throws Exception {
        open();
        // With checkActivities on, starting an activity that nothing resolves throws, so the next
        // two clicks show the listeners skip the start when no store is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new RateAppClickListener(activity).onClick(null, 0);
        new GooglePlayOpenListener(activity).onClick(null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        // Once a resolver for the market URI is registered, the same listener starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, market);
        new RateAppClickListener(activity).onClick(null, 0);
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void selectingAnEpisodeUpdatesTheDetailsAndThePlayer() throws Exception {
        open();
        // Row 1 is e2.
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next", text(R.id.storylinecontent));
        // e2 has no cast, so the field is emptied rather than keeping e1's.
        assertEquals("", text(R.id.castcontent));
        assertEquals("e2", activity.selectedEpisode.id);
        assertEquals(1, activity.currentWindowIndex);
        // The player moves to window 1 of its playlist, e2's media m2 under the configured host.
        assertEquals("https://127.0.0.1:8443/m2", activity.currentMediaItem.localConfiguration.uri.toString());
        assertEquals(activity.currentMediaItem, activity.player.getCurrentMediaItem());
    }

    @Test
    public void trailerOpensTheLandscapePlayerWithTheTrailersUrl() throws Exception {
        open();
        details().getView().findViewById(R.id.trailer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapePlayerActivity.class.getName(), started.getComponent().getClassName());
        // The trailer path set in open() is joined to the host.
        assertEquals("https://127.0.0.1:8443/media/trailers/c1/trailer.m3u8", started.getStringExtra("uri"));
        assertEquals("Alpha Story", started.getStringExtra("title"));
    }

    @Test
    public void shareOffersAChooserWithTheTitleAndLink() throws Exception {
        open();
        details().getView().findViewById(R.id.imageViewShareApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text wraps the title in parentheses and carries the share link.
        assertTrue(text, text.contains("( Alpha Story )") && text.contains("https://share.example/app"));
    }

    /** Taps an episode row during a Cast session and picks an item of the queue menu. */
    void queue(int position, int menuItem) {
        row(position).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // Three entries: 0 plays now, 1 plays next, 2 adds to the end of the queue.
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(null, menuItem, menuItem);
    }

    @Test
    public void castSessionPlaysTheEpisodeRemotelyTheQueueMenuDoesWhatItSaysAndItHandsBackWhenItEnds() throws Exception {
        open();
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        // Starting a session moves playback to the receiver: the selected episode's m1 is loaded
        // there and the local player view is hidden.
        sessions.startSession(new Intent().putExtra("device", "Living room TV"));
        shadowOf(Looper.getMainLooper()).idle();
        RemoteMediaClient remote = activity.castSession.getRemoteMediaClient();
        assertEquals("https://127.0.0.1:8443/m1", remote.getMediaInfo().getContentId());
        assertEquals(View.INVISIBLE, activity.playerView.getVisibility());

        queue(1, 0); // Play now: m2 before m1, playing
        queue(1, 2); // Add to queue: m2 at the end
        queue(0, 1); // Play next: m1 after the playing m2
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < remote.getMediaQueue().getItemCount(); i++) {
            ids.add(remote.getMediaQueue().getItemAtIndex(i).getMedia().getContentId().substring(23));
        }
        // Play now gives m2, m1; add to queue appends m2; play next puts m1 after the playing m2,
        // giving m2, m1, m1, m2.
        assertEquals(List.of("m2", "m1", "m1", "m2"), ids);
        assertEquals("https://127.0.0.1:8443/m2", remote.getMediaInfo().getContentId());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the cast notification opens ExpandedControlsActivity.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(ExpandedControlsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Ending the session hands playback back to the local player, visible and playing the same
        // item.
        sessions.endCurrentSession(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(activity.currentMediaItem, activity.player.getCurrentMediaItem());
    }

    @Test
    public void aSecondTitleOpenedDuringACastSessionLoadsOnTheReceiver() throws Exception {
        open();
        CastContext.getSharedInstance(activity).getSessionManager().startSession(new Intent().putExtra("device", "Living room TV"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy(); // back to Home, then c2's row
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        // Reads c2 through the shared ContentSyncManager instance, giving the row a Home tap would
        // pass.
        intent.putExtra("content", TestDatabase.onDb(() -> ContentSyncManager.INSTANCE.contentDao.getContentById("c2")));
        controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        ContentDetailActivity second = controller.get();
        waitFor(() -> second.content != null);
        // The new screen loads c2's first episode, m4, straight onto the running session instead
        // of the local player.
        assertEquals("https://127.0.0.1:8443/m4", second.castSession.getRemoteMediaClient().getMediaInfo().getContentId());
        assertEquals(View.INVISIBLE, second.playerView.getVisibility());
    }

    @Test
    public void backInTheFullscreenDialogLeavesFullscreenAndReleasesTheOrientationLock() throws Exception {
        open();
        // The fullscreen button moves the player view into a dialog and requests sensor landscape.
        activity.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_fullscreen).performClick();
        assertTrue(activity.fullscreenDialog.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        activity.fullscreenDialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back puts the player view back into playerArea, clears the dialog reference and returns
        // orientation to the user's choice.
        assertEquals(activity.playerArea, activity.playerView.getParent());
        assertEquals(null, activity.fullscreenDialog);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    }

    /** A getDownloadInfo reply for episode e1 of c1 as the server sends it. */
    static StreamInfoResponse stream(int code, String url) {
        // Gson fills the response from JSON, so the keys follow the server's field names; the
        // message is the text the 4803 check expects as a toast.
        return new Gson().fromJson("{\"code\":" + code + ",\"message\":\"No downloads in your region\",\"contentSize\":"
                + SIZE + ",\"id\":\"c1/e1\",\"url\":\"" + url + "\",\"keyType\":\"none\",\"streamingType\":\"video/mp4\","
                + "\"videoDownloadId\":\"e1\"}", StreamInfoResponse.class);
    }

    static final int SIZE = 100_000;

    /** A subscriber on the details screen whose download request for e1 was sent (FetchDownloadUrlRunnable). */
    void subscriberAsksForADownload() throws Exception {
        // 86 400 000 ms is one day, so the subscription ends tomorrow.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setSubscriptionEndDate(System.currentTimeMillis() + 86_400_000L);
        open();
        TestDownloads.networkUp(activity);
        // Sets the episode that the download reply refers to, as the sent request would have.
        details().episode = activity.selectedEpisode;
    }

    void clickDownload() {
        row(0).findViewById(R.id.download_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadButtonSendsAGuestToLoginAndAUserWithoutAPlanToThePlans() throws Exception {
        open();
        // With no userId and accessToken the click opens LoginActivity; once signed in without a
        // plan it opens MoreOptionsActivity with action 2.
        clickDownload();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppSettings settings = AppSettings.getInstance(activity);
        settings.userId = "u1";
        settings.accessToken = "t1";
        clickDownload();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(2, plans.getIntExtra("action", 0));
    }

    /** Runs the main looper, its clock too (the players' work is timed), until done. */
    static void waitPlaying(BooleanSupplier done) throws InterruptedException {
        // Each pass advances the main looper's clock by 10 ms, up to 1000 passes or about 10 s of
        // simulated time, so timed player work can progress.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void subscriberDownloadsTwoEpisodesTheDownloadsTabListsBothEachPlaysDecryptedWithTheServerStoppedAnd4803ShowsTheServersMessage() throws Exception {
        // Port 0 is requested before start; subscriberOn then points the app at the port actually
        // used.
        System.setProperty("stub.server.port", "0");
        StubServer server = StubServer.start();
        ServiceController<ExoDownloadService> service = null;
        try {
            StubServer.trustOnDevice();
            RetailPhone.decoders();
            AppSettings settings = subscriberOn(server, "9000000012");
            open();
            // The download clicks below need the refreshed subscription, so the test waits for it
            // first.
            waitFor(settings::isSubscribed);
            TestDownloads.networkUp(activity);
            for (int i = 0; i < 2; i++) {
                row(i).findViewById(R.id.download_button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // TestDownloads.await polls until its supplier returns a non-null value, so each
                // lambda here returns null to keep waiting.
                Intent add = TestDownloads.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
                // The service is created on the first ADD intent and given the second through
                // withIntent, so both downloads run in one service instance.
                service = service == null ? Robolectric.buildService(ExoDownloadService.class, add).create() : service.withIntent(add);
                // Start ids 1 and 2, one per command.
                service.startCommand(0, i + 1);
                String videoId = "e" + (i + 1);
                TestDownloads.await(() -> {
                    // Waits until the record for e1, then for e2, reaches STATE_COMPLETED.
                    DownloadEntity e = TestDatabase.onDb(() -> details().downloadViewModel.repository.recordDao.findByVideoId(videoId));
                    return e != null && e.state == Download.STATE_COMPLETED ? e : null;
                });
            }
        } finally {
            // Once the server stops here, the playback below can only come from the download
            // cache.
            server.stop();
        }
        // The Downloads tab is hosted in a plain activity of its own.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadFragment tab = new DownloadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestDownloads.await(() -> tab.downloadAdapter.getItemCount() == 2 ? Boolean.TRUE : null);
        List<Long> durations = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            tab.downloadList.measure(0, 0);
            tab.downloadList.layout(0, 0, 1000, 1000);
            tab.downloadList.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each row tap starts LandscapePlayerActivity; its intent is replayed into a
            // controller that is created and started here and resumed only after the listener is
            // attached.
            ActivityController<LandscapePlayerActivity> play = Robolectric.buildActivity(LandscapePlayerActivity.class,
                    shadowOf(host).getNextStartedActivity()).create().start();
            boolean[] ready = {false};
            play.get().player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The flag stays set once STATE_READY has been seen, even if the state changes
                    // later.
                    ready[0] |= state == Player.STATE_READY;
                }
            });
            play.resume();
            waitPlaying(() -> ready[0]);
            durations.add(play.get().player.getDuration());
            play.pause().stop().destroy();
        }
        // each its own file (e1 runs 3 s, e2 4 s), read from the download cache and decrypted
        durations.sort(null);
        // The sort above makes this check independent of the order in which the tab lists the
        // rows.
        assertEquals(List.of(3000L, 4000L), durations);
        service.destroy();
        // A 4803 reply with no url is handled by showing the server's message as a toast.
        details().handleResponse(stream(4803, null));
        assertEquals("No downloads in your region", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestsPlayOfAPaidEpisodeIsRefusedByTheServer() throws Exception {
        System.setProperty("stub.server.port", "0");
        StubServer server = StubServer.start();
        try {
            StubServer.trustOnDevice();
            // Points the player's requests at this server instead of the fixed host from setUp.
            AppSettings.getInstance(RuntimeEnvironment.getApplication()).apiHostname = "127.0.0.1:" + server.port();
            // c1 and its first episode as the server's catalogue has them
            List<ContentItem> catalogue = TestDatabase.catalogue();
            // A paid title whose e1 media lives under media/c1/s1e1 on the server, with no user
            // signed in.
            catalogue.get(0).freelyAvailable = false;
            catalogue.get(0).seasons.get(0).episodes.get(0).mediaFileUrl = "media/c1/s1e1/index.m3u8";
            open(catalogue);
            // Pressing play makes the player request the media without any credentials.
            activity.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play_pause).performClick();
            waitPlaying(() -> activity.player.getPlayerError() != null);
            assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, activity.player.getPlayerError().errorCode);
            // The cause is the HTTP source rejecting the response with status 403.
            assertEquals(403, ((HttpDataSource.InvalidResponseCodeException) activity.player.getPlayerError().getCause()).responseCode);
        } finally {
            server.stop();
        }
    }

    @Test
    public void wifiOnlyOnMobileDataAsksFirstAndADownloadedEpisodeShowsTheSnackbar() throws Exception {
        subscriberAsksForADownload();
        // With the Wi-Fi-only setting on while on mobile data, a 4800 reply with a URL asks before
        // downloading.
        details().appConfig.setWifiOnly(true);
        details().handleResponse(stream(4800, "http://127.0.0.1:9/media/e1.mp4"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Continue", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Nothing is started before the user answers.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent add = TestDownloads.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Continue starts the download service with an ADD_DOWNLOAD action.
        assertTrue(add.getAction().endsWith("ADD_DOWNLOAD"));

        // A completed record for e1 under c1, as a finished download would leave it.
        DownloadEntity done = new DownloadEntity();
        done.id = "c1/e1";
        done.mimeType = "video/mp4";
        done.uri = "http://127.0.0.1:9/media/e1.mp4";
        done.keyType = "none";
        done.videoId = "e1";
        done.state = Download.STATE_COMPLETED;
        done.contentId = "c1";
        done.title = "Pilot";
        done.keyDetails = "";
        TestDatabase.onDb(() -> details().downloadViewModel.repository.recordDao.insert(done));
        // Tapping download on an episode already downloaded shows the download_exit snackbar
        // instead of starting the download again.
        clickDownload();
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.download_exit),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /** An account on the server that paid for the monthly plan, signed in on the device (its plan not yet fetched). */
    static AppSettings subscriberOn(StubServer server, String mobile) throws Exception {
        // Registers first; the first five characters of the last SMS then activate the mobile, and
        // login by mobile returns the id and access token.
        post(server, "registration", null, new JSONObject().put("name", "Asha").put("email", mobile + "@example.org")
                .put("mobile", mobile).put("password", "long-enough-1"));
        post(server, "activateMobile", null, new JSONObject().put("mobile", mobile)
                .put("otpcode", server.lastMessage(mobile).substring(0, 5)));
        JSONObject login = post(server, "login", null, new JSONObject().put("mobile", mobile).put("password", "long-enough-1"))
                .getJSONObject("data");
        String token = login.getString("accessToken");
        // Creates an order for package p30 in INR; capturePayment then marks it paid on the
        // server, so a subscription lookup finds the plan.
        JSONObject order = post(server, "createOrder", token, new JSONObject().put("package_id", "p30")
                .put("gateway", "razorpay").put("currency", "INR").put("amount", 19900)).getJSONObject("data");
        server.capturePayment(order.getString("order_id"));

        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Only now is the app pointed at the server and signed in, with the plan not fetched, so
        // isSubscribed starts false.
        settings.apiHostname = "127.0.0.1:" + server.port();
        settings.userId = login.getString("id");
        settings.accessToken = token;
        return settings;
    }

    @Test
    public void openingDetailsRefreshesADueSubscriptionFromTheServer() throws Exception {
        System.setProperty("stub.server.port", "0");
        StubServer server = StubServer.start();
        try {
            StubServer.trustOnDevice();
            AppSettings settings = subscriberOn(server, "9000000011");
            // A lastSubscriptionCheck of 0 means the plan has never been fetched, which makes the
            // refresh due.
            assertTrue(!settings.isSubscribed() && settings.lastSubscriptionCheck == 0);
            open();
            // The check time is set once the refresh reply has been stored.
            waitFor(() -> settings.lastSubscriptionCheck != 0);
            assertTrue(settings.isSubscribed());
            // The monthly plan shows as premium.
            assertEquals("premium", settings.subscriptionType);
        } finally {
            server.stop();
        }
    }
}
