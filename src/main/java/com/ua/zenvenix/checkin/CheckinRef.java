/*
 * References a single checkin by id, with its href built from the template "/v7.2/checkin/%s/"
 * that the Builder starts with. build requires an id, and getHref fills the id into the stored
 * href on each call rather than storing the result. Parceling writes the id and then the stored
 * href, and the parcel constructor reads them back in the same order.
 */
package com.ua.zenvenix.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Entity reference class for a checkin.
 */
public class CheckinRef implements EntityRef<Checkin> {

    private final String id;

    private final String href;

    private CheckinRef(Builder init) {
        this.id = init.id;
        // Stores the href with its %s placeholder still in it; the id is filled in by getHref.
        this.href = init.getHref();
    }

    private CheckinRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        // If the stored href is the builder's template, an id of "123" gives "/v7.2/checkin/123/".
        return String.format(href, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The unformatted href is written, so the restored reference fills in the id the same way.
        dest.writeString(this.href);
    }

    public static final class Builder extends BaseReferenceBuilder {

        protected Builder() {
            super("/v7.2/checkin/%s/");
        }

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public CheckinRef build() {
            // Throws when no id was set, so every built reference has an id to put into the href.
            Precondition.isNotNull(id, "id");

            return new CheckinRef(this);
        }
    }

    public static Builder getBuilder(){
        return new Builder();
    }

    /**
     * Parcel creator.
     */
    public static Parcelable.Creator<CheckinRef> CREATOR = new Parcelable.Creator<CheckinRef>() {
        @Override
        public CheckinRef createFromParcel(Parcel source) {
            return new CheckinRef(source);
        }

        @Override
        public CheckinRef[] newArray(int size) {
            return new CheckinRef[size];
        }
    };
}
