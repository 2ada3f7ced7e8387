package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.dalretec.android.service.AppConfigUpdateJobService;
import com.dalretec.android.service.AppUpdateJobServiceTest;
import com.dalretec.android.service.MyfirebaseMessagingService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.dalretec.android.database.TestDatabase;
import prefs.AppSettings;
import stubserver.StubServer;

/** The app starts from its launcher: key store, config, then Home with the catalogue's rows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        server = RetailPhone.prepare();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("stub.server.data");
    }

    /** The launcher ended the start without opening Home, with the given toast. */
    private static void startEnded(LockScreenActivity lock, String toast) {
        assertTrue(lock.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void launcherIconOpensHomeWithTheCatalogueRows() throws Exception {
        Activity screen = Start.launch();

        assertTrue(screen instanceof MainActivity);
        AppSettings settings = AppSettings.getInstance(screen);
        assertTrue(settings.keyStoreFetched);
        assertEquals("127.0.0.1:" + server.port(), settings.apiHostname);
        assertTrue(Start.homeRows((MainActivity) screen) > 0);
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Drama") && texts.contains("Monsoon Letters"));
    }

    @Test
    public void aConfigPushOnTheStartedAppStoresAFreshConfig() throws Exception {
        Activity home = Start.launch();
        AppSettings settings = AppSettings.getInstance(home);
        settings.editor.putLong("last_cdn_update_fetched", 1L).putString("rabit_api_key", null).commit();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m1")
                .putExtra("from", "sender").putExtra("notification_type", "config");
        MyfirebaseMessagingService messaging = Robolectric.buildService(MyfirebaseMessagingService.class).create().get();
        Thread worker = new Thread(() -> messaging.handleIntent(push));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo refresh = home.getSystemService(JobScheduler.class).getPendingJob(9);
        assertEquals(AppConfigUpdateJobService.class.getName(), refresh.getService().getClassName());
        assertTrue("a config push shows nothing", shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        AppUpdateJobServiceTest.waitUntilFinished(AppUpdateJobServiceTest.startJob(AppConfigUpdateJobService.class, 9));
        settings.load();
        assertTrue(settings.lastCdnUpdate > 1L);
        assertEquals("standin-api-key", settings.apiKey);
    }

    @Test
    public void keyStoreFromADownServerOrWithAnotherChecksumEndsTheStart() throws Exception {
        server.stop();
        startEnded(Start.tapIcon(), "No internet connection");

        // a server whose key store file is another file than the one the app's checksum names
        Path root = Files.createTempDirectory("other-keystore");
        Path data = Files.createDirectories(root.resolve("server/data"));
        for (String name : new String[]{"catalogue.json", "server.p12", "app-signing.pem"}) {
            Files.copy(Paths.get("stubs/server/data", name), data.resolve(name));
        }
        Files.copy(Paths.get("stubs/server/data/ca.p12"), Files.createDirectories(root.resolve("keystore")).resolve("rabbit.p12"));
        System.setProperty("stub.server.data", data.toString());
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        LockScreenActivity lock = Start.tapIcon();
        startEnded(lock, "No internet connection");
        assertFalse(AppSettings.getInstance(lock).keyStoreFetched);
    }

    @Test
    public void configIsFetchedAgainOnlyWhenOlderThanHalfAnHourAndAFailedFetchEndsTheStart() throws Exception {
        LockScreenActivity first = Start.tapIcon();
        assertTrue(shadowOf(first).getNextStartedActivity() != null);
        AppSettings settings = AppSettings.getInstance(first);
        String host = "127.0.0.1:" + server.port();
        assertEquals(host, settings.apiHostname);

        long now = System.currentTimeMillis();
        settings.editor.putString("rabit_host", "old-host").putLong("last_cdn_update_fetched", now - 29 * 60000L).commit();
        assertTrue(shadowOf(Start.tapIcon()).getNextStartedActivity() != null);
        assertEquals("old-host", settings.apiHostname);

        settings.editor.putLong("last_cdn_update_fetched", now - 31 * 60000L).commit();
        assertTrue(shadowOf(Start.tapIcon()).getNextStartedActivity() != null);
        assertEquals(host, settings.apiHostname);

        settings.editor.putLong("last_cdn_update_fetched", now - 31 * 60000L).commit();
        server.stop();
        startEnded(Start.tapIcon(), "No interenet connection");
    }
}
