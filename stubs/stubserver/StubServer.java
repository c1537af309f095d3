// Stand-in for the SDK's HTTPS server (the GatewayServer hosts) and for the city service
// (api.bilibili.com), on 127.0.0.1:443. stubs/hosts points those names here, and its certificate is
// the key store named by javax.net.ssl.trustStore, which the JVM also trusts. It answers from
// data.json beside it and checks the signature of every form POST.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.internal.tls.OkHostnameVerifier;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static StubServer instance;

    /**
     * The answers: appSecret, config (the remote config), cdn (the CDN file's name), status (a
     * tracked show's answer), plan (the request plan before encryption) and city.
     */
    public final JsonObject data;
    /**
     * Each request handled, as "path form-body".
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443");
    }

    /**
     * Starts the server once per JVM and gives the JVM the host-name check of an Android device,
     * which the JDK's default lacks. Later calls reload data.json into the running server.
     */
    public static synchronized StubServer start() throws Exception {
        JsonObject data;
        try (FileReader reader = new FileReader("stubs/stubserver/data.json", StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        if (instance != null) {
            instance.data.entrySet().clear();
            data.entrySet().forEach(e -> instance.data.add(e.getKey(), e.getValue()));
            instance.requests.clear();
            return instance;
        }
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        StubServer stub = new StubServer(data);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                stub.send(exchange, 500, e.toString());
            }
        });
        server.start();
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        instance = stub;
        return stub;
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + body);
        if (path.equals("/x/web-interface/zone")) {
            JsonObject city = new JsonObject();
            // Only the city is returned here, whereas the public zone endpoint also reports fields
            // such as country, province and ISP.
            city.addProperty("city", data.get("city").getAsString());
            send(exchange, 200, "{\"code\":0,\"data\":" + city + "}");
        } else if (path.equals("/gmconfig/" + data.get("cdn").getAsString() + ".json")) {
            send(exchange, 200, data.get("config").toString());
        } else if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, "not found");
        } else if (!signed(path, exchange, body)) {
            send(exchange, 200, "{\"code\":403,\"msg\":\"bad signature\"}");
        } else if (path.equals("/track/getConfig")) {
            answer(exchange, data.get("config").toString());
        } else if (path.equals("/track/show")) {
            answer(exchange, data.get("status").getAsString());
        } else if (path.equals("/track/getTr")) {
            String key = data.getAsJsonObject("config").get("ak").getAsString();
            JsonObject plan = new JsonObject();
            data.getAsJsonObject("plan").entrySet().forEach(e -> plan.addProperty(e.getKey(), encrypt(e.getValue().getAsString(), key)));
            answer(exchange, plan.toString());
        } else if (path.startsWith("/track/")) {
            answer(exchange, "");
        } else {
            send(exchange, 404, "not found");
        }
    }

    private void answer(HttpExchange exchange, String result) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("data", result);
        send(exchange, 200, json.toString());
    }

    private void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The client's HMAC-SHA256 of path, timestamp, nonce and the sorted form fields, with the app
     * secret.
     */
    private boolean signed(String path, HttpExchange exchange, String body) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        StringBuilder query = new StringBuilder();
        fields.forEach((k, v) -> query.append(query.length() == 0 ? "" : "&").append(k).append('=').append(v));
        String text = path + "\n" + exchange.getRequestHeaders().getFirst("X-Up-Timestamp") + "\n"
                + exchange.getRequestHeaders().getFirst("X-Up-Nonce") + "\n" + query;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(data.get("appSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(exchange.getRequestHeaders().getFirst("X-Up-Signature"));
    }

    /**
     * AES as the SDK's ConfigCipher decrypts it: the key is the first 16 bytes of the key text's
     * SHA-256.
     */
    private static String encrypt(String text, String key) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
