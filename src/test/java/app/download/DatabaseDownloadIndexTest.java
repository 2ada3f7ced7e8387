/*
 * Tests DatabaseDownloadIndex, which stores ExoPlayer download state and mirrors each download
 * into a row read back through the catalogue store's recordDao. Each test opens the test database,
 * syncs the catalogue and reports a validated network. The first runs a real download from a local
 * HTTP server through the application's DownloadManager, the second removes a download the index
 * already holds, and the third calls the index's update methods directly. Index writes go through
 * onDb, and tearDown frees the manager and cache before it closes the database.
 */
package app.download;

import static app.download.TestDownloads.await;
import static app.download.TestDownloads.extras;
import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.TestDatabase;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadIndexTest {

    private RabbitApplication app;
    private ContentSyncManager store;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = (RabbitApplication) RuntimeEnvironment.getApplication();
        TestDatabase.open();
        // sync returns the ContentSyncManager whose recordDao reads the mirrored rows.
        store = sync(catalogue());
        // Marks the network as up and validated, so the manager sees its network requirement met.
        TestDownloads.networkUp(app);
    }

    @After
    public void tearDown() {
        TestDownloads.release(app);
        // Only the first test starts a server.
        if (server != null) {
            server.stop(0);
        }
        TestDatabase.close();
    }

    private static DownloadRequest request(String id, String uri, List<StreamKey> keys) throws Exception {
        // The request data carries the shared extras for this video id with size 5, and the
        // mirrored row takes its ids from them.
        return new DownloadRequest.Builder(id, Uri.parse(uri)).setMimeType("video/mp4").setStreamKeys(keys)
                .setData(extras(id, 5)).build();
    }

    /** A download in the given state, written as the manager's thread writes it. */
    private static void put(DatabaseDownloadIndex index, String id, List<StreamKey> keys, int state, int failureReason)
            throws Exception {
        // The arguments after the request are start time 1, update time 1, content length 5, stop
        // reason 0 and then the failure reason. The URI on port 9 is never fetched here.
        Download download = new Download(request(id, "http://127.0.0.1:9/" + id, keys), state, 1, 1, 5, 0, failureReason);
        // putDownload runs through onDb, and it returns null only to fit onDb's callable.
        onDb(() -> { index.putDownload(download); return null; });
    }

    private DownloadEntity row(String videoId) throws Exception {
        return onDb(() -> store.recordDao.findByVideoId(videoId));
    }

    @Test
    public void addedDownloadCompletesWithTheServedBytesAndItsRowInDownloadsNew() throws Exception {
        // 150,000 bytes from a seeded Random, so the content is the same on every run.
        byte[] media = new byte[150_000];
        new Random(7).nextBytes(media);
        // A latch already at zero lets the server send both halves without pausing.
        server = TestDownloads.serve("/media/e1.mp4", media, new CountDownLatch(0));
        String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/e1.mp4";

        app.ensureDownloadManagerInitialized();
        DownloadManager manager = app.downloadManager;
        // ExoDownloadService's start (DownloadService.onCreate) resumes the manager's downloads.
        manager.resumeDownloads();
        manager.addDownload(request("v1", uri, List.of()));

        // Polls the manager's index for about 10 s at most until v1 is completed.
        Download done = await(() -> {
            Download d = manager.getDownloadIndex().getDownload("v1");
            return d != null && d.state == Download.STATE_COMPLETED ? d : null;
        });
        assertEquals(media.length, done.getBytesDownloaded());
        // No upstream factory is set, so the read is served from app.downloadCache, and equal
        // bytes show that the download filled it.
        CacheDataSource cached = new CacheDataSource.Factory().setCache(app.downloadCache).createDataSource();
        cached.open(new DataSpec(Uri.parse(uri)));
        assertArrayEquals(media, DataSourceUtil.readToEnd(cached));
        cached.close();

        // The row is awaited on its own, apart from the index state.
        DownloadEntity row = await(() -> {
            DownloadEntity e = row("v1");
            return e != null && e.state == Download.STATE_COMPLETED ? e : null;
        });
        // id is the extras' remoteId, "r-" + "v1", and episodeId also comes from the extras.
        assertEquals("r-v1", row.id);
        assertEquals("e1", row.episodeId);
        assertEquals(uri, row.uri);
        assertEquals(media.length, row.bytesDownloaded);
    }

    @Test
    public void removingADownloadDeletesItsIndexRowAndItsDownloadsNewRow() throws Exception {
        app.ensureDownloadManagerInitialized();
        DownloadManager manager = app.downloadManager;
        // The manager's index is the database-backed one, so put can seed it directly.
        DatabaseDownloadIndex index = (DatabaseDownloadIndex) manager.getDownloadIndex();
        // A download finished in an earlier run, so the manager finds it in the index.
        put(index, "v2", List.of(), Download.STATE_COMPLETED, 0);
        // Writing to the index also wrote the mirrored row, here already completed.
        assertEquals(Download.STATE_COMPLETED, row("v2").state);

        manager.removeDownload("v2");

        // Waits for the index entry to go and then expects the mirrored row gone as well.
        await(() -> index.getDownload("v2") == null ? Boolean.TRUE : null);
        assertNull(row("v2"));
    }

    @Test
    public void stateChangesTheManagerMakesReachTheIndexAndDownloadsNew() throws Exception {
        StandaloneDatabaseProvider provider = new StandaloneDatabaseProvider(app);
        // An index on its own provider, outside any manager, so only the calls below change it.
        DatabaseDownloadIndex index = new DatabaseDownloadIndex(provider, store);
        // Two stream keys check that the key list comes back from storage in order.
        List<StreamKey> keys = Arrays.asList(new StreamKey(0, 1, 2), new StreamKey(0, 1, 3));
        put(index, "a", keys, Download.STATE_DOWNLOADING, 0);
        put(index, "b", List.of(), Download.STATE_COMPLETED, 0);
        put(index, "c", List.of(), Download.STATE_FAILED, 1);
        assertEquals(keys, index.getDownload("a").request.streamKeys);
        assertNull(index.getDownload("missing"));

        // A restart re-queues what was downloading.
        onDb(() -> { index.setDownloadingStatesToQueued(); return null; });
        // Only a, which was downloading, becomes queued, while b and c keep their finished states.
        assertEquals(Arrays.asList("a"), ids(index, Download.STATE_QUEUED));
        assertEquals(Arrays.asList("b", "c"), ids(index, Download.STATE_COMPLETED, Download.STATE_FAILED));
        // With no states given, every download is returned, here as a, b, c.
        assertEquals(Arrays.asList("a", "b", "c"), ids(index));
        assertEquals(Download.STATE_QUEUED, row("a").state);

        // Stop reasons apply to finished downloads only, all or one.
        onDb(() -> { index.setStopReason(5); index.setStopReason("c", 9); return null; });
        // a is queued and not finished, so neither call touches it. b takes the all-downloads
        // reason 5, and c is set to 5 and then to 9 by the call aimed at it.
        assertEquals(0, index.getDownload("a").stopReason);
        assertEquals(5, index.getDownload("b").stopReason);
        assertEquals(9, index.getDownload("c").stopReason);
        assertEquals(0, row("a").stopReason);
        assertEquals(5, row("b").stopReason);
        assertEquals(9, row("c").stopReason);

        // Remove all: every row is marked removing with no failure reason.
        onDb(() -> { index.setStatesToRemoving(); return null; });
        assertEquals(Arrays.asList("a", "b", "c"), ids(index, Download.STATE_REMOVING));
        // c failed with reason 1, and marking it removing clears that to 0 in both the index and
        // the row.
        assertEquals(0, index.getDownload("c").failureReason);
        assertEquals(Download.STATE_REMOVING, row("c").state);
        assertEquals(0, row("c").failureReason);
        provider.close();
    }

    /**
     * With no states the cursor covers all downloads. try-with-resources closes it even if reading
     * a download throws.
     */
    private static List<String> ids(DownloadIndex index, int... states) throws Exception {
        List<String> ids = new ArrayList<>();
        try (DownloadCursor cursor = index.getDownloads(states)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getDownload().request.id);
            }
        }
        return ids;
    }
}
