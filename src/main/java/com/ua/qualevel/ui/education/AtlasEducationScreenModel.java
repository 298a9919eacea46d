/*
 * Immutable holder of one carousel page's image URL, title and subtitle. It can be written to a
 * Parcel and rebuilt from one. Both directions depend on the three strings keeping the same order.
 */
package com.ua.qualevel.ui.education;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the shoe education carousel: an image URL, a title and a subtitle.
 */
public class AtlasEducationScreenModel implements Parcelable {

    private final String imageUrl;
    private final String title;
    private final String subTitle;

    public AtlasEducationScreenModel(String imageUrl, String title, String subTitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in a fixed order that the Parcel constructor must read back
        // identically. A null string comes back as null.
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
    }

    protected AtlasEducationScreenModel(Parcel in) {
        // Java evaluates arguments left to right, so the three reads line up with the imageUrl,
        // title and subTitle write order.
        this(in.readString(), in.readString(), in.readString());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so renaming it
     * breaks unparcelling.
     */
    public static final Parcelable.Creator<AtlasEducationScreenModel> CREATOR =
            new Parcelable.Creator<AtlasEducationScreenModel>() {
                @Override
                public AtlasEducationScreenModel createFromParcel(Parcel source) {
                    return new AtlasEducationScreenModel(source);
                }

                @Override
                public AtlasEducationScreenModel[] newArray(int size) {
                    // Only allocates an empty array of the requested size; the framework fills it.
                    return new AtlasEducationScreenModel[size];
                }
            };
}
