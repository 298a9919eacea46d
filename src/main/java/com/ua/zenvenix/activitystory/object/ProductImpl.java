/*
 * Holds one carousel product as Gson reads it from JSON, with the price range kept as its own
 * nested object. The getters return the stored values as they are. The Parcelable pair copies the
 * seven fields through a Parcel in one fixed order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A product shown in a product carousel.
 */
public class ProductImpl implements Product {

    @SerializedName("name")
    String name;

    @SerializedName("category")
    String category;

    /**
     * Primitive, so it stays 0 when the JSON omits it.
     */
    @SerializedName("color_count")
    int colorCount;

    @SerializedName("image_urls")
    ArrayList<String> imageUrls;

    @SerializedName("preview_image_url")
    String previewImageUrl;

    @SerializedName("price_range")
    PriceRangeImpl priceRange;

    @SerializedName("store_url")
    String storeUrl;

    public ProductImpl() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public int getColorCount() {
        return colorCount;
    }

    @Override
    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    @Override
    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this product.
     */
    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public PriceRange getPriceRange() {
        return priceRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is name, category, colour count, image URLs, preview URL, price range, store URL,
     * and the Parcel constructor reads in the same order. writeValue boxes the count and stores
     * the list and the price range by their kind.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(category);
        dest.writeValue(colorCount);
        dest.writeValue(imageUrls);
        dest.writeString(previewImageUrl);
        dest.writeValue(priceRange);
        dest.writeString(storeUrl);
    }

    /**
     * readValue returns a list as an ArrayList, so the cast to an ArrayList of String holds. The
     * int cast unboxes the count, which was written from a primitive and so is never null.
     */
    private ProductImpl(Parcel in) {
        name = in.readString();
        category = in.readString();
        colorCount = (int) in.readValue(ProductImpl.class.getClassLoader());
        imageUrls = (ArrayList<String>) in.readValue(ProductImpl.class.getClassLoader());
        previewImageUrl = in.readString();
        priceRange = (PriceRangeImpl) in.readValue(ProductImpl.class.getClassLoader());
        storeUrl = in.readString();
    }

    public static final Parcelable.Creator<ProductImpl> CREATOR = new Parcelable.Creator<ProductImpl>() {
        public ProductImpl createFromParcel(Parcel source) {
            return new ProductImpl(source);
        }

        public ProductImpl[] newArray(int size) {
            return new ProductImpl[size];
        }
    };
}
