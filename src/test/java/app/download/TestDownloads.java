/*
 * Gives the download tests a validated network, a loopback HTTP server that sends a file in two
 * halves with a latch between them, and request data in the JSON form the tracker stores. A
 * polling helper waits for results that other threads produce, and release frees the download
 * manager and cache after each test.
 */
package app.download;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dalretec.android.RabbitApplication;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** What the download tests share: the device's network, a media file on 127.0.0.1, waiting for the download threads. */
public final class TestDownloads {
    private TestDownloads() {
    }

    /** The host's part: the device's network is up and validated. */
    public static void networkUp(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A capabilities object with internet and validated added is set for the active network,
        // so code reading it sees a usable connection.
        NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Serves media at path; the second half waits for secondHalf (at most 10 s). */
    public static HttpServer serve(String path, byte[] media, CountDownLatch secondHalf) throws IOException {
        // Port 0 takes any free port, and callers read the port back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // The full length is announced up front, so a client still waiting for the second half
            // holds a partial body.
            exchange.sendResponseHeaders(200, media.length);
            try (OutputStream body = exchange.getResponseBody()) {
                // For 150,000 bytes the halves are 75,000 each, and for an odd length such as 5
                // they are 2 and 3. The flush pushes the first half out before the wait.
                body.write(media, 0, media.length / 2);
                body.flush();
                // The result of await is ignored, so after 10 s the second half is sent anyway.
                secondHalf.await(10, TimeUnit.SECONDS);
                body.write(media, media.length / 2, media.length - media.length / 2);
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so an interrupt is wrapped in one.
                throw new IOException(e);
            }
        });
        server.start();
        return server;
    }

    /** Request data as DownloadTracker stores the details screen's extras for episode e1 of c1. */
    public static byte[] extras(String videoId, long size) throws Exception {
        // remoteId is "r-" plus the video id, so v1 gives r-v1, and every other field is fixed.
        return new JSONObject().put("contentId", "c1").put("size", size).put("hasSeason", true)
                .put("episodeId", "e1").put("seasonId", "s1").put("title", "Pilot").put("mime", "video/mp4")
                .put("remoteId", "r-" + videoId).put("keyType", "none").put("keyDetails", "")
                .put("contentName", "Alpha Story").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The first non-null value, idling the main looper between tries. */
    public static <T> T await(Callable<T> value) throws Exception {
        // Up to 1000 tries 10 ms apart, about 10 s plus idling, before it fails with "timed out".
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

    /** Frees the download manager, its cache folder and the service's static helper for the next test. */
    public static void release(RabbitApplication app) {
        // Clears DownloadService's static helpers, so the next test does not reach a released
        // manager.
        DownloadService.clearDownloadManagerHelpers();
        // This is null when the test never built the manager. Otherwise the SimpleCache is
        // released as well, which frees its folder for the next test's cache.
        if (app.downloadManager != null) {
            app.downloadManager.release();
            ((SimpleCache) app.downloadCache).release();
        }
    }
}
