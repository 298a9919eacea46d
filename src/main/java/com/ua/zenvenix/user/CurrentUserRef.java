/*
 * Fixed reference to the signed-in user that always has the same href and no id. Having no state,
 * it writes nothing to a Parcel, and its CREATOR builds a fresh instance without reading anything.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;

/**
 * Reference to the signed-in user, whoever that is; the server answers with that user.
 */
public class CurrentUserRef implements EntityRef<User> {

    public static final String HREF = "/v7.2/user/self/";

    public CurrentUserRef() {
    }

    /**
     * @return null, the current user is known by the server from the request's authorization.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return HREF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<CurrentUserRef> CREATOR = new Parcelable.Creator<CurrentUserRef>() {
        @Override
        public CurrentUserRef createFromParcel(Parcel source) {
            // writeToParcel wrote nothing, so reading nothing keeps the Parcel position right for
            // whatever follows.
            return new CurrentUserRef();
        }

        @Override
        public CurrentUserRef[] newArray(int size) {
            return new CurrentUserRef[size];
        }
    };
}
