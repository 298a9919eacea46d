/*
 * Holds the image urls of an API object, filled by Gson from a reply or, for an uploaded image, by
 * the Builder with only a uri and a template. Callers wanting a given size use getCustom, which
 * prefers the template, then the uri, then the large url, and passes the result through
 * imageUrlFilter. The object is parcelled field by field, and the Parcel constructor reads the
 * fields back in the same order.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;

/**
 * An image url as the REST API gives it: fixed small, medium and large urls, or an uploaded uri
 * with a template whose "{width}" and "{height}" places the server fills.
 */
public class ImageUrlImpl implements ImageUrl {

    private static final String WIDTH = "{width}";
    private static final String HEIGHT = "{height}";

    @SerializedName("small")
    private String small;
    @SerializedName("medium")
    private String medium;
    @SerializedName("large")
    private String large;
    @SerializedName("uri")
    private String uri;
    @SerializedName("template")
    private String template;

    public ImageUrlImpl() {
    }

    /**
     * Only uri and template are set; small, medium and large stay null, so getCustom uses the
     * template, or else the uri, for these objects.
     */
    private ImageUrlImpl(Builder builder) {
        this.uri = builder.uri;
        this.template = builder.template;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getSmall() {
        // Returned as received, without imageUrlFilter; only getCustom rewrites the scheme.
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    @Override
    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Override
    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getUri() {
        return uri;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * Fills the template with the size, e.g. ".../img?w={width}&h={height}" with 200, 100 gives
     * ".../img?w=200&h=100". Without a template the uri, or else the large url, is returned.
     */
    @Override
    public String getCustom(int width, int height) {
        if (template != null) {
            // replace fills every occurrence of each place; a template without them comes back
            // unchanged apart from the filter.
            return imageUrlFilter(template.replace(WIDTH, String.valueOf(width)).replace(HEIGHT, String.valueOf(height)));
        }
        // With no template, no uri and no large url the result is null.
        return imageUrlFilter(uri != null ? uri : large);
    }

    /**
     * Makes an image url loadable: a protocol-relative url ("//host/...") gets "https:", and a
     * plain "http:" url is moved to "https:". Null stays null.
     */
    public String imageUrlFilter(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        // Urls with any other start, such as "https:" or a relative path, come back unchanged.
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order of the Parcel constructor, so adding a field
        // means changing both.
        dest.writeString(small);
        dest.writeString(medium);
        dest.writeString(large);
        dest.writeString(uri);
        dest.writeString(template);
    }

    protected ImageUrlImpl(Parcel in) {
        small = in.readString();
        medium = in.readString();
        large = in.readString();
        uri = in.readString();
        template = in.readString();
    }

    public static final Parcelable.Creator<ImageUrlImpl> CREATOR = new Parcelable.Creator<ImageUrlImpl>() {
        @Override
        public ImageUrlImpl createFromParcel(Parcel source) {
            return new ImageUrlImpl(source);
        }

        @Override
        public ImageUrlImpl[] newArray(int size) {
            return new ImageUrlImpl[size];
        }
    };

    /**
     * Builds an image known only by an upload uri and a size template.
     */
    public static class Builder {
        private String uri;
        private String template;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTemplate(String template) {
            this.template = template;
            return this;
        }

        public ImageUrlImpl build() {
            return new ImageUrlImpl(this);
        }
    }
}
