/*
 * A page of RemoteConnectionInternal entities built on AbstractEntityList. This class supplies the
 * base with the JSON key that holds the entities and a factory for list references, and it can be
 * rebuilt from a Parcel.
 */
package com.ua.zenvenix.internal.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class RemoteConnectionInternalList extends AbstractEntityList<RemoteConnectionInternal, RemoteConnectionInternalListRef> {

	private static final String LIST_KEY = "remoteconnectionsinternal";

	public RemoteConnectionInternalList() {

	}

	/**
	 * Restoring from a Parcel is left wholly to the base class, since this class adds no state of
	 * its own.
	 */
	private RemoteConnectionInternalList(Parcel in) { super(in);
	}

	@Override
	protected String getListKey() { return LIST_KEY; }

	@Override
	protected RemoteConnectionInternalListRef createEntityListRef(String href) {
		// Wraps an href supplied by the base class in this list's own reference type.
		return new RemoteConnectionInternalListRef(href);
	}

	public static Parcelable.Creator<RemoteConnectionInternalList> CREATOR = new Parcelable.Creator<RemoteConnectionInternalList>() {
		public RemoteConnectionInternalList createFromParcel(Parcel in) {
			return new RemoteConnectionInternalList(in);
		}

		public RemoteConnectionInternalList[] newArray(int size) {
			return new RemoteConnectionInternalList[size];
		}
	};
}
