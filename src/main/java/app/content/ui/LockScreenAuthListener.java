package app.content.ui;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.y0_2;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.n0_2;
import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;

import com.dalretec.android.LockScreenActivity;
import com.dalretec.android.LoginActivity;
import com.razorpay.R;

/**
 * Lets the user reset the PIN by biometric prompt, by device credential, or failing both by
 * LoginActivity.
 */
public final class LockScreenAuthListener implements View.OnClickListener {
    public final LockScreenActivity activity;

    public LockScreenAuthListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context applicationContext = activity.getApplicationContext();
        int sdkInt = Build.VERSION.SDK_INT;
        // The prompt path runs only on API 23+ and when the u_2 check returns 0. Everything else
        // falls to the else branch.
        if (sdkInt >= Build.VERSION_CODES.M
                && new androidx.biometric.u_2(new androidx.biometric.u_2.c_2(applicationContext)).a() == 0) {
            // biometric prompt that also allows the device credential
            BiometricPrompt prompt = activity.biometricPrompt;
            String title = activity.getString(R.string.app_name);
            String subtitle = activity.getString(com.dalretec.android.pro.release.R.string.reset_pin_using);
            // These checks throw before any fragment work, so a bad configuration never leaves a
            // half-added fragment.
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            }
            if (!androidx.biometric.d_2.b(0)) {
                throw new IllegalArgumentException(y0_2.g("Authenticator combination is unsupported on API ", sdkInt, ": ")
                        .append(String.valueOf(0)).toString());
            }
            if (!TextUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
            }
            BiometricPrompt.d_2 promptInfo = new BiometricPrompt.d_2(title, subtitle, true);
            androidx.fragment.app.u_2 fragmentManager = prompt.a;
            String error;
            // Committing a fragment transaction after state is saved is not allowed. Both failures
            // here are only logged below and show no prompt.
            if (fragmentManager == null) {
                error = "Unable to start authentication. Client fragment manager was null.";
            } else if (fragmentManager.M()) {
                error = "Unable to start authentication. Called after onSaveInstanceState().";
            } else {
                androidx.biometric.f_2 fragment =
                        (androidx.biometric.f_2) fragmentManager.C("androidx.biometric.BiometricFragment");
                // Reuses the fragment found by tag, so repeated taps don't add a second one.
                if (fragment == null) {
                    fragment = new androidx.biometric.f_2();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.d(0, fragment, "androidx.biometric.BiometricFragment", 1);
                    transaction.j();
                    fragmentManager.x(true);
                    fragmentManager.D();
                }
                FragmentActivity host = fragment.getActivity();
                if (host == null) {
                    Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                    return;
                }
                androidx.biometric.x_2 viewModel = fragment.b;
                viewModel.c = promptInfo;
                viewModel.d = null;
                fragment.b.h = fragment.m() ? fragment.getString(n0_2.confirm_device_credential_password) : null;
                // When fragment.m() holds and the u_2 check on host is non-zero, k is set and o()
                // runs instead of the prompt.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && fragment.m()
                        && new androidx.biometric.u_2(new androidx.biometric.u_2.c_2(host)).a() != 0) {
                    fragment.b.k = true;
                    fragment.o();
                    return;
                }
                // While b.m is set, the prompt is posted with a 600 ms delay rather than shown
                // now.
                if (fragment.b.m) {
                    fragment.a.postDelayed(new androidx.biometric.f_2.g_2(fragment), 600L);
                    return;
                }
                fragment.t();
                return;
            }
            Log.e("BiometricPromptCompat", error);
        } else {
            Context appContext = activity.getApplicationContext();
            boolean deviceSecure;
            // isDeviceSecure needs API 23. Below that, autolock or a secure keyguard counts as
            // secure.
            if (sdkInt >= Build.VERSION_CODES.M) {
                deviceSecure = ((KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
            } else {
                ContentResolver contentResolver = appContext.getContentResolver();
                boolean autoLock;
                try {
                    autoLock = Settings.Secure.getInt(contentResolver, "lock_pattern_autolock") == 1;
                } catch (Settings.SettingNotFoundException e) {
                    // A missing setting counts as autolock off.
                    autoLock = false;
                }
                deviceSecure = autoLock
                        || ((KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
            }
            if (deviceSecure && CommonUtils.canConfirmDeviceCredential()
                    && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN)) {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                        activity.getString(R.string.app_name),
                        activity.getString(com.dalretec.android.pro.release.R.string.reset_pin_using_phone));
                // Request codes 500 and 501 let the activity tell the credential result from the
                // login result.
                activity.startActivityForResult(authIntent, 500);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 501);
            }
        }
    }
}
