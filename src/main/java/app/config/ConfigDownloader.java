/*
 * Fetches an encrypted, gzip-compressed JSON configuration over HTTPS with a client certificate,
 * then copies its fields into an AppSettings object and its preference editor. downloadConfig
 * first builds an SSLContext from two raw resources named by the ConfigSource: an X.509 server
 * certificate and a PKCS12 client keystore, both opened with the same password. It then sends a
 * GET and reads the whole body into memory. It decrypts the body with a key and IV that are
 * themselves passed through Rsa.decrypt, then parses the result. Fields are stored only when the
 * JSON reports code 0 and error false; every other outcome returns false.
 */
package app.config;

import crypto.AesCipher;

import android.content.res.Resources;
import android.util.Log;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.common.Rsa;
import com.dalretec.android.service.JobConfigUpdater;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

import prefs.AppSettings;
import app.util.ConfigSource;

public final class ConfigDownloader {

    static {
        int value = JobConfigUpdater.initialValue;
    }

    /**
     * Downloads the app's config and stores it in the settings.
     *
     * @param configSource certificate and keystore source
     * @param settings AppSettings object the config is stored in
     * @return true if the config was downloaded and stored
     */
    
    public static boolean downloadConfig(ConfigSource configSource,
                            AppSettings settings) {
        // Declared before the try so the outer finally can close the body stream and disconnect
        // whatever was opened.
        HttpURLConnection conn = null;
        InputStream certStream = null;
        InputStream keyStream = null;
        InputStream inputStream = null;
        try {

            URL url = new URL(AppUtils.getConfigUrl("prod"));
            // A URL whose connection is not HTTPS fails this cast with ClassCastException, which
            // the outer catch turns into a false result.
            conn = (HttpsURLConnection) url.openConnection();

            SSLContext sslContext;

            try {
                // Server certificate
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                Resources resources = configSource.context.getResources();
                certStream = resources.openRawResource(configSource.certResId);
                Certificate ca = cf.generateCertificate(certStream);

                // Client Certificate
                KeyStore caKeyStore = KeyStore.getInstance("PKCS12");
                keyStream = resources.openRawResource(configSource.keystoreResId);
                // The same password unlocks the keystore here and its private keys at the
                // KeyManagerFactory init below.
                caKeyStore.load(keyStream, configSource.password);
                // The server certificate is added to the client keystore, so the
                // TrustManagerFactory initialised from this store trusts it alongside any
                // certificate entries the keystore already holds.
                caKeyStore.setCertificateEntry("ca", ca);

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
                keyManagerFactory.init(caKeyStore, configSource.password);
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                sslContext = SSLContext.getInstance("TLS");

                final TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(caKeyStore);
                sslContext.init(keyManagers, tmf.getTrustManagers(), new SecureRandom());
            } catch (IOException
                    | CertificateException
                    | NoSuchAlgorithmException
                    | KeyStoreException
                    | UnrecoverableKeyException
                    | KeyManagementException e) {
                e.printStackTrace();
                // Before this return, the inner finally closes both resource streams and the outer
                // finally disconnects the connection.
                return false;
            } finally {
                // Closing here is possible because the certificate and keystore are fully loaded
                // into memory before the socket factory is used.
                if (certStream != null) {
                    try {
                        certStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (keyStream != null) {
                    try {
                        keyStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier(new ConfigSource.HostMatcher(url.getHost()));

            conn.setRequestMethod("GET");
            // The body is always wrapped in GZIPInputStream, so a response that is not gzip makes
            // its constructor throw, and the call returns false.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("User-Agent", "Example;Mobile");
            conn.setRequestProperty("apikey", AppUtils.getConfigAPIKey());

            // Any status other than 200 skips parsing and falls through to the final return false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = new GZIPInputStream(conn.getInputStream());

                int s1=JobConfigUpdater.initialValue;
                // InflaterInputStream.available reports 1 until end of stream and 0 after it, so
                // this logs 1 rather than the body length.
                Log.d("a","ac"+inputStream.available());
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] data = new byte[4096];
                int nRead;
                // Reads decompressed bytes in chunks of up to 4096; a 10000-byte body would arrive
                // as 4096, 4096 and 1808 before read returns -1.
                while ((nRead = inputStream.read(data)) != -1) {
                    Log.d("TAG", "byte read" + nRead);
                    buffer.write(data, 0, nRead);
                }

                byte[] encryptedConfig = buffer.toByteArray();

                // Any failure in the RSA or AES step throws and is caught by the outer handler.
                byte[] configBytes =  AesCipher.decrypt(
                           Rsa.decrypt( AppUtils.getConfigParserKey()),
                           encryptedConfig,
                           Rsa.decrypt( AppUtils.getConfigParserIv())
                    );

                // ISO-8859-1 maps each byte to exactly one character from 0 to 255, so this decode
                // cannot fail, but multi-byte UTF-8 text becomes several characters.
                String jsonString = new String(configBytes, "ISO-8859-1");

                JSONObject responseObj = new JSONObject(jsonString);

                int s=JobConfigUpdater.initialValue;
                Log.i("a","downloaded");

                // getInt and getBoolean throw JSONException when the key is missing, which also
                // ends in false.
                if (responseObj.getInt("code") == 0
                        && !responseObj.getBoolean("error")) {
                    // Each field is applied as soon as it is read, so a later missing key leaves
                    // the earlier values already stored in both the object and the preferences.
                    settings.apiHostname = responseObj.getString("apiHostname");
                    settings.editor.putString("rabit_host",
                            settings.apiHostname);
                    settings.editor.apply();

                    settings.apiKey = responseObj.getString("apiKey");
                    settings.editor.putString("rabit_api_key",
                            settings.apiKey);
                    settings.editor.apply();

                    // The API version is written only to preferences; no AppSettings field
                    // receives it.
                    settings.editor
                            .putString("rabit_api_version",
                                    responseObj.getString("apiVersion"));
                    settings.editor.apply();

                    settings.desKey = responseObj.getString("desKey");
                    settings.editor.putString("rabit_desk_key",
                            settings.desKey);
                    settings.editor.apply();

                    settings.secretKey = responseObj.getString("secretKey");
                    settings.editor.putString("rabit_secret_key",
                            settings.secretKey);
                    settings.editor.apply();

                    // The schedule hour is stored as a string, exactly as read from the JSON key
                    // spelled this way.
                    settings.editor
                            .putString("rabit_schedule_hour",
                                    responseObj.getString("schduleAlarmSubscriptionHour"));
                    settings.editor.apply();

                    settings.cdnUrl = responseObj.getString("cdnUrl");
                    settings.editor.putString("cdn_url", settings.cdnUrl);
                    settings.editor.apply();

                    settings.rsKey = responseObj.getString("rskey");
                    settings.editor.putString("rs_key", settings.rsKey);
                    settings.editor.apply();

                    settings.viKey = responseObj.getString("vikey");
                    settings.editor.putString("vi_key", settings.viKey);
                    settings.editor.apply();

                    // The timestamp is written last, so it is saved only after every earlier field
                    // was read without error.
                    settings.lastCdnUpdate = System.currentTimeMillis();
                    settings.editor.putLong("last_cdn_update_fetched",
                            settings.lastCdnUpdate);
                    settings.editor.apply();

                    return true;
                }
            }
        } catch (Exception e) {
            // The catch takes every exception, including a malformed URL, a failed cast and a JSON
            // parse error, and the method then returns false.
            e.printStackTrace();
        } finally {
            // Closing the gzip wrapper also closes the connection's underlying input stream.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached after a non-200 status, a rejected code or error flag, or any caught exception.
        return false;
    }
}
