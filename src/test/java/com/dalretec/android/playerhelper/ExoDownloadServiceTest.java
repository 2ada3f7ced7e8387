/*
 * Runs a whole episode download through the app's download service under Robolectric, against a
 * local HTTP server. The test opens the test database, syncs a catalogue and marks the user
 * subscribed. It then gives the download tracker a helper carrying the detail screen's extras,
 * which makes the app start the service. The recorded start intent is replayed into a built
 * service. A latch holds back the second half of the body until the downloading foreground
 * notification appears. The test then waits for the completed database row, the tracker's state
 * and the completed notification. A second test shows the service stopping itself when no
 * subscription is set.
 */
package com.dalretec.android.playerhelper;

import static app.download.TestDownloads.await;
import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.download.DownloadTracker;
import app.download.TestDownloads;
import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.pro.release.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.sun.net.httpserver.HttpServer;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ExoDownloadServiceTest {

    private RabbitApplication app;
    private HttpServer server;

    @Before
    public void setUp() {
        app = (RabbitApplication) RuntimeEnvironment.getApplication();
        TestDatabase.open();
        TestDownloads.networkUp(app);
    }

    @After
    public void tearDown() {
        TestDownloads.release(app);
        // The server is null when a test never started one, as in the not-subscribed test.
        if (server != null) {
            server.stop(0);
        }
        TestDatabase.close();
    }

    @Test
    public void subscribersEpisodeDownloadRunsInTheServiceToCompletedWithItsNotifications() throws Exception {
        // The subscription ends one day ahead (86,400,000 ms), so the user counts as subscribed;
        // the second test sets none and the service stops.
        AppSettings.getInstance(app).setSubscriptionEndDate(System.currentTimeMillis() + 86_400_000L);
        ContentSyncManager store = sync(catalogue());
        byte[] media = new byte[120_000];
        // A fixed seed gives the same 120,000 bytes on every run, and the final byte count is
        // compared with this length.
        new Random(3).nextBytes(media);
        // The second half waits until the progress notification has been seen.
        CountDownLatch secondHalf = new CountDownLatch(1);
        server = TestDownloads.serve("/media/e1.mp4", media, secondHalf);
        // The URI is built from the port the server reports; the tracker later looks the download
        // up by this same URI.
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/media/e1.mp4");

        // The details screen's extras and helper for an .mp4 episode.
        Bundle extras = new Bundle();
        extras.putString("contentId", "c1");
        extras.putLong("size", media.length);
        extras.putBoolean("hasSeason", true);
        extras.putString("episodeId", "e1");
        extras.putString("seasonId", "s1");
        extras.putString("title", "Pilot");
        extras.putString("mime", "mp4");
        extras.putString("remoteId", "r1");
        extras.putString("keyType", "none");
        extras.putString("keyDetails", "");
        extras.putString("contentName", "Alpha Story");
        // initDownloadTracker must run before the tracker field is read.
        app.initDownloadTracker();
        DownloadTracker tracker = app.downloadTracker;
        // Once the main looper idles after this, the app has asked for ExoDownloadService to
        // start; the shadow application records that intent, and its target is checked.
        tracker.startDownloadHelper = tracker.new StartDownloadHelper(DownloadHelper.forMediaItem(app,
                new MediaItem.Builder().setUri(uri).setMimeType("video/mp4").build()), extras, "v1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(app).getNextStartedService();
        assertEquals(ExoDownloadService.class.getName(), add.getComponent().getClassName());

        // Robolectric does not run started services by itself, so the recorded intent is fed to a
        // built service through create and startCommand (flags 0, start id 1).
        ServiceController<ExoDownloadService> controller =
                Robolectric.buildService(ExoDownloadService.class, add).create().startCommand(0, 1);
        ExoDownloadService service = controller.get();
        String downloading = app.getString(R.string.exo_download_downloading);
        // await repeats its check until it returns non-null; here it waits for the foreground
        // notification whose title is the downloading string.
        await(() -> {
            Notification n = shadowOf(service).getLastForegroundNotification();
            return n != null && downloading.equals(n.extras.getString(Notification.EXTRA_TITLE)) ? n : null;
        });
        // Releasing the latch only after that notification lets the server send the rest, so the
        // download cannot complete before progress was shown.
        secondHalf.countDown();

        // The database is read through onDb, and the row for video id v1 must reach
        // STATE_COMPLETED.
        DownloadEntity row = await(() -> {
            DownloadEntity e = onDb(() -> store.recordDao.findByVideoId("v1"));
            return e != null && e.state == Download.STATE_COMPLETED ? e : null;
        });
        assertEquals(media.length, row.bytesDownloaded);
        // The row's id is the remoteId extra, r1, not the video id used to find it.
        assertEquals("r1", row.id);
        // The tracker hears of it on the main looper, after the download thread wrote the row.
        await(() -> tracker.downloads.get(uri).state == Download.STATE_COMPLETED ? Boolean.TRUE : null);
        // The completed notice is looked up by id 2 on the notification manager, apart from the
        // service's foreground notification; its big text joins the content name and the episode
        // title.
        Notification done = await(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2));
        assertEquals(app.getString(R.string.exo_download_completed), done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alpha Story  -  Pilot", done.extras.getString(Notification.EXTRA_BIG_TEXT));
        controller.destroy();
    }

    @Test
    public void serviceStopsAtOnceForAUserWhoIsNotSubscribed() {
        // Built with no intent and with no subscription end stored, the service has already
        // stopped itself when create returns.
        ExoDownloadService service = Robolectric.buildService(ExoDownloadService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
