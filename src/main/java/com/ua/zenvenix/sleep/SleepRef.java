/*
 * Identifies a single sleep by its href, which alone decides equality and hashing. Its Builder
 * puts the id into the {id} slot of the sleep path and won't build without one, so refs built that
 * way always carry both an id and an href. The id and the href go into a parcel and come back out
 * in that order.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one Sleep entity.
 */
public class SleepRef implements EntityRef<Sleep> {

    private final String id;
    private final String href;

    /**
     * Gives a ref with a null id, unlike one made by the Builder.
     */
    public SleepRef(String href) {
        this(null, href);
    }

    public SleepRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private SleepRef(Parcel in) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SleepRef)) return false;
        SleepRef that = (SleepRef) o;
        // Two refs are equal when their hrefs match, whatever their ids, and two null hrefs also
        // match.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: 0 for a null href, otherwise the href's own hash.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // The {id} segment is paired with the id parameter that setId sets.
            super("/v7.2/sleep/{id}/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public SleepRef build() {
            // Throws when no id was set, before any href is built.
            Precondition.isNotNull(getParam("id"), "id");
            // The id and the href are both taken from the same id parameter, so they can't
            // disagree.
            return new SleepRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the private Parcel constructor, which reads id first and then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<SleepRef> CREATOR = new Parcelable.Creator<SleepRef>() {
        @Override
        public SleepRef createFromParcel(Parcel source) {
            return new SleepRef(source);
        }

        @Override
        public SleepRef[] newArray(int size) {
            return new SleepRef[size];
        }
    };
}
