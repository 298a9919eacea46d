/*
 * sync checks the login, has each resource's handler publish, then builds one SyncApi and runs
 * importMode for every mode. importMode repeatedly fetches with the mode's stored cursor, hands
 * the page to dispatch and saves the returned cursor through the delegate, so each request reads
 * the cursor the previous page left. dispatch maps raw items to SyncItem with one Gson instance
 * and groups them into runs, and flush hands each run to its handler.
 */
package com.fennora.sync.provider.internal.model;

import com.google.gson.Gson;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Function2;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleOpBase;
import com.fennora.sync.provider.internal.api.SyncApi;
import com.fennora.sync.provider.internal.api.SyncResponse;
import com.fennora.sync.provider.sdk.UacfSyncFactory;
import com.fennora.sync.provider.sdk.model.SyncItem;
import com.fennora.sync.provider.sdk.model.SyncItemHandler;
import com.fennora.sync.provider.sdk.model.SyncMode;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.auth.UacfAuthProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sync op: first every handler publishes its unsynced items, then each import mode, in the
 * delegate's order, pulls pages from the sync service. The items of a page go to their handlers in
 * the order the service sent them (items of resources without a handler are skipped), and only
 * then is the page's cursor stored, so an interrupted import asks for the same page again. With no
 * one signed in there is nothing to sync. A failed call asks the engine for a retry.
 */
public class SyncOpBase extends UacfScheduleOpBase {

    /**
     * Caps pages per mode in one run; with PAGE_SIZE 100 that is at most 5000 items, and when
     * hasMore is still true after page 50 the op completes anyway and the rest waits for the next
     * sync, resuming from the stored cursor.
     */
    private static final int MAX_PAGES = 50;

    private final SyncOpDelegateBase delegate;
    private final Gson gson = UacfGsonFactory.newInstance();

    public SyncOpBase(SyncOpDelegateBase delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads the shared setup from UacfSyncFactory at call time, so configure must already have
     * run; a subclass may override this to supply another SyncApi.
     */
    protected SyncApi newApi() {
        return new SyncApi(UacfSyncFactory.getOkHttpClient(), UacfSyncFactory.getEnvironmentProvider(), UacfSyncFactory.getAuthProvider());
    }

    @Override
    public UacfScheduleOp.Result sync(UacfScheduleContext context, final UacfScheduleOp.Progress progress) throws UacfScheduleException {
        final UacfAuthProvider authProvider = UacfSyncFactory.getAuthProvider();
        // A missing auth provider counts as no session, and both end in completed rather than
        // retry.
        if (authProvider == null || !authProvider.isValidLoginSession()) {
            Ln.d("SYNC: no valid login session, nothing to sync");
            return UacfScheduleOp.Result.completed();
        }

        final Collection<String> resources = delegate.getSupportedResourceNames();

        // publish local changes first, so the import that follows already reflects them
        for (final String resource : resources) {
            // Resources without a handler publish nothing; a UacfScheduleException from a handler
            // leaves sync at once, before any import and without the retry result.
            final SyncItemHandler handler = delegate.getHandlerForResource(resource);
            if (handler != null) {
                handler.publishUnsyncedItems(new Function2<Integer, Integer>() {
                    @Override
                    public void execute(Integer done, Integer total) {
                        if (progress != null) {
                            // The label names the resource, e.g. "publish food".
                            progress.update(done, total, "publish " + resource);
                        }
                    }
                });
            }
        }

        final SyncApi api = newApi();
        try {
            // Modes run in the delegate's order; a failing call stops the remaining modes, while
            // cursors saved for finished pages stay.
            for (SyncMode mode : delegate.getOrderedListOfImportModes()) {
                importMode(api, mode, resources);
            }
        } catch (UacfApiException e) {
            // Only API failures become a retry; failures from the handlers are not caught here.
            return UacfScheduleOp.Result.retry(new UacfScheduleException(e));
        }
        return UacfScheduleOp.Result.completed();
    }

    private void importMode(SyncApi api, SyncMode mode, Collection<String> resources) throws UacfApiException {
        for (int page = 0; page < MAX_PAGES; page++) {
            // The cursor is read again for every page, so it is the one the previous iteration
            // just stored.
            final SyncResponse response = api.fetch(mode.name(), resources, delegate.getCursor(mode));
            // A null page ends this mode quietly, without a retry.
            if (response == null) {
                return;
            }
            dispatch(response.getItems());
            // A page without a cursor leaves the stored one unchanged.
            if (response.getCursor() != null) {
                delegate.setCursor(mode, response.getCursor());
            }
            if (!response.hasMore()) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(List<SyncResponse.Item> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // consecutive items of one resource go to its handler together; order is kept throughout
        final Map<String, List<SyncItem>> run = new LinkedHashMap<String, List<SyncItem>>();
        // Resource of the last accepted item; skipped items do not break a run, so A, X (no
        // handler), A makes one run of two A items, while A, B, A makes three flushes.
        String runResource = null;
        for (SyncResponse.Item item : items) {
            final String resource = item.getResource();
            // Items with a null resource are skipped like those without a handler.
            final SyncItemHandler handler = resource != null ? delegate.getHandlerForResource(resource) : null;
            if (handler == null) {
                continue;
            }
            // Flushing on every change of resource means run never holds more than one key.
            if (runResource != null && !runResource.equals(resource)) {
                flush(run);
            }
            runResource = resource;
            List<SyncItem> list = run.get(resource);
            if (list == null) {
                list = new ArrayList<SyncItem>();
                run.put(resource, list);
            }
            // A missing or JSON-null item gives a null value; otherwise Gson reads it into the
            // handler's class.
            final Object value = item.getItem() != null && !item.getItem().isJsonNull()
                    ? gson.fromJson(item.getItem(), handler.getSyncItemClass()) : null;
            list.add(new SyncItem(item.getId(), resource, item.isDeleted(), value));
        }
        // Flushes the trailing run; when every item was skipped, run is empty and nothing is
        // called.
        flush(run);
    }

    @SuppressWarnings("unchecked")
    private void flush(Map<String, List<SyncItem>> run) {
        for (Map.Entry<String, List<SyncItem>> entry : run.entrySet()) {
            // dispatch only adds keys whose handler was non-null, so this lookup finds a handler
            // again.
            delegate.getHandlerForResource(entry.getKey()).consumeSyncItems(entry.getValue());
        }
        run.clear();
    }
}
