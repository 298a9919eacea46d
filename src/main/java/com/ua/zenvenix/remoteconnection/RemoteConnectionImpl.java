/*
 * Gson fills the three package-private fields from the JSON keys in their annotations, while
 * links, including "self", come from ApiTransferObject. getRef builds the reference from the self
 * link on every call. Parcelling writes this class's fields after the base class's and marks a
 * missing date with -1.
 */
package com.ua.zenvenix.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.Date;

public class RemoteConnectionImpl extends ApiTransferObject implements RemoteConnection {

    @SerializedName("type")
    String type;

    @SerializedName("created_datetime")
    Date createdTime;

    @SerializedName("last_sync_time")
    Date lastSyncTime;

    public RemoteConnectionImpl() {
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Date getCreatedDateTime() {
        return createdTime;
    }

    @Override
    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public EntityRef<RemoteConnection> getRef() {
        // With no self link there is no reference: null is returned rather than a ref with no id
        // or href.
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<RemoteConnection>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first; the Parcel constructor reads in the same order, so the two
        // must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeLong(createdTime != null ? createdTime.getTime() : -1);
        dest.writeLong(lastSyncTime != null ? lastSyncTime.getTime() : -1);
    }

    protected RemoteConnectionImpl(Parcel in) {
        super(in);
        type = in.readString();
        // Mirrors writeToParcel field for field; a stored -1 becomes a null date.
        long tmpCreated = in.readLong();
        createdTime = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastSync = in.readLong();
        lastSyncTime = tmpLastSync == -1 ? null : new Date(tmpLastSync);
    }

    public static final Parcelable.Creator<RemoteConnectionImpl> CREATOR = new Parcelable.Creator<RemoteConnectionImpl>() {
        @Override
        public RemoteConnectionImpl createFromParcel(Parcel source) {
            return new RemoteConnectionImpl(source);
        }

        @Override
        public RemoteConnectionImpl[] newArray(int size) {
            return new RemoteConnectionImpl[size];
        }
    };
}
