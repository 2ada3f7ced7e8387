/*
 * Drives MoreOptionsActivity through Robolectric for each "action" extra and checks both its
 * screens and what the StubServer records: help tickets, created orders, the update each payment
 * result posts, and the resulting subscription. A single StubServer runs for the whole class;
 * post() talks to it directly to register and sign in a user, and signedIn() or guest() then write
 * the host, keys and token into AppSettings before open() builds the activity. Network replies
 * arrive off the main thread, so most steps are followed by waitFor(), which keeps idling the
 * paused main looper until a condition holds.
 */
package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.details.HelpSupportFragment;
import app.details.PaymentGatewaySheet;
import app.details.PaymentProgressFragment;
import app.details.SubscribeFragment;
import app.network.model.OrderResponse;
import app.network.model.PriceListResponse;
import app.payment2.PaymentErrorResponseHandler;
import app.payment2.PaymentSuccessListener;
import app.payment2.ResponseErrorHandler;
import app.util.Event;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalretec.android.pro.release.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.paykun.sdk.PaykunPaymentActivity;
import com.razorpay.PaymentData;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.AppSettings;
import stubserver.StubServer;
import viewmodel.PaymentViewModel;

/** The options screens MoreOptionsActivity opens by its "action" extra, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsActivityTest {
    /**
     * Static so signedIn() and post() can reach it without an instance; MoreTabTest assigns its
     * own server here before calling signedIn().
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before start() so the property is already in place when the server starts; the tests
        // never assume a port and always read it back through server.port() or baseUrl().
        System.setProperty("stub.server.port", "0");
        // Runs once for the class, so every test shares the same server state; this is why each
        // test signs in with its own mobile number.
        server = StubServer.start();
        StubServer.trustOnDevice();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sends a JSON body to baseUrl + "api/v2.0/" + endpoint and returns the reply parsed as a JSON
     * object; used only to prepare accounts, never to check what the app sends.
     */
    static JsonObject post(String endpoint, String body, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(server.baseUrl() + "api/v2.0/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The signature header goes on every request, including the unauthenticated registration
        // and login calls.
        c.setRequestProperty("signature", StubServer.signature());
        // Registration, activation and login happen before any session exists, so they pass null
        // and send no access token.
        if (token != null) {
            c.setRequestProperty("accesstoken", token);
        }
        // The body is written and the stream closed before the reply is read; the request goes out
        // when the input stream is first requested.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8; a body that is not a JSON object makes getAsJsonObject
        // throw, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A registered, verified user signed in on the device, as LoginFragment stores a code 400 reply. */
    static AppSettings signedIn(String mobile) throws Exception {
        post("registration", "{\"email\":\"" + mobile + "@example.com\",\"mobile\":\"" + mobile
                + "\",\"password\":\"secret123\",\"name\":\"Asha\"}", null);
        // Activation needs the code the server sent; its first five characters are taken as the
        // code, so the message must start with it.
        String otp = server.lastMessage(mobile).substring(0, 5);
        post("activateMobile", "{\"mobile\":\"" + mobile + "\",\"otpcode\":\"" + otp + "\"}", null);
        JsonObject data = post("login", "{\"mobile\":\"" + mobile + "\",\"password\":\"secret123\"}", null).getAsJsonObject("data");
        // The same password as at registration is used, and the login reply's data object supplies
        // both the access token and the user id stored below.
        AppSettings session = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // The host is always the loopback address with this run's port, so the app's own requests
        // reach the same server that created the account.
        session.editor.putString("rabit_host", "127.0.0.1:" + server.port());
        session.editor.putString("rabit_api_key", StubServer.API_KEY).putString("rabit_secret_key", StubServer.SECRET_KEY);
        session.editor.putString("accesstoken", data.get("accessToken").getAsString());
        session.editor.putString("userid", data.get("id").getAsString());
        // commit() writes synchronously, so load() on the next line reads the new values rather
        // than the old ones.
        session.editor.commit();
        // Reloads the singleton's fields from preferences; without it the activity would still see
        // the previous test's or an empty session.
        session.load();
        return session;
    }

    /** A device configured by the app's first start, no one signed in. */
    static void guest() {
        // Writes only the host and the two keys; no access token or user id is stored, which is
        // what the app treats as a guest in helpAndSupport and guestChoosingAPlan.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).editor.putString("rabit_host", "127.0.0.1:" + server.port())
                .putString("rabit_api_key", StubServer.API_KEY).putString("rabit_secret_key", StubServer.SECRET_KEY).commit();
        // Applies the committed values to the singleton the activity reads.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).load();
    }

    /**
     * Polls a condition that depends on work finishing on another thread, such as a server reply,
     * and fails the test if it never becomes true.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 400 rounds of 20 ms, so a condition gets about 8 seconds of wall time before the
        // final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Each round drains the paused main looper so callbacks the reply posted, such as
            // adapter updates, dialogs and toasts, actually run before the condition is checked
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that became true on the last round
        // still passes.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the activity with the given action through create, start and resume, and returns it
     * with its first fragment already attached.
     */
    private static MoreOptionsActivity open(int action) {
        // Sets the network country to "in" before the activity starts, so whatever it derives from
        // the country, such as the INR prices and the "IN" price used by the instamojo test, is
        // fixed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        return Robolectric.buildActivity(MoreOptionsActivity.class, new Intent().putExtra("action", action)).setup().get();
    }

    @Test
    public void helpAndSupportStoresAGuestsTicketAndClosesWithOk() throws Exception {
        guest();
        // Action 3 opens the help form as the only fragment in fragment_area.
        MoreOptionsActivity activity = open(3);
        HelpSupportFragment help = (HelpSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
        // These first values are deliberately invalid: an eight-digit mobile and an email with no
        // dot after the @.
        help.nameInput.setText("Asha");
        help.mobileInput.setText("98000000");
        help.emailInput.setText("asha@example");
        help.descriptionInput.setText("Video stops at 10 minutes");
        // a key typed in an email of more than 150 characters marks the email field
        help.emailInput.setText("a".repeat(151));
        // Setting the text alone does not raise the error; the key event is what triggers the
        // length check, so both the down and up events are sent.
        help.emailInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        help.emailInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("Maximum limit of characters reached!", String.valueOf(help.emailInput.getError()));
        help.emailInput.setText("asha@example");
        // With the invalid email and mobile, submitting only marks both fields and sends nothing.
        help.button.performClick();
        assertNotNull(help.emailInput.getError());
        assertNotNull(help.mobileInput.getError());
        // Advances the clock two seconds, so a reply that had been sent by mistake would have had
        // time to show its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No confirmation dialog means no ticket was submitted for the invalid form.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        help.mobileInput.setText("9800000001");
        help.emailInput.setText("asha@example.com");
        help.button.performClick();
        // A ten-digit mobile and a full email pass validation, and the confirmation dialog shows
        // only after the server has stored the ticket.
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        AlertDialog ok = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        // Pressing OK on the confirmation is what finishes the activity with RESULT_OK.
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The ticket just stored is the last one on the server, since tickets from earlier tests
        // in this class stay there.
        JsonObject ticket = server.tickets().get(server.tickets().size() - 1);
        assertEquals("guest", ticket.get("userId").getAsString());
        assertEquals("asha@example.com", ticket.get("email").getAsString());
    }

    @Test
    public void subscribeByCardIsConfirmedOnlyOncePaid() throws Exception {
        AppSettings session = signedIn("9800000002");
        MoreOptionsActivity activity = open(2);
        // Action 2 adds SubscribeFragment by tag rather than into fragment_area, and it loads the
        // plans from the server.
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        // Two plans are expected from the server; everything below works on the first one.
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView price = list.getChildAt(0).findViewById(R.id.price);
        // The first plan shows its amount, 199.0, between "INR" and the rupee sign.
        assertEquals("INR 199.0 \u20b9", price.getText().toString());

        // Tapping a plan row shows the gateway sheet under the "paymentSelectionFragment" tag once
        // the looper has run.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaymentGatewaySheet sheet = (PaymentGatewaySheet) activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment");
        ListView gateways = sheet.gatewayList;
        // Row 0 of the gateway list is the card gateway; the order it creates is checked as
        // "stripe" below.
        gateways.performItemClick(gateways.getAdapter().getView(0, null, gateways), 0, 0);
        // pendingOrder stays null until the server has created the order, so this waits for that
        // round trip.
        waitFor(() -> subscribe.pendingOrder != null);
        assertEquals("stripe", subscribe.pendingOrder.paymentGateway);

        // The card gateway starts an activity for result; the test answers it in place of that
        // screen.
        ShadowActivity.IntentForResult sheetScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(sheetScreen);
        // A RESULT_OK from that screen does not mean the payment is confirmed; it only moves the
        // flow on to the progress screen.
        shadowOf(activity).receiveResult(sheetScreen.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // PaymentProgressFragment replaces the subscribe screen in fragment_area while the order
        // is confirmed.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area) instanceof PaymentProgressFragment);

        // not paid: the server refuses to confirm
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // After the clock is moved forward 46 seconds, the unpaid order ends in a
        // SubscriptionFailedDialog, the session is not subscribed, and the activity stays open for
        // another try.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoreOptionsActivity.SubscriptionFailedDialog);
        assertFalse(session.isSubscribed());
        assertFalse(activity.isFinishing());
        // Dismissed so the next getLatestDialog and dialog checks see only the second attempt.
        ShadowDialog.getLatestDialog().dismiss();

        // paid: the gateway captured the payment, so the order is confirmed and the subscription stored
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (PaymentGatewaySheet) activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment");
        // Each selection creates a new order, so the old id is kept to recognise when the second
        // order exists.
        String unpaid = subscribe.pendingOrder.orderId;
        sheet.gatewayList.performItemClick(sheet.gatewayList.getAdapter().getView(0, null, sheet.gatewayList), 0, 0);
        // Compares ids rather than null, because pendingOrder still holds the first order until
        // the new reply arrives.
        waitFor(() -> !subscribe.pendingOrder.orderId.equals(unpaid));
        // The order is marked paid on the server before the app asks for it to be confirmed, so
        // this time confirmation succeeds.
        server.capturePayment(subscribe.pendingOrder.orderId);
        sheetScreen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(sheetScreen.intent, Activity.RESULT_OK, new Intent());
        // The same 46-second advance as the failed attempt, now ending with the activity
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the stored subscription under "data"; MoreTabTest passes the
        // same extra to the More tab.
        assertNotNull(shadowOf(activity).getResultIntent().getSerializableExtra("data"));
        assertTrue(session.isSubscribed());
    }

    @Test
    public void upiPaymentResultIsSentToTheServerWhichConfirmsOnlyAPaidOrder() throws Exception {
        AppSettings session = signedIn("9800000003");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        // Selects the plan through the fragment's own callback instead of clicking a row, so no
        // layout is needed.
        subscribe.onPlanSelected(subscribe.planAdapter.plans.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        PaymentGatewaySheet sheet = (PaymentGatewaySheet) activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment");
        // Row 1 of the gateway list is UPI, which shows a fragment tagged "upiFragment" instead of
        // creating a visible order screen.
        sheet.gatewayList.performItemClick(sheet.gatewayList.getAdapter().getView(1, null, sheet.gatewayList), 1, 1);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("upiFragment") != null);
        // The order id is read before any result, because the paid reply below must name it as
        // txnRef.
        String orderId = subscribe.pendingOrder.orderId;

        // the user backs out of the UPI app: recorded on the order, one failure dialog, no "No such order"
        activity.onActivityResult(199, Activity.RESULT_CANCELED, null);
        // The cancelled result is first recorded on the order; the server's "not paid" answer then
        // produces this toast.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The order is not paid"));
        // Exactly one failure dialog: the cancel must not be reported twice, for example once by
        // the result and once by the server's reply.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MoreOptionsActivity.SubscriptionFailedDialog).count());
        assertFalse(ShadowToast.showedToast("No such order"));
        // The server keeps the error the app sent with the order's update, so the cancel reason
        // can be checked on the order.
        assertEquals("Customer cancelled the transactions", server.order(orderId).getAsJsonObject("update").get("error").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(session.isSubscribed());

        // Paid on the server before the app reports success, so the confirmation that follows is
        // accepted.
        server.capturePayment(orderId);
        // The UPI result is a query string whose txnRef ties the transaction to the order created
        // above, with a SUCCESS status.
        Intent paid = new Intent().putExtra("response", "txnId=UPI123&responseCode=00&Status=SUCCESS&txnRef=" + orderId);
        // The same request code 199 as the cancel, now RESULT_OK with the response extra.
        activity.onActivityResult(199, Activity.RESULT_OK, paid);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(session.isSubscribed());
    }

    @Test
    public void settingsStoreSwitchesApplyWifiOnlyAndListTheRowsForTheUser() throws Exception {
        signedIn("9800000004");
        MoreOptionsActivity activity = open(1);
        app.details.SettingsFragment settings = (app.details.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_area);
        // The secondary list is visible only with a signed-in user.
        assertEquals(android.view.View.VISIBLE, settings.secondaryListView.getVisibility());

        // Flips the switch whatever its starting value, so the check below does not depend on the
        // stored default.
        settings.notificationSwitch.setChecked(!settings.notificationSwitch.isChecked());
        settings.wifiSwitch.setChecked(true);
        // A separate AppPreferences instance reads back what the switches stored, showing the
        // values reached preferences and not just the views.
        prefs.AppPreferences stored = prefs.AppPreferences.getInstance(activity);
        boolean notifications = settings.notificationSwitch.isChecked();
        // Reloads from storage so the fields compare against what was written.
        stored.load();
        assertEquals(notifications, stored.notificationsEnabled);
        assertTrue(stored.downloadOnWifi);
        RabbitApplication app = (RabbitApplication) activity.getApplication();
        // The Wi-Fi-only switch also changes the live download manager, not just the stored flag.
        assertTrue(app.downloadManager.getRequirements().isUnmeteredNetworkRequired());

        // nothing downloaded: no "Delete All Downloads" row
        waitFor(() -> settings.listView.getAdapter().getCount() == 2);
        // Builds the first row before clicking it; performItemClick is given no view and position
        // 0.
        settings.listView.getAdapter().getView(0, null, settings.listView);
        // Row 0 opens the video quality dialog.
        settings.listView.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.content.ui.VideoQualityDialog);
    }

    @Test
    public void googlePlayPurchaseIsConsumedAndSentToTheServer() throws Exception {
        AppSettings session = signedIn("9800000005");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        // The toast compared below is the latest one shown, from the failed SKU query.
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        // no Play Store on this device: the SKU query fails and the user is told
        assertEquals(activity.getString(R.string.inapp_service_unavilable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Play answers the SKU query (the test's call), the user picks Google Play
        String sku = "rabbit.android.inapp.onetime.onemonth";
        // Response code 0 is the billing library's OK; 199000000 micros is 199 INR, the same
        // amount as the first plan.
        subscribe.billingLifecycle.onSkuDetailsResponse(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build(),
                java.util.Collections.singletonList(new com.android.billingclient.api.SkuDetails("{\"productId\":\"" + sku
                        + "\",\"type\":\"inapp\",\"price_amount_micros\":199000000,\"price_currency_code\":\"INR\"}")));
        // The SKU details must be delivered before the plan is chosen, so the Google Play gateway
        // has a product to offer.
        subscribe.onPlanSelected(subscribe.planAdapter.plans.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        PaymentGatewaySheet sheet = (PaymentGatewaySheet) activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment");
        // Row 2 of the gateway list is Google Play, stored on the order as "google pay".
        sheet.gatewayList.performItemClick(sheet.gatewayList.getAdapter().getView(2, null, sheet.gatewayList), 2, 2);
        waitFor(() -> subscribe.pendingOrder != null);
        assertEquals("google pay", subscribe.pendingOrder.paymentGateway);

        // Play reports the purchase (the test's call) once the gateway has captured it
        server.capturePayment(subscribe.pendingOrder.orderId);
        // The purchase names the same product as the SKU and is not yet acknowledged, so the app
        // has to handle it itself.
        com.android.billingclient.api.Purchase purchase = new com.android.billingclient.api.Purchase("{\"orderId\":\"GPA.7\",\"productId\":\""
                + sku + "\",\"purchaseToken\":\"tok7\",\"acknowledged\":false}", "sig7");
        // Response code 0 again marks the update as successful; the app then sends the purchase to
        // the server, and the paid order is confirmed.
        subscribe.billingLifecycle.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build(),
                java.util.Collections.singletonList(purchase));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(session.isSubscribed());
    }

    @Test
    public void paytmResultIsSentToTheServerAndAFailureShowsTheDialog() throws Exception {
        AppSettings session = signedIn("9800000006");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        subscribe.onPlanSelected(subscribe.planAdapter.plans.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        PaymentGatewaySheet sheet = (PaymentGatewaySheet) activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment");
        // Row 3 of the gateway list is Paytm.
        sheet.gatewayList.performItemClick(sheet.gatewayList.getAdapter().getView(3, null, sheet.gatewayList), 3, 3);
        waitFor(() -> subscribe.pendingOrder != null);
        assertEquals("paytm", subscribe.pendingOrder.paymentGateway);
        String orderId = subscribe.pendingOrder.orderId;

        // Paytm's page can't be reached here: the error is recorded on the order, which stays unpaid
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The order is not paid"));
        assertFalse(session.isSubscribed());

        // The order is marked paid before the transaction result arrives, so it can be confirmed.
        server.capturePayment(orderId);
        // A successful Paytm reply as JSON; ORDERID ties it to the order created above.
        String txn = "{\"STATUS\":\"TXN_SUCCESS\",\"RESPCODE\":\"01\",\"ORDERID\":\"" + orderId
                + "\",\"CHECKSUMHASH\":\"c1\",\"TXNID\":\"T1\",\"BANKTXNID\":\"B1\",\"RESPMSG\":\"ok\"}";
        // Request code 4000 carries the Paytm result, with the transaction JSON in the "response"
        // extra.
        activity.onActivityResult(4000, Activity.RESULT_OK, new Intent().putExtra("response", txn));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(session.isSubscribed());
    }

    @Test
    public void guestChoosingAPlanIsSentToLoginFirst() throws Exception {
        guest();
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        // Plan 1 rather than 0, so the guest redirect does not depend on which plan is chosen.
        subscribe.onPlanSelected(subscribe.planAdapter.plans.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        // A guest is sent to LoginActivity instead of to the gateway sheet.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("paymentSelectionFragment"));
    }

    @Test
    public void sabPaisaSheetChecksTheCustomersEmailMobileAndPin() throws Exception {
        signedIn("9800000008");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        // The order is built by hand with Gson from the JSON names the app uses, so this test
        // needs no server order.
        app.network.model.OrderResponse.Order order = new com.google.gson.Gson().fromJson(
                "{\"order_id\":\"order_9\",\"amount\":19900,\"currency\":\"INR\",\"payment_gateway\":\"sabpaisa\"}",
                app.network.model.OrderResponse.Order.class);
        // The sheet is created directly for this order with a CallbackBinder around the subscribe
        // fragment, and shown on the activity like any dialog fragment.
        payment.sheet.PaymentSheetFragment sheet = new payment.sheet.PaymentSheetFragment(new app.details.CallbackBinder(subscribe), order);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // The amount 19900 is shown as 199.0, a hundredth of the stored value, followed by a
        // dollar sign.
        assertEquals("Pay INR 199.0 $", sheet.payButton.getText().toString());
        // The pay button stays disabled until valid details are entered.
        assertFalse(sheet.payButton.isEnabled());

        // Each value fails its own check: an email with nothing after @, a five-digit mobile and a
        // four-digit PIN.
        sheet.emailInput.setText("asha@");
        sheet.mobileInput.setText("98000");
        sheet.pinInput.setText("5600");
        // Errors appear on the text layouts, not the input views, as soon as the text changes.
        assertEquals("Not a valid email", String.valueOf(sheet.emailLayout.getError()));
        assertEquals("Not a valid mobile", String.valueOf(sheet.mobileLayout.getError()));
        assertEquals("Not a valid PIN number", String.valueOf(sheet.pinLayout.getError()));
        sheet.emailInput.setText("asha@example.com");
        sheet.mobileInput.setText("9800000008");
        sheet.pinInput.setText("560001");
        // With valid values every error is cleared back to null.
        assertNull(sheet.emailLayout.getError());
        assertNull(sheet.mobileLayout.getError());
        assertNull(sheet.pinLayout.getError());
    }

    /** The user picks a gateway for the first plan as PaymentGatewaySheet posts it; returns once the order is created. */
    private static OrderResponse.Order choose(MoreOptionsActivity activity, SubscribeFragment subscribe, String gateway) throws Exception {
        // Keeps the current order so the wait below notices a new one even when an order already
        // exists.
        OrderResponse.Order before = subscribe.pendingOrder;
        // The selection carries the gateway name and the plan, as the sheet sends them.
        PaymentViewModel.PaymentSelection choice = new PaymentViewModel.PaymentSelection();
        choice.gateway = gateway;
        choice.plan = subscribe.planAdapter.plans.get(0);
        // Posting to the activity-scoped PaymentViewModel reaches the same observer the sheet
        // would, skipping the sheet's UI; the Event wrapper is what selection holds.
        new ViewModelProvider(activity).get(PaymentViewModel.class).selection.setValue(new Event<>(choice));
        // An identity check: any new order object counts, even if its fields match the previous
        // one.
        waitFor(() -> subscribe.pendingOrder != before);
        return subscribe.pendingOrder;
    }

    /** Paykun's checkout screen as the app starts it, once it shows the gateway's order page. */
    private static PaykunPaymentActivity paykunCheckout(MoreOptionsActivity activity, SubscribeFragment subscribe) throws Exception {
        // Creating the paykun order is what makes the app start the checkout activity.
        assertEquals("paykun", choose(activity, subscribe, "paykun").paymentGateway);
        // Takes the intent the app started, so the checkout is built exactly as the app would
        // launch it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaykunPaymentActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the checkout through resume, which is when it loads its order page.
        PaykunPaymentActivity checkout = Robolectric.buildActivity(PaykunPaymentActivity.class, started).setup().get();
        // Returns only once the web view has loaded a URL, since the order page is needed to
        // finish or leave it.
        waitFor(() -> shadowOf(checkout.webView).getLastLoadedUrl() != null);
        return checkout;
    }

    @Test
    public void paykunCheckoutSendsTheGatewaysTransactionToUpdateOrder() throws Exception {
        AppSettings session = signedIn("9800000021");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);

        // the user backs out of the order page unpaid: the gateway has no transaction
        PaykunPaymentActivity checkout = paykunCheckout(activity, subscribe);
        // The order id is taken now, before a second checkout replaces pendingOrder.
        String unpaid = subscribe.pendingOrder.orderId;
        // Backing out with nothing paid should both record a cancel on the order and close the
        // checkout.
        checkout.onBackPressed();
        // The update is sent asynchronously, so this waits until the server has it.
        waitFor(() -> server.order(unpaid).has("update"));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MoreOptionsActivity.SubscriptionFailedDialog));
        JsonObject update = server.order(unpaid).getAsJsonObject("update");
        assertEquals("Your Transaction is cancelled", update.get("error").getAsString());
        assertEquals("paykun", update.get("gateway").getAsString());
        assertTrue(checkout.isFinishing());
        assertFalse(session.isSubscribed());

        // the gateway captured the payment before its order page was done
        PaykunPaymentActivity paid = paykunCheckout(activity, subscribe);
        // A second checkout creates a new order, and this id is the one to mark paid.
        String orderId = subscribe.pendingOrder.orderId;
        // Marked paid before the page finishes, so the confirmation after the redirect succeeds.
        server.capturePayment(orderId);
        WebView page = paid.webView;
        // Calls the page's WebViewClient with a URL past the loaded page, standing for the page
        // moving on once the payment is done.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl() + "/done");
        waitFor(activity::isFinishing);
        update = server.order(orderId).getAsJsonObject("update");
        // The update carries the gateway's transaction as a payment id starting with "pay_", plus
        // the gateway name and the signed-in user.
        assertTrue(update.get("paymentId").getAsString().startsWith("pay_"));
        assertEquals("paykun", update.get("gateway").getAsString());
        assertEquals(session.userId, update.get("userid").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(session.isSubscribed());
    }

    @Test
    public void paykunRepliesThatOpenNoOrderPageReachTheScreenAndCloseTheCheckout() throws Exception {
        AppSettings session = signedIn("9800000024");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        assertEquals("paykun", choose(activity, subscribe, "paykun").paymentGateway);
        String orderId = subscribe.pendingOrder.orderId;
        // Only create(), not setup(): the checkout is never resumed, so no order page is loaded.
        PaykunPaymentActivity checkout = Robolectric.buildActivity(PaykunPaymentActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
        // Baseline count, because earlier tests' toasts are still counted in the shadow.
        int toasts = ShadowToast.shownToastCount();

        // before any order page: a refusal, a reply without its fields, no reply at all, error pages that are not JSON or empty
        new PaymentSuccessListener(checkout).onResponse(new JSONObject("{\"status\":false,\"message\":\"invalid request\"}"));
        // A reply that claims success but lacks the expected fields.
        new PaymentSuccessListener(checkout).onResponse(new JSONObject("{\"status\":true}"));
        // Both error handlers get the same three failures: a timeout, an HTML error body and an
        // empty error body.
        for (Response.ErrorListener handler : new Response.ErrorListener[] {new ResponseErrorHandler(checkout), new PaymentErrorResponseHandler(checkout)}) {
            // A timeout has no network response at all.
            handler.onErrorResponse(new TimeoutError());
            // A 502 whose body is HTML and not JSON.
            handler.onErrorResponse(new ServerError(new NetworkResponse(502, "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8), false, 0, null)));
            // A 502 with an empty body.
            handler.onErrorResponse(new ServerError(new NetworkResponse(502, new byte[0], false, 0, null)));
        }
        // Two listener replies plus three errors for each of two handlers gives 8 failure dialogs,
        // one per reply.
        assertEquals(8, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MoreOptionsActivity.SubscriptionFailedDialog).count());
        assertTrue(checkout.isFinishing());
        // each failure is recorded on the order, which the server answers as not paid
        waitFor(() -> ShadowToast.shownToastCount() >= toasts + 8);
        // At least one of the failures is stored as the order's error.
        assertTrue(server.order(orderId).getAsJsonObject("update").has("error"));
        assertFalse(session.isSubscribed());
    }

    /** A Razorpay result as its Checkout fills one (package-private setters, shrunk in checkout 1.5.12). */
    private static PaymentData razorpayResult(String orderId, String paymentId, String signature) throws Exception {
        // An empty PaymentData whose three fields are then filled by reflection.
        PaymentData data = new PaymentData();
        // Each pair is a declared setter name and the value it receives: order id, payment id,
        // then signature.
        String[][] setters = {{"d__1_", orderId}, {"G__G_", paymentId}, {"Q_$2$", signature}};
        for (String[] setter : setters) {
            // getDeclaredMethod finds the non-public setter, which getMethod would not.
            Method set = PaymentData.class.getDeclaredMethod(setter[0], String.class);
            // Needed because the setter is not accessible from this package.
            set.setAccessible(true);
            set.invoke(data, setter[1]);
        }
        return data;
    }

    @Test
    public void razorpayCancelAndSuccessAreSentToUpdateOrder() throws Exception {
        AppSettings session = signedIn("9800000022");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        String orderId = choose(activity, subscribe, "razorpay").orderId;
        // what every gateway's start stores (nothing in the app opens Razorpay's Checkout)
        prefs.PreferenceHelper.getPreferences(activity).edit().putString("current_order", orderId).commit();

        // Code 0 with "Payment Cancelled" is reported as a failure dialog, and the order's error
        // becomes the app's user_canceled_payment string.
        activity.onPaymentError(0, "Payment Cancelled", new PaymentData());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MoreOptionsActivity.SubscriptionFailedDialog));
        waitFor(() -> server.order(orderId).has("update"));
        // The error stored is the app's string resource, not the message text passed in.
        assertEquals(activity.getString(R.string.user_canceled_payment), server.order(orderId).getAsJsonObject("update").get("error").getAsString());
        assertFalse(session.isSubscribed());

        // Paid on the server before success is reported, so the confirmation is accepted.
        server.capturePayment(orderId);
        // The payment id and signature given to PaymentData are the ones expected in the order's
        // update.
        activity.onPaymentSuccess("pay_R1", razorpayResult(orderId, "pay_R1", "sig_R1"));
        waitFor(activity::isFinishing);
        JsonObject update = server.order(orderId).getAsJsonObject("update");
        assertEquals("pay_R1", update.get("paymentId").getAsString());
        assertEquals("sig_R1", update.get("signature").getAsString());
        assertEquals(session.userId, update.get("userid").getAsString());
        assertTrue(session.isSubscribed());
    }

    @Test
    public void instamojoResultCreatesAnInstamojoOrderForThePlan() throws Exception {
        signedIn("9800000023");
        MoreOptionsActivity activity = open(2);
        SubscribeFragment subscribe = (SubscribeFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscribeFragment");
        waitFor(() -> subscribe.planAdapter.getItemCount() == 2);
        PriceListResponse.Plan plan = subscribe.planAdapter.plans.get(1);
        // Request code 400 carries the chosen plan with the customer's email and mobile, and it
        // creates the order without any gateway screen.
        activity.onActivityResult(400, Activity.RESULT_OK, new Intent().putExtra("package", plan)
                .putExtra("email", "asha@example.com").putExtra("mobile", "9800000023"));
        waitFor(() -> subscribe.pendingOrder != null);
        assertEquals("instamojo", subscribe.pendingOrder.paymentGateway);
        // The order uses the plan from the result, here plan 1.
        assertEquals(plan.id, subscribe.pendingOrder.packageId);
        // The amount is the plan's "IN" price, matching the country set in open().
        assertEquals(plan.prices.get("IN").value, subscribe.pendingOrder.amount);
    }
}
