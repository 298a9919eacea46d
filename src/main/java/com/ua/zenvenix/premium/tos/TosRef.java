package com.ua.zenvenix.premium.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

/***
 * A reference for TOS object.
 */
public class TosRef extends LinkEntityRef<Tos> {

    /**
     * Constructor
     *
     * @param href link to TOS resource.
     */
    @SuppressWarnings("JavadocReference")
    public TosRef(String href) {
        super(href);
    }

    /**
     * Constructor
     *
     * @param id unique id.
     * @param href link to TOS resource.
     */
    @SuppressWarnings("JavadocReference")
    public TosRef(String id, String href) {
        super(id, href);
    }

    /**
     * Constructor
     *
     * @param id unique id.
     * @param localId local id.
     * @param href link to TOS resource.
     */
    @SuppressWarnings("JavadocReference")
    public TosRef(String id, long localId, String href) {
        super(id, localId, href);
    }

    /**
     * Returns a TOS object builder.
     *
     * @return builder
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Constructor
     *
     * @param init
     */
    private TosRef(Builder init) {
        // Only the href is kept; the id is not passed to the superclass.
        super(init.getHref());
    }

    /**
     * A TOS object builder
     */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        public Builder() {
            // The {tos_id} placeholder is filled by setId through setParam.
            super(UrlBuilderImpl.TOS + "{tos_id}/");
        }

        public TosRef.Builder setId(String id) {
            this.id = id;
            setParam("tos_id", id);
            return this;
        }

        public TosRef build() {

            // Without an id the placeholder would stay unfilled, so building fails early.
            if (id == null) {
                throw new IllegalArgumentException("A Terms of Service Id must be set");
            }

            return new TosRef(this);
        }
    }

    // ////////////////////////////////////
    // Parcelable
    // ////////////////////////////////////

    protected TosRef(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TosRef> CREATOR = new Parcelable.Creator<TosRef>() {
        public TosRef createFromParcel(Parcel in) {
            return new TosRef(in);
        }

        public TosRef[] newArray(int size) {
            return new TosRef[size];
        }
    };

}
