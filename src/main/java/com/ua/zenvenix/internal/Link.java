/*
 * Holds one link entry read from JSON by Gson through the @SerializedName fields, and carries it
 * between Android components as a Parcelable; the fields are written to and read from a Parcel in
 * one fixed order.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a resource's "_links": where a related resource is, its id, and for some
 * relations a name.
 */
public class Link implements Parcelable {

    @SerializedName("href")
    private String href;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * No constructor sets displayName; only Gson (from "display_name") or the Parcel constructor
     * fills it, so a link built in code returns null from getDisplayName.
     */
    @SerializedName("display_name")
    private String displayName;

    public Link() {
    }

    public Link(String href) {
        this.href = href;
    }

    public Link(String href, String id) {
        this.href = href;
        this.id = id;
    }

    public Link(String href, String id, String name) {
        this.href = href;
        this.id = id;
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is href, id, name, displayName; the Parcel constructor must read in that
        // same order, or values land in the wrong fields.
        dest.writeString(href);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(displayName);
    }

    protected Link(Parcel in) {
        href = in.readString();
        id = in.readString();
        name = in.readString();
        displayName = in.readString();
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
