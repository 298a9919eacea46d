/*
 * Holds the three template strings that ActivityTypeTemplateAdapter fills in by writing the
 * protected fields directly from the same package, and moves them across Android Parcels. Any
 * field absent from the JSON stays null.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityTypeTemplateImpl implements ActivityTypeTemplate {
    protected String activitiesAre;
    protected String userActionPast;
    protected String userActionPresent;

    /**
     * Lets Parcel rebuild instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ActivityTypeTemplateImpl> CREATOR = new Parcelable.Creator<ActivityTypeTemplateImpl>() {
        @Override
        public ActivityTypeTemplateImpl createFromParcel(Parcel source) {
            return new ActivityTypeTemplateImpl(source);
        }

        @Override
        public ActivityTypeTemplateImpl[] newArray(int size) {
            return new ActivityTypeTemplateImpl[size];
        }
    };

    /**
     * Leaves every field null, so the adapter can assign only the fields the JSON contains.
     */
    public ActivityTypeTemplateImpl() {
    }

    @Override
    public String getActivitiesAre() {
        return activitiesAre;
    }

    @Override
    public String getUserActionPast() {
        return userActionPast;
    }

    @Override
    public String getUserActionPresent() {
        return userActionPresent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back by position, so the write order and the
        // read order must stay identical.
        dest.writeString(activitiesAre);
        dest.writeString(userActionPast);
        dest.writeString(userActionPresent);
    }

    private ActivityTypeTemplateImpl(Parcel in) {
        activitiesAre = in.readString();
        userActionPast = in.readString();
        userActionPresent = in.readString();
    }

}
