/*
 * Reference to one badge, made from an id and an href or from an href alone, that can be carried
 * through a Parcel.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

public class RatingBadgeRef extends LinkEntityRef<RatingBadge> implements EntityRef<RatingBadge> {

    /**
     * A badge known by its href alone, as a pending workout stores it.
     */
    public RatingBadgeRef(String href) {
        super(href);
    }

    /**
     * RatingBadgeImpl.getRef builds this form from the id and href of the self link.
     */
    public RatingBadgeRef(String id, String href) {
        super(id, href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel content is exactly the parent's, which the private
        // constructor reads back.
        super.writeToParcel(dest, flags);
    }

    /**
     * Private, so only CREATOR rebuilds refs from a Parcel.
     */
    private RatingBadgeRef(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RatingBadgeRef> CREATOR = new Parcelable.Creator<RatingBadgeRef>() {
        @Override
        public RatingBadgeRef createFromParcel(Parcel source) {
            return new RatingBadgeRef(source);
        }

        @Override
        public RatingBadgeRef[] newArray(int size) {
            return new RatingBadgeRef[size];
        }
    };
}
