/*
 * Holds one brand challenge as read from JSON, with Gson filling the private fields by their
 * SerializedName keys. It can also be written to and rebuilt from an Android Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, after the
 * superclass part. Image URLs come from the nested MobileImages, whose per-image Image picks one
 * of three URLs from the screen density of the Context passed to the getters.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.Date;

public class BrandChallengeImpl extends ApiTransferObject implements BrandChallenge{

    public static Parcelable.Creator<BrandChallengeImpl> CREATOR = new Parcelable.Creator<BrandChallengeImpl>() {

        @Override
        public BrandChallengeImpl createFromParcel(Parcel source) {
            return new BrandChallengeImpl(source);
        }

        @Override
        public BrandChallengeImpl[] newArray(int size) {
            return new BrandChallengeImpl[size];
        }
    };

    @SuppressWarnings("unused")
    public BrandChallengeImpl() {
        super();
    }

    /**
     * Reads the superclass part first, then each field in the same order writeToParcel writes
     * them; any change to one order must be made in the other.
     */
    private BrandChallengeImpl(Parcel in) {
        super(in);
        this.name = in.readString();
        this.brandName = in.readString();
        long tempStartDate = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it maps back to null here.
        this.startDate = tempStartDate == -1 ? null : new Date(tempStartDate);
        long tempEndDate = in.readLong();
        this.endDate = tempEndDate == -1 ? null : new Date(tempEndDate);
        // readValue returns the boxed value or null, matching writeValue; the casts rely on the
        // same order of the four boxed fields.
        this.participationCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mobile = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.webUrl = in.readString();
        // MobileImages may be null; readParcelable returns null when null was written.
        this.mobileImages = in.readParcelable(MobileImages.class.getClassLoader());
    }

    private String name;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("start_date")
    private Date startDate;
    @SerializedName("end_date")
    private Date endDate;
    @SerializedName("participation_count")
    private Integer participationCount;
    @SerializedName("mobile_featured")
    private Boolean featured;
    @SerializedName("mobile_sort_order")
    private Integer sortOrder;
    @SerializedName("is_mobile")
    private Boolean mobile;
    @SerializedName("web_view_url")
    private String webUrl;
    @SerializedName("mobile_images")
    private MobileImages mobileImages;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public Integer getParticipationCount() {
        return participationCount;
    }

    @Override
    public Boolean isFeatured() {
        return featured;
    }

    @Override
    public Integer getSortOrder() {
        return sortOrder;
    }

    @Override
    public Boolean isMobile() {
        return mobile;
    }

    @Override
    public String getWebEndpoint() {
        return webUrl;
    }

    /**
     * Returns null when there is no image set or no brand image; otherwise the URL for the device
     * density.
     */
    @Override
    public String getBrandImageUrl(Context context) {
        return mobileImages != null && mobileImages.brand != null ? mobileImages.brand.getDensitySpecificUrl(context) : null;
    }

    @Override
    public String getFeaturedImageUrl(Context context) {
        return mobileImages != null && mobileImages.featured != null ? mobileImages.featured.getDensitySpecificUrl(context) : null;
    }

    @Override
    public String getHeaderImageUrl(Context context) {
        return mobileImages != null && mobileImages.header != null ? mobileImages.header.getDensitySpecificUrl(context) : null;
    }

    @Override
    public EntityRef<BrandChallenge> getRef() {
        // The "self" link supplies both id and href; with no such link the result is null.
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must be written first, because the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.brandName);
        // A null date is stored as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        // participationCount, featured, sortOrder and mobile are boxed and may be null, so
        // they are written with writeValue, which keeps a null as null.
        dest.writeValue(this.participationCount);
        dest.writeValue(this.featured);
        dest.writeValue(this.sortOrder);
        dest.writeValue(this.mobile);
        dest.writeString(this.webUrl);
        // Nested parcelable; its own writeToParcel writes the three images in brand, featured,
        // header order.
        dest.writeParcelable(this.mobileImages, 0);
    }

    /**
     * The "mobile_images" JSON object, with up to three Image sets; any of them may be null.
     */
    private static class MobileImages implements Parcelable {

        /**
         * One image offered at three resolutions, keyed in JSON by "1x", "1.5x" and "2x".
         */
        private static class Image implements Parcelable {

            @SerializedName("1x")
            private String mdpi;
            @SerializedName("1.5x")
            private String hdpi;
            @SerializedName("2x")
            private String xhdpi;

            /**
             * Reads the three URLs in the same order writeToParcel writes them: mdpi, hdpi, xhdpi.
             */
            protected Image(Parcel in) {
                this.mdpi = in.readString();
                this.hdpi = in.readString();
                this.xhdpi = in.readString();
            }

            /**
             * Chooses by display density: at most 1 gives the 1x URL, at most 1.5 gives the 1.5x
             * URL, and anything higher gives the 2x URL. For example, density 0.75 gives mdpi, 1.5
             * gives hdpi, and both 2.0 and 3.0 give xhdpi. The chosen URL may itself be null.
             */
            private String getDensitySpecificUrl(Context context) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                if (displayMetrics.density <= 1) {
                    return mdpi;
                } else if (displayMetrics.density <= 1.5) {
                    return hdpi;
                }
                return xhdpi;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mdpi);
                dest.writeString(this.hdpi);
                dest.writeString(this.xhdpi);
            }

            public static final Creator<Image> CREATOR = new Creator<Image>() {
                @Override
                public Image createFromParcel(Parcel in) {
                    return new Image(in);
                }

                @Override
                public Image[] newArray(int size) {
                    return new Image[size];
                }
            };
        }

        /**
         * Order brand, featured, header must match writeToParcel below.
         */
        protected MobileImages(Parcel in) {
            this.brand = in.readParcelable(Image.class.getClassLoader());
            this.featured = in.readParcelable(Image.class.getClassLoader());
            this.header = in.readParcelable(Image.class.getClassLoader());
        }

        private Image brand;
        private Image featured;
        private Image header;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.brand, 0);
            dest.writeParcelable(this.featured, 0);
            dest.writeParcelable(this.header, 0);
        }

        public static final Creator<MobileImages> CREATOR = new Creator<MobileImages>() {
            @Override
            public MobileImages createFromParcel(Parcel in) {
                return new MobileImages(in);
            }

            @Override
            public MobileImages[] newArray(int size) {
                return new MobileImages[size];
            }
        };
    }
}
