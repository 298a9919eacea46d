/*
 * Implements the data series service on top of a local per-address store, a write journal and two
 * remote API clients. Writes and reads are checked by the validator first, then go either to the
 * store or to the remote API. A remote write is journaled under a random UUID before it is sent,
 * and the entry is removed only after the send succeeds. publishUnsyncedItems later replays
 * whatever is left in the journal, and consumeSyncItems copies synced items into the store.
 */
package io.uacf.dataseries.internal.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.fennora.core.database.CursorMapper;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Function2;
import com.fennora.core.util.FunctionUtils;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.provider.sdk.model.SyncItem;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.api.DataSeriesApi;
import io.uacf.dataseries.internal.api.MetadataApi;
import io.uacf.dataseries.internal.journal.Journal;
import io.uacf.dataseries.internal.journal.JournalImpl;
import io.uacf.dataseries.internal.model.DataSeriesResponse;
import io.uacf.dataseries.internal.model.ResponseData;
import io.uacf.dataseries.internal.model.ResponseDataPoint;
import io.uacf.dataseries.internal.model.ResponseField;
import io.uacf.dataseries.internal.model.SyncMetadata;
import io.uacf.dataseries.internal.model.SyncRead;
import io.uacf.dataseries.internal.model.SyncWrite;
import io.uacf.dataseries.internal.model.metadata.ListSyncPrefsRequest;
import io.uacf.dataseries.internal.model.metadata.ListSyncPrefsResponse;
import io.uacf.dataseries.internal.model.metadata.SetSyncPrefsRequest;
import io.uacf.dataseries.internal.model.metadata.SetSyncPrefsResponse;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.internal.operations.DataPointWriteOperation;
import io.uacf.dataseries.internal.store.Store;
import io.uacf.dataseries.internal.store.StoreImpl;
import io.uacf.dataseries.internal.util.Validation;
import io.uacf.dataseries.internal.util.ValidationImpl;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.DataPointConversionUtil;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

public class DataSeriesServiceImpl implements DataSeriesService
{
    private static final String TAG = "DataSeriesServiceImpl";

    private DataSeriesApi dataSeriesApi;
    private MetadataApi metadataApi;
    private Journal journal;
    private Store store;
    private Validation validation;
    private Gson gson;

    private UacfAuthProvider authProvider;

    /**
     * Both API clients get the same providers and the nullable HTTP client. The journal, store and
     * validator are created per instance.
     */
    public DataSeriesServiceImpl(Context context, UacfUserAgentProvider userAgentProvider, UacfApiEnvironmentProvider apiEnvironmentProvider, UacfAuthProvider authProvider, @Nullable OkHttpClient okHttpClient)
    {
        dataSeriesApi = new DataSeriesApi(context, userAgentProvider, apiEnvironmentProvider, authProvider, okHttpClient);
        metadataApi = new MetadataApi(context, userAgentProvider, apiEnvironmentProvider, authProvider, okHttpClient);
        journal = new JournalImpl();
        store = new StoreImpl();
        validation = new ValidationImpl();
        gson = UacfGsonFactory.newInstance();
        // Kept so that remote writes and the sync-prefs listing can read the user's ids; a null
        // provider gives empty strings instead.
        this.authProvider = authProvider;
    }

    @Override
    public void writeLocal(Address address, Interval interval, List<DataPoint> values) throws UacfDataseriesException
    {
        validation.validate(address, interval, values);

        store.write(address, interval, values);
    }

    @Override
    public void writeRemote(Address address, Interval interval, List<DataPoint> values) throws UacfDataseriesException
    {
        validation.validate(address, interval, values);

        // This UUID travels inside the SyncMetadata. Both this method and publishUnsyncedItems use
        // it to find and remove the journal entry.
        String id = UUID.randomUUID().toString();
        SyncMetadata sync = new SyncMetadata(id, 0);

        SyncWrite syncWrite = new SyncWrite(address, interval, values, null, sync);
        // The operation wraps the SyncWrite so the journal can store it whole;
        // publishUnsyncedItems later rebuilds it from JSON.
        DataPointWriteOperation op = new DataPointWriteOperation("", Strings.toString(authProvider != null ? authProvider.getUacfUserId() : ""), Strings.toString(authProvider != null ? authProvider.getDomain() : ""), syncWrite);

        // write the operation to the journal in case we get interrupted between journaling and deleted.
        if (journal.addJournalEntry(op))
        {
            // immediately publish the write operation to the remote
            try
            {
                // If this call throws, the method returns before removing the entry. The journaled
                // write then stays for publishUnsyncedItems to send again.
                dataSeriesApi.writeDataSeries(address, interval, values);
            }
            catch (UacfApiException e)
            {
                Ln.e("Error response from server writing data series:" + e.getMessage());
                // TODO: !!!! check if it makes sense to keep track of failure in the journal for some later retry logic
                return;
            }

            // once the write is completed, remove the journal entry
            journal.removeJournalEntry(id);
        }
    }

    @Override
    public List<DataPoint> readLocal(Address address, Interval interval) throws UacfDataseriesException
    {
        // Only the address and interval are checked, since there are no values to validate.
        validation.validate(address, interval);

        // The store returns null rather than an empty list when nothing has been written for the
        // address.
        return store.read(address, interval);
    }

