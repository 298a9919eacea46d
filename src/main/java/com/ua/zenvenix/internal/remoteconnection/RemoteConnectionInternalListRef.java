package com.ua.zenvenix.internal.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

/**
 * A basic {@link com.ua.zenvenix.EntityListRef} for a list of {@link RemoteConnectionInternal}
 */
public class RemoteConnectionInternalListRef implements EntityListRef<RemoteConnectionInternal> {

	/**
	 * The list is identified only by its href; getId always returns null.
	 */
	private final String href;
	
	/**
	 * Creates a RemoteConnectionInternalListRef from an existing href to a remote resource.
	 * 
	 * @param href The href of the list resource.
	 */
	public RemoteConnectionInternalListRef(String href){ this.href = href; }

	@Override
	public String getId() { return null; }

	@Override
	public String getHref() { return href; }

	private RemoteConnectionInternalListRef(Builder init) { this.href = init.getHref();	}

	/**
	 * Get a reference builder.
	 * @return A builder for references.
	 */
	public static Builder getBuilder() { return new Builder(); }

    public static class Builder extends BaseReferenceBuilder {
    	
    	/**
    	 * Base path for list references; the builder adds parameters on top of it.
    	 */
    	public Builder(){ super("/v7.2/remoteconnectioninternal/"); }

		/**
		 * Builds a Reference.
		 *
		 * @return A Reference.
		 */
		public RemoteConnectionInternalListRef build() {
			return new RemoteConnectionInternalListRef(this);
		}
    } 

    public static Parcelable.Creator<RemoteConnectionInternalListRef> CREATOR = new Parcelable.Creator<RemoteConnectionInternalListRef>() {
		public RemoteConnectionInternalListRef createFromParcel(Parcel in) {
			return new RemoteConnectionInternalListRef(in);
		}

		public RemoteConnectionInternalListRef[] newArray(int size) {
			return new RemoteConnectionInternalListRef[size];
		}
	};  

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) { dest.writeString(this.href); }

	private RemoteConnectionInternalListRef(Parcel in) { this.href = in.readString(); }
}
