/*
 * Gates the app behind a four-digit PIN screen and prepares it for first use. On the first run it
 * scans the device's codecs for HEVC support and caches the result. It then hashes the app's
 * signing certificate into an API key and starts one of two chained background fetches. The first
 * launch runs CertFetchTask, which imports a private key into the Android keystore and then starts
 * ConfigFetchTask. Later launches run only ConfigFetchTask, and only when the cached config is
 * stale; ConfigFetchTask decrypts the config and stores it. When the fetches finish,
 * showLockOrProceed either inflates the PIN pad or opens MainActivity, and all persisted state
 * goes through the shared AppSettings instance.
 */
package com.dalretec.android;

import crypto.AesCipher;

import app.content.ui.LockScreenAuthListener;
import app.content.ui.PinBackspaceListener;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.KeyStoreParameter;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;

import analytics.Analytics;

import prefs.AppSettings;

import app.util.CommonUtils;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.common.Rsa;
import com.dalretec.android.pro.release.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements View.OnClickListener so all ten digit buttons share onClick; the clear and forget
 * buttons get their own listeners when the stub inflates.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String LOG_TAG = LockScreenActivity.class.getName();
    public ViewStub lockStub;
    /**
     * Digits typed so far. resetPin resets it to "", and so does onClick when it grows past four.
     * refreshPinDots indexes pinDots by its length, so it must hold at most four characters
     * whenever the dots are redrawn.
     */
    public String enteredPin = "";
    public Button digit0Button;
    public Button digit1Button;
    public Button digit2Button;
    public Button digit3Button;
    public Button digit4Button;
    public Button digit5Button;
    public Button digit6Button;
    public Button digit7Button;
    public Button digit8Button;
    public Button digit9Button;
    public ImageView clearPasscodeButton;
    public ImageView pinDot1;
    public ImageView pinDot2;
    public ImageView pinDot3;
    public ImageView pinDot4;
    public Button forgetPinButton;
    public TextView lockInfoText;
    /**
     * The four dot views in display order, filled only in the stub's inflate listener;
     * refreshPinDots reads indexes 0 to 3, so it and resetPin need the stub inflated first.
     */
    public ArrayList pinDots;
    /**
     * Built in onCreate with a main-thread executor, so authCallback runs on the UI thread where
     * resetPin touches views.
     */
    public BiometricPrompt biometricPrompt = null;
    public AppSettings appSettings;
    /**
     * Base64 of the SHA-1 of the signing certificate's character string, sent as the apikey header
     * by CertFetchTask; it stays null if the digest cannot be made.
     */
    public String keyStoreSignature;
    /**
     * Read from the "isLauncher" extra in onCreate, defaulting to true; when false, openMainScreen
     * only finishes, returning to whatever started this activity.
     */
    public boolean launchedAsLauncher = true;
    /**
     * Only success acts: it clears the stored PIN through resetPin, so the next four digits set a
     * new one. Errors and rejected attempts leave the lock unchanged.
     */
    public BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            LockScreenActivity.this.resetPin();
        }

        @Override
        public void onAuthenticationFailed() {
        }
    };

    @Override
    public void onClick(View v) {

        Log.e("TAG", "onClickimp: " + v.getId());
        // The digit is appended before the length checks, so the fourth press is the one that
        // triggers setting or checking the PIN.
        handleKeyPress(v.getId());
        if (enteredPin.length() == 4) {
            // resetPin stores 0, which marks "no PIN". In that case the four digits become the new
            // PIN: "0427" is stored as 10427, the lock is enabled, and both values are committed
            // synchronously before the main screen opens.
            if (appSettings.appLockPin == 0) {
                appSettings.appLockPin = Integer.valueOf("1" + enteredPin);
                appSettings.editor.putInt("app_lock_pin", appSettings.appLockPin);
                appSettings.editor.commit();
                appSettings.appLockEnabled = true;
                appSettings.editor.putBoolean("app_lock", true);
                appSettings.editor.commit();
                Toast.makeText(getApplicationContext(), "PIN set successfully", Toast.LENGTH_SHORT).show();
                openMainScreen();
            } else {
                // The PIN is stored as a number after a leading 1, so "0000" is not 0 ("no PIN")
                if (Integer.parseInt("1" + enteredPin) == appSettings.appLockPin) {
                    openMainScreen();
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong PIN, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (enteredPin.length() > 4) {
            enteredPin = "";
            handleKeyPress(v.getId());
        }
        // Runs after every press, so a wrong PIN stays shown as four filled dots until the next
        // digit starts over.
        refreshPinDots();
    }

    /**
     * Fills the first enteredPin.length() dots and greys the rest. With length 2, dots 0 and 1 are
     * filled and dots 2 and 3 disabled; at length 4 the second loop is skipped.
     */
    public void refreshPinDots() {
        for (int i = 0; i < enteredPin.length(); i++) {
            ((ImageView) pinDots.get(i)).setImageResource(R.drawable.ic_circle_passcode);
        }
        if (enteredPin.length() < 4) {
            for (int i = enteredPin.length(); i < 4; i++) {
                ((ImageView) pinDots.get(i)).setImageResource(R.drawable.ic_circle_passcode_disable);
            }
        }

    }

    /**
     * Maps a button id to the digit it appends; any other id appends nothing and only logs.
     */
    public void handleKeyPress(int code) {
        switch (code) {
            case R.id.btn0:
                enteredPin += "0";
                Log.e("TAG", "getStringCode: " + 0);
                break;
            case R.id.btn1:
                enteredPin += "1";
                Log.e("TAG", "getStringCode: " + 1);
                break;
            case R.id.btn2:
                enteredPin += "2";
                Log.e("TAG", "getStringCode: " + 2);
                break;
            case R.id.btn3:
                enteredPin += "3";
                Log.e("TAG", "getStringCode: " + 3);
                break;
            case R.id.btn4:
                enteredPin += "4";
                Log.e("TAG", "getStringCode: " + 4);
                break;
            case R.id.btn5:
                enteredPin += "5";
                Log.e("TAG", "getStringCode: " + 5);
                break;
            case R.id.btn6:
                enteredPin += "6";
                Log.e("TAG", "getStringCode: " + 6);
                break;
            case R.id.btn7:
                enteredPin += "7";
                Log.e("TAG", "getStringCode: " + 7);
                break;
            case R.id.btn8:
                enteredPin += "8";
                Log.e("TAG", "getStringCode: " + 8);
                break;
            case R.id.btn9:
                enteredPin += "9";
                Log.e("TAG", "getStringCode: " + 9);
                break;
            default:
                Log.e("TAG", "getStringCode: def");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 500 or 501 clears the PIN, the same way a biometric
        // success does; any other result is ignored.
        if ((requestCode == 500 && resultCode == RESULT_OK) || (requestCode == 501 && resultCode == RESULT_OK)) {
            resetPin();
        }
    }

    /**
     * Turns the lock off and stores PIN 0, which onClick reads as "no PIN set". It then relabels
     * the forget button and makes it unclickable, so the pad now sets a new PIN. It uses
     * forgetPinButton and pinDots, so the stub must already be inflated.
     */
    public void resetPin() {
        forgetPinButton.setText(getString(R.string.set_new_pin));
        appSettings.appLockEnabled = false;
        appSettings.editor.putBoolean("app_lock", false);
        appSettings.editor.commit();
        appSettings.appLockPin = 0;
        appSettings.editor.putInt("app_lock_pin", 0);
        appSettings.editor.commit();
        enteredPin = "";
        refreshPinDots();
        forgetPinButton.setClickable(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. The lock decision is re-run
        // without any refetch, and launchedAsLauncher keeps the value read in onCreate.
        setIntent(intent);
        showLockOrProceed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.logActivityStart(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the layout inflated next.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lock_main_screen);

        launchedAsLauncher = getIntent().getBooleanExtra("isLauncher", true);

        // Either branch yields an executor on the main looper; Android P and later expose it
        // directly, and older versions wrap a main-thread Handler.
        Executor executor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = ContextCompat.getMainExecutor(this);
        } else {
            Handler handler = new Handler(getMainLooper());
            executor = ExecutorCompat.create(handler);
        }
        biometricPrompt = new BiometricPrompt(LockScreenActivity.this, executor, authCallback);


        lockStub = findViewById(R.id.stub);
        // The logo is kept in front while the fetches run; the inflate listener later removes it
        // from its parent.
        GifImageView gifImageView = findViewById(R.id.rabbit_anim_logo);
        gifImageView.bringToFront();
        appSettings = AppSettings.getInstance(LockScreenActivity.this);
        appSettings.load();
        // The codec scan runs only once; the persisted read_device_hardware_inform flag makes
        // later launches skip it.
        if (!appSettings.deviceInfoRead) {
            boolean hevcSupported = false;
            // The first scan accepts any listed codec that reports the HEVC MIME type, compared
            // case-insensitively. The labelled break stops both loops at the first match.
            if (CommonUtils.isLollipopOrLater()) {
                int numCodecs = MediaCodecList.getCodecCount();
                codecSearch:
                for (int i = 0; i < numCodecs; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                            hevcSupported = true;
                            break codecSearch;
                        }
                    }
                }
            }
            appSettings.hevcSupported = hevcSupported;
            appSettings.editor.putBoolean("hevc_key", hevcSupported);
            appSettings.editor.apply();
            boolean hevcHardwareSupported = false;
            // isHardwareAccelerated needs API 29 (Q), so older devices always record false.
            // Software HEVC codecs do not end this scan; only an accelerated one does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int numCodecs = MediaCodecList.getCodecCount();
                hardwareCodecSearch:
                for (int i = 0; i < numCodecs; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                            if (codecInfo.isHardwareAccelerated()) {
                                hevcHardwareSupported = true;
                                break hardwareCodecSearch;
                            }
                        }
                    }
                }
            }
            appSettings.hevcHardwareSupported = hevcHardwareSupported;
            appSettings.editor.putBoolean("hevc_hardware_key", hevcHardwareSupported);
            appSettings.editor.apply();
            appSettings.deviceInfoRead = true;
            appSettings.editor.putBoolean("read_device_hardware_inform", true);
            appSettings.editor.apply();
        }

        // Stays empty when the package lookup fails or no signatures are returned. finish() does
        // not end onCreate, so the rest of the method still runs. The task callbacks check
        // isFinishing and do nothing once it is set.
        String certSign = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                certSign = signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            finish();
        }

        if (certSign.isEmpty()) {
            finish();
        }

        try {
            // SHA-1 gives 20 bytes, which Base64 with NO_WRAP turns into a 28-character string
            // with no newline.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(certSign.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            keyStoreSignature = Base64.encodeToString(digest, Base64.NO_WRAP);
            Log.d(LOG_TAG, "keyStoreSignature " + keyStoreSignature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

        // Runs once, the first time showLockOrProceed makes the stub visible. Views inside the
        // stub do not exist before then, so every lookup and listener lives here.
        lockStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.bringToFront();
                digit0Button = findViewById(R.id.btn0);
                digit1Button = findViewById(R.id.btn1);
                digit2Button = findViewById(R.id.btn2);
                digit3Button = findViewById(R.id.btn3);
                digit4Button = findViewById(R.id.btn4);
                digit5Button = findViewById(R.id.btn5);
                digit6Button = findViewById(R.id.btn6);
                digit7Button = findViewById(R.id.btn7);
                digit8Button = findViewById(R.id.btn8);
                digit9Button = findViewById(R.id.btn9);
                clearPasscodeButton = findViewById(R.id.btn_clear_passcode);
                pinDot1 = findViewById(R.id.dot_1);
                pinDot2 = findViewById(R.id.dot_2);
                pinDot3 = findViewById(R.id.dot_3);
                pinDot4 = findViewById(R.id.dot_4);

                digit0Button.setOnClickListener(LockScreenActivity.this);
                digit1Button.setOnClickListener(LockScreenActivity.this);
                digit2Button.setOnClickListener(LockScreenActivity.this);
                digit3Button.setOnClickListener(LockScreenActivity.this);
                digit4Button.setOnClickListener(LockScreenActivity.this);
                digit5Button.setOnClickListener(LockScreenActivity.this);
                digit6Button.setOnClickListener(LockScreenActivity.this);
                digit7Button.setOnClickListener(LockScreenActivity.this);
                digit8Button.setOnClickListener(LockScreenActivity.this);
                digit9Button.setOnClickListener(LockScreenActivity.this);
                forgetPinButton = findViewById(R.id.btn_forget_pin);
                lockInfoText = findViewById(R.id.lock_info);

                pinDots = new ArrayList<>();
                pinDots.add(pinDot1);
                pinDots.add(pinDot2);
                pinDots.add(pinDot3);
                pinDots.add(pinDot4);

                // With no PIN stored, the forget button acts as a plain "Enter new Pin" label and
                // the info text shows. With a PIN stored, the button opens LockScreenAuthListener.
                if (!appSettings.appLockEnabled) {
                    forgetPinButton.setText("Enter new Pin");
                    forgetPinButton.setClickable(false);
                    lockInfoText.setVisibility(View.VISIBLE);
                } else {
                    lockInfoText.setVisibility(View.GONE);
                    forgetPinButton.setText(Html.fromHtml(getString(R.string.forget_pin)));
                    forgetPinButton.setClickable(true);
                    forgetPinButton.setOnClickListener(new LockScreenAuthListener(LockScreenActivity.this));
                }
                clearPasscodeButton.setOnClickListener(new PinBackspaceListener(LockScreenActivity.this));
                // The lock pad now covers the screen, so the loading logo is detached from its
                // parent.
                ViewGroup parent = (ViewGroup) gifImageView.getParent();
                parent.removeView(gifImageView);
            }
        });



        // lastCdnUpdate is zeroed before the key fetch. If the config fetch that follows fails,
        // the next launch finds keyStoreFetched true but a zero timestamp, and fetches the config
        // again.
        if (!appSettings.keyStoreFetched) {
            appSettings.lastCdnUpdate = 0L;
            appSettings.editor.putLong("last_cdn_update_fetched", 0L);
            appSettings.editor.apply();
            new CertFetchTask(this, keyStoreSignature).execute();
        } else {
            // The config is refreshed when it was never fetched or is older than 30 minutes
            AppSettings cdnSettings = AppSettings.getInstance(this);
            cdnSettings.load();
            // A zero timestamp always forces a fetch, whatever elapsed is. For example, a fetch 10
            // minutes ago gives elapsed 600000, below 1800000, so the lock is shown without a
            // fetch.
            long lastUpdate = cdnSettings.lastCdnUpdate;
            long elapsed = System.currentTimeMillis() - lastUpdate;
            boolean update = true;
            if (lastUpdate != 0L && elapsed < 1800000L) {
                Log.i(CommonUtils.TAG, "isCdnUpdateNeeded: No " + elapsed);
                update = false;
            } else {
                Log.i(CommonUtils.TAG, "isCdnUpdateNeeded: Yes " + elapsed);
            }
            if (update) {
                new ConfigFetchTask(this).execute();
            } else {
                showLockOrProceed();
            }
        }
        // Logged on every creation, whichever fetch branch was taken.
        Analytics.logScreenView(this, "LockScreenActivity", "lockscreenActivity");
    }

    /**
     * Called from three places: after a successful config fetch, directly when the config is
     * fresh, and from onNewIntent. isLockEnabled on AppSettings makes the decision.
     */
    public void showLockOrProceed() {
        if (appSettings.isLockEnabled()) {
            // inflates the stub the first time; a later call (a new intent) keeps the inflated lock
            lockStub.setVisibility(View.VISIBLE);
        } else {
            openMainScreen();
        }
    }

    public void openMainScreen() {
        // As launcher, MainActivity starts in a new, cleared task without animation, so Back
        // cannot return to this screen. This activity finishes in either case.
        if (launchedAsLauncher) {
            Intent intent = new Intent(LockScreenActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
    }

    /**
     * A static class holding only a WeakReference, so a running download does not keep a destroyed
     * activity alive. Any exception in the download or import is caught and leaves download false.
     */
    public static final class CertFetchTask extends AsyncTask<Void, Void, Boolean> {
        public WeakReference<LockScreenActivity> activityRef = null;
        public String signature;
        public AppSettings appSettings = null;

        public CertFetchTask(LockScreenActivity activity, String signature) {
            this.activityRef = new WeakReference<>(activity);
            this.signature = signature;
            appSettings = AppSettings.getInstance(activity.getApplicationContext());
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean download = false;
            InputStream kin = null;
            ByteArrayOutputStream redOut = null;
            HttpsURLConnection httpsUrlConnection = null;
            try {
                URL url = new URL(AppUtils.getKeyStoreCertUrl("prod"));
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setRequestMethod("GET");
                // The certificate-derived keyStoreSignature from onCreate is sent as the apikey
                // header.
                httpsUrlConnection.setRequestProperty("apikey", signature);
                httpsUrlConnection.setRequestProperty("User-Agent", "Rabbit;Mobile");
                int serverResponseCode = httpsUrlConnection.getResponseCode();
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    // The expected size comes from Content-Length. A missing header makes parseInt
                    // throw, which is caught and returns false.
                    int length = Integer.parseInt(httpsUrlConnection.getHeaderField("Content-Length"));
                    String fileName = httpsUrlConnection.getHeaderField("fileName");
                    redOut = new ByteArrayOutputStream();
                    InputStream netIn = httpsUrlConnection.getInputStream();
                    int bytes;
                    byte[] buffer = new byte[1024];
                    // The whole body is buffered in memory in 1 KB reads before any check, so
                    // nothing touches disk until it is verified.
                    while ((bytes = netIn.read(buffer, 0, 1024)) != -1) {
                        redOut.write(buffer, 0, bytes);
                    }

                    byte[] fileContentBytes = redOut.toByteArray();
                    boolean valid = false;
                    // Two checks must both pass: the byte count must equal Content-Length, and the
                    // SHA-1 hex must equal AppUtils.getFileCheckSum(). A failure of either skips
                    // writing the file.
                    if (fileContentBytes.length == length) {
                        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                        sha1.update(fileContentBytes);
                        valid = CommonUtils.bytesToHex(sha1.digest()).equals(AppUtils.getFileCheckSum());
                    }
                    File outputFile = null;
                    if (valid) {
                        File filesDir = activityRef.get().getFilesDir();
                        // The file name is "." plus the server's fileName header. The
                        // canonical-path check rejects names that resolve outside filesDir:
                        // "/../../x" becomes "./../../x" and fails. The trailing separator in
                        // basePath keeps a sibling directory such as "files2" from passing the
                        // prefix test.
                        outputFile = new File(filesDir, "." + fileName);
                        String basePath = filesDir.getCanonicalPath() + File.separator;
                        valid = outputFile.getCanonicalPath().startsWith(basePath);
                    }
                    if (valid) {
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        fos.write(fileContentBytes);
                        fos.close();
                        boolean parsed = AppUtils.parseFile(outputFile.getAbsolutePath());
                        if (parsed) {
                            // The file loaded here is ".rabbit" in filesDir, not outputFile; it
                            // only proceeds when parseFile returns true.
                            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            File keyFile = new File(activityRef.get().getFilesDir(), ".rabbit");
                            kin = new FileInputStream(keyFile);
                            keyStore.load(kin, AppUtils.getKeyStorePass().toCharArray());
                            KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
                            androidKeyStore.load(null);
                            KeyStore.ProtectionParameter pp = null;
                            String alias = null;
                            KeyStore.Entry entry = null;
                            // From M onward, KeyProtection limits the imported key to RSA PKCS#1
                            // encryption and decryption in ECB mode; older versions use
                            // KeyStoreParameter with encryption not required. Both branches build
                            // the same entry from the "rabbitt" alias.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                pp = new KeyProtection.Builder(
                                        KeyProperties.PURPOSE_ENCRYPT |
                                                KeyProperties.PURPOSE_DECRYPT)
                                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                        .build();
                                alias = AppUtils.getEntry();
                                entry = new KeyStore.PrivateKeyEntry((PrivateKey) keyStore.getKey("rabbitt", AppUtils.getKeyStorePass().toCharArray()), new Certificate[]{keyStore.getCertificate("rabbitt")});
                            } else {
                                pp = new KeyStoreParameter.Builder(activityRef.get()).setEncryptionRequired(false).build();
                                alias = AppUtils.getEntry();
                                entry = new KeyStore.PrivateKeyEntry((PrivateKey) keyStore.getKey("rabbitt", AppUtils.getKeyStorePass().toCharArray()), new Certificate[]{keyStore.getCertificate("rabbitt")});
                            }
                            // The key and its certificate are stored under AppUtils.getEntry(),
                            // then the key file is closed and deleted. The flag is committed
                            // synchronously, so it is on disk before onPostExecute runs.
                            androidKeyStore.setEntry(alias, entry, pp);
                            kin.close();
                            keyFile.delete();
                            appSettings.keyStoreFetched = true;
                            appSettings.editor.putBoolean("key_store_fetched", true);
                            appSettings.editor.commit();
                            Log.d(LOG_TAG, "Certfifetched");
                            download = true;

                        } else {
                            download = false;
                        }
                    } else {
                        download = false;
                    }
                } else {
                    download = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cleanup runs on every path. kin may already be closed here, and closing a
                // closed stream has no effect.
                if (httpsUrlConnection != null) {
                    httpsUrlConnection.disconnect();
                }
                if (redOut != null) {
                    try {
                        redOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (kin != null) {
                    try {
                        kin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return download;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (result) {
                    new ConfigFetchTask(activityRef.get()).execute();
                } else {
                    Toast.makeText(activityRef.get(), "No internet connection", Toast.LENGTH_SHORT).show();
                    activityRef.get().finish();
                }
            }
        }

    }

    /**
     * Downloads the gzip-compressed, AES-encrypted config and stores its fields in AppSettings.
     * Every error path returns false, which finishes the activity.
     */
    public static final class ConfigFetchTask extends AsyncTask<Void, Void, Boolean> {
        public WeakReference<LockScreenActivity> activityRef = null;
        public AppSettings appSettings = null;

        public ConfigFetchTask(LockScreenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            appSettings = AppSettings.getInstance(activity.getApplicationContext());
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpsURLConnection httpsUrlConnection = null;
            GZIPInputStream inputStream = null;
            try {

                URL url = new URL(AppUtils.getConfigUrl("prod"));
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setRequestMethod("GET");
                // Gzip is requested explicitly and the body is always wrapped in GZIPInputStream,
                // so a body that is not gzip throws in the constructor and the fetch returns
                // false.
                httpsUrlConnection.setRequestProperty("Accept-Encoding", "gzip");
                httpsUrlConnection.setRequestProperty("User-Agent", "Rabbit;Mobile");
                httpsUrlConnection.setRequestProperty("apikey", AppUtils.getConfigAPIKey());
                int serverResponseCode = httpsUrlConnection.getResponseCode();
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = new GZIPInputStream(httpsUrlConnection.getInputStream());
                    Log.d(LOG_TAG, "ac" + inputStream.available());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    int bytes_read;
                    byte[] data = new byte[4096 * 1];
                    while ((bytes_read = inputStream.read(data)) != -1) {
                        Log.d("TAG", "byte read" + bytes_read);
                        byteArrayOutputStream.write(data, 0, bytes_read);
                    }
                    byte[] encryptedConfig = byteArrayOutputStream.toByteArray();
                    // The AES key and IV are themselves RSA-decrypted values from AppUtils. The
                    // plaintext is decoded as ISO-8859-1, which maps each byte to exactly one
                    // character.
                    String key = Rsa.decrypt(AppUtils.getConfigParserKey());
                    String iv = Rsa.decrypt(AppUtils.getConfigParserIv());
                    byte[] configBytes = AesCipher.decrypt(key, encryptedConfig, iv);
                    String configJson = new String(configBytes, "ISO-8859-1");
                    JSONObject config = new JSONObject(configJson);
                    // The config is only accepted when code is 0 and error is false. A missing
                    // field throws JSONException partway through, leaving earlier fields applied
                    // but lastCdnUpdate unchanged.
                    if (config.getInt("code") == 0 && !config.getBoolean("error")) {
                        appSettings.apiHostname = config.getString("apiHostname");
                        appSettings.editor.putString("rabit_host", appSettings.apiHostname);
                        appSettings.editor.apply();
                        appSettings.apiKey = config.getString("apiKey");
                        appSettings.editor.putString("rabit_api_key", appSettings.apiKey);
                        appSettings.editor.apply();
                        appSettings.editor.putString("rabit_api_version", config.getString("apiVersion"));
                        appSettings.editor.apply();
                        appSettings.desKey = config.getString("desKey");
                        appSettings.editor.putString("rabit_desk_key", appSettings.desKey);
                        appSettings.editor.apply();
                        appSettings.secretKey = config.getString("secretKey");
                        appSettings.editor.putString("rabit_secret_key", appSettings.secretKey);
                        appSettings.editor.apply();
                        appSettings.editor.putString("rabit_schedule_hour", config.getString("schduleAlarmSubscriptionHour"));
                        appSettings.editor.apply();
                        appSettings.cdnUrl = config.getString("cdnUrl");
                        appSettings.editor.putString("cdn_url", appSettings.cdnUrl);
                        appSettings.editor.apply();
                        appSettings.rsKey = config.getString("rskey");
                        appSettings.editor.putString("rs_key", appSettings.rsKey);
                        appSettings.editor.apply();
                        appSettings.viKey = config.getString("vikey");
                        appSettings.editor.putString("vi_key", appSettings.viKey);
                        appSettings.editor.apply();
                        // The timestamp is written last, so only a complete parse marks the config
                        // fresh for the check in onCreate.
                        appSettings.lastCdnUpdate = System.currentTimeMillis();
                        appSettings.editor.putLong("last_cdn_update_fetched", appSettings.lastCdnUpdate);
                        appSettings.editor.apply();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpsUrlConnection != null) {
                    httpsUrlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (result) {
                    activityRef.get().showLockOrProceed();
                } else {
                    Toast.makeText(activityRef.get(), "No interenet connection", Toast.LENGTH_SHORT).show();
                    activityRef.get().finish();
                }
            }
        }
    }

}
