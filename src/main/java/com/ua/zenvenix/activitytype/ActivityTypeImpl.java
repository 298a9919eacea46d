/*
 * Holds an activity type as Gson fills it from API JSON, and carries it across Android parcels.
 * The name, flag, mets and template fields come straight from JSON keys. The reference to the type
 * itself, to its parent and root, and the icon URL are derived from links held by
 * ApiTransferObject, looked up by link name. The flags are nullable Booleans that read as false
 * when the key was absent. The parcel writer and the parcel constructor must keep the same field
 * order.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

/**
 * An activity type as the API sends it; its parent, root and icon are links.
 */
public class ActivityTypeImpl extends ApiTransferObject implements ActivityType {

    /**
     * Names under which the links are looked up in ApiTransferObject's link map.
     */
    private static final String LINK_PARENT = "parent";
    private static final String LINK_ROOT = "root";
    private static final String LINK_ICON = "icon_url";

    @SerializedName("name")
    String name;

    @SerializedName("short_name")
    String shortName;

    @SerializedName("has_children")
    Boolean hasChildren;

    @SerializedName("location_aware")
    Boolean locationAware;

    @SerializedName("import_only")
    Boolean importOnly;

    @SerializedName("mets")
    Double mets;

    @SerializedName("template")
    ActivityTypeTemplate template;

    public ActivityTypeImpl() {
    }

    @Override
    public ActivityTypeRef getRef() {
        // The type's own id comes from its "self" link; without that link or its id there is no
        // ref, and the builder is never called with a null id.
        Link self = getLink("self");
        return self == null || self.getId() == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(self.getId()).build();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public ActivityTypeRef getParentRef() {
        return ref(LINK_PARENT);
    }

    /**
     * @return the root of the tree; a root is its own root.
     */
    @Override
    public ActivityTypeRef getRootRef() {
        // A missing root link on a root type is taken to mean the type is its own root. For
        // example, a type whose self link has id "11" and which has no parent link gets a root ref
        // with id "11". A non-root type without a root link gets null.
        ActivityTypeRef root = ref(LINK_ROOT);
        if (root == null && isRoot()) {
            ActivityTypeRef self = getRef();
            // Null when the type has no self ref either.
            return self == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(self.getId()).build();
        }
        return root;
    }

    /**
     * Turns the named link into a ref, or returns null when the link or its id is missing; this
     * keeps the builder's null-id check from ever failing here.
     */
    private ActivityTypeRef ref(String key) {
        Link link = getLink(key);
        return link == null || link.getId() == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build();
    }

    @Override
    public boolean isRoot() {
        // Rootness depends on the parent link alone, whether or not a root link is present.
        return getLink(LINK_PARENT) == null;
    }

    @Override
    public boolean hasChildren() {
        // A null Boolean, meaning the key was missing in the JSON, counts as false; the same rule
        // holds for the two flags below.
        return hasChildren != null && hasChildren;
    }

    @Override
    public boolean isLocationAware() {
        return locationAware != null && locationAware;
    }

    @Override
    public boolean isImportOnly() {
        return importOnly != null && importOnly;
    }

    @Override
    public Double getMets() {
        return mets;
    }

    @Override
    public String getIconUrl() {
        Link link = getLink(LINK_ICON);
        // The icon URL is the link's href, not its id.
        return link == null ? null : link.getHref();
    }

    @Override
    public ActivityTypeTemplate getTemplate() {
        return template;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes its own state first, and the parcel constructor reads it back first; the
        // order of the fields below must match the reads in that constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(shortName);
        // writeValue keeps a null Boolean or Double distinct from false or 0, so an absent value
        // stays absent after a parcel round trip.
        dest.writeValue(hasChildren);
        dest.writeValue(locationAware);
        dest.writeValue(importOnly);
        dest.writeValue(mets);
        dest.writeParcelable(template, flags);
    }

    protected ActivityTypeImpl(Parcel in) {
        super(in);
        name = in.readString();
        shortName = in.readString();
        // The class loader is passed so readValue can rebuild the boxed value.
        hasChildren = (Boolean) in.readValue(Boolean.class.getClassLoader());
        locationAware = (Boolean) in.readValue(Boolean.class.getClassLoader());
        importOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mets = (Double) in.readValue(Double.class.getClassLoader());
        template = in.readParcelable(ActivityTypeTemplate.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityTypeImpl> CREATOR = new Parcelable.Creator<ActivityTypeImpl>() {
        public ActivityTypeImpl createFromParcel(Parcel source) {
            return new ActivityTypeImpl(source);
        }

        public ActivityTypeImpl[] newArray(int size) {
            return new ActivityTypeImpl[size];
        }
    };
}
