/*
 * Runs DownloadFragment together with a real ExoDownloadService driven through Robolectric, so
 * downloads pass through the service into the database rows the tab observes. setUp opens and
 * syncs the database, marks the network up, sets a user with a subscription ending a day later,
 * and serves SIZE zero bytes under /media/. tearDown undoes each of these steps. download() feeds
 * an ADD_DOWNLOAD intent to the service and waits for the row to reach STATE_COMPLETED. Delete
 * actions in the UI only queue service intents, which sent() collects and run() delivers.
 */
package app.details;

import static app.download.TestDownloads.await;
import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.download.TestDownloads;
import app.model.DownloadEntity;
import app.sync.ContentSyncManager;

import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.playerhelper.ExoDownloadService;
import com.dalretec.android.pro.release.R;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.AppSettings;

/** The Downloads tab as MainActivity shows it, for a subscriber with episode downloads of c1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    /**
     * 3 × 1048576 bytes, which the tab shows as "3MB/3MB".
     */
    private static final int SIZE = 3 * 1048576;
    private final RabbitApplication app = (RabbitApplication) RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance(app);
    private ContentSyncManager store;
    private HttpServer server;
    private ServiceController<ExoDownloadService> service;

    @Before
    public void setUp() throws Exception {
        TestDatabase.open();
        store = sync(catalogue());
        TestDownloads.networkUp(app);
        settings.userId = "u1";
        settings.accessToken = "t1";
        // The subscription ends 86 400 000 ms (one day) from now.
        settings.setSubscriptionEndDate(System.currentTimeMillis() + 86_400_000L);
        server = TestDownloads.serve("/media/", new byte[SIZE], new CountDownLatch(0));
    }

    @After
    public void tearDown() {
        // The settings object is shared across tests, so user, token and subscription end are
        // cleared here.
        settings.userId = null;
        settings.accessToken = null;
        settings.setSubscriptionEndDate(0L);
        // The service exists only if a test delivered an intent to it.
        if (service != null) {
            service.destroy();
        }
        TestDownloads.release(app);
        server.stop(0);
        TestDatabase.close();
    }

    private DownloadEntity row(String videoId) throws Exception {
        return onDb(() -> store.recordDao.findByVideoId(videoId));
    }

    /** Downloads videoId in the service the way the details screen's request does, to COMPLETED. */
    private void download(String videoId) throws Exception {
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/media/" + videoId + ".mp4");
        DownloadRequest request = new DownloadRequest.Builder(videoId, uri).setMimeType("video/mp4")
                .setData(TestDownloads.extras(videoId, SIZE)).build();
        run(new Intent(app, ExoDownloadService.class).setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                .putExtra("download_request", request));
        // await returns once the supplier yields a non-null value, so null means keep waiting.
        await(() -> {
            DownloadEntity e = row(videoId);
            return e != null && e.state == Download.STATE_COMPLETED ? e : null;
        });
    }

    /** Hands ExoDownloadService an intent the app sent (or built as it does), starting it first. */
    private void run(Intent intent) {
        // The first intent builds and creates the service; later intents reuse it through
        // withIntent, so its download state carries over.
        service = service == null ? Robolectric.buildService(ExoDownloadService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
    }

    /** The last service intent the app sent with this download action. */
    private Intent sent(String action) {
        Intent intent = null;
        // Drains every queued service intent and keeps the last one whose action ends with the
        // given name. Later calls therefore see only intents sent after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            intent = next.getAction() != null && next.getAction().endsWith("." + action) ? next : intent;
        }
        return intent;
    }

    private DownloadFragment openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadFragment fragment = new DownloadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static View item(DownloadFragment tab, int position) {
        RecyclerView list = tab.downloadList;
        // measure(0, 0) means unspecified size; the 1000×1000 layout then binds the rows so that
        // view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsTabListsTitlePartSizesAndStateOrTheEmptyView() throws Exception {
        DownloadFragment tab = openTab();
        // The empty list arrives from the database thread; the observer then hides the list.
        await(() -> tab.downloadList.getVisibility() == View.INVISIBLE ? Boolean.TRUE : null);
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());

        download("v1");
        // The row is listed while it downloads; wait for the emission that shows it completed.
        await(() -> tab.downloadAdapter.getItemCount() == 1
                && tab.downloadAdapter.getCurrentList().get(0).state == Download.STATE_COMPLETED ? Boolean.TRUE : null);
        assertEquals(View.INVISIBLE, tab.emptyView.getVisibility());
        View item = item(tab, 0);
        assertEquals("Alpha Story", text(item, R.id.title_text));
        assertEquals("Pilot", text(item, R.id.part_text));
        // Both downloaded and total bytes come from SIZE.
        assertEquals("3MB/3MB", text(item, R.id.byteSize_text));
        assertEquals(app.getString(R.string.exo_download_completed), text(item, R.id.download_progress_text));
    }

    @Test
    public void deleteOneRemovesItsFileAndRowAndDeleteAllInSettingsRemovesTheRest() throws Exception {
        download("v1");
        download("v2");
        DownloadFragment tab = openTab();
        await(() -> tab.downloadAdapter.getItemCount() == 2 ? Boolean.TRUE : null);
        // The first listed videoId is saved before deleting it, to check afterwards that its row
        // is gone.
        String first = tab.downloadAdapter.getCurrentList().get(0).videoId;
        item(tab, 0).findViewById(R.id.icon_status).performClick();
        // The click only queues REMOVE_DOWNLOAD; the removal happens once run hands it to the
        // service.
        run(sent("REMOVE_DOWNLOAD"));
        await(() -> tab.downloadAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals(null, row(first));
        // One download is left in the cache.
        assertEquals(1, app.downloadCache.getKeys().size());

        AppCompatActivity more = Robolectric.buildActivity(MoreOptionsActivity.class,
                new Intent().putExtra("action", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = more.findViewById(R.id.list_view1);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        // Confirming the dialog queues REMOVE_ALL_DOWNLOADS, which the next line delivers to the
        // service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        run(sent("REMOVE_ALL_DOWNLOADS"));
        await(() -> tab.emptyView.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        // With every download removed, the tab shows the empty view and the cache holds no keys.
        assertTrue(app.downloadCache.getKeys().isEmpty());
    }
}
