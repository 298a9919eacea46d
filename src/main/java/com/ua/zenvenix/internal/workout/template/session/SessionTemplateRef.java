package com.ua.zenvenix.internal.workout.template.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class SessionTemplateRef implements EntityRef<SessionTemplate> {

    private final String id;
    private final String href;

    /**
     * Creates a new reference to a SessionTemplate with the given parameters
     *
     * @param init builder
     */
    private SessionTemplateRef(Builder init) {
        this.id = init.id;
        // Stores the builder's href template, which still holds a %s placeholder.
        this.href = init.getHref();
    }

    private SessionTemplateRef(Parcel in) {
        id = in.readString();
        href = in.readString();
    }

    /**
     * Returns a new builder for creating a Reference
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        // Fills the id into the template on every call, for example "/v7.2/session_template/%s/"
        // with id "12" gives "/v7.2/session_template/12/".
        return String.format(href, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Writes the raw template, not the formatted href, so the constructor that reads the
        // parcel can rebuild the same state.
        dest.writeString(href);
    }

    public static Parcelable.Creator<SessionTemplateRef> CREATOR = new Parcelable.Creator<SessionTemplateRef>() {
        public SessionTemplateRef createFromParcel(Parcel source) {
            return new SessionTemplateRef(source);
        }

        public SessionTemplateRef[] newArray(int size) {
            return new SessionTemplateRef[size];
        }
    };

    /**
     * The builder for a {@link SessionTemplateRef}
     */
    public static final class Builder extends BaseReferenceBuilder {

        private String id;

        protected Builder() {
            super("/v7.2/session_template/%s/");
        }

        /**
         * Sets the ID of the session template reference
         *
         * @param id the session template ID
         */
        public Builder setSessionTemplateId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Builds a new {@link com.ua.zenvenix.internal.workout.template.session.SessionTemplateRef} instance.
         *
         * @return a new ref
         */
        public SessionTemplateRef build() {
            // An id is required because getHref substitutes it into the URL.
            Precondition.isNotNull(id);
            return new SessionTemplateRef(this);
        }
    }
}
