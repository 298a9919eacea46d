/*
 * Runs SyncOpBase with a fake delegate and API. The delegate serves handlers for resources "a" and
 * "b" and two import modes, and it stores cursors in real shared preferences. The API answers from
 * the pages map keyed by mode and cursor. A missing key makes it throw a 503, so a test chooses
 * where paging fails simply by which pages it registers. Every publish, fetch and handled item is
 * written to log in order, and the tests compare that log and the stored cursors.
 */
package com.fennora.sync.provider.internal.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Function2;
import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.provider.internal.api.SyncApi;
import com.fennora.sync.provider.internal.api.SyncResponse;
import com.fennora.sync.provider.sdk.UacfSyncFactory;
import com.fennora.sync.provider.sdk.model.SyncItem;
import com.fennora.sync.provider.sdk.model.SyncItemHandler;
import com.fennora.sync.provider.sdk.model.SyncMode;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The sync op's rules: local changes go out before the import; each mode's pages are followed
 * from the stored cursor while more follow; items reach their resource's handler in the order
 * sent (others are skipped); the cursor is kept only once a page is handled; a failed call asks
 * for a retry; with nobody signed in nothing is synced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncOpBaseTest {

    /**
     * The two import modes; their names make up the fetch log, the page keys and the cursor keys.
     */
    private enum Modes implements SyncMode { First, Second }

    private final List<String> log = new ArrayList<>();
    /**
     * Keyed as "mode cursor"; a key that is missing makes fetch throw.
     */
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sync", Context.MODE_PRIVATE);

    @Test
    public void publishesThenImportsEveryPageInOrderKeepingTheCursor() throws Exception {
        signedIn(true);
        // Item 2's resource has no handler and is skipped, and item 3 is a deletion that carries
        // no item body.
        page("First", null, "{\"items\": [{\"id\": \"1\", \"resource\": \"a\", \"item\": {\"name\": \"one\"}},"
                + " {\"id\": \"2\", \"resource\": \"unknown\"}, {\"id\": \"3\", \"resource\": \"b\", \"deleted\": true}],"
                + " \"cursor\": \"c1\", \"has_more\": true}");
        // has_more is absent here, so paging for First stops after this page.
        page("First", "c1", "{\"items\": [{\"id\": \"4\", \"resource\": \"a\", \"item\": {\"name\": \"four\"}}], \"cursor\": \"c2\"}");
        page("Second", null, "{\"items\": []}");

        UacfScheduleOp.Result result = op().sync(context(), null);

        assertEquals(UacfScheduleOp.Result.Status.Completed, result.getStatus());
        // Both publishes come first, then each page's fetch followed by its handled items, then
        // the second mode.
        assertEquals(Arrays.asList("publish a", "publish b", "fetch First null", "a 1 one", "b 3 deleted",
                "fetch First c1", "a 4 four", "fetch Second null"), log);
        // Cursors are stored under "sync_cursor_" plus the mode name; the last page's cursor wins.
        assertEquals("c2", prefs.getString("sync_cursor_First", null));
        // Second's page had no cursor, so nothing was stored for it.
        assertNull(prefs.getString("sync_cursor_Second", null));
    }

    @Test
    public void aFailedCallAsksForRetryAndNobodySignedInSyncsNothing() throws Exception {
        signedIn(true);
        // has_more is true, but no page exists for "First c1", so the next fetch throws.
        page("First", null, "{\"items\": [{\"id\": \"1\", \"resource\": \"a\", \"item\": {\"name\": \"one\"}}], \"cursor\": \"c1\", \"has_more\": true}");
        UacfScheduleOp.Result result = op().sync(context(), null);
        assertEquals(UacfScheduleOp.Result.Status.Retry, result.getStatus());
        assertTrue(result.getError().getCause() instanceof UacfApiException);
        // The first page was handled before the failure, so its cursor was still kept.
        assertEquals("c1", prefs.getString("sync_cursor_First", null));

        log.clear();
        // Reconfigures with a signed-out session; not even the publish step runs.
        signedIn(false);
        assertEquals(UacfScheduleOp.Result.Status.Completed, op().sync(context(), null).getStatus());
        assertTrue(log.isEmpty());
    }

    /**
     * A null cursor becomes the text "null", so the first page of First is keyed "First null".
     */
    private void page(String mode, String cursor, String json) {
        pages.put(mode + " " + cursor, json);
    }

    private SyncOpBase op() {
        return new SyncOpBase(new SyncOpDelegateBase() {
            @Override
            public Collection<String> getSupportedResourceNames() {
                return Arrays.asList("a", "b");
            }

            @Override
            public SyncItemHandler getHandlerForResource(String resource) {
                return "a".equals(resource) || "b".equals(resource) ? new Handler(resource) : null;
            }

            @Override
            public Collection<SyncMode> getOrderedListOfImportModes() {
                return Arrays.<SyncMode>asList(Modes.First, Modes.Second);
            }

            @Override
            public SharedPreferences getPrefs() {
                return prefs;
            }
        }) {
            @Override
            protected SyncApi newApi() {
                // The override never uses the three constructor arguments, so null is passed for
                // each of them.
                return new SyncApi(null, null, null) {
                    @Override
                    public SyncResponse fetch(String mode, Collection<String> resources, String cursor) throws UacfApiException {
                        log.add("fetch " + mode + " " + cursor);
                        String json = pages.get(mode + " " + cursor);
                        if (json == null) {
                            throw new UacfApiException("unavailable", 503);
                        }
                        // Parses through the shared Gson factory, so the @Expose fields of
                        // SyncResponse and Named are filled.
                        return UacfGsonFactory.newInstance().fromJson(json, SyncResponse.class);
                    }
                };
            }
        };
    }

    private static UacfScheduleContext context() {
        return new UacfScheduleContext(RuntimeEnvironment.getApplication(), "s", "group", 1);
    }

    private void signedIn(boolean signedIn) {
        // Sets up the sync factory's shared state, so the session chosen here governs every later
        // sync call.
        UacfSyncFactory.configure(RuntimeEnvironment.getApplication(), UacfAppId.MAPMYRUN, "1", new Auth(signedIn), null);
    }

    /** A session, signed in or not, with fixed tokens (the inbox test's too). */
    public static class Auth implements UacfAuthProvider {
        private final boolean signedIn;
        public Auth(boolean signedIn) { this.signedIn = signedIn; }
        @Override public boolean isValidLoginSession() { return signedIn; }
        @Override public String getClientToken() { return "c"; }
        @Override public String getUacfUserId() { return "u"; }
        @Override public String getAccessToken() { return "t"; }
        @Override public String getRefreshToken() { return "r"; }
        @Override public String getDomainUserId() { return "1"; }
        /**
         * The tokens and the domain are fixed values; only isValidLoginSession depends on the
         * flag.
         */
        @Override public UacfUserAccountDomain getDomain() { return UacfUserAccountDomain.MMF; }
        @Override public String getUserLocale() { return "en_US"; }
    }

    /** An item class with the one field the pages carry. */
    public static class Named {
        @com.google.gson.annotations.Expose
        String name;
    }

    /**
     * Logs each item as resource, id and then either "deleted" or its name, for example "a 1 one".
     */
    private class Handler implements SyncItemHandler<Named> {
        private final String resource;

        Handler(String resource) {
            this.resource = resource;
        }

        @Override
        public String getSyncResourceName() {
            return resource;
        }

        @Override
        public Class<?> getSyncItemClass() {
            return Named.class;
        }

        @Override
        public void consumeSyncItems(List<SyncItem<Named>> items) {
            for (SyncItem<Named> item : items) {
                log.add(resource + " " + item.getId() + " " + (item.isDeleted() ? "deleted" : item.getItem().name));
            }
        }

        @Override
        public void publishUnsyncedItems(Function2<Integer, Integer> progress) {
            log.add("publish " + resource);
        }
    }
}
