/*
 * Stores criteria as flat fields that Gson maps to the JSON keys named by each item's NAME,
 * converting to and from CriteriaItem objects at the edges. Adding copies an item's value into its
 * field, and looking up builds a new item from that field each time.
 */
package com.ua.zenvenix.group.objective;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Criteria as the API sends them: one key per known item.
 */
public class CriteriaImpl implements Criteria {

    @SerializedName(ActivityTypeCriteriaItem.NAME)
    Integer activityTypeId;

    @SerializedName(SortCriteriaItem.NAME)
    SortCriteriaItem.Value sort;

    public CriteriaImpl() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addCriteriaItem(CriteriaItem item) {
        // Items of any other class are ignored, and adding a second item of one kind replaces the
        // first; an item with a null value clears the field.
        if (item instanceof ActivityTypeCriteriaItem) {
            activityTypeId = ((ActivityTypeCriteriaItem) item).getValue();
        } else if (item instanceof SortCriteriaItem) {
            sort = ((SortCriteriaItem) item).getValue();
        }
    }

    @Override
    public CriteriaItem getCriteriaItem(String name) {
        // A field that is still null counts as absent, so asking for activity_type_id before one
        // is set gives null, as does an unknown name.
        if (ActivityTypeCriteriaItem.NAME.equals(name) && activityTypeId != null) {
            // Each lookup returns a new item, so changing it leaves these criteria unchanged.
            ActivityTypeCriteriaItem item = new ActivityTypeCriteriaItem();
            item.setValue(activityTypeId);
            return item;
        }
        if (SortCriteriaItem.NAME.equals(name) && sort != null) {
            SortCriteriaItem item = new SortCriteriaItem();
            item.setValue(sort);
            return item;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is activity type then sort, matching the private constructor.
        dest.writeValue(activityTypeId);
        dest.writeValue(sort);
    }

    private CriteriaImpl(Parcel in) {
        activityTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        sort = (SortCriteriaItem.Value) in.readValue(SortCriteriaItem.Value.class.getClassLoader());
    }

    public static final Parcelable.Creator<CriteriaImpl> CREATOR = new Parcelable.Creator<CriteriaImpl>() {
        public CriteriaImpl createFromParcel(Parcel source) {
            return new CriteriaImpl(source);
        }

        public CriteriaImpl[] newArray(int size) {
            return new CriteriaImpl[size];
        }
    };
}
