/*
 * Holds one gear catalog product as Gson fills it from its JSON keys, and moves it across Android
 * parcels. Its reference comes from the "self" link kept by ApiTransferObject, not from a stored
 * id. writeToParcel and the Parcel constructor must keep the same field order, with the superclass
 * state first, because each reads by position what the other wrote.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class GearImpl extends ApiTransferObject implements Gear {

    @SerializedName("brand")
    String brand;

    @SerializedName("model")
    String model;

    @SerializedName("name")
    String name;

    @SerializedName("color")
    String color;

    @SerializedName("size")
    String size;

    @SerializedName("sku")
    String sku;

    @SerializedName("style_id")
    String styleId;

    @SerializedName("photo_url")
    String photoUrl;

    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    @SerializedName("tilted_photo_url")
    String tiltedPhotoUrl;

    @SerializedName("product_url")
    String productUrl;

    public GearImpl() {
    }

    @Override
    public EntityRef<Gear> getRef() {
        // Builds a GearRef from the id of the "self" link. Returns null when there is no such link
        // or the link has no id, so a link-less object has no reference.
        Link self = getLink("self");
        return self == null || self.getId() == null ? null : GearRef.getBuilder().setId(self.getId()).build();
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getStyleId() {
        return styleId;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTiltedPhotoUrl() {
        return tiltedPhotoUrl;
    }

    @Override
    public String getProductUrl() {
        return productUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its state first, and the Parcel constructor calls super(in) first
        // to read it back in the same order.
        super.writeToParcel(dest, flags);
        // Strings are written in exactly the order the Parcel constructor reads them. A new field
        // must go at the same position in both places, or every later field is read into the wrong
        // member.
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(sku);
        dest.writeString(styleId);
        dest.writeString(photoUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(tiltedPhotoUrl);
        dest.writeString(productUrl);
    }

    @SuppressWarnings("unchecked")
    protected GearImpl(Parcel in) {
        super(in);
        brand = in.readString();
        model = in.readString();
        name = in.readString();
        color = in.readString();
        size = in.readString();
        sku = in.readString();
        styleId = in.readString();
        photoUrl = in.readString();
        thumbnailUrl = in.readString();
        tiltedPhotoUrl = in.readString();
        productUrl = in.readString();
    }

    /**
     * Lets Android rebuild GearImpl objects from a parcel, including when UserGearImpl reads one
     * back with readParcelable.
     */
    public static final Parcelable.Creator<GearImpl> CREATOR = new Parcelable.Creator<GearImpl>() {
        public GearImpl createFromParcel(Parcel source) {
            return new GearImpl(source);
        }

        public GearImpl[] newArray(int size) {
            return new GearImpl[size];
        }
    };
}
