/*
 * Points at a page of data sources by href, optionally with an id. The href is built by a Builder
 * that starts from the data source list path and can add a device filter. The reference moves
 * between Android components as a Parcelable, writing id and then href.
 */
package com.ua.zenvenix.actigraphy.datasource;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.device.Device;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of DataSource entities.
 */
public class DataSourceListRef implements EntityListRef<DataSource> {

    private final String id;
    private final String href;

    public DataSourceListRef(String href) {
        this(null, href);
    }

    public DataSourceListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    /**
     * Reads in the order writeToParcel writes them: id first, then href.
     */
    private DataSourceListRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Equality and hash use only the href, so two refs with the same href but different ids are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataSourceListRef)) return false;
        DataSourceListRef that = (DataSourceListRef) o;
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/data_source/");
        }

        public Builder setDevice(Device value) {
            Precondition.isNotNull(value, "device");
            // Filters by the device's id under the "device" parameter. A device that has no
            // reference yet passes a null id.
            setParam("device", value.getRef() == null ? null : value.getRef().getId());
            return this;
        }

        public DataSourceListRef build() {
            // The built ref has no id, so the page is identified by its href alone.
            return new DataSourceListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<DataSourceListRef> CREATOR = new Parcelable.Creator<DataSourceListRef>() {
        @Override
        public DataSourceListRef createFromParcel(Parcel source) {
            return new DataSourceListRef(source);
        }

        @Override
        public DataSourceListRef[] newArray(int size) {
            return new DataSourceListRef[size];
        }
    };
}
