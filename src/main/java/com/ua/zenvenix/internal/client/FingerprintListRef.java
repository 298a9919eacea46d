/*
 * Reference to a fingerprint list that holds only its href. Callers get a Builder from getBuilder
 * and set the user agent, language and resolution, which are recorded both as fields and as params
 * on the /v7.2/client_fingerprint/ base. build() takes the href from the builder once all three
 * are non-null. The ref also travels as a Parcelable carrying just the href.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class FingerprintListRef implements EntityListRef<Fingerprint>
{
    private final String href;

    public FingerprintListRef(String href)
    {
        this.href = href;
    }

    private FingerprintListRef(Builder init)
    {
        this.href = init.getHref();
    }

    @Override
    public String getId()
    {
        // This ref type has no id, so this always returns null.
        return null;
    }

    @Override
    public String getHref()
    {
        return this.href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    private FingerprintListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<FingerprintListRef> CREATOR = new Parcelable.Creator<FingerprintListRef>() {
        @Override
        public FingerprintListRef createFromParcel(Parcel source) {
            return new FingerprintListRef(source);
        }

        @Override
        public FingerprintListRef[] newArray(int size) {
            return new FingerprintListRef[size];
        }
    };

    //
    // Builder
    //

    public static class Builder extends BaseReferenceBuilder
    {

        private static final String USER_AGENT_PARAM = "user_agent";
        private static final String LANGUAGE_PARAM = "language";
        private static final String RESOLUTION_PARAM = "resolution";

        /**
         * These values are kept alongside the params so build() can check that each of the three
         * was set.
         */
        String userAgent;
        String language;
        String resolution;

        /**
         * The constructor is private, so builders come only from getBuilder(); the base path is
         * passed to BaseReferenceBuilder.
         */
        private Builder()
        {
            super("/v7.2/client_fingerprint/");
        }

        public Builder setUserAgent(String userAgent)
        {
            this.userAgent = userAgent;
            setParam(USER_AGENT_PARAM, userAgent);
            return this;
        }

        public Builder setLanguage(String language)
        {
            this.language = language;
            setParam(LANGUAGE_PARAM, language);
            return this;
        }

        public Builder setResolution(String resolution)
        {
            this.resolution = resolution;
            setParam(RESOLUTION_PARAM, resolution);
            return this;
        }

        public FingerprintListRef build()
        {
            // Each of the three values must be set before building; for example, a builder on
            // which only setUserAgent was called fails these checks.
            Precondition.isNotNull(userAgent);
            Precondition.isNotNull(language);
            Precondition.isNotNull(resolution);
            return new FingerprintListRef(this);
        }
    }

    public static Builder getBuilder()
    {
        return new Builder();
    }
}
