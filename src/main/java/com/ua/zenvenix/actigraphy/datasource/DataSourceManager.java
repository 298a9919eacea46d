/*
 * Declares each data source operation twice. The blocking form returns the result or throws
 * UaException; the asynchronous form takes a callback and returns a Request handle that can cancel
 * it. The operations are fetching one source, fetching a page of sources, creating and updating;
 * there is no delete.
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

/**
 * Registers and changes the data sources (devices, apps) a user records with.
 */
public interface DataSourceManager {

    DataSource fetchDataSource(EntityRef<DataSource> ref) throws UaException;

    Request fetchDataSource(EntityRef<DataSource> ref, FetchCallback<DataSource> callback);

    EntityList<DataSource> fetchDataSourceList(EntityListRef<DataSource> ref) throws UaException;

    Request fetchDataSourceList(EntityListRef<DataSource> ref, FetchCallback<EntityList<DataSource>> callback);

    DataSource createDataSource(DataSource entity) throws UaException;

    Request createDataSource(DataSource entity, CreateCallback<DataSource> callback);

    DataSource updateDataSource(DataSource entity) throws UaException;

    Request updateDataSource(DataSource entity, SaveCallback<DataSource> callback);
}
