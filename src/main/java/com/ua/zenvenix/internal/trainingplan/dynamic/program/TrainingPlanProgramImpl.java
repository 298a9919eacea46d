/*
 * Holds one training plan program as returned by the API: flags, texts, two nested duration
 * descriptors, a fitness level and week and day bounds, each bound by Gson to the JSON key in its
 * annotation. Its self link, kept by ApiTransferObject, yields a TrainingPlanProgramRef.
 * writeToParcel writes the parent's state and then every field in a fixed order, and the Parcel
 * constructor reads them back in that same order. A new field must be added at the same position
 * in both.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;

/**
 * Represents a program related to a TrainingPlan.
 * 
 */
public class TrainingPlanProgramImpl extends ApiTransferObject implements TrainingPlanProgram {

    /**
     * Boxed types are used throughout, so a key missing from the JSON stays null rather than
     * becoming 0 or false.
     */
    @SerializedName("id")
    Integer id;
    @SerializedName("is_recommended")
    Boolean isRecommended;
    @SerializedName("enabled")
    Boolean enabled;
    @SerializedName("type")
    String type;
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    /**
     * Nested JSON object bound to TrainingPlanDurationDescriptor. Like durationInWeeks, it is
     * parcelled as a nested Parcelable.
     */
    @SerializedName("week_days")
    TrainingPlanDurationDescriptor weekDays;
    @SerializedName("duration_in_weeks")
    TrainingPlanDurationDescriptor durationInWeeks;
    /**
     * Gson leaves this null when the JSON value matches no constant, and the parcel code then
     * writes it as -1.
     */
    @SerializedName("fitness_level")
    TrainingPlanFitnessLevel fitnessLevel;
    @SerializedName("rank_value")
    Double rankValue;
    @SerializedName("duration_description")
    String durationDescription;
    @SerializedName("difficulty")
    String difficulty;
    @SerializedName("week_days_max")
    Integer weekDaysMax;
    @SerializedName("week_days_min")
    Integer weekDaysMin;
    @SerializedName("weeks_max")
    Integer weeksMax;
    @SerializedName("weeks_min")
    Integer weeksMin;
    @SerializedName("week_days_recommended")
    Integer weekDaysRecommended;
    @SerializedName("weeks")
    Integer weeks;

    /**
     * Gson uses this no-argument constructor and then fills the fields by reflection.
     */
    public TrainingPlanProgramImpl() {
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public Boolean isRecommended() {
        // Returns the boxed flag as stored, so it is null when the JSON had no is_recommended key;
        // unboxing it directly would throw.
        return isRecommended;
    }

    @Override
    public Boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public TrainingPlanDurationDescriptor getWeekDays() {
        return weekDays;
    }

    @Override
    public TrainingPlanDurationDescriptor getDurationInWeeks() {
        return durationInWeeks;
    }

    @Override
    public TrainingPlanFitnessLevel getFitnessLevel() {
        return fitnessLevel;
    }

    @Override
    public Double getRankValue() {
        return rankValue;
    }

    @Override
    public String getDurationDescription() {
        return durationDescription;
    }

    @Override
    public String getDifficulty() {
        return difficulty;
    }

    @Override
    public Integer getWeekDaysMax() {
        return weekDaysMax;
    }

    @Override
    public Integer getWeekDaysMin() {
        return weekDaysMin;
    }

    @Override
    public Integer getWeeksMax() {
        return weeksMax;
    }

    @Override
    public Integer getWeeksMin() {
        return weeksMin;
    }

    @Override
    public Integer getWeekDaysRecommended() {
        return weekDaysRecommended;
    }

    @Override
    public Integer getWeeks() {
        return weeks;
    }

    @Override
    public TrainingPlanProgramRef getRef() {
        // Builds a new reference from the self link's href on each call, and returns null when
        // there is no self link.
        Link link = getLink("self");
        return link == null ? null : new TrainingPlanProgramRef(link.getHref());
    }

    /** Parcelable methods **/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state goes first, and the Parcel constructor calls super(in) to consume it
        // before reading these fields.
        super.writeToParcel(dest, flags);
        // writeValue tags each value with its type and accepts null, so boxed fields keep null
        // through the round trip. readValue in the constructor casts them back.
        dest.writeValue(this.id);
        dest.writeValue(this.isRecommended);
        dest.writeValue(this.enabled);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // Written with flags 0 and read back with the descriptor's class loader. A null descriptor
        // is written as null and read back as null.
        dest.writeParcelable(this.weekDays, 0);
        dest.writeParcelable(this.durationInWeeks, 0);
        // Stores the constant's ordinal, with -1 for null. The reader indexes values() with it, so
        // the constant order must be the same on both sides; for example, the third constant is
        // written as 2 and read back as values()[2].
        dest.writeInt(this.fitnessLevel == null ? -1 : this.fitnessLevel.ordinal());
        dest.writeValue(this.rankValue);
        dest.writeString(this.durationDescription);
        dest.writeString(this.difficulty);
        dest.writeValue(this.weekDaysMax);
        dest.writeValue(this.weekDaysMin);
        dest.writeValue(this.weeksMax);
        dest.writeValue(this.weeksMin);
        dest.writeValue(this.weekDaysRecommended);
        dest.writeValue(this.weeks);
    }

    protected TrainingPlanProgramImpl(Parcel in) {
        // Must come first, because the parent's state sits at the start of the parcel.
        super(in);
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRecommended = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.type = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.weekDays = in.readParcelable(TrainingPlanDurationDescriptor.class.getClassLoader());
        this.durationInWeeks = in.readParcelable(TrainingPlanDurationDescriptor.class.getClassLoader());
        int tmpFitnessLevel = in.readInt();
        this.fitnessLevel = tmpFitnessLevel == -1 ? null : TrainingPlanFitnessLevel.values()[tmpFitnessLevel];
        this.rankValue = (Double) in.readValue(Double.class.getClassLoader());
        this.durationDescription = in.readString();
        this.difficulty = in.readString();
        this.weekDaysMax = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weekDaysMin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weeksMax = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weeksMin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weekDaysRecommended = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weeks = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this CREATOR by name to rebuild the object from a Parcel, including when it is
     * read as a nested Parcelable.
     */
    public static final Parcelable.Creator<TrainingPlanProgramImpl> CREATOR = new Parcelable.Creator<TrainingPlanProgramImpl>() {
        @Override
        public TrainingPlanProgramImpl createFromParcel(Parcel source) {
            return new TrainingPlanProgramImpl(source);
        }

        @Override
        public TrainingPlanProgramImpl[] newArray(int size) {
            return new TrainingPlanProgramImpl[size];
        }
    };
}
