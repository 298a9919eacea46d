/*
 * Robolectric tests of UacfNotificationSdkImpl syncing notifications, with an OkHttp interceptor
 * answering in place of the inbox service. Server items enter through consumeSyncItems and are
 * read back with getAllNotifications and getCountForStates. Local changes from updateNotification
 * and deleteNotification outlast incoming server copies until publishUnsyncedItems sends them as
 * PATCH requests. The fields record every request and set the status the fake service returns, so
 * a test changes answer between publishes to make a send fail.
 */
package io.uacf.inbox.internal.service;

import org.robolectric.annotation.Config;
import android.app.Application;
import com.google.gson.Gson;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.sync.provider.internal.model.SyncOpBaseTest;
import com.fennora.sync.provider.sdk.model.SyncItem;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.inbox.internal.database.MainDbOpenHelper;
import io.uacf.inbox.sdk.model.UacfNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UacfNotificationSdkImplTest {

    /**
     * Each request is recorded as "METHOD path body", for example PATCH /v2/notifications/n1
     * {"state":"READ"}, and the tests match these strings exactly.
     */
    private final List<String> sent = new ArrayList<String>();
    /** The inbox service's answer to the next calls. */
    private int answer = 200;
    private final Gson gson = UacfGsonFactory.newInstance();
    private UacfNotificationSdkImpl sdk;

    @Before
    public void setUp() {
        // The interceptor answers every call itself, so nothing reaches the network. It copies the
        // request body, so each request sent in these tests must carry one. It replies with an
        // empty JSON body and the current answer code.
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent.add(chain.request().method() + " " + chain.request().url().encodedPath() + " " + body.readUtf8());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(answer).message("ok")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "")).build();
            }
        }).build();
        final UacfApiEnvironment environment = new UacfApiEnvironment("t", "https://inbox.test/", "id", "secret");
        sdk = new UacfNotificationSdkImpl(new MainDbOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabaseWrapper(),
                UacfAppId.MAPMYRUN, new SyncOpBaseTest.Auth(true), new UacfApiEnvironmentProvider() {
                    @Override public UacfApiEnvironment get() { return environment; }
                }, null, client, 2);
    }

    /** Parses the way the sync op does: the item's JSON into the handler's item class. */
    private SyncItem<UacfNotification> item(String id, String state, String created, String expires, boolean deleted) {
        final String json = "{\"engagementId\":\"" + id + "\",\"state\":\"" + state + "\",\"createdAt\":\"" + created + "\""
                + (expires != null ? ",\"expirationDate\":\"" + expires + "\"" : "")
                + ",\"content\":{\"body\":{\"plainText\":{\"text\":\"hi " + id + "\"},\"link\":{\"deeplink\":\"mmapps://" + id + "\"}}}}";
        return new SyncItem<UacfNotification>(id, "notification", deleted,
                (UacfNotification) gson.fromJson(json, sdk.getSyncItemClass()));
    }

    @Test
    public void syncedNotificationsAreStoredNewestFirstWithoutExpiredOrDeleted() {
        // The "gone" item has an expirationDate that is already past, so it is not kept. One batch
        // can mix kept and dropped items.
        sdk.consumeSyncItems(Arrays.asList(
                item("old", "UNREAD", "2020-01-01T00:00:00Z", null, false),
                item("new", "PENDING", "2020-02-01T00:00:00Z", null, false),
                item("gone", "PENDING", "2020-03-01T00:00:00Z", "2020-03-02T00:00:00Z", false)));
        sdk.consumeSyncItems(Arrays.asList(item("x", "PENDING", "2020-01-05T00:00:00Z", null, false)));
        // The same id arriving again with the SyncItem's deleted flag set removes the copy stored
        // from the earlier batch.
        sdk.consumeSyncItems(Arrays.asList(item("x", "PENDING", "2020-01-05T00:00:00Z", null, true)));

        final List<UacfNotification> all = sdk.getAllNotifications();
        assertEquals(2, all.size());
        // The newest createdAt comes first: new (February) before old (January).
        assertEquals("new", all.get(0).getEngagementId());
        assertEquals("mmapps://new", all.get(0).getBodyDeepLink());
        assertEquals("old", all.get(1).getEngagementId());
        // States are passed as one comma-separated string. PENDING counts only new, and
        // PENDING,UNREAD counts both new and old.
        assertEquals(1, sdk.getCountForStates("PENDING"));
        assertEquals(2, sdk.getCountForStates("PENDING,UNREAD"));
    }

    @Test
    public void localStateSurvivesServerCopyUntilSentThenIsPublished() throws Exception {
        sdk.consumeSyncItems(Arrays.asList(item("n1", "UNREAD", "2020-01-01T00:00:00Z", null, false),
                item("n2", "UNREAD", "2020-01-02T00:00:00Z", null, false)));
        assertTrue(sdk.updateNotification("n1", "READ"));
        assertTrue(sdk.deleteNotification("n2"));
        // The server copy still says UNREAD, but the local READ has not been sent yet, so the
        // local state wins. n2, deleted locally, stays hidden even though the server never deleted
        // it.
        sdk.consumeSyncItems(Arrays.asList(item("n1", "UNREAD", "2020-01-01T00:00:00Z", null, false)));

        assertEquals(1, sdk.getAllNotifications().size());
        assertEquals("READ", sdk.getAllNotifications().get(0).getState());

        // A local delete is sent as a PATCH to state DELETED, with one request per notification.
        sdk.publishUnsyncedItems(null);
        assertEquals(2, sent.size());
        assertTrue(sent.toString(), sent.contains("PATCH /v2/notifications/n1 {\"state\":\"READ\"}"));
        assertTrue(sent.toString(), sent.contains("PATCH /v2/notifications/n2 {\"state\":\"DELETED\"}"));

        // once sent, the server's copy wins again
        sent.clear();
        // After the 200 there is nothing left to send, and from then on an incoming server copy
        // overwrites the state again.
        sdk.publishUnsyncedItems(null);
        assertTrue(sent.isEmpty());
        sdk.consumeSyncItems(Arrays.asList(item("n1", "UNREAD", "2020-01-01T00:00:00Z", null, false)));
        assertEquals("UNREAD", sdk.getAllNotifications().get(0).getState());
    }

    @Test
    public void aStateTheServerNoLongerHasIsDroppedAndAFailedSendIsKeptForNextTime() throws Exception {
        sdk.consumeSyncItems(Arrays.asList(item("n1", "UNREAD", "2020-01-01T00:00:00Z", null, false)));
        sdk.updateNotification("n1", "READ");
        answer = 503;
        try {
            // With 503 the send fails, publishUnsyncedItems throws UacfScheduleException, and READ
            // stays queued. The AssertionError is not caught, so the test fails if no exception is
            // thrown.
            sdk.publishUnsyncedItems(null);
            throw new AssertionError("a failed send passed");
        } catch (com.fennora.sync.engine.UacfScheduleException expected) {
            assertEquals("READ", sdk.getAllNotifications().get(0).getState());
        }
        answer = 404;
        // A 404 does not throw, and the notification is dropped from the store. sent now holds two
        // requests: the failed 503 and this one.
        sdk.publishUnsyncedItems(null);
        assertTrue(sdk.getAllNotifications().isEmpty());
        assertEquals(2, sent.size());
    }
}
