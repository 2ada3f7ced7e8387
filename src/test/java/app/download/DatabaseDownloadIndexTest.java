package app.download;

import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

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
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadIndexTest {

    private RabbitApplication app;
    private ContentSyncManager store;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = (RabbitApplication) RuntimeEnvironment.getApplication();
        TestDatabase.open();
        store = sync(catalogue());
        // The host's part: the device's network is up and validated.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        if (app.downloadManager != null) {
            app.downloadManager.release();
            ((SimpleCache) app.downloadCache).release();
        }
        if (server != null) {
            server.stop(0);
        }
        TestDatabase.close();
    }

    /** Request data as DownloadTracker stores the details screen's extras. */
    private static byte[] extras(String episodeId, long size) throws Exception {
        return new JSONObject().put("contentId", "c1").put("size", size).put("hasSeason", true)
                .put("episodeId", episodeId).put("seasonId", "s1").put("title", "Pilot").put("mime", "video/mp4")
                .put("remoteId", "r-" + episodeId).put("keyType", "none").put("keyDetails", "")
                .put("contentName", "Alpha Story").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static DownloadRequest request(String id, String uri, List<StreamKey> keys, byte[] data) {
        return new DownloadRequest.Builder(id, Uri.parse(uri)).setMimeType("video/mp4").setStreamKeys(keys).setData(data).build();
    }

    /** A download in the given state, written as the manager's thread writes it. */
    private static void put(DatabaseDownloadIndex index, String id, List<StreamKey> keys, String episodeId, int state,
            int failureReason) throws Exception {
        Download download = new Download(request(id, "http://127.0.0.1:9/" + id, keys, extras(episodeId, 5)), state, 1, 1, 5, 0,
                failureReason);
        onDb(() -> { index.putDownload(download); return null; });
    }

    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void addedDownloadCompletesWithTheServedBytesAndItsRowInDownloadsNew() throws Exception {
        byte[] media = new byte[150_000];
        new Random(7).nextBytes(media);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/e1.mp4", exchange -> {
            exchange.sendResponseHeaders(200, media.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(media);
            }
        });
        server.start();
        String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/e1.mp4";

        app.ensureDownloadManagerInitialized();
        DownloadManager manager = app.downloadManager;
        // ExoDownloadService's start (DownloadService.onCreate) resumes the manager's downloads.
        manager.resumeDownloads();
        manager.addDownload(request("v1", uri, List.of(), extras("e1", media.length)));

        Download done = await(() -> {
            Download d = manager.getDownloadIndex().getDownload("v1");
            return d != null && d.state == Download.STATE_COMPLETED ? d : null;
        });
        assertEquals(media.length, done.getBytesDownloaded());
        CacheDataSource cached = new CacheDataSource.Factory().setCache(app.downloadCache).createDataSource();
        cached.open(new DataSpec(Uri.parse(uri)));
        assertArrayEquals(media, DataSourceUtil.readToEnd(cached));
        cached.close();

        app.model.DownloadEntity row = await(() -> {
            app.model.DownloadEntity e = onDb(() -> store.historyDao.findByVideoId("v1"));
            return e != null && e.state == Download.STATE_COMPLETED ? e : null;
        });
        assertEquals("r-e1", row.id);
        assertEquals("e1", row.episodeId);
        assertEquals(uri, row.uri);
        assertEquals(media.length, row.bytesDownloaded);
        assertEquals(media.length, row.contentLength);
    }

    @Test
    public void removingADownloadDeletesItsIndexRowAndItsDownloadsNewRow() throws Exception {
        app.ensureDownloadManagerInitialized();
        DownloadManager manager = app.downloadManager;
        DatabaseDownloadIndex index = (DatabaseDownloadIndex) manager.getDownloadIndex();
        // A download finished in an earlier run, so the manager finds it in the index.
        put(index, "v2", List.of(), "e2", Download.STATE_COMPLETED, 0);
        assertEquals(Download.STATE_COMPLETED, onDb(() -> store.historyDao.findByVideoId("v2")).state);

        manager.removeDownload("v2");

        await(() -> index.getDownload("v2") == null ? Boolean.TRUE : null);
        assertNull(onDb(() -> store.historyDao.findByVideoId("v2")));
    }

    @Test
    public void stateChangesTheManagerMakesReachTheIndexAndDownloadsNew() throws Exception {
        StandaloneDatabaseProvider provider = new StandaloneDatabaseProvider(app);
        DatabaseDownloadIndex index = new DatabaseDownloadIndex(provider, store);
        List<StreamKey> keys = Arrays.asList(new StreamKey(0, 1, 2), new StreamKey(0, 1, 3));
        put(index, "a", keys, "e1", Download.STATE_DOWNLOADING, 0);
        put(index, "b", List.of(), "e2", Download.STATE_COMPLETED, 0);
        put(index, "c", List.of(), "e3", Download.STATE_FAILED, 1);
        assertEquals(keys, index.getDownload("a").request.streamKeys);
        assertNull(index.getDownload("missing"));

        // A restart re-queues what was downloading.
        onDb(() -> { index.setDownloadingStatesToQueued(); return null; });
        assertEquals(Arrays.asList("a"), ids(index, Download.STATE_QUEUED));
        assertEquals(Arrays.asList("b", "c"), ids(index, Download.STATE_COMPLETED, Download.STATE_FAILED));
        assertEquals(Arrays.asList("a", "b", "c"), ids(index));
        assertEquals(Download.STATE_QUEUED, onDb(() -> store.historyDao.findByVideoId("a")).state);

        // Stop reasons apply to finished downloads only, all or one.
        onDb(() -> { index.setStopReason(5); index.setStopReason("c", 9); return null; });
        assertEquals(0, index.getDownload("a").stopReason);
        assertEquals(5, index.getDownload("b").stopReason);
        assertEquals(9, index.getDownload("c").stopReason);
        assertEquals(0, onDb(() -> store.historyDao.findByVideoId("a")).stopReason);
        assertEquals(5, onDb(() -> store.historyDao.findByVideoId("b")).stopReason);
        assertEquals(9, onDb(() -> store.historyDao.findByVideoId("c")).stopReason);

        // Remove all: every row is marked removing with no failure reason.
        onDb(() -> { index.setStatesToRemoving(); return null; });
        assertEquals(Arrays.asList("a", "b", "c"), ids(index, Download.STATE_REMOVING));
        assertEquals(0, index.getDownload("c").failureReason);
        assertEquals(Download.STATE_REMOVING, onDb(() -> store.historyDao.findByVideoId("c")).state);
        assertEquals(0, onDb(() -> store.historyDao.findByVideoId("c")).failureReason);
        provider.close();
    }

    private static List<String> ids(DownloadIndex index, int... states) throws Exception {
        List<String> ids = new java.util.ArrayList<>();
        try (DownloadCursor cursor = index.getDownloads(states)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getDownload().request.id);
            }
        }
        return ids;
    }
}