    @Override
    public List<DataPoint> readRemote(Address address, Interval interval) throws UacfDataseriesException
    {
        validation.validate(address, interval);

        List<DataPoint> dataPoints = new ArrayList<>();

        DataSeriesResponse response;

        try {
            response = dataSeriesApi.readDataSeries(address, interval);
        } catch (UacfApiException e) {
            throw new UacfDataseriesException(e);
        }

        // A null response or null data yields an empty list, not an exception.
        if(response != null && response.getData() != null) {
            ResponseData data = response.getData();
            List<ResponseField> fields =  data.getFields();
            List<ResponseDataPoint> rows = data.getRows();

            DataType dataType = null;
            if(fields != null && !fields.isEmpty()) {
                // The type is taken from the first field only and given to every row. For example,
                // with fields [a, b], every row gets a's type; with no fields the type stays null.
                dataType = DataType.get(fields.get(0).dataTypeId);
            }
            // A null rows list, like null fields, yields no data points.
            for(ResponseDataPoint dataPoint : rows != null ? rows : new ArrayList<ResponseDataPoint>()) {
                DataPoint dp = new DataPoint(dataPoint.getStart(), dataPoint.getEnd(), dataType, dataPoint.getValues());
                dataPoints.add(dp);
            }
        }

        return dataPoints;
    }

    @Override
    public DataPoint readLocalValueAsOf(Address address, Time timestamp) throws UacfDataseriesException
    {
        // Only the address is validated; the timestamp is passed to the store unchecked.
        validation.validate(address);

        return store.valueAsOf(address, timestamp);
    }

    @Override
    public void setSyncPrefs(List<SyncPrefItem> prefItems) throws UacfDataseriesException
    {
        SetSyncPrefsRequest request = new SetSyncPrefsRequest(prefItems);

        SetSyncPrefsResponse response;

        try {
            response = metadataApi.syncPrefs(request);
        } catch (UacfApiException e) {
            throw new UacfDataseriesException(e);
        }

        // The response content is not inspected; only its absence counts as failure.
        if(response == null) {
            throw new UacfDataseriesException("Data series sync prefs failed.");
        }
    }

    @Override
    public List<SyncPrefItem> listSyncPrefs() throws UacfDataseriesException
    {
        ListSyncPrefsRequest request = new ListSyncPrefsRequest(Integer.parseInt(Strings.toString((authProvider != null) ? authProvider.getDomainUserId() : "")), "", 0);

        ListSyncPrefsResponse response;

        try {
            response = metadataApi.list(request);
        } catch (UacfApiException e) {
            throw new UacfDataseriesException(e);
        }

        // A null response is turned into an exception, so callers get either the item list or a
        // thrown UacfDataseriesException.
        if(response == null) {
            throw new UacfDataseriesException("Data series sync prefs failed.");
        }

        return response.getItems();
    }

    /** SYNC HANDLER METHODS */

    @Override
    public String getSyncResourceName() {
        // Name this handler reports to the sync framework for the resource it handles.
        return "synced_write";
    }

    @Override
    public Class<?> getSyncItemClass() {
        // Matches the SyncRead type parameter, so consumeSyncItems receives SyncRead payloads.
        return SyncRead.class;
    }

    // NOTE:!!!! not really sure how to handle this. If a sync gets published then the local dataseries store
    // shouldn't be holding any data for the address specified. Maybe.
    @Override
    public void consumeSyncItems(List<SyncItem<SyncRead>> items) {
        for (SyncItem<SyncRead> syncItem : items)
        {
            // Each item's write carries the address and interval; its data is converted to data
            // points and written through the same store path as writeLocal, without validation.
            SyncRead dataItem = syncItem.getItem();
            List<DataPoint> data = DataPointConversionUtil.convertToDataPointFromSync(dataItem);
            store.write(dataItem.getWrite().getAddress(), dataItem.getWrite().getInterval(), data);
        }
    }

    @Override
    public void publishUnsyncedItems(Function2<Integer, Integer> progress) throws UacfScheduleException {
        // Each journal row holds a serialized DataPointWriteOperation in its "serialized_data"
        // column.
        CursorMapper entries = new CursorMapper(journal.getJournalEntries());
        int itemCount = entries.getCount();
        int embedCount = 0;

        try
        {
            while (entries.moveToNext())
            {
                String payload = entries.getString("serialized_data");

                DataPointWriteOperation op = gson.fromJson(payload, DataPointWriteOperation.class);

                // A row whose payload deserializes to null is skipped and not counted, so the
                // reported progress can end below itemCount.
                if (op != null)
                {
                    SyncWrite write = op.getWrite();
                    try
                    {
                        dataSeriesApi.writeDataSeries(write.getAddress(), write.getInterval(), write.getPoints());
                        // The entry is removed right after its send succeeds, so an exception on a
                        // later row keeps only the unsent entries. For example, with 3 entries and
                        // a failure on the second, the first is removed, progress (1, 3) is
                        // reported, then the exception is thrown.
                        journal.removeJournalEntry(write.getSync().getUuid());
                        embedCount++;
                        FunctionUtils.invokeIfValid(progress, embedCount, itemCount);
                    }
                    catch(UacfApiException e)
                    {
                        // The first failure stops the loop; the remaining entries stay journaled
                        // for the next run.
                        throw new UacfScheduleException(e);
                    }
                }
            }
        }
        finally
        {
            // Closes the cursor whether the loop completes or throws.
            entries.close();
        }
    }
}
