/*
 * Feeds data messages into the app's Firebase messaging service the way Firebase's receiver would,
 * then checks the notifications it posts. One server runs for the whole class, serves images and
 * is trusted on the device. Each test opens the test database, syncs the catalogue so that content
 * ids c1 and c2 resolve to titles, and points the CDN URL at the server's images path. Messages
 * are handled on a worker thread that is joined before the main looper idles. awaitNotification
 * then polls by id, since a notification may be built later on the main thread. The content
 * intent's saved extras show which screen and which content each notification opens.
 */
package com.dalretec.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.model.TransactionInfo;

import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.database.TestDatabase;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;
import prefs.AppSettings;
import stubserver.StubServer;

/** Push messages as Firebase's receiver hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MyfirebaseMessagingServiceTest {

    static StubServer server;
    Application app;
    NotificationManager notifications;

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
    public void catalogueSynced() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        TestDatabase.open();
        TestDatabase.sync(TestDatabase.catalogue());
        // With the image base URL on the server, a customImage of c1 is fetched from there and
        // ends up as the notification's picture.
        AppSettings.getInstance(app).editor.putString("cdn_url", server.baseUrl() + "images/").commit();
    }

    @After
    public void closeDatabase() {
        TestDatabase.close();
    }

    /** A data message ("key", "value", ...) through the service, on a worker thread as Firebase runs it. */
    void deliver(String... data) throws Exception {
        // A new service is built for each call, so single deliveries never share service state.
        deliverAll(Robolectric.buildService(MyfirebaseMessagingService.class).create().get(), data);
    }

    /** Data messages one after another through the same service on its worker thread, before the main thread runs. */
    void deliverAll(MyfirebaseMessagingService service, String[]... messages) throws Exception {
        // Every message is handled on this thread before the main looper is idled, so work posted
        // to the main thread for an earlier message is still queued when later ones arrive.
        Thread worker = new Thread(() -> {
            for (String[] data : messages) {
                // Each intent carries the RECEIVE action, a message id made unique with nanoTime
                // and a sender, followed by the data pairs.
                Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE");
                received.putExtra("google.message_id", "m" + System.nanoTime());
                received.putExtra("from", "sender");
                // Arguments alternate key and value, so index i is a key and i + 1 is its value;
                // all of them go in as string extras.
                for (int i = 0; i < data.length; i += 2) {
                    received.putExtra(data[i], data[i + 1]);
                }
                service.handleIntent(received);
            }
        });
        worker.start();
        // join makes the idle below run only after all messages have been handled.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the content the notification opens. */
    String opens(Notification posted) {
        // The content extra is a serialized TransactionInfo, and its title names the catalogue
        // entry that is opened.
        return ((TransactionInfo) shadowOf(posted.contentIntent).getSavedIntent().getSerializableExtra("content")).title;
    }

    Notification awaitNotification(int id) throws InterruptedException {
        // Up to 500 polls of 20 ms each, idling the main looper every round; returns null if the
        // id never shows up.
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(id) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void eachContentPushPostsANotificationOpeningItsOwnContent() throws Exception {
        // customNotificationId 71 becomes the notification's id, and contentId c1 is looked up in
        // the synced catalogue to choose what the notification opens.
        deliver("notification_type", "content", "contentId", "c1", "customTitle", "New episode",
                "oneLineTxt", "Alpha Story is back", "multiLineTxt", "Season 2 is out now", "customImage", "c1",
                "customChannel", "channel_Content", "customNotificationId", "71");

        Notification posted = awaitNotification(71);
        assertEquals("New episode", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alpha Story is back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull("image from the image base URL", posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("channel_Content", posted.getChannelId());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ContentDetailActivity.class.getName(), opens.getComponent().getClassName());
        // The expected title is the catalogue entry's title for c1, not the push's customTitle.
        assertEquals("Alpha Story", ((TransactionInfo) opens.getSerializableExtra("content")).title);

        // a second content push, shown beside the first, opens its own title
        deliver("notification_type", "content", "contentId", "c2", "customTitle", "New film", "oneLineTxt", "Beta Laughs",
                "multiLineTxt", "Out now", "customChannel", "channel_Content", "customNotificationId", "74");
        Intent second = shadowOf(awaitNotification(74).contentIntent).getSavedIntent();
        assertEquals("Beta Laughs", ((TransactionInfo) second.getSerializableExtra("content")).title);
        // Notification 71 is read again after the second push to check that posting 74 left what
        // the first one opens unchanged.
        assertEquals("Alpha Story", ((TransactionInfo) shadowOf(shadowOf(notifications).getNotification(71).contentIntent)
                .getSavedIntent().getSerializableExtra("content")).title);
    }

    @Test
    public void quickPushesAndARepeatedIdOpenTheirOwnContent() throws Exception {
        // the second push is handled before the first one's notification is built on the main thread
        deliverAll(Robolectric.buildService(MyfirebaseMessagingService.class).create().get(),
                new String[]{"notification_type", "content", "contentId", "c1", "customTitle", "New episode", "customNotificationId", "75"},
                new String[]{"notification_type", "content", "contentId", "c2", "customTitle", "New film", "customNotificationId", "76"});
        // Both messages were handled back to back before either notification was built, yet 75
        // must open c1's title and 76 must open c2's.
        assertEquals("Alpha Story", opens(awaitNotification(75)));
        assertEquals("Beta Laughs", opens(awaitNotification(76)));

        // a later push under an id already used opens its own title
        notifications.cancel(76);
        deliver("notification_type", "content", "contentId", "c1", "customTitle", "Again", "customNotificationId", "76");
        // The reused id must now open c1's title, not the c2 content it opened before.
        assertEquals("Alpha Story", opens(awaitNotification(76)));
    }

    @Test
    public void expiredSubscriptionOpensPlansWithMessageAndOtherTypesOpenHome() throws Exception {
        AppSettings.getInstance(app).editor.putString("userid", "u1").commit();
        deliver("notification_type", "Subscription_Expired", "msg", "Your plan ended", "customTitle", "Plan",
                "oneLineTxt", "Renew", "multiLineTxt", "Renew now", "customChannel", "channel_Subscription",
                "customNotificationId", "72");
        deliver("notification_type", "promotion", "customTitle", "Offer", "oneLineTxt", "50% off",
                "multiLineTxt", "This week only", "customChannel", "channel_Offers", "customNotificationId", "73");

        // Subscription_Expired opens MoreOptionsActivity with action 2 and the push's msg as the
        // message extra; the promotion type opens MainActivity instead.
        Intent plans = shadowOf(awaitNotification(72).contentIntent).getSavedIntent();
        assertEquals(MoreOptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(2, plans.getIntExtra("action", 0));
        assertEquals("Your plan ended", plans.getStringExtra("message"));
        Intent home = shadowOf(awaitNotification(73).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void messageWithoutTypeOrIdStillPostsOpeningHome() throws Exception {
        deliver("customTitle", "Hello", "oneLineTxt", "Hi", "multiLineTxt", "Hi there");

        // With no customNotificationId the notification is posted under id 0, and with no type it
        // still opens MainActivity.
        Intent home = shadowOf(awaitNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void notificationsOffPostNothing() throws Exception {
        // With notification_enabled set to false in AppPreferences, nothing may be posted.
        AppPreferences.getInstance(app).editor.putBoolean("notification_enabled", false).commit();
        deliver("notification_type", "promotion", "customTitle", "Offer", "oneLineTxt", "50% off",
                "multiLineTxt", "This week only", "customChannel", "channel_Offers", "customNotificationId", "74");
        // There is no id to wait for here, so a fixed 200 ms sleep and an idle give any post time
        // to appear before the test checks that none exists.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
