/*
 * Robolectric tests start the landscape player activity from a launch intent and check what
 * playback leads to. In one, an HLS trailer streamed from a stub server reaches READY and its
 * quality dialog lists two renditions. In another, a downloaded episode written encrypted to app
 * storage plays and leaves a resume entry for Home. In the last, the same download under a key one
 * bit off fails with a source error. playDownload writes the files and builds the intent, start
 * builds the activity and hooks a listener on its player, and waitFor pumps the main looper until
 * a condition holds.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckedTextView;

import app.media.FeaturedItem;
import app.download.TestDownloads;
import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.common.ZMachi;
import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.database.TestDatabase;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import download.DownloadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import media.hls.VideoDecryptDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LandscapePlayerActivityTest {
    /**
     * Set only by the trailer test; tearDown stops it when present.
     */
    private StubServer stub;
    private ActivityController<LandscapePlayerActivity> controller;
    /**
     * Latched by the listener added in start; JUnit makes a fresh instance per test, so it starts
     * false each time.
     */
    private boolean readySeen;

    @After
    public void tearDown() {
        if (controller != null) {
            // Drives the activity through its remaining lifecycle so its player is shut down
            // before the next test builds another.
            controller.pause().stop().destroy();
        }
        if (stub != null) {
            stub.stop();
        }
        TestDownloads.release((RabbitApplication) RuntimeEnvironment.getApplication());
        TestDatabase.close();
    }

    /** A one-segment HLS playlist. */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n"
            + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:1.0,\nseg0.aac\n#EXT-X-ENDLIST\n";

    /** One second of ADTS (AAC-LC, 44.1 kHz, mono) frames. */
    private static byte[] adts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each frame is exactly 13 bytes, and this value is packed into the header by the shifts
        // below: 13 >> 11 is 0, 13 >> 3 is 1, and (13 & 7) << 5 is 160, which is ORed with 0x1F to
        // give 191.
        int length = 13;
        // 43 frames are written back to back.
        for (int i = 0; i < 43; i++) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x40 | (length >> 11)),
                    (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC,
                    0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C}, 0, length);
        }
        return out.toByteArray();
    }

    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // The cipher transformation, key algorithm and IV all come from the app's own helpers, so
        // the test encrypts in the form the player is expected to read back.
        Cipher cipher = Cipher.getInstance(AppUtils.getVideoCipher());
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, AppUtils.getVideoEnc()),
                new IvParameterSpec(VideoDecryptDataSource.hexToBytes(ZMachi.getVIV())));
        return cipher.doFinal(data);
    }

    /**
     * Starts the player the way the Downloads tab does for a downloaded item: an HLS download on
     * the device, playlist and segment encrypted whole with the given key.
     */
    private LandscapePlayerActivity playDownload(byte[] key, DownloadItem item) throws Exception {
        // The folder name matches the videoId the tests put on the DownloadItem.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v1");
        dir.mkdirs();
        // The playlist itself is encrypted whole, not only the segment, so the player must decrypt
        // before it can parse it.
        Files.write(new File(dir, "index.m3u8").toPath(), encrypt(PLAYLIST.getBytes(StandardCharsets.UTF_8), key));
        Files.write(new File(dir, "seg0.aac").toPath(), encrypt(adts(), key));
        // The file URI is set on the item and also passed as the separate "uri" extra, so both
        // carry the same location.
        item.uri = Uri.fromFile(new File(dir, "index.m3u8")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapePlayerActivity.class);
        intent.putExtra("isEncrypted", true);
        intent.putExtra("content", item);
        intent.putExtra("defaultlanguage", "en");
        intent.putExtra("uri", item.uri);
        intent.putExtra("title", item.title);
        return start(intent);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the main looper by 10 ms of virtual time and sleeps 5 ms of real
        // time, which lets player threads make progress. There are at most 1500 passes, which is
        // 15 s of looper time.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Fails the test with "timed out" if the condition is still false after the last pass.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the activity, noting whether its player reaches READY. */
    private LandscapePlayerActivity start(Intent intent) {
        controller = Robolectric.buildActivity(LandscapePlayerActivity.class, intent).create().start();
        // The player exists once onCreate and onStart have run. The listener is attached before
        // postCreate and resume so that a READY transition triggered from then on is not missed.
        controller.get().player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The OR keeps the flag true once READY has been seen, even after later state
                // changes.
                readySeen |= state == Player.STATE_READY;
            }
        });
        controller.postCreate(null).resume().visible();
        return controller.get();
    }

    @Test
    public void trailerPlaysFromTheServerAndItsQualityChoiceListsTheTwoRenditions() throws Exception {
        System.setProperty("stub.server.port", "0");
        stub = StubServer.start();
        StubServer.trustOnDevice();
        RetailPhone.decoders();

        // as the details screen's trailer button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapePlayerActivity.class);
        // baseUrl comes from the running server, so the test does not depend on a fixed port.
        intent.putExtra("uri", stub.baseUrl() + "media/trailers/c1/trailer.m3u8");
        intent.putExtra("isEncrypted", false);
        intent.putExtra("defaultlanguage", "en");
        intent.putExtra("title", "Monsoon Letters");
        LandscapePlayerActivity activity = start(intent);
        waitFor(() -> readySeen);
        // Both a video and an audio track must be selected, not just any track.
        assertTrue(activity.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_VIDEO)
                && activity.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));

        activity.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TrackSelectionView view = dialog.findViewById(com.google.android.exoplayer2.ui.R.id.exo_track_selection_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only CheckedTextView rows that carry a tag are counted, so the per-track rows are
            // listed and the view's untagged default or disable rows are skipped.
            if (view.getChildAt(i) instanceof CheckedTextView && view.getChildAt(i).getTag() != null) {
                labels.add(((CheckedTextView) view.getChildAt(i)).getText().toString());
            }
        }
        // The two labels must appear in this order: low quality first, then high.
        assertEquals(List.of(activity.getString(com.dalretec.android.pro.release.R.string.low_quality), activity.getString(com.dalretec.android.pro.release.R.string.high_quality)), labels);
    }

    @Test
    public void playingADownloadedEpisodeDecryptsItAndRecordsWatchHistoryForHome() throws Exception {
        RabbitRoomDatabase db = TestDatabase.open();
        ContentSyncManager manager = TestDatabase.sync(TestDatabase.catalogue());
        DownloadEntity download = new DownloadEntity();
        download.id = "e1";
        download.videoId = "v1";
        download.mimeType = "audio/aac";
        download.title = "Pilot";
        download.uri = "https://127.0.0.1/m1";
        download.keyType = "none";
        download.keyDetails = "";
        download.contentId = "c1";
        download.episodeId = "e1";
        // The state matches the 3 set on the DownloadItem below.
        download.state = 3;
        TestDatabase.onDb(() -> db.recordDao().insert(download));
        DownloadItem item = new DownloadItem();
        item.title = "Alpha Story";
        item.videoId = "v1";
        item.state = 3;

        // The correct key is the hex value from the app's helper converted to bytes, so decryption
        // succeeds.
        LandscapePlayerActivity activity = playDownload(VideoDecryptDataSource.hexToBytes(ZMachi.getVKey()), item);

        waitFor(() -> readySeen);
        assertTrue(activity.historyRecorded);
        // the row is written on the database executor
        for (int i = 0; i < 200 && TestDatabase.onDb(() -> db.downloadDao().getOldest()).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The single resume entry is tied to content c1 through the contentId on the stored
        // download.
        List<FeaturedItem> resume = TestDatabase.await(manager.itemsLiveData);
        assertEquals(1, resume.size());
        assertEquals("c1", resume.get(0).content.id);
    }

    @Test
    public void encryptedFileWithAWrongKeyFailsWithThePlayersError() throws Exception {
        byte[] wrongKey = VideoDecryptDataSource.hexToBytes(ZMachi.getVKey());
        // Flipping the lowest bit of the first byte makes a key that differs from the right one by
        // a single bit.
        wrongKey[0] ^= 1;
        DownloadItem item = new DownloadItem();
        item.title = "Alpha Story";
        item.videoId = "v1";

        LandscapePlayerActivity activity = playDownload(wrongKey, item);

        waitFor(() -> activity.player.getPlayerError() != null);
        PlaybackException error = activity.player.getPlayerError();
        // The cast is needed to read the type field, which PlaybackException lacks; TYPE_SOURCE
        // places the failure in loading or reading the media.
        assertEquals(ExoPlaybackException.TYPE_SOURCE, ((ExoPlaybackException) error).type);
        // The error leaves the activity open, and no watch history is recorded for a playback that
        // never started.
        assertFalse(activity.isFinishing());
        assertFalse(activity.historyRecorded);
    }
}
