package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's backend: the REST API under {@code api/v2.0/}, images and media files.
 * HTTPS on 127.0.0.1 (JDK com.sun.net.httpserver), port from the system property
 * {@code stub.server.port} (default 8443, 0 = any free port; the bound port is written back to
 * the property). Users, sessions, OTPs, mails, orders and subscriptions live in memory; the
 * catalogue, certificates and files come from {@code stubs/server/data/} (property
 * {@code stub.server.data}). What the phone or mailbox would receive is readable through
 * {@link #lastMessage}; an order is paid only through {@link #capturePayment}, the call a payment
 * gateway would make. Under {@code paykun/} it also stands in for the Paykun gateway (see {@link #paykun}).
 */
public final class StubServer {

    static final long DAY = 24 * 3600 * 1000L;
    static final String STORE_PASS = "standin";

    final Path data;
    final HttpsServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final JsonObject catalogue;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Code> otps = new ConcurrentHashMap<>();
    final Map<String, Code> mailCodes = new ConcurrentHashMap<>();
    final Map<String, List<String>> outbox = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    final List<JsonObject> tickets = new ArrayList<>();
    volatile long skipped;
    final Map<String, JsonObject> paykunOrders = new ConcurrentHashMap<>();

    static final class User {
        String id, name, email, mobile, salt, passwordHash, socialId, fcmToken;
        boolean mobileVerified, emailVerified, resetAllowed;
        JsonArray permission = new JsonArray();
        String subscriptionType = "free", planName = "Free", packageId;
        long subscriptionStart, subscriptionEnd;
    }

    static final class Session {
        final User user;
        final long expires;

        Session(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    static final class Code {
        final User user;
        final String value, purpose;
        final long expires;

        Code(User user, String value, String purpose, long expires) {
            this.user = user;
            this.value = value;
            this.purpose = purpose;
            this.expires = expires;
        }
    }

    /** A reply that ends a request early. */
    static final class Reply extends Exception {
        final JsonObject body;

        Reply(int code, boolean error, String message) {
            super(message, null, false, false);
            body = reply(code, error, message);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stand-in server on " + server.baseUrl() + " (Ctrl-C stops it)");
    }

    /** Starts on the port named by {@code stub.server.port}. */
    public static StubServer start() throws Exception {
        return new StubServer(Integer.parseInt(System.getProperty("stub.server.port", "8443")));
    }

    StubServer(int port) throws Exception {
        data = Paths.get(System.getProperty("stub.server.data", "stubs/server/data"));
        catalogue = JsonParser.parseString(Files.readString(data.resolve("catalogue.json"))).getAsJsonObject();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.resolve("server.p12"))) {
            keys.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, STORE_PASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, random);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/v2.0/", this::api);
        server.createContext("/keystore", this::keyStore);
        server.createContext("/config", this::config);
        server.createContext("/paykun/", this::paykun);
        server.createContext("/", this::file);
        server.setExecutor(executor);
        server.start();
        System.setProperty("stub.server.port", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS sent to a mobile number or mail sent to an address, or null. */
    public String lastMessage(String to) {
        List<String> messages = outbox.get(to);
        return messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Lets the server's clock run ahead by whole days, as if that much time had passed. */
    public void skipDays(int days) {
        skipped += days * DAY;
    }

    long now() {
        return System.currentTimeMillis() + skipped;
    }

    /** The push token the app posted for a user (updateFCMtoken), or null. */
    public String pushToken(String userId) {
        User user = users.get(userId);
        return user == null ? null : user.fcmToken;
    }

    /** An order as the server keeps it ("update": what the app last reported with updateOrder), or null. */
    public JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    /**
     * What the payment gateway reports once the customer has paid: the order becomes paid and its
     * plan's period is added to the account's subscription.
     */
    public synchronized void capturePayment(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || "paid".equals(order.get("status").getAsString())) {
            return;
        }
        order.addProperty("status", "paid");
        order.addProperty("amount_paid", order.get("amount").getAsInt());
        order.addProperty("amount_due", 0);
        User user = users.get(order.get("userId").getAsString());
        JsonObject plan = plan(order.get("package_id").getAsString());
        long now = now();
        long from = Math.max(now, user.subscriptionEnd);
        if (user.subscriptionEnd <= now) {
            user.subscriptionStart = now;
        }
        user.subscriptionEnd = from + Long.parseLong(plan.get("period").getAsString()) * DAY;
        user.subscriptionType = "premium";
        user.planName = plan.get("name").getAsString();
        user.packageId = plan.get("_id").getAsString();
    }

    /**
     * The host's part: makes this JVM (the device under Robolectric) trust the stand-in CA that
     * signed the server's certificate, for HttpsURLConnection and for the default SSLContext.
     */
    public static void trustOnDevice() throws Exception {
        Path data = Paths.get(System.getProperty("stub.server.data", "stubs/server/data"));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        try (InputStream in = Files.newInputStream(data.resolve("ca.pem"))) {
            trust.setCertificateEntry("stand-in-ca", (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    // ---- the launcher's key store and remote config (what the AppUtils stand-in's header describes)

    /** AES key and IV (their UTF-8 bytes) the config is encrypted with; AppUtils carries them wrapped for the key store. */
    static final String CONFIG_KEY = "gZUAVH9039V2ub4k", CONFIG_IV = "Zk29mrjPmxkTmLGi";
    static final String CONFIG_API_KEY = "standin-config-apikey";

    /**
     * The app's signature as LockScreenActivity sends it (header apikey): Base64 of the SHA-1 of the
     * signing certificate's hex text (Signature.toCharsString) of the certificate in
     * {@code data/app-signing.pem}, the one the app is signed with.
     */
    String appSignature() throws Exception {
        byte[] der;
        try (InputStream in = Files.newInputStream(data.resolve("app-signing.pem"))) {
            der = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : der) {
            hex.append(String.format("%02x", b));
        }
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(hex.toString().getBytes(StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(sha1);
    }

    /** The key store file for an app with the right signature; header fileName names it. */
    void keyStore(HttpExchange ex) throws IOException {
        try {
            if (!appSignature().equals(ex.getRequestHeaders().getFirst("apikey"))) {
                send(ex, 403, "text/plain", "unknown app".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("fileName", "rabbit");
            send(ex, 200, "application/octet-stream", Files.readAllBytes(data.resolve("../../keystore/rabbit.p12").normalize()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The remote config: gzip of AES/CBC/PKCS5Padding of its JSON, to the config API key only. */
    void config(HttpExchange ex) throws IOException {
        if (!CONFIG_API_KEY.equals(ex.getRequestHeaders().getFirst("apikey"))) {
            send(ex, 403, "text/plain", "unknown api key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", encryptedConfig(ex.getRequestHeaders().getFirst("Host")));
    }

    /** The config JSON for an API on the given host, AES/CBC-encrypted with the key AppUtils wraps, then gzipped. */
    static byte[] encryptedConfig(String host) throws IOException {
        JsonObject config = reply(0, false, "Config");
        config.addProperty("apiHostname", host);
        config.addProperty("apiKey", "standin-api-key");
        config.addProperty("apiVersion", "v2.0");
        config.addProperty("desKey", "3b6f2a9c41d08e75");
        config.addProperty("secretKey", "standin-secret-key");
        config.addProperty("schduleAlarmSubscriptionHour", "6");
        config.addProperty("cdnUrl", "https://" + host + "/images/");
        config.addProperty("rskey", "standin-rs-key");
        config.addProperty("vikey", "standin-vi-key");
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(CONFIG_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(CONFIG_IV.getBytes(StandardCharsets.UTF_8)));
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(aes.doFinal(config.toString().getBytes(StandardCharsets.UTF_8)));
            }
            return zipped.toByteArray();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The merchant AppUtils.getPaykunMerchantId/getPaykunAccessToken name. */
    static final String PAYKUN_MERCHANT = "standin-paykun-merchant", PAYKUN_TOKEN = "standin-paykun-token";

    /**
     * A Paykun-like gateway for our orders. POST {@code paykun/order} (headers MerchantId and
     * AccessToken) opens a checkout for the order {@code order_no}: status, _token, order_url;
     * GET {@code paykun/checkout/<token>} is that order page, whose done link is order_url + "/done";
     * GET {@code paykun/transaction/<order_no>} answers {@code data.transaction} once the order is
     * paid (capturePayment), else no transaction. Errors carry a "message".
     */
    void paykun(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        String what = path.length > 2 ? path[2] : "", id = path.length > 3 ? path[3] : "";
        int status = 200;
        JsonObject out = new JsonObject();
        synchronized (this) {
            JsonObject checkout = null;
            for (JsonObject c : paykunOrders.values()) {
                checkout = id.equals(str(c, "_token")) ? c : checkout;
            }
            if (what.equals("checkout") && checkout != null) {
                JsonObject order = orders.get(str(checkout, "order_no"));
                String page = "<html><body><p>" + str(checkout, "product_name") + ": " + str(order, "currency") + " "
                        + str(checkout, "amount") + "</p><a href=\"" + id + "/done\">Done</a></body></html>";
                send(ex, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject in = null;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                in = body.isBlank() ? null : JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                // not JSON: an invalid request below
            }
            JsonObject order = in == null ? null : orders.get(String.valueOf(str(in, "order_no")));
            if (!PAYKUN_MERCHANT.equals(ex.getRequestHeaders().getFirst("MerchantId"))) {
                status = 401;
                out.addProperty("message", "You merchant id is missing");
            } else if (!PAYKUN_TOKEN.equals(ex.getRequestHeaders().getFirst("AccessToken"))) {
                status = 401;
                out.addProperty("message", "Your access token is missing");
            } else if (what.equals("order") && order != null && "paykun".equals(str(order, "payment_gateway"))
                    && String.valueOf(order.get("amount_due").getAsInt() / 100).equals(str(in, "amount"))) {
                in.addProperty("_token", token(16));
                in.addProperty("payment_id", "pay_" + token(8));
                paykunOrders.put(str(in, "order_no"), in);
                out.addProperty("_token", str(in, "_token"));
                out.addProperty("order_url", host(ex) + "paykun/checkout/" + str(in, "_token"));
            } else if (what.equals("transaction") && paykunOrders.containsKey(id)) {
                JsonObject data = new JsonObject();
                out.add("data", data);
                if ("paid".equals(str(orders.get(id), "status"))) {
                    data.add("transaction", paykunTransaction(paykunOrders.get(id)));
                }
            } else {
                status = 400;
                out.addProperty("message", "invalid request");
            }
        }
        out.addProperty("status", status == 200);
        send(ex, status, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A paid checkout as Paykun's transaction reply gives it (every value a string). */
    static JsonObject paykunTransaction(JsonObject checkout) {
        JsonObject t = new JsonObject(), order = new JsonObject(), customer = new JsonObject(), address = new JsonObject();
        order.addProperty("order_id", str(checkout, "order_no"));
        order.addProperty("product_name", str(checkout, "product_name"));
        order.addProperty("gross_amount", str(checkout, "amount"));
        order.addProperty("gateway_fee", "0");
        order.addProperty("tax", "0");
        customer.addProperty("name", str(checkout, "customer_name"));
        customer.addProperty("email_id", str(checkout, "customer_email"));
        customer.addProperty("mobile_no", str(checkout, "customer_phone"));
        for (String key : new String[] {"address", "city", "state", "country", "pincode"}) {
            address.addProperty(key, "");
        }
        t.add("order", order);
        t.add("customer", customer);
        t.add("shipping", address);
        t.add("billing", address);
        t.addProperty("payment_id", str(checkout, "payment_id"));
        t.addProperty("merchant_email", "");
        t.addProperty("merchant_id", PAYKUN_MERCHANT);
        t.addProperty("status", "Success");
        t.addProperty("status_flag", "1");
        t.addProperty("payment_mode", str(checkout, "payment_methods"));
        for (int i = 1; i <= 5; i++) {
            t.addProperty("custom_field_" + i, "");
        }
        t.addProperty("date", java.time.Instant.now().toString());
        return t;
    }

    // ---- HTTP plumbing

    /** The media's drmapikey (AppUtils.getVideoDrmKey) and how download files are encrypted (AppUtils.getVideoCipher, ZMachi's key and IV). */
    static final String DRM_API_KEY = "standin-drm-apikey", VIDEO_CIPHER = "AES/CBC/PKCS5Padding",
            VIDEO_KEY = "db0dc1c92e62861acf9b11384e2d74d0", VIDEO_IV = "1635162a7cf58c9860fefed8a029b0be";

    /**
     * Files under www/. Media only to the app's drmapikey; an episode's stream (its folder) and download file only to a
     * subscriber's accesstoken unless its title is freelyAvailable; a download file goes out encrypted.
     */
    void file(HttpExchange ex) throws IOException {
        Path www = data.resolve("www").normalize();
        String file = ex.getRequestURI().getPath().substring(1);
        Path path = www.resolve(file).normalize();
        if (!path.startsWith(www) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject content = titleOf(file, false);
        Session session = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("accesstoken")));
        long now = now();
        if (file.startsWith("media/") && (!DRM_API_KEY.equals(ex.getRequestHeaders().getFirst("drmapikey"))
                || content != null && !content.get("freelyAvailable").getAsBoolean()
                && (session == null || session.expires < now || session.user.subscriptionEnd <= now))) {
            send(ex, 403, "text/plain", "not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.getFileName().toString();
        String type = name.endsWith(".m3u8") ? "application/x-mpegURL" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".mp4") ? "video/mp4" : "image/png";
        byte[] bytes = Files.readAllBytes(path);
        send(ex, 200, type, titleOf(file, true) == null ? bytes : encrypt(bytes));
    }

    /** The title whose episode streams from file's folder or (also when downloadOnly) downloads file; null for others. */
    JsonObject titleOf(String file, boolean downloadOnly) {
        for (JsonElement c : catalogue.getAsJsonArray("content")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    String stream = str(e.getAsJsonObject(), "mediaFileUrl");
                    if (file.equals(str(e.getAsJsonObject(), "downloadFileUrl"))
                            || !downloadOnly && file.startsWith(stream.substring(0, stream.lastIndexOf('/') + 1))) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static byte[] encrypt(byte[] plain) throws IOException {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance(VIDEO_CIPHER);
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(java.util.HexFormat.of().parseHex(VIDEO_KEY), "AES"),
                    new javax.crypto.spec.IvParameterSpec(java.util.HexFormat.of().parseHex(VIDEO_IV)));
            return aes.doFinal(plain);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    void api(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            Map<String, String> query = query(ex.getRequestURI());
            if (ex.getRequestHeaders().getFirst("signature") == null) {
                throw new Reply(1000, true, "Invalid request");
            }
            String endpoint = ex.getRequestURI().getPath().substring("/api/v2.0/".length());
            out = handle(endpoint, ex, in, query);
            if (out == null) {
                send(ex, 404, "application/json", reply(404, true, "No such endpoint").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (Reply r) {
            out = r.body;
        } catch (RuntimeException e) {
            out = reply(1000, true, "Invalid request: " + e.getMessage());
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(bytes);
            }
            bytes = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, 200, "application/json", bytes);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject reply(int code, boolean error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    // ---- the API

    synchronized JsonObject handle(String endpoint, HttpExchange ex, JsonObject in, Map<String, String> q) throws Reply {
        long now = now();
        switch (endpoint) {
            case "registration": {
                String email = lower(str(in, "email")), mobile = str(in, "mobile"), password = str(in, "password");
                if (email == null || mobile == null || password == null || password.length() < 8) {
                    return reply(1009, true, "Email, mobile and a password of 8 or more characters are needed");
                }
                User known = byLogin(email, mobile);
                if (known != null && (known.mobileVerified || known.emailVerified)) {
                    return reply(101, false, "An account with this email or mobile already exists");
                }
                User user = known != null ? known : new User();
                boolean fresh = known == null;
                if (fresh) {
                    user.id = token(12);
                    user.email = email;
                    user.mobile = mobile;
                    user.permission.add("rabbit");
                    users.put(user.id, user);
                }
                user.name = str(in, "name");
                setPassword(user, password);
                sendOtp(user, "activate");
                mail(user, "activate");
                return reply(fresh ? 105 : 103, false, fresh ? "Registered. Enter the OTP sent to your mobile"
                        : "Already registered but not verified. A new OTP was sent to your mobile");
            }
            case "login": {
                String email = lower(str(in, "email")), mobile = str(in, "mobile");
                JsonArray permission = in.has("permission") ? in.getAsJsonArray("permission") : new JsonArray();
                String kind = permission.size() > 0 ? permission.get(0).getAsString() : "rabbit";
                User user = byLogin(email, mobile);
                if (!kind.equals("rabbit")) {
                    // Social sign-in: the provider has vouched for the account.
                    if (user == null) {
                        user = new User();
                        user.id = token(12);
                        user.email = email;
                        user.mobile = mobile;
                        users.put(user.id, user);
                    }
                    user.socialId = str(in, "userid");
                    user.name = str(in, "name");
                    user.emailVerified = true;
                    if (!user.permission.contains(permission.get(0))) {
                        user.permission.add(kind);
                    }
                    return login(user, now);
                }
                if (user == null) {
                    return reply(1001, true, "You are not registered");
                }
                if (user.passwordHash == null || !user.passwordHash.equals(hash(user.salt, str(in, "password")))) {
                    return reply(401, false, "Wrong password");
                }
                if (mobile != null && !user.mobileVerified) {
                    sendOtp(user, "activate");
                    return reply(800, false, "Verify your mobile number with the OTP sent to it");
                }
                if (email != null && !user.emailVerified && !user.mobileVerified) {
                    return reply(1004, true, "Your email is not verified");
                }
                return login(user, now);
            }
            case "sendActivationOTP": {
                User user = byLogin(null, str(in, "mobile"));
                if (user == null) {
                    return reply(1001, true, "You are not registered");
                }
                if (user.mobileVerified) {
                    return reply(204, false, "Your mobile is already verified");
                }
                sendOtp(user, "activate");
                return reply(201, false, "OTP sent");
            }
            case "activateMobile":
            case "verifyForgetPasswordOtp": {
                boolean activate = endpoint.equals("activateMobile");
                String mobile = str(in, "mobile");
                Code otp = otps.get(mobile == null ? "" : mobile);
                String given = str(in, activate ? "otpcode" : "otp");
                if (otp == null || !otp.purpose.equals(activate ? "activate" : "reset") || !otp.value.equals(given)) {
                    return reply(202, false, "Wrong OTP");
                }
                otps.remove(mobile);
                if (otp.expires < now) {
                    return reply(652, false, "The OTP has expired");
                }
                if (activate) {
                    otp.user.mobileVerified = true;
                    return reply(200, false, "Mobile verified. Sign in to continue");
                }
                otp.user.resetAllowed = true;
                return reply(651, false, "OTP verified. Set a new password");
            }
            case "sendActivationLink": {
                User user = byLogin(lower(str(in, "email")), null);
                if (user == null) {
                    return reply(1001, true, "You are not registered");
                }
                if (user.emailVerified) {
                    return reply(303, false, "Your email is already verified");
                }
                mail(user, "activate");
                return reply(302, false, "An activation link was sent to your email");
            }
            case "activateEmail":
            case "verifyForgetPasswordEmail": {
                boolean activate = endpoint.equals("activateEmail");
                Code code = mailCodes.remove(String.valueOf(q.get(activate ? "code" : "resetcode")));
                if (code == null || !code.purpose.equals(activate ? "activate" : "reset") || code.expires < now) {
                    return activate ? reply(301, false, "The activation link has expired")
                            : reply(662, false, "The reset link has expired");
                }
                if (activate) {
                    code.user.emailVerified = true;
                    return reply(300, false, "Email verified");
                }
                code.user.resetAllowed = true;
                return reply(661, false, "Email verified. Set a new password");
            }
            case "forgetPassword": {
                String email = lower(str(in, "email")), mobile = str(in, "mobile");
                User user = byLogin(email, mobile);
                if (user == null) {
                    return reply(1001, true, "You are not registered");
                }
                if (mobile != null) {
                    sendOtp(user, "reset");
                    return reply(601, false, "An OTP was sent to your mobile");
                }
                mail(user, "reset");
                return reply(602, false, "A reset link was sent to your email");
            }
            case "resetPassword": {
                User user = byLogin(lower(str(in, "email")), str(in, "mobile"));
                String password = str(in, "newPassword");
                if (user == null || !user.resetAllowed) {
                    return reply(1009, true, "Verify the OTP or the reset link first");
                }
                if (password == null || password.length() < 8 || !password.equals(str(in, "confirmPassword"))) {
                    return reply(551, false, "The passwords don't match or are too short");
                }
                setPassword(user, password);
                user.resetAllowed = false;
                sessions.values().removeIf(s -> s.user == user);
                return reply(550, false, "Password changed. Sign in with the new password");
            }
            case "changePassword": {
                User user = auth(ex, in, now);
                String password = str(in, "newPassword");
                if (!user.passwordHash.equals(hash(user.salt, str(in, "oldPassword")))) {
                    return reply(501, false, "The old password is wrong");
                }
                if (password == null || password.length() < 8 || !password.equals(str(in, "confirmPassword"))) {
                    return reply(502, false, "The passwords don't match or are too short");
                }
                setPassword(user, password);
                String current = ex.getRequestHeaders().getFirst("accesstoken");
                sessions.entrySet().removeIf(e -> e.getValue().user == user && !e.getKey().equals(current));
                return reply(500, false, "Password changed");
            }
            case "getProfile": {
                User user = auth(ex, in, now);
                JsonObject o = reply(1701, false, "Profile"), d = new JsonObject(), s = new JsonObject();
                d.addProperty("_id", user.id);
                d.addProperty("name", user.name);
                d.addProperty("email", user.email);
                d.addProperty("mobile", user.mobile);
                d.add("permission", user.permission);
                boolean active = user.subscriptionEnd > now;
                s.addProperty("subscription_type", active ? user.subscriptionType : "free");
                s.addProperty("name", active ? user.planName : "Free");
                s.addProperty("startdate", user.subscriptionStart);
                s.addProperty("enddate", user.subscriptionEnd);
                d.add("subscription", s);
                o.add("data", d);
                return o;
            }
            case "isValid": {
                User user = auth(ex, in, now);
                boolean active = user.subscriptionEnd > now;
                JsonObject o = active || user.subscriptionEnd == 0 ? reply(1601, false, "Subscription")
                        : reply(1602, false, "Your subscription has expired");
                JsonObject d = new JsonObject();
                d.addProperty("subscription_type", active ? user.subscriptionType : "free");
                d.addProperty("subscription_startdate", user.subscriptionStart);
                d.addProperty("subscription_enddate", user.subscriptionEnd);
                o.add("data", d);
                return o;
            }
            case "getBanner": {
                JsonObject o = reply(1900, false, "Banner");
                catalogue.getAsJsonObject("banner").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            case "getUpcomingWithAdd": {
                JsonArray items = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("upcoming")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    long days = item.remove("release_in_days").getAsLong();
                    boolean poster = "poster".equals(str(item, "type"));
                    if (poster || days >= 0) {
                        item.addProperty("release_date", poster ? 0 : now + days * DAY);
                        items.add(item);
                    }
                }
                JsonObject o = reply(1950, false, "Coming soon");
                o.add("data", items);
                return o;
            }
            case "getShareResourceDetails": {
                JsonObject content = content(q.get("id"));
                String trailer = content == null ? null : str(content, "trailerFileUrl");
                if (trailer == null || trailer.isEmpty()) {
                    return reply(7001, false, "Nothing to share for this link");
                }
                JsonObject o = reply(7000, false, "Shared video");
                o.addProperty("sharevideoUrl", host(ex) + trailer);
                return o;
            }
            case "getDownloadInfo": {
                User user = auth(ex, in, now);
                JsonObject content = content(str(in, "contentId"));
                JsonObject episode = null;
                for (JsonElement s : content == null ? new JsonArray() : content.getAsJsonArray("seasons")) {
                    for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                        if (e.getAsJsonObject().get("_id").getAsString().equals(str(in, "videoDownloadId"))) {
                            episode = e.getAsJsonObject();
                        }
                    }
                }
                // The app downloads progressive media only: an episode's "downloadFileUrl" (an .mp4).
                String file = episode == null ? null : str(episode, "downloadFileUrl");
                if (file == null) {
                    return reply(4803, false, "This video can't be downloaded");
                }
                if (!content.get("freelyAvailable").getAsBoolean() && user.subscriptionEnd <= now) {
                    return reply(4803, false, "Subscribe to download this video");
                }
                long size;
                try {
                    size = Files.size(data.resolve("www").resolve(file)) / 16 * 16 + 16;
                } catch (IOException e) {
                    return reply(4803, false, "This video can't be downloaded");
                }
                JsonObject o = reply(4800, false, "Download");
                // The file goes out encrypted (file()): its size with the cipher's padding, the cipher as keyType.
                o.addProperty("contentSize", size);
                o.addProperty("id", str(content, "_id") + "/" + str(episode, "_id"));
                o.addProperty("url", host(ex) + file);
                o.addProperty("keyType", VIDEO_CIPHER);
                o.addProperty("streamingType", "video/mp4");
                o.addProperty("videoDownloadId", str(episode, "_id"));
                return o;
            }
            case "getPackages": {
                String country = String.valueOf(q.get("country_code")).toUpperCase(Locale.ROOT);
                JsonArray plans = new JsonArray();
                boolean priced = false;
                for (JsonElement e : catalogue.getAsJsonArray("packages")) {
                    JsonObject plan = e.getAsJsonObject();
                    if ("active".equals(str(plan, "status")) && str(plan, "platform").equals(q.get("platform"))) {
                        plans.add(plan);
                        priced |= plan.getAsJsonObject("price").has(country);
                    }
                }
                JsonObject o = reply(950, false, "Packages");
                o.addProperty("requestedCountry", priced ? country.toLowerCase(Locale.ROOT) : "us");
                o.add("data", plans);
                return o;
            }
            case "createOrder": {
                User user = auth(ex, in, now);
                JsonObject plan = plan(str(in, "package_id"));
                String gateway = str(in, "gateway"), currency = str(in, "currency");
                if (plan == null || gateway == null || gateway.isEmpty() || currency == null) {
                    return reply(1306, false, "This plan can't be bought");
                }
                JsonObject price = null;
                for (Map.Entry<String, JsonElement> e : plan.getAsJsonObject("price").entrySet()) {
                    if (e.getValue().getAsJsonObject().get("currency").getAsString().equalsIgnoreCase(currency)) {
                        price = e.getValue().getAsJsonObject();
                    }
                }
                int amount = in.has("amount") ? in.get("amount").getAsInt() : -1;
                if (price == null || price.get("value").getAsInt() != amount) {
                    return reply(1306, false, "The price doesn't match the plan");
                }
                JsonObject order = new JsonObject();
                String id = "order_" + token(8);
                order.addProperty("_id", id);
                order.addProperty("order_id", id);
                order.addProperty("package_id", str(plan, "_id"));
                order.addProperty("receipt", "rcpt_" + (orders.size() + 1));
                order.addProperty("amount", amount);
                order.addProperty("currency", currency.toUpperCase(Locale.ROOT));
                order.addProperty("payment_capture", 1);
                order.addProperty("payment_gateway", gateway);
                order.addProperty("amount_paid", 0);
                order.addProperty("amount_due", amount);
                order.addProperty("status", "created");
                order.addProperty("attempts", 0);
                order.addProperty("account_id", user.id);
                order.addProperty("userId", user.id);
                if (gateway.equalsIgnoreCase("paytm")) {
                    order.addProperty("paytmToken", token(16));
                } else if (gateway.equalsIgnoreCase("cashfree")) {
                    order.addProperty("cashfree_token", token(16));
                } else if (gateway.equalsIgnoreCase("instamojo")) {
                    order.addProperty("instamojopayment_request_id", token(16));
                } else if (gateway.equalsIgnoreCase("stripe")) {
                    JsonObject stripe = new JsonObject();
                    stripe.addProperty("stripe_customer_id", "cus_" + user.id);
                    stripe.addProperty("stripe_ephemeralKey", "ek_" + token(12));
                    stripe.addProperty("stripe_paymentIntent", "pi_" + token(12) + "_secret_" + token(8));
                    order.add("stripe", stripe);
                }
                orders.put(id, order);
                JsonObject o = reply(1300, false, "Order created");
                o.add("data", order);
                return o;
            }
            case "updateOrder":
            case "confirmOrder": {
                boolean update = endpoint.equals("updateOrder");
                User user = update ? users.get(String.valueOf(str(in, "userid"))) : auth(ex, in, now);
                JsonObject order = orders.get(String.valueOf(str(in, "orderId")));
                if (update && order != null) {
                    order.add("update", in);
                }
                if (user == null || order == null || !user.id.equals(str(order, "userId"))) {
                    return reply(1306, false, "No such order");
                }
                if (update) {
                    order.addProperty("inapp_purchase_token", str(in, "paymentId"));
                    order.addProperty("attempts", order.get("attempts").getAsInt() + 1);
                }
                if (!"paid".equals(str(order, "status"))) {
                    return reply(1306, false, "The payment has not been received");
                }
                JsonObject o = reply(1304, false, "Subscribed"), d = new JsonObject();
                d.addProperty("subscription", user.subscriptionType);
                d.addProperty("subscription_enddate", user.subscriptionEnd);
                d.addProperty("package_id", str(order, "package_id"));
                d.addProperty("inapp_purchase_token", str(order, "inapp_purchase_token"));
                o.add("data", d);
                return o;
            }
            case "createSupportTicket": {
                User user = auth(ex, in, now);
                if (str(in, "email") == null || str(in, "description") == null || str(in, "description").isEmpty()) {
                    return reply(1009, true, "Email and description are needed");
                }
                in.addProperty("userId", user.id);
                tickets.add(in);
                return reply(1200, false, "Ticket " + tickets.size() + " created. We will write to " + str(in, "email"));
            }
            case "getAppVersion": {
                JsonElement version = catalogue.getAsJsonObject("appVersions").get(String.valueOf(q.get("platform")));
                if (version == null) {
                    return reply(9001, false, "Unknown platform");
                }
                JsonObject o = reply(9000, false, "App version");
                o.add("data", version);
                return o;
            }
            case "updateFCMtoken": {
                User user = users.get(String.valueOf(str(in, "userId")));
                if (user == null) {
                    return reply(1001, true, "You are not registered");
                }
                user.fcmToken = str(in, "gcmToken");
                return reply(2100, false, "Token saved");
            }
            default:
                if (endpoint.startsWith("getContent/menu/")) {
                    String[] parts = endpoint.split("/");
                    if (parts.length != 5 || !parts[3].equals("genre")) {
                        return null;
                    }
                    JsonArray items = new JsonArray();
                    for (JsonElement e : catalogue.getAsJsonArray("content")) {
                        JsonArray shelves = e.getAsJsonObject().getAsJsonArray("shelves");
                        if (shelves.contains(new com.google.gson.JsonPrimitive(parts[2] + "/" + parts[4]))) {
                            items.add(e);
                        }
                    }
                    JsonObject o = reply(900, false, "Content");
                    o.add("content", items);
                    return o;
                }
                return null;
        }
    }

    JsonObject login(User user, long now) {
        String access = token(24);
        sessions.put(access, new Session(user, now + 30 * DAY));
        JsonObject o = reply(400, false, "Signed in"), d = new JsonObject();
        boolean active = user.subscriptionEnd > now;
        d.addProperty("accessToken", access);
        d.addProperty("refreshToken", token(24));
        d.addProperty("id", user.id);
        d.addProperty("subscription_type", active ? user.subscriptionType : "free");
        d.add("permission", user.permission);
        d.addProperty("subscription_startdate", user.subscriptionStart);
        d.addProperty("subscription_enddate", user.subscriptionEnd);
        o.add("data", d);
        return o;
    }

    /** The account of the request's access token; a missing, unknown or expired one ends the session. */
    User auth(HttpExchange ex, JsonObject in, long now) throws Reply {
        Session session = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("accesstoken")));
        if (session == null || session.expires < now) {
            throw new Reply(1002, true, "Your session has expired. Sign in again");
        }
        String userId = str(in, "userId");
        if (userId != null && !userId.equals(session.user.id)) {
            throw new Reply(1000, true, "Invalid request");
        }
        return session.user;
    }

    User byLogin(String email, String mobile) {
        for (User u : users.values()) {
            if ((email != null && email.equals(u.email)) || (mobile != null && mobile.equals(u.mobile))) {
                return u;
            }
        }
        return null;
    }

    JsonObject content(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("content")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A plan by its id or by its Play SKU. */
    JsonObject plan(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("_id").getAsString().equals(id) || plan.get("sku").getAsString().equals(id)) {
                return plan;
            }
        }
        return null;
    }

    void sendOtp(User user, String purpose) {
        String otp = String.format("%05d", random.nextInt(100000));
        otps.put(user.mobile, new Code(user, otp, purpose, now() + 10 * 60 * 1000L));
        outbox.computeIfAbsent(user.mobile, k -> new ArrayList<>()).add(otp + " is your Rabbit verification code");
    }

    void mail(User user, String purpose) {
        String code = token(16);
        mailCodes.put(code, new Code(user, code, purpose, now() + DAY));
        outbox.computeIfAbsent(user.email, k -> new ArrayList<>()).add(
                (purpose.equals("reset") ? "Reset your password: forgetpasswordcode=" : "Activate your account: emailactivationCode=") + code);
    }

    void setPassword(User user, String password) {
        user.salt = token(8);
        user.passwordHash = hash(user.salt, password);
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    static String host(HttpExchange ex) {
        return "https://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }
}
