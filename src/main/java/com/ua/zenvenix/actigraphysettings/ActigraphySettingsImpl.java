/*
 * Holds the two recorder priority lists, which start empty. It moves between Android components as
 * a Parcelable, after the base transfer object's own parcel data. The JSON transfer objects build
 * it from what is read and read from it when sending.
 */
package com.ua.zenvenix.actigraphysettings;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.ArrayList;
import java.util.List;

public class ActigraphySettingsImpl extends ApiTransferObject implements ActigraphySettings {

    List<String> sleepRecorderPriorities = new ArrayList<>();
    List<String> activityRecorderPriorities = new ArrayList<>();

    public ActigraphySettingsImpl() {
    }

    public ActigraphySettingsImpl(List<String> sleepRecorderPriorities, List<String> activityRecorderPriorities) {
        // Stores the given lists themselves, not copies, so later changes by the caller show in
        // these settings. A null is stored as given.
        this.sleepRecorderPriorities = sleepRecorderPriorities;
        this.activityRecorderPriorities = activityRecorderPriorities;
    }

    /**
     * @return the settings' own link, or null when the server gave none.
     */
    @Override
    public EntityRef<ActigraphySettings> getRef() {
        Link self = getLink("self");
        // Unlike a data source priority's ref, one is returned whenever a self link exists, even
        // if its id is null.
        return self == null ? null : new LinkEntityRef<ActigraphySettings>(self.getId(), self.getHref());
    }

    @Override
    public List<String> getSleepRecorderPriorities() {
        return sleepRecorderPriorities;
    }

    @Override
    public List<String> getActivityRecorderPriorities() {
        return activityRecorderPriorities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base data, sleep list first; the parcel constructor reads them in the
        // same order.
        dest.writeStringList(sleepRecorderPriorities);
        dest.writeStringList(activityRecorderPriorities);
    }

    protected ActigraphySettingsImpl(Parcel in) {
        super(in);
        // A null list written to the parcel reads back as null, not as an empty list.
        sleepRecorderPriorities = in.createStringArrayList();
        activityRecorderPriorities = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ActigraphySettingsImpl> CREATOR = new Parcelable.Creator<ActigraphySettingsImpl>() {
        public ActigraphySettingsImpl createFromParcel(Parcel source) {
            return new ActigraphySettingsImpl(source);
        }

        public ActigraphySettingsImpl[] newArray(int size) {
            return new ActigraphySettingsImpl[size];
        }
    };
}
