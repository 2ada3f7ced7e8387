/*
 * Click handler on the lock screen that picks one way for the user to re-authenticate, tried in
 * order: the activity's biometric prompt, then the system confirm-credential screen, then
 * LoginActivity. Results of the prompt arrive through activity.biometricPrompt's callback. The
 * other two come back to the activity's result handling with request codes 500 and 501, which tell
 * them apart.
 */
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

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;

import com.dalretec.android.LockScreenActivity;
import com.dalretec.android.LoginActivity;
import com.dalretec.android.pro.release.R;

public final class LockScreenAuthListener implements View.OnClickListener {
    public final LockScreenActivity activity;

    public LockScreenAuthListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context applicationContext = activity.getApplicationContext();
        int sdkInt = Build.VERSION.SDK_INT;
        // The prompt path runs only on API 23+ and when biometrics can authenticate. Everything else
        // falls to the else branch.
        if (sdkInt >= Build.VERSION_CODES.M
                && BiometricManager.from(applicationContext).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            // biometric prompt that also allows the device credential
            BiometricPrompt prompt = activity.biometricPrompt;
            String title = activity.getString(R.string.app_name);
            String subtitle = activity.getString(com.dalretec.android.pro.release.R.string.reset_pin_using);
            // The prompt allows the device credential too, so it has no negative button.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title).setSubtitle(subtitle).setDeviceCredentialAllowed(true).build();
            prompt.authenticate(promptInfo);
        } else {
            Context appContext = activity.getApplicationContext();
            boolean deviceSecure;
            // Example: on API 28 with no enrolled biometrics but a PIN set, the click reaches this
            // line, isDeviceSecure() is true and, given the secure lock feature, the credential
            // screen opens with code 500.
            if (sdkInt >= Build.VERSION_CODES.M) {
                deviceSecure = ((KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
            } else {
                // Before API 23 isDeviceSecure() is not available, so the device counts as secure
                // if the lock_pattern_autolock setting is 1 or the keyguard is secure; a missing
                // setting reads as off.
                ContentResolver contentResolver = appContext.getContentResolver();
                boolean autoLock;
                try {
                    autoLock = Settings.Secure.getInt(contentResolver, "lock_pattern_autolock") == 1;
                } catch (Settings.SettingNotFoundException e) {
                    autoLock = false;
                }
                deviceSecure = autoLock
                        || ((KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
            }
            // createConfirmDeviceCredentialIntent needs API 21, hence the Lollipop check; without
            // a secure lock or the feature, the app falls back to its own login.
            if (deviceSecure && CommonUtils.isLollipopOrLater()
                    && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN)) {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                        activity.getString(R.string.app_name),
                        activity.getString(com.dalretec.android.pro.release.R.string.reset_pin_using_phone));
                activity.startActivityForResult(authIntent, 500);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // Used when the device has no usable secure lock, so the user signs in again
                // through LoginActivity.
                activity.startActivityForResult(intent, 501);
            }
        }
    }
}
