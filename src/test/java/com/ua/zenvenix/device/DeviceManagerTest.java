/*
 * Drives DeviceManagerImpl and DeviceService against an OkHttp interceptor that answers in place
 * of a server. manager() wires a new manager to shared fakes: the interceptor logs each request
 * and its body and replies with a scripted status, FakeAuth signs requests and counts token
 * refreshes, and FakeDiskCache keeps devices at an age the test sets. The lists and fakes outlive
 * each manager, so a test can build two managers and count the requests made by both.
 */
package com.ua.zenvenix.device;

import android.app.Application;
import org.robolectric.annotation.Config;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.v7.UrlBuilderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The device manager and service over a fake server: how requests are signed and sent, how the
 * JSON goes each way, and when a cached device is used instead of the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerTest {

    /**
     * This is the only body a 200 reply carries; its self link gives id 42, the id every test
     * fetches.
     */
    private static final String DEVICE_JSON = "{\"name\":\"Band\",\"manufacturer\":\"Acme\",\"model\":\"B1\","
            + "\"_links\":{\"self\":[{\"href\":\"/v7.2/device/42/\",\"id\":\"42\"}]}}";

    /**
     * Requests in the order they reached the interceptor.
     */
    private final List<Request> requests = new ArrayList<>();
    /**
     * Each request body as UTF-8, kept at the same index as its request; it is empty for a GET.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * Status codes to answer with, taken first in, first out; once the list is empty, every reply
     * is 200.
     */
    private final List<Integer> codes = new ArrayList<>();
    private FakeAuth auth;
    private FakeDiskCache diskCache;

    @Before
    public void setUp() {
        auth = new FakeAuth();
        diskCache = new FakeDiskCache();
    }

    /**
     * Builds a manager whose cache settings are the given policy and max age, over a service that
     * parses replies into DeviceImpl with plain Gson and writes devices by their runtime class.
     */
    private DeviceManagerImpl manager(CachePolicy policy, long maxAge) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                requests.add(request);
                // A RequestBody has no getter for its bytes, so it is written into a Buffer in
                // order to be recorded.
                Buffer buffer = new Buffer();
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                }
                bodies.add(buffer.readUtf8());
                // Takes the next scripted code; for example, codes [401] give 401 to the first
                // request and 200 to the retry.
                int code = codes.isEmpty() ? 200 : codes.remove(0);
                // Non-200 replies carry only "{}", so the tests for 401 and 404 see nothing but
                // the status.
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("x")
                        .body(ResponseBody.create(MediaType.parse("application/json"), code == 200 ? DEVICE_JSON : "{}"))
                        .build();
            }
        }).build();
        Gson gson = new Gson();
        DeviceService service = new DeviceService(client, auth, new UrlBuilderImpl("https://api.test"),
                new AbstractGsonParser<Device>(gson) {
                    @Override
                    protected Device read(Gson gson, JsonReader reader) {
                        return gson.fromJson(reader, DeviceImpl.class);
                    }
                },
                new AbstractGsonWriter<Device>(gson) {
                    @Override
                    protected void write(Device entity, Gson gson, OutputStreamWriter writer) {
                        // Passing entity.getClass() makes Gson serialize the runtime class's
                        // fields instead of working from the Device interface type.
                        gson.toJson(entity, entity.getClass(), writer);
                    }
                }, null);
        // Each call makes a new manager, but that manager shares diskCache, auth and the request
        // logs with the other managers in the same test.
        return new DeviceManagerImpl(new CacheSettings(policy, maxAge), null, diskCache, service,
                Executors.newSingleThreadExecutor());
    }

    private static EntityRef<Device> ref42() {
        return DeviceRef.getBuilder().setId("42").build();
    }

    @Test
    public void fetchSendsSignedGetToTheDeviceUrlAndParsesTheReply() throws UaException {
        // NETWORK_ONLY goes to the interceptor, so exactly one request is logged.
        Device device = manager(CachePolicy.NETWORK_ONLY, -1).fetchDevice(ref42());

        Request request = requests.get(0);
        assertEquals("GET", request.method());
        // The URL is the UrlBuilderImpl base joined with the device path of the ref.
        assertEquals("https://api.test/v7.2/device/42/", request.url().toString());
        // FakeAuth has done no refresh yet, so the token number is 0 + 1.
        assertEquals("Bearer user-token-1", request.header("Authorization"));
        assertEquals("Band", device.getName());
        assertEquals("42", device.getRef().getId());
        // What the server sent is kept in the disk cache.
        assertSame(device, diskCache.entities.get("42"));
    }

    @Test
    public void refusedTokenIsRefreshedAndTheRequestSentOnceMore() throws UaException {
        // The first reply is 401, and the retry gets the default 200.
        codes.add(401);
        Device device = manager(CachePolicy.NETWORK_ONLY, -1).fetchDevice(ref42());

        // One refused request plus one retry; no second 401 is scripted, so no further refresh
        // happens.
        assertEquals(2, requests.size());
        assertEquals(1, auth.refreshes);
        // After one refresh FakeAuth signs with refreshes + 1 = 2, which shows that the retry was
        // signed again and not resent as it was.
        assertEquals("Bearer user-token-2", requests.get(1).header("Authorization"));
        assertEquals("Acme", device.getManufacturer());
    }

    @Test
    public void failedStatusBecomesRequestFailedException() {
        // The 404 must surface both as the raw response code and as the NOT_FOUND error code.
        codes.add(404);
        try {
            manager(CachePolicy.NETWORK_ONLY, -1).fetchDevice(ref42());
            fail();
        } catch (UaException e) {
            assertTrue(e instanceof UaRequestFailedException);
            assertEquals(404, ((UaRequestFailedException) e).getResponseCode());
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void createPostsTheDeviceAsJson() throws UaException {
        // The null third argument is absent from the body, because plain Gson skips null fields;
        // the expected JSON holds only the three values that were set.
        manager(CachePolicy.NETWORK_ONLY, -1).createDevice("Band", "Acme", null, "B1");

        Request request = requests.get(0);
        assertEquals("POST", request.method());
        assertEquals("https://api.test/v7.2/device/", request.url().toString());
        assertTrue(request.body().contentType().toString().startsWith("application/json"));
        assertEquals("{\"name\":\"Band\",\"manufacturer\":\"Acme\",\"model\":\"B1\"}", bodies.get(0));
    }

    @Test
    public void cachedDeviceIsUsedOnlyUntilItIsOlderThanTheMaxAge() throws UaException {
        // The cached device's name differs from the one in DEVICE_JSON, so the returned name shows
        // where the device came from.
        DeviceImpl cached = new DeviceImpl("Old", "Acme", null, "B0");
        diskCache.entities.put("42", cached);

        // Age 500 is under the max age of 1000, so the cached device is returned and no request is
        // made.
        diskCache.age = 500;
        assertSame(cached, manager(CachePolicy.CACHE_ELSE_NETWORK, 1000).fetchDevice(ref42()));
        assertTrue(requests.isEmpty());

        // Age 5000 is over 1000, so the manager falls back to the server, whose reply has the name
        // "Band".
        diskCache.age = 5000;
        assertEquals("Band", manager(CachePolicy.CACHE_ELSE_NETWORK, 1000).fetchDevice(ref42()).getName());
        assertEquals(1, requests.size());
    }

    @Test
    public void cacheOnlyIgnoresAgeAndNetworkOnlyIgnoresTheCache() throws UaException {
        DeviceImpl cached = new DeviceImpl("Old", "Acme", null, "B0");
        diskCache.entities.put("42", cached);
        // An age just below Long.MAX_VALUE is far past any max age, yet CACHE_ONLY_IGNORE_MAX_AGE
        // still returns the cached device.
        diskCache.age = Long.MAX_VALUE - 1;

        assertSame(cached, manager(CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE, 1000).fetchDevice(ref42()));
        assertTrue(requests.isEmpty());

        // Even with the largest possible max age, NETWORK_ONLY goes to the server.
        assertEquals("Band", manager(CachePolicy.NETWORK_ONLY, Long.MAX_VALUE).fetchDevice(ref42()).getName());
        assertEquals(1, requests.size());
    }

    /**
     * Gives out a new user token after each refresh.
     */
    private static class FakeAuth implements AuthenticationManager {
        /**
         * Counts refreshToken calls; the token number handed out is this count plus one.
         */
        int refreshes;

        @Override
        public boolean isAuthenticated() {
            return true;
        }

        @Override
        public void refreshToken(long requestNanos) {
            refreshes++;
        }

        @Override
        public void onLogout() {
        }

        @Override
        public Request.Builder addAuthentication(Request.Builder builder, AuthenticationType type) {
            // Requests marked NONE are sent with no Authorization header at all.
            if (type == AuthenticationType.NONE) {
                return builder.removeHeader("Authorization");
            }
            return builder.header("Authorization", "Bearer user-token-" + (refreshes + 1));
        }
    }

    /**
     * Keeps devices by id, all of one settable age.
     */
    private static class FakeDiskCache implements DiskCache<Device> {
        final Map<String, Device> entities = new HashMap<>();
        /**
         * Age reported for every stored device; it starts at Long.MAX_VALUE, and put resets it to
         * 0.
         */
        long age = Long.MAX_VALUE;

        @Override
        public Device get(Reference ref) {
            return entities.get(ref.getId());
        }

        @Override
        public void put(Device entity) {
            entities.put(entity.getRef().getId(), entity);
            // There is only one shared age, so storing any device makes every entry count as
            // fresh.
            age = 0;
        }

        @Override
        public EntityList<Device> getPage(EntityListRef<Device> ref) {
            // Pages are never kept, so every page lookup misses.
            return null;
        }

        @Override
        public void putPage(EntityList<Device> page, EntityListRef<Device> ref) {
        }

        @Override
        public void remove(Reference ref) {
            entities.remove(ref.getId());
        }

        @Override
        public void removeAll() {
            entities.clear();
        }

        @Override
        public long getCacheAge(Reference ref) {
            // A device that is not stored reports Long.MAX_VALUE, which is older than any max age.
            return entities.containsKey(ref.getId()) ? age : Long.MAX_VALUE;
        }
    }
}
