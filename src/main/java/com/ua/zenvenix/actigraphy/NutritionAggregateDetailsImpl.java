/*
 * Holds four nullable Double values, one each for breakfast, lunch, dinner and snack, behind the
 * NutritionAggregateDetails interface, and lets them travel between Android components as a
 * Parcelable. writeToParcel writes the four fields in a fixed order. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ua.zenvenix.actigraphy;

import android.os.Parcel;
import android.os.Parcelable;

public class NutritionAggregateDetailsImpl implements Parcelable, NutritionAggregateDetails {

    /**
     * Each field may be null, and null is kept apart from 0.0 both in memory and across a parcel
     * round trip.
     */
    private Double breakfast;
    private Double lunch;
    private Double dinner;
    private Double snack;

    public NutritionAggregateDetailsImpl() {
    }

    @Override
    public Double getBreakfast() {
        return breakfast;
    }

    @Override
    public void setBreakfast(Double breakfast) {
        this.breakfast = breakfast;
    }

    @Override
    public Double getLunch() {
        return lunch;
    }

    @Override
    public void setLunch(Double lunch) {
        this.lunch = lunch;
    }

    @Override
    public Double getDinner() {
        return dinner;
    }

    @Override
    public void setDinner(Double dinner) {
        this.dinner = dinner;
    }

    @Override
    public Double getSnack() {
        return snack;
    }

    @Override
    public void setSnack(Double snack) {
        this.snack = snack;
    }

    //==============================================================================================
    // Parcelable
    //==============================================================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so a null field is written as null and
        // comes back as null, not as 0.
        dest.writeValue(breakfast);
        dest.writeValue(lunch);
        dest.writeValue(dinner);
        dest.writeValue(snack);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<NutritionAggregateDetailsImpl> CREATOR = new Parcelable.Creator<NutritionAggregateDetailsImpl>() {

        @Override
        public NutritionAggregateDetailsImpl createFromParcel(Parcel source) {
            return new NutritionAggregateDetailsImpl(source);
        }

        @Override
        public NutritionAggregateDetailsImpl[] newArray(int size) {
            return new NutritionAggregateDetailsImpl[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel wrote. All four fields are Doubles, so swapping
     * two reads would silently swap two meals instead of failing.
     */
    private NutritionAggregateDetailsImpl(Parcel in) {
        breakfast = (Double) in.readValue(Double.class.getClassLoader());
        lunch = (Double) in.readValue(Double.class.getClassLoader());
        dinner = (Double) in.readValue(Double.class.getClassLoader());
        snack = (Double) in.readValue(Double.class.getClassLoader());
    }

}
