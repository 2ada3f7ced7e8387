package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's mutual-TLS config server (what ConfigDownloader fetches in the
 * background refresh, AppUtils.getConfigUrl). HTTPS on 127.0.0.1 with the server certificate of
 * {@code data/server.p12}; it asks for the client's certificate and accepts only clients whose
 * certificate was issued by a CA it knows: the stand-in CA {@code data/ca.pem}, which issued the
 * app's client store {@code res/raw/config_prod_trust_store}. {@code GET /config} with the config
 * API key answers the config as gzip of AES/CBC/PKCS5Padding of its JSON (key and IV as the
 * AppUtils stand-in's header says). Port from {@code stub.config.port} (default 8444, 0 = any free
 * port; the bound port is written back).
 */
public final class ConfigServer {


    final HttpsServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();

    /** Starts a config server that knows the stand-in CA's clients. */
    public static ConfigServer start() throws Exception {
        return new ConfigServer(true);
    }

    /** Starts a config server that knows no client CA but the JDK's public ones. */
    public static ConfigServer startWithoutClientCa() throws Exception {
        return new ConfigServer(false);
    }

    ConfigServer(boolean knowsStandInClients) throws Exception {
        Path data = Paths.get(System.getProperty("stub.server.data", "stubs/server/data"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.resolve("server.p12"))) {
            keys.load(in, StubServer.STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, StubServer.STORE_PASS.toCharArray());
        KeyStore clientCas = null;
        if (knowsStandInClients) {
            clientCas = KeyStore.getInstance("PKCS12");
            clientCas.load(null, null);
            try (InputStream in = Files.newInputStream(data.resolve("ca.pem"))) {
                clientCas.setCertificateEntry("stand-in-ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(clientCas);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("stub.config.port", "8444"))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = tls.getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/config", this::config);
        server.setExecutor(executor);
        server.start();
        System.setProperty("stub.config.port", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    void config(HttpExchange ex) throws IOException {
        if (!StubServer.CONFIG_API_KEY.equals(ex.getRequestHeaders().getFirst("apikey"))) {
            StubServer.send(ex, 403, "text/plain", "unknown api key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(ex, 200, "application/octet-stream",
                StubServer.encryptedConfig("127.0.0.1:" + System.getProperty("stub.server.port", "8443")));
    }
}
