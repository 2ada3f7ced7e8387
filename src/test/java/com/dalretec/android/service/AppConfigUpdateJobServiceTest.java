/*
 * Checks the background config refresh, which fetches config over mutual TLS and writes it into
 * AppSettings. Before each test, a client key and certificate are loaded from a PKCS12 file and
 * put into the AndroidKeyStore under the app's entry name, with providers installed for the key
 * store and the key manager. Each test starts a config server and publishes its port as a system
 * property. It then runs the refresh, either as a scheduled job or through the intent service, and
 * reloads AppSettings to see what was stored.
 */
package com.dalretec.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import com.dalretec.android.common.AppUtils;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import keystore.AndroidKeyStoreProvider;
import keystore.X509KeyManagerProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppSettings;
import stubserver.ConfigServer;

/** The background config refresh over mutual TLS from the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigUpdateJobServiceTest {

    /**
     * Set through configServerAt; stopServer expects every test to have started one.
     */
    ConfigServer server;
    Application app;

    /** The device (its key manager names) after its first start: the key store's config key is in the AndroidKeyStore. */
    @Before
    public void startedOnce() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both providers are installed before KeyStore.getInstance("AndroidKeyStore") below, which
        // needs a provider for that key store type.
        AndroidKeyStoreProvider.install();
        X509KeyManagerProvider.install();
        KeyStore downloaded = KeyStore.getInstance("PKCS12");
        char[] pass = AppUtils.getKeyStorePass().toCharArray();
        // The path is resolved against the working directory the tests run in.
        try (FileInputStream in = new FileInputStream("stubs/keystore/rabbit.p12")) {
            downloaded.load(in, pass);
        }
        KeyStore device = KeyStore.getInstance("AndroidKeyStore");
        // Loading with null initialises the key store without reading any stream.
        device.load(null);
        // The key and certificate under alias rabbitt are copied into the device key store under
        // AppUtils.getEntry(), with protection for decryption only.
        device.setEntry(AppUtils.getEntry(), new KeyStore.PrivateKeyEntry((PrivateKey) downloaded.getKey("rabbitt", pass),
                new Certificate[]{downloaded.getCertificate("rabbitt")}),
                new KeyProtection.Builder(KeyProperties.PURPOSE_DECRYPT).build());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The config URL (AppUtils.getConfigUrl) points at the config server. */
    void configServerAt(ConfigServer started) {
        server = started;
        System.setProperty("stub.server.port", String.valueOf(server.port()));
    }

    @Test
    public void configJobFetchesConfigOverMutualTlsAndStoresIt() throws Exception {
        System.setProperty("stub.config.port", "0");
        configServerAt(ConfigServer.start());

        // Job id 9 goes to the shared startJob helper, and waitUntilFinished polls until the
        // shadow reports that the job finished.
        AppUpdateJobServiceTest.waitUntilFinished(AppUpdateJobServiceTest.startJob(AppConfigUpdateJobService.class, 9));

        AppSettings settings = AppSettings.getInstance(app);
        // load is called before reading the fields, so they reflect what the job stored.
        settings.load();
        assertEquals("127.0.0.1:" + server.port(), settings.apiHostname);
        assertEquals("standin-api-key", settings.apiKey);
        assertEquals("https://127.0.0.1:" + server.port() + "/images/", settings.cdnUrl);
        assertEquals("v2.0", settings.preferences.getString("rabit_api_version", null));
    }

    @Test
    public void serverThatDoesNotKnowTheClientCertificateStoresNothing() throws Exception {
        System.setProperty("stub.config.port", "0");
        configServerAt(ConfigServer.startWithoutClientCa());

        // before Android O the refresh runs in AppConfigUpdateService
        Robolectric.buildService(AppConfigUpdateService.class, new Intent()).create().get()
                .onHandleIntent(new Intent());
        // onHandleIntent runs on the calling thread, and the idle then runs anything it posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        AppSettings settings = AppSettings.getInstance(app);
        settings.load();
        // A null host and a lastCdnUpdate of 0 show that neither the config nor its update time
        // was written after the handshake was refused.
        assertNull(settings.apiHostname);
        assertEquals(0, settings.lastCdnUpdate);
    }
}
