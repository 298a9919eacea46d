/*
 * A page as read from the API. Title and description are JSON fields, while identity comes from
 * the "self" link. The class has no setters, so the fields are filled only by Gson or from a
 * Parcel. Parceling appends the two strings after the superclass's data.
 */
package com.ua.zenvenix.page;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class PageImpl extends ApiTransferObject implements Page {

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    public PageImpl() {
    }

    @Override
    public EntityRef<Page> getRef() {
        Link self = getLink("self");
        // Null unless a "self" link exists and has an id.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<Page>(self.getId(), self.getHref());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, then title and description; the Parcel constructor must read in
        // this order.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
    }

    @SuppressWarnings("unchecked")
    protected PageImpl(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR.
     */
    public static final Parcelable.Creator<PageImpl> CREATOR = new Parcelable.Creator<PageImpl>() {
        public PageImpl createFromParcel(Parcel source) {
            return new PageImpl(source);
        }

        public PageImpl[] newArray(int size) {
            return new PageImpl[size];
        }
    };
}
