/*
 * Reference to a TOS collection that holds only an href and no id. It is built from a raw href, as
 * TosEntityListImpl does for its list links, or through the Builder, which starts at the TOS path
 * and can add a latest=true query parameter. UrlBuilderImpl resolves that href against the base
 * URL to fetch the page. The same single string is written to a Parcel and read back from it.
 */
package com.ua.zenvenix.premium.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

/***
 *
 * A reference for a TOS batch object.
 */
public class TosEntityListRef implements EntityListRef<Tos> {

    private String href;

    /**
     * Constructor
     *
     * @param init
     */
    private TosEntityListRef(Builder init) {
        // The href is read once when build runs, so later changes to the builder do not alter this
        // reference.
        this.href = init.getHref();
    }

    /***
     * Constructor
     *
     * @param href link to TOS resource.
     */
    public TosEntityListRef(String href) {
        this.href = href;
    }

    @Override
    public String getId() {
        // Collections have no id, so anything addressing this reference has to use getHref.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /***
     * Returns a TOS object builder.
     *
     * @return builder
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /***
     * A TOS object builder
     */
    public static class Builder extends BaseReferenceBuilder {

        private Builder() {
            // Starts from the bare TOS collection path with no id placeholder, unlike TosRef's
            // builder, which appends {tos_id}/.
            super(UrlBuilderImpl.TOS);
        }
        
        /**
         * Passing false removes any earlier latest parameter instead of sending latest=false, so
         * the query then carries no latest parameter at all.
         */
        public TosEntityListRef.Builder setLatest (boolean getLatest) {
        	if (getLatest) {
        		setParam("latest", "true");
        	} else {
        		removeParam("latest");
        	}
        	
        	return this;
        }

        public TosEntityListRef build() {
            TosEntityListRef reference = new TosEntityListRef(this);
            return reference;
        }

    }

    // ////////////////////////////////////
    // Parcelable
    // ////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read in the order it was written; href is the only value, matching the
        // private Parcel constructor.
        dest.writeString(this.href);
    }

    public static final Parcelable.Creator<TosEntityListRef> CREATOR = new Parcelable.Creator<TosEntityListRef>() {
        public TosEntityListRef createFromParcel(Parcel source) {
            return new TosEntityListRef(source);
        }

        public TosEntityListRef[] newArray(int size) {
            return new TosEntityListRef[size];
        }
    };

    private TosEntityListRef(Parcel in) {
        this.href = in.readString();
    }
}
