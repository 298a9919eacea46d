package com.ua.zenvenix.actigraphy.datasourcepriority;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a single data source priority, identified only by its id; the href is derived from
 * that id.
 */
public class DataSourcePriorityRef implements EntityRef<DataSourcePriority> {

	private final String id;

	private DataSourcePriorityRef(Builder init) {
		this.id = init.id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getId() {
		// An empty id is reported as null, so callers see one "no id" value for both cases.
		return id != null && id.length() > 0 ? id : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getHref() {

		// No href without an id, rather than a path with an empty segment.
		if (id == null || id.isEmpty()) {
			return null;
		}

		// For id "abc" this gives "/v7.2/data_source_priority/abc/"; the template must match the
		// one given to the builder's superclass.
		return String.format("/v7.2/data_source_priority/%s/", id);
	}

	/** Creates a empty {@link Builder}. */
	public static Builder getBuilder() {
		return new Builder();
	}

	/** Used for creating a {@link DataSourcePriorityRef}. */
	public static final class Builder extends BaseReferenceBuilder {

		private String id;

		/** Creates a empty {@link Builder}. */
		private Builder() {
			super("/v7.2/data_source_priority/%s/");
		}

		/**
		 * @param id the I.D. for the resource
		 */
		public Builder setId(String id) {
			this.id = id;
			return this;
		}

		/**
		 * Creates an new {@link DataSourcePriorityRef} with the values passed to the builder.
		 * @return a new instance of {@link DataSourcePriorityRef}
		 */
		public DataSourcePriorityRef build() {
			// A null id fails here, but an empty id is accepted and later yields null from getId
			// and getHref.
			Precondition.isNotNull(this.id, "DataSourcePriority Id");
			DataSourcePriorityRef ref = new DataSourcePriorityRef(this);
			return ref;
		}
	}

	// ///////////////////////////////////////////
	//
	// Parcelable
	//
	// ///////////////////////////////////////////

	/**
	 * {@Inheritdoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@Inheritdoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id is the only state, so the parcel constructor must read exactly this one string
		// back.
		dest.writeString(this.id);
	}

	public static Parcelable.Creator<DataSourcePriorityRef> CREATOR = new Parcelable.Creator<DataSourcePriorityRef>() {
		public DataSourcePriorityRef createFromParcel(Parcel source) {return new DataSourcePriorityRef(source);}
		public DataSourcePriorityRef[] newArray(int size) {return new DataSourcePriorityRef[size];}
	};

	/**
	 * Instantiate From Parcel
	 * @param in A parcel representing this entity reference
	 */
	private DataSourcePriorityRef(Parcel in) {
		this.id = in.readString();
	}
}
