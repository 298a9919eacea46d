/*
 * Implements the data source operations by delegating each one to the matching AbstractManager
 * method. The base class works with the memory cache, disk cache, service and executor handed to
 * the constructor. Fetches pass their reference on unchanged, while create and update first check
 * that the entity is not null. Blocking forms return the result or throw UaException, and callback
 * forms return the Request the base class gives back.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import java.util.concurrent.ExecutorService;

/**
 * Runs the DataSource service through the caches of {@link AbstractManager}.
 */
public class DataSourceManagerImpl extends AbstractManager<DataSource> implements DataSourceManager {

    public DataSourceManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<DataSource> diskCache,
            EntityService<DataSource> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public DataSource fetchDataSource(EntityRef<DataSource> ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchDataSource(EntityRef<DataSource> ref, FetchCallback<DataSource> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<DataSource> fetchDataSourceList(EntityListRef<DataSource> ref) throws UaException {
        // A page fetch goes through fetchPage rather than fetch, so the result is an EntityList of
        // data sources.
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchDataSourceList(EntityListRef<DataSource> ref, FetchCallback<EntityList<DataSource>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public DataSource createDataSource(DataSource entity) throws UaException {
        // The null check runs on the calling thread, before anything is handed to the base class.
        Precondition.isNotNull(entity, "entity");
        return super.create(entity);
    }

    @Override
    public Request createDataSource(DataSource entity, CreateCallback<DataSource> callback) {
        // In the callback form the check also runs on the caller's thread, so a null entity is
        // caught here before any work is handed to the base class.
        Precondition.isNotNull(entity, "entity");
        return super.create(entity, callback);
    }

    @Override
    public DataSource updateDataSource(DataSource entity) throws UaException {
        Precondition.isNotNull(entity, "entity");
        return super.update(entity);
    }

    @Override
    public Request updateDataSource(DataSource entity, SaveCallback<DataSource> callback) {
        Precondition.isNotNull(entity, "entity");
        return super.update(entity, callback);
    }
}
