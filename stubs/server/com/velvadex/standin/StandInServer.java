package com.velvadex.standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the servers the app talks to, which can't be had here: its REST API and the
 * identity, sync, inbox, rollouts, data-series and client-events APIs. One server in the test's own
 * process on 127.0.0.1 that keeps what is posted in memory ({@link Store}) and answers from it;
 * reference data that only a server holds is seeded from seed/ beside this class.
 * <p>
 * It listens twice: as an HTTPS server for the REST API, which the app reaches through its stored
 * apiHostOverride ("https://localhost:PORT"), and as an HTTPS tunnelling proxy for the fixed hosts
 * of the other APIs, which the run reaches through the JVM's https.proxyHost/https.proxyPort
 * ({@link #start()} sets them). Its certificate names localhost and those hosts; the build makes
 * it (certificate.sh) and the run trusts it through its trust store (javax.net.ssl.trustStore in
 * pom.xml). The app's code is not changed.
 * <p>
 * The parts of the API live in the {@link Area}s listed in {@link #AREAS}; each adds its routes.
 */
public final class StandInServer implements Area.Routes {

    private static final Area[] AREAS = {
            new AccountArea(), new WorkoutArea(), new RecordArea(), new SocialArea(), new ChallengeArea(),
            new RouteArea(), new SettingsArea(), new DeviceArea(), new PlatformArea()};

    private static StandInServer running;

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer api = new MockWebServer();
    private final MockWebServer proxy = new MockWebServer();
    private volatile boolean refusing;

    /** Starts the stand-in once per JVM (later calls return the running one). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            server.listen();
            running = server;
        }
        // each Robolectric sandbox has its own stand-in: the JVM's proxy settings name the one of
        // the test that runs now
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(running.proxy.getPort()));
        return running;
    }

    private StandInServer() {
        for (Area area : AREAS) {
            area.register(this, store);
        }
    }

    /** The base URL of the REST API, for the app's apiHostOverride. */
    public String apiUrl() {
        return "https://localhost:" + api.getPort();
    }

    /** While set, every call is answered 503, as when the servers are down. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /**
     * Signs an account up as the app does (POST /v7.2/user/ with a client's token), for a test's
     * second account; returns the new user's id.
     */
    public String signUp(String email, String password, String firstName, String lastName) throws IOException {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("display_name", firstName + " " + lastName);
        user.addProperty("display_measurement_system", "imperial");
        String client = store.issue(null, false, 60_000).value;
        JsonObject created = new JsonParser().parse(request("POST", AccountArea.USER_PATH, client, user.toString()))
                .getAsJsonObject();
        return created.get("id").getAsString();
    }

    /** A fresh access token for the account's user, as its sign-in would give. */
    public String tokenFor(String userId) {
        return store.issue(userId, false, 60 * 60 * 1000L).value;
    }

    /**
     * Calls the REST API as the token's holder (a second account in a test) and returns the
     * answer's body; an answer that is not 2xx fails with an IOException naming it.
     */
    public String request(String method, String path, String token, String json) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory(), trustOwnCertificate())
                .hostnameVerifier((host, session) -> true).build();
        Request.Builder request = new Request.Builder().url(apiUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + path + " answered " + response.code() + " " + body);
            }
            return body;
        }
    }

    @Override
    public void on(String host, String method, String pattern, Area.Handler handler) {
        routes.add(new Route(host, method, pattern, handler));
    }

    private void listen() throws IOException {
        SSLSocketFactory certificates = sslSocketFactory();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        };
        // HTTP/1.1 keeps the Host header, by which the calls through the proxy are told apart
        api.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        proxy.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        api.useHttps(certificates, false);
        api.setDispatcher(dispatcher);
        api.start(InetAddress.getByName("127.0.0.1"), 0);
        proxy.useHttps(certificates, true);
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }

            /** The proxy's connections open with CONNECT, after which TLS starts. */
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        proxy.start(InetAddress.getByName("127.0.0.1"), 0);

    }

    /**
     * The stand-in's key and certificate, from the key store that the build made
     * (stubs/server/certificate.sh) and named in the run's standin.keystore property.
     */
    private static SSLSocketFactory sslSocketFactory() throws IOException {
        return sslContext().getSocketFactory();
    }

    /** Trusts the stand-in's own certificate (for {@link #request}). */
    private static X509TrustManager trustOwnCertificate() throws IOException {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore());
            return (X509TrustManager) trust.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static KeyStore keyStore() throws IOException {
        String path = System.getProperty("standin.keystore");
        if (path == null) {
            throw new IOException("standin.keystore is not set (see pom.xml)");
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, "stand-in".toCharArray());
            return keyStore;
        } catch (GeneralSecurityException e) {
            throw new IOException("unreadable stand-in key store " + path, e);
        }
    }

    private static SSLContext sslContext() throws IOException {
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore(), "stand-in".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("no TLS for the stand-in", e);
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        String host = hostKind(request.getHeader("Host"));
        Call call = new Call(host, request, store);
        if (refusing) {
            return Reply.status(503, "unavailable");
        }
        if (call.token() == null && needsToken(host, request.getPath())) {
            return Reply.status(401, "not_authenticated");
        }
        for (Route route : routes) {
            if (route.matches(call)) {
                try {
                    return route.handler.handle(call);
                } catch (Reply.Refused refused) {
                    return refused.response;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return Reply.status(500, String.valueOf(e));
                }
            }
        }
        System.out.println("stand-in: no route for " + host + " " + call.method + " " + request.getPath());
        return Reply.status(404, "no_route");
    }

    /**
     * Every call carries a token that this server gave, but the token grant itself, the images
     * (fetched as plain pictures), the rollouts (the SDK sends its client id instead), the map
     * provider's directions (its own key) and the web pages (a state in the link).
     */
    private static boolean needsToken(String host, String path) {
        switch (host) {
            case "rollouts":
            case "restapi":
            case "www":
                return false;
            default:
                return !path.startsWith("/oauth/token") && !path.startsWith("/media/");
        }
    }

    /**
     * "api" for the REST API (localhost), else the fixed host's first name without its
     * environment prefix: "identity", "mobilesync", "inbox", "rollouts", "dataseries".
     */
    static String hostKind(String hostHeader) {
        String host = hostHeader == null ? "" : hostHeader.toLowerCase();
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (host.equals("localhost") || host.equals("127.0.0.1")) {
            return "api";
        }
        String name = host.split("\\.")[0];
        name = name.replaceFirst("^(integ|dev)-", "");
        return name.replaceFirst("-api$", "");
    }

    private static final class Route {
        final String host;
        final String method;
        final String[] segments;
        final Area.Handler handler;

        Route(String host, String method, String pattern, Area.Handler handler) {
            this.host = host;
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        boolean matches(Call call) {
            if (!host.equals(call.host) || !method.equals(call.method)) {
                return false;
            }
            String[] parts = split(call.path);
            if (parts.length != segments.length) {
                return false;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].equals("*")) {
                    params.add(parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            call.params.clear();
            call.params.addAll(params);
            return true;
        }

        private static String[] split(String path) {
            String trimmed = path.replaceAll("^/+|/+$", "");
            return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
        }
    }
}
