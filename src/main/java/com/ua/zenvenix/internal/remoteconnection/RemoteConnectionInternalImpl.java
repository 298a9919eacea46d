/*
 * Holds one remote connection record, as Gson maps it from JSON and as Android passes it between
 * components in a Parcel. JSON keys map to fields through @SerializedName, and links such as self
 * and user live in the ApiTransferObject base. The parcel constructor must read the base state
 * first and then the fields in exactly the order writeToParcel writes them.
 */
package com.ua.zenvenix.internal.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

import java.util.Date;

public class RemoteConnectionInternalImpl extends ApiTransferObject implements RemoteConnectionInternal {

	/**
	 * Link key under which setUserRef stores the user's href and id.
	 */
	private static final String LINK_USER = "user";

	@SuppressWarnings("unused")
	@SerializedName("created_datetime")
	private Date createdDateTime;

	@SuppressWarnings("unused")
	@SerializedName("last_sync_time")
	private Date lastSyncTime;

	@SuppressWarnings("unused")
	@SerializedName("type")
	private String type;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("remote_id")
    private String remoteId;

	public RemoteConnectionInternalImpl() {

	}

	@Override
	public Date getCreatedDateTime() {
		return createdDateTime;
	}

	@Override
	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setCreatedDateTime(Date createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	@Override
	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;	
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

	@Override
	public EntityRef<RemoteConnectionInternal> getRef() {
		// The reference is built only from the self link, so an entity without one yields null.
		Link self = getLink("self");
		return (self == null) ? null : new LinkEntityRef<RemoteConnectionInternal>(self.getId(), self.getHref());
	}

	@Override
	public void setUserRef(EntityRef<User> userRef) {
		// A null reference is ignored, which leaves any user link already set unchanged.
		if(userRef != null) {
			// Link takes href first and id second, the reverse of the argument order LinkEntityRef
			// uses in getRef.
			Link link = new Link(userRef.getHref(), userRef.getId());
			setLink(LINK_USER, link);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Dates travel as epoch milliseconds, with 0 encoding null. A Date exactly at epoch 0 is
		// therefore read back as null.
		dest.writeLong(createdDateTime == null ? 0 : createdDateTime.getTime());
		dest.writeLong(lastSyncTime == null ? 0 : lastSyncTime.getTime());
		// Parcel.writeString accepts null, so unset strings pass through as null.
		dest.writeString(type);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(remoteId);
	}

	private RemoteConnectionInternalImpl(Parcel in) {
		// The base class reads its own state first, matching super.writeToParcel being called
		// first on the write side.
		super(in);

		// Reads mirror writeToParcel value for value. Changing the order on one side only would
		// shift every later value into the wrong field.
		long milliseconds = in.readLong();
		createdDateTime =  (milliseconds == 0) ? null : new Date(milliseconds);
		milliseconds = in.readLong();
		lastSyncTime = (milliseconds == 0) ? null : new Date(milliseconds);
		type = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        remoteId = in.readString();
	}
	
	/**
	 * Android uses CREATOR to rebuild instances through the private Parcel constructor and to
	 * allocate typed arrays.
	 */
	public static Parcelable.Creator<RemoteConnectionInternalImpl> CREATOR = new Parcelable.Creator<RemoteConnectionInternalImpl>() {
		public RemoteConnectionInternalImpl createFromParcel(Parcel in) {
		    return new RemoteConnectionInternalImpl(in);
		}

		public RemoteConnectionInternalImpl[] newArray(int size) {
		    return new RemoteConnectionInternalImpl[size];
		}
	};
}
