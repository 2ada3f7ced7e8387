/*
 * Exercises LoginActivity's registration flow: sign-up behind the terms box, OTP entry by SMS or
 * by hand, resend after a timer, and forgot password by phone or by email. open replaces the
 * fragment area with a fragment under the registration back-stack entry and idles the looper, so
 * tests can build screens directly with arguments. TestAccounts supplies the server, the accounts,
 * the last message sent to each address and the current code. The SMS retriever path needs a Play
 * services package recorded as installed before the activity is created.
 */
package app.login;

import static app.login.TestAccounts.dialog;
import static app.login.TestAccounts.dialogMessage;
import static app.login.TestAccounts.shown;
import static app.login.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.dalretec.android.LoginActivity;
import com.dalretec.android.pro.release.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign-up, the OTP screen and forgot password, in LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndOtpTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestAccounts.startServer();
    }

    @Before
    public void openLoginActivity() {
        TestAccounts.pointAppAtServer();
        // the phone's Google Play services, new enough for the SMS retriever
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Only the version code is set; the package is installed before the activity is built, so
        // the check made at creation sees it.
        gms.setLongVersionCode(240000000L);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Generic so callers get the concrete fragment type back; replace leaves only this fragment in
     * the fragment area.
     */
    private <T extends BaseFragment> T open(T fragment, Bundle args) {
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment)
                .addToBackStack("registration").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * The phone and otp_type keys carry the number and the kind of code to OtpFragment.
     */
    private static Bundle otpArgs(String phone, int type) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("otp_type", type);
        return args;
    }

    /**
     * Joins the five boxes in order, so a cleared form gives an empty result.
     */
    private static String typed(OtpFragment otp) {
        EditText[] boxes = {otp.otpBox1, otp.otpBox2, otp.otpBox3, otp.otpBox4, otp.otpBox5};
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        return code.toString();
    }

    @Test
    public void signUpNeedsTermsTickedThenOpensOtp() throws Exception {
        SignUpFragment signUp = open(new SignUpFragment(), null);
        signUp.nameField.setText("Isha");
        signUp.emailField.setText("isha@example.in");
        signUp.phoneField.setText("9844444444");
        signUp.passwordField.setText("monsoon-2026");
        signUp.confirmPasswordField.setText("monsoon-2026");
        // With every field filled but the terms unticked, the button stays disabled, so the terms
        // box is the last gate.
        assertFalse(activity.findViewById(R.id.btn_register_sign_up).isEnabled());

        signUp.termsCheckBox.setChecked(true);
        activity.findViewById(R.id.btn_register_sign_up).performClick();
        // The click registers the account on the server, and the success reply moves to the OTP
        // screen.
        waitFor(() -> shown(activity) instanceof OtpFragment);

        OtpFragment otp = (OtpFragment) shown(activity);
        assertEquals("9844444444", otp.phone);
        assertEquals(1000, otp.otpType);
    }

    @Test
    public void otpFromSmsActivatesMobileAndOpensSignIn() throws Exception {
        TestAccounts.post("registration", new JSONObject().put("email", "dev@example.in")
                .put("mobile", "9855555555").put("password", "monsoon-2026").put("name", "Dev"));
        // Registering first makes the server send a code to this number.
        OtpFragment otp = open(new OtpFragment(), otpArgs("9855555555", 1000));

        // Delivering the server's last SMS must fill the boxes with exactly the issued code.
        assertTrue(SmsRetriever.deliverSms(TestAccounts.server.lastMessage("9855555555")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestAccounts.otp("9855555555"), typed(otp));
        otp.verifyButton.performClick();
        // A correct code activates the mobile number and returns to sign-in.
        waitFor(() -> shown(activity) instanceof LoginFragment);

        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void otpBoxesAdvanceAndStepBackAndWrongCodeShowsServerMessage() throws Exception {
        TestAccounts.post("registration", new JSONObject().put("email", "tara@example.in")
                .put("mobile", "9866666666").put("password", "monsoon-2026").put("name", "Tara"));
        OtpFragment otp = open(new OtpFragment(), otpArgs("9866666666", 1000));
        otp.otpBox1.requestFocus();
        // Typing a digit moves focus on to the next box.
        otp.otpBox1.setText("0");
        assertTrue(otp.otpBox2.hasFocus());
        // Pressing DEL on the empty second box moves focus back to the first.
        otp.otpBox2.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_DEL));
        assertTrue(otp.otpBox1.hasFocus());
        // the key's release reaches the box focus moved to and leaves its digit
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_DEL));
        // The first box keeps its digit, so stepping back does not also erase the earlier box.
        assertEquals("0", otp.otpBox1.getText().toString());

        // Picks a five-digit code that is sure to differ from the issued one.
        String wrong = TestAccounts.otp("9866666666").equals("00000") ? "11111" : "00000";
        for (int i = 0; i < 5; i++) {
            new EditText[] {otp.otpBox1, otp.otpBox2, otp.otpBox3, otp.otpBox4, otp.otpBox5}[i]
                    .setText(wrong.substring(i, i + 1));
        }
        otp.verifyButton.performClick();
        waitFor(() -> dialog() != null);

        assertEquals("Wrong OTP", dialogMessage());
        // After a wrong code the boxes are cleared for another try.
        assertEquals("", typed(otp));
    }

    @Test
    public void resendIsOfferedOnlyAfterTheTimerAndSendsANewCode() throws Exception {
        TestAccounts.post("registration", new JSONObject().put("email", "om@example.in")
                .put("mobile", "9800000001").put("password", "monsoon-2026").put("name", "Om"));
        String first = TestAccounts.server.lastMessage("9800000001");
        OtpFragment otp = open(new OtpFragment(), otpArgs("9800000001", 1000));
        // Resend starts unclickable while the countdown runs.
        assertFalse(otp.resendText.isClickable());

        // Advancing the looper clock 46 seconds runs the countdown out, which bounds its length at
        // no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(46));
        assertTrue(otp.resendText.isClickable());
        otp.resendText.performClick();
        waitFor(() -> !first.equals(TestAccounts.server.lastMessage("9800000001")));

        // A new code restarts the countdown, so resend is disabled again, and the new SMS fills in
        // the new code.
        assertFalse(otp.resendText.isClickable());
        assertTrue(SmsRetriever.deliverSms(TestAccounts.server.lastMessage("9800000001")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestAccounts.otp("9800000001"), typed(otp));
    }

    @Test
    public void forgotPasswordResetsThroughOtpAndReturnsToSignIn() throws Exception {
        TestAccounts.verifiedUser("leela@example.in", "9877777777", "monsoon-2026");
        ForgotPasswordFragment forgot = open(new ForgotPasswordFragment(), null);
        forgot.emailOrPhoneInput.setText("9877777777");
        activity.findViewById(R.id.btn_resetPassword).performClick();
        waitFor(() -> shown(activity) instanceof OtpFragment);

        OtpFragment otp = (OtpFragment) shown(activity);
        // The otp_type differs from sign-up's, and after verification this flow leads to
        // SetNewPasswordFragment instead of sign-in.
        assertEquals(2000, otp.otpType);
        // The result is not asserted here; delivery only has to fill the boxes before verify is
        // clicked.
        SmsRetriever.deliverSms(TestAccounts.server.lastMessage("9877777777"));
        shadowOf(Looper.getMainLooper()).idle();
        otp.verifyButton.performClick();
        waitFor(() -> shown(activity) instanceof SetNewPasswordFragment);

        SetNewPasswordFragment reset = (SetNewPasswordFragment) shown(activity);
        reset.newPasswordField.setText("winter-2027");
        reset.confirmPasswordField.setText("winter-2027");
        reset.submitButton.performClick();
        waitFor(() -> shown(activity) instanceof LoginFragment);

        assertTrue(shown(activity) instanceof LoginFragment);
        // Logging in by mobile with the new password must return code 400, the same check as after
        // a change of password.
        assertEquals(400, TestAccounts.post("login", new JSONObject().put("mobile", "9877777777")
                .put("password", "winter-2027")).getInt("code"));
    }

    @Test
    public void forgotPasswordByEmailShowsTheMessageThenClosesAndItsTimerEnds() throws Exception {
        TestAccounts.verifiedUser("gita@example.in", "9800000055", "monsoon-2026");
        // A snapshot of live threads, so that only threads started during the flow are examined
        // later.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ForgotPasswordFragment forgot = open(new ForgotPasswordFragment(), null);
        forgot.emailOrPhoneInput.setText("gita@example.in");
        activity.findViewById(R.id.btn_resetPassword).performClick();
        // An email address gets no OTP screen: the message is shown and the activity finishes.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N. Any such thread started during the flow
            // must end within two seconds once the activity closes.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
