/*
 * Immutable reference to a data type, holding its id and the href produced by the base reference
 * builder from the "/v7.2/data_type/{id}/" template. The Builder collects the id and passes it to
 * the base builder as the "id" parameter. The private constructor then copies both the id and the
 * builder's href. Instances cross process boundaries through the Parcelable CREATOR and compare
 * equal by id alone.
 */
package com.ua.zenvenix.datapoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * A reference to a data type.
 *
 */
public class DataTypeRef implements EntityRef<DataType> {
	

    /**
     * Reads id then href, the same order writeToParcel writes them; changing either side alone
     * would swap the two strings.
     */
    private DataTypeRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    private DataTypeRef(Builder init) {
        this.id = init.id;

        this.href = init.getHref();
    }


    public static Parcelable.Creator<DataTypeRef> CREATOR = new Parcelable.Creator<DataTypeRef>(){
        @Override
        public DataTypeRef createFromParcel(Parcel source) {
            return new DataTypeRef(source);
        }

        @Override
        public DataTypeRef[] newArray(int size) {
            return new DataTypeRef[size];
        }
    };

    /**
     * Returns a new {@link DataTypeRef.Builder}.
     *
     * @return a new {@link DataTypeRef.Builder}.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    final String id;
	@Override
	public String getId(){
		return id;
	}

    final String href;
    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataTypeRef that = (DataTypeRef) o;

        // Only the id is compared, so two refs with the same id but different hrefs are equal;
        // hashCode uses the same single field to stay consistent with this.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
    }


    /**
     * A builder of {@link DataTypeRef} objects.
     *
     */
    public static class Builder extends BaseReferenceBuilder {

        protected Builder() {
            super( "/v7.2/data_type/{id}/");
        }
        
        String id;
        public Builder setId(String id) {
            this.id = id;
            // Keeps the id for the ref itself and also registers it as the "id" parameter of the
            // base builder's template.
            setParam("id", id);
            return this;
        }
        
        /**
         * Returns a new {@link DataTypeRef}.
         *
         * @return the {@link DataTypeRef}.
         */
        public DataTypeRef build() {
        	// Checks that id is non-null before a ref is built, so setId must come first.
        	Precondition.isNotNull(id, "id");
            return new DataTypeRef(this);
        }
    }
}
