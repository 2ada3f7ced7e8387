/*
 * Runs the app-version check as the job scheduler would: it builds the job service, calls
 * onStartJob with made-up parameters and polls until the shadow reports the job finished. One
 * server is started for the whole class and trusted on the device. Before each test, AppSettings
 * gets the server's host, API key and secret and is reloaded. The startJob and waitUntilFinished
 * helpers are public and static so that the config refresh test reuses them. Notification 53 must
 * carry a store link when the server lists a newer version, and must be absent when the installed
 * version code matches.
 */
package com.dalretec.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Looper;

import com.dalretec.android.pro.release.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppSettings;
import stubserver.StubServer;

/** The app-version check against the stand-in server, as the job scheduler starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobServiceTest {

    static StubServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("stub.server.port", "0");
        server = StubServer.start();
        StubServer.trustOnDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void configured() {
        app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        // The host is stored as host:port without a scheme; commit writes synchronously, and load
        // then copies the stored values into the settings fields.
        settings.editor.putString("rabit_host", "127.0.0.1:" + server.port())
                .putString("rabit_api_key", StubServer.API_KEY).putString("rabit_secret_key", StubServer.SECRET_KEY).commit();
        settings.load();
    }

    /** What the job scheduler does when job {@code id} is due: binds the service and starts the job. */
    public static JobService startJob(Class<? extends JobService> type, int id) {
        JobService service = Robolectric.buildService(type).create().get();
        // Only the job id is set; the remaining constructor arguments are null, 0 or false.
        JobParameters params = new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null);
        // Returning true from onStartJob means the work goes on elsewhere and the service must
        // call jobFinished itself later, which waitUntilFinished watches for.
        assertTrue("the job goes on after onStartJob", service.onStartJob(params));
        return service;
    }

    public static void waitUntilFinished(JobService service) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, and idles the main looper
        // each round so callbacks posted there can run; the assertion after the loop fails if the
        // job never finished.
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("job finished", shadowOf(service).getIsJobFinished());
    }

    @Test
    public void newerVersionPostsUpdateNoticeOpeningTheStore() throws Exception {
        JobService job = startJob(AppUpdateJobService.class, 8);
        waitUntilFinished(job);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The update notice is looked up under id 53, and its channel channel_Config must have
        // been created.
        Notification notice = shadowOf(manager).getNotification(53);
        assertNotNull(manager.getNotificationChannel("channel_Config"));
        assertEquals(app.getString(R.string.app_name), notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Update Avialable", notice.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notice.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().startsWith("A new version"));
        Intent store = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // A lastAppUpdateFetched above 0 shows that the check recorded when it fetched.
        assertTrue(AppSettings.getInstance(app).lastAppUpdateFetched > 0);
    }

    @Test
    public void sameVersionPostsNothingButFinishesTheJob() throws Exception {
        // the version the stand-in server lists (data/catalogue.json) is installed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 240;

        // With the installed version equal to the listed one, the job still finishes and nothing
        // is posted under id 53.
        waitUntilFinished(startJob(AppUpdateJobService.class, 8));

        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(53));
    }
}
