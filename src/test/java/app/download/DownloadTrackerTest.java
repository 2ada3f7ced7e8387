/*
 * Checks how DownloadTracker drives the application's DownloadManager. Its Wi-Fi-only switch maps
 * to the manager's requirements, and a StartDownloadHelper over a local HLS playlist sends an
 * add-download command to the download service. tearDown frees the manager and cache and closes
 * the database for the next test.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.TestDatabase;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTrackerTest {

    private final RabbitApplication app = (RabbitApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestDownloads.release(app);
        TestDatabase.close();
    }

    @Test
    public void wifiOnlyWaitsForAnUnmeteredNetworkAndOtherwiseForAnyNetwork() {
        app.initDownloadTracker();
        // true means Wi-Fi only and reads back as an unmetered-network requirement, while false
        // keeps a requirement for any network.
        app.downloadTracker.setRequirements(true);
        Requirements wifiOnly = app.downloadManager.getRequirements();
        assertTrue(wifiOnly.isUnmeteredNetworkRequired());
        app.downloadTracker.setRequirements(false);
        Requirements anyNetwork = app.downloadManager.getRequirements();
        assertTrue(anyNetwork.isNetworkRequired());
        assertFalse(anyNetwork.isUnmeteredNetworkRequired());
    }

    @Test
    public void hlsStreamWithTracksIsQueuedForDownload() throws Exception {
        app.initDownloadTracker();
        // A playlist from the stub server's files, resolved against the working directory, so no
        // network is used.
        Uri playlist = Uri.fromFile(new File("stubs/server/data/www/media/c1/s1e1/index.m3u8").getAbsoluteFile());
        DownloadHelper helper = DownloadHelper.forMediaItem(app, MediaItem.fromUri(playlist),
                new DefaultRenderersFactory(app), new DefaultDataSource.Factory(app));
        Bundle extras = new Bundle();
        extras.putString("contentId", "c1");
        // Creating the helper is enough to set off the download, and the instance is not kept.
        app.downloadTracker.new StartDownloadHelper(helper, extras, "v1");

        // Waits for the service start, which comes only once the helper has prepared the playlist.
        Intent add = TestDownloads.await(() -> shadowOf(app).getNextStartedService());
        assertEquals("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD", add.getAction());
        // The request travels in the "download_request" extra and must keep the playlist URI.
        DownloadRequest request = add.getParcelableExtra("download_request");
        assertEquals(playlist, request.uri);
    }
}
