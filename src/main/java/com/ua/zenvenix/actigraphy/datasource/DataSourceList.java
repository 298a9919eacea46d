/*
 * Data-source flavour of the generic entity list. It names the JSON list key and the list ref
 * type, and leaves storage and parceling to AbstractEntityList.
 */
package com.ua.zenvenix.actigraphy.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class DataSourceList extends AbstractEntityList<DataSource, DataSourceListRef> {

    /**
     * Key name this subclass supplies through getListKey.
     */
    private static final String LIST_KEY = "data_sources";

    public DataSourceList() {
    }

    public static final Parcelable.Creator<DataSourceList> CREATOR = new Parcelable.Creator<DataSourceList>() {

        @Override
        public DataSourceList createFromParcel(Parcel source) {
            return new DataSourceList(source);
        }

        @Override
        public DataSourceList[] newArray(int size) {
            return new DataSourceList[size];
        }
    };

    /**
     * Delegates entirely to the base Parcel constructor, matching writeToParcel, which writes only
     * the base state.
     */
    private DataSourceList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    /**
     * Wraps the given href in the data-source-specific list ref type.
     */
    @Override
    protected DataSourceListRef createEntityListRef(String href) {
        return new DataSourceListRef(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
