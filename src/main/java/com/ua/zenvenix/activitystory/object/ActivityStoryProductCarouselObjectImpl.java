/*
 * Extends the tout object with a list of products read from the JSON key products, keeping the
 * parent's TOUT type and subtype. Parceling writes the parent's fields first and then the product
 * list. The private Parcel constructor reads them back in the same order through the parent's
 * constructor.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryProductCarouselObject;

import java.util.List;

public class ActivityStoryProductCarouselObjectImpl extends ActivityStoryToutObjectImpl implements ActivityStoryProductCarouselObject {

    public ActivityStoryProductCarouselObjectImpl() {

    }

    @Override
    public List<Product> getProducts() {
        return products;
    }

    @SerializedName("products")
    List<Product> products;

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parent's subtype is written first to match the order in which the Parcel constructor
        // reads.
        super.writeToParcel(parcel, flags);
        parcel.writeList(products);

    }

    private ActivityStoryProductCarouselObjectImpl(Parcel parcel) {
        super(parcel);
        // readArrayList returns a new list, or null if a null list was written.
        products = parcel.readArrayList(Product.class.getClassLoader());
    }

    public static Parcelable.Creator<ActivityStoryProductCarouselObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryProductCarouselObjectImpl>() {
        @Override
        public ActivityStoryProductCarouselObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryProductCarouselObjectImpl(source);
        }

        @Override
        public ActivityStoryProductCarouselObjectImpl[] newArray(int size) {
            return new ActivityStoryProductCarouselObjectImpl[size];
        }
    };
}
