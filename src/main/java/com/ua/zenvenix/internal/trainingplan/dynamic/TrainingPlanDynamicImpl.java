/*
 * Implements the dynamic training plan on top of the attributes shared by every training plan.
 * This is the class that the builder fills, the JSON adapter and parser create, and the database
 * stores as JSON. The plan's identity comes from its links: getId and getRef read the "self" link,
 * getCampaignHref reads the "campaign" link, and the program href falls back to the "program"
 * link. The Parcel layout puts the parent's fields first and then this class's fields in a fixed
 * order.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlan;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanApiTransferObject;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitness;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoal;

import java.util.List;

public class TrainingPlanDynamicImpl extends TrainingPlanApiTransferObject implements TrainingPlan, TrainingPlanDynamic {

    /**
     * Names of the links this class reads; getCampaignHref and getDynamicProgramTypeHref spell the
     * same names as literals.
     */
    public static final String LINK_CAMPAIGN = "campaign";
    public static final String LINK_PROGRAM = "program";

    // == Attributes ===========================================================

    @SerializedName("description") String description;
    /**
     * These fields are package-private, so the builder in this package assigns them directly.
     */
    @SerializedName("motivation") TrainingPlanMotivation trainingPlanMotivation;
    @SerializedName("goal") TrainingPlanGoal trainingPlanGoal;
    @SerializedName("weekly_distance") Double weeklyDistance;
    @SerializedName("long_day") WeekDay longDay;
    @SerializedName("fitness") TrainingPlanFitness trainingPlanFitness;
    /**
     * The JSON key "program" carries the program-type href as a string.
     */
    @SerializedName("program") String trainingPlanProgramTypeHref;
    @SerializedName("campaign") String campaign;

    /**
     * Default constructor, needed for serialization.
     */
    public TrainingPlanDynamicImpl() {
    }

    @Override
    public Long getId() {
        Link self = getLink("self");
        // Long.valueOf throws NumberFormatException on a non-numeric id;
        // TrainingPlanDynamicDatabase catches that and stores -1.
        return Long.valueOf(self.getId());
    }

    @Override
    public TrainingPlanType getType() {
        return type;
    }

    @Override
    public LocalDate getStartDate() {
        return startDate;
    }

    @Override
    public LocalDate getEndDate() {
        return endDate;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<WeekDay> getWeekDays() {
        return weekDays;
    }

    @Override
    public Boolean getNotificationReminder() {
        return notificationReminder;
    }

    @Override
    public String getNotificationReminderTime() {
        return notificationReminderTime;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public TrainingPlanMotivation getTrainingPlanMotivation() {
        return trainingPlanMotivation;
    }

    @Override
    public TrainingPlanGoal getTrainingPlanGoal() {
        return trainingPlanGoal;
    }

    @Override
    public Double getWeeklyDistance() {
        return weeklyDistance;
    }

    @Override
    public WeekDay getLongDay() {
        return longDay;
    }

    @Override
    public TrainingPlanFitness getTrainingPlanFitness() {
        return trainingPlanFitness;
    }

    @Override
    public SponsorCampaignRef getCampaignHref() {
        Link campaignHref = getLink("campaign");
        // Returns null when the plan has no campaign link; otherwise wraps that link's href.
        return campaignHref == null ? null : new SponsorCampaignRef(campaignHref.getHref());
    }

    /**
     * Returns the training plan program type reference, falling back to the "program" link
     * when no href was set directly.
     *
     * @return the training plan program type href
     */
    @Override
    public String getDynamicProgramTypeHref() {
        return this.trainingPlanProgramTypeHref == null? getLink("program").getHref() : this.trainingPlanProgramTypeHref;
    }

    @Override
    public Boolean isStopped() {
        return stopped;
    }

    // =========================================================================
    // Link methods
    // =========================================================================

    @Override
    public TrainingPlanRef getRef() {
        Link self = getLink("self");
        // A plan with no "self" link gives a null reference.
        if (self == null) {
            return null;
        }
        return new TrainingPlanRef(self.getId(), self.getHref());
    }

    @Override
    public String toJson() {
        // The same Gson factory is used by TrainingPlanDynamicDatabase.jsonToPlan and by the JSON
        // parser, so this output can be read back as a plan.
        Gson gson = GsonFactory.newTrainingPlanInstance();
        return gson.toJson(this);
    }

    // == Parcelable ===========================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These fields follow the parent's fields, and the Parcel constructor must read them in
        // exactly this order.
        dest.writeString(this.description);
        dest.writeValue(this.trainingPlanMotivation);
        dest.writeValue(this.trainingPlanGoal);
        // Example: a distance of 20.5 writes the byte 1 and then 20.5, while null writes only the
        // byte 0.
        dest.writeByte((byte) (weeklyDistance == null ? 0 : 1));
        if(weeklyDistance != null) {
            dest.writeDouble(weeklyDistance);
        }
        dest.writeValue(this.longDay);
        dest.writeValue(this.trainingPlanFitness);
        dest.writeString(this.trainingPlanProgramTypeHref);
    }

    public TrainingPlanDynamicImpl(Parcel in) {
        // The parent's fields come first in the parcel, so they must be read before this class's
        // fields.
        super(in);
        this.description = in.readString();
        this.trainingPlanMotivation = (TrainingPlanMotivation) in.readValue(TrainingPlanMotivation.class.getClassLoader());
        this.trainingPlanGoal = (TrainingPlanGoal) in.readValue(TrainingPlanGoal.class.getClassLoader());
        byte b = in.readByte();
        boolean hasWeekDouble = b != 0;
        // The double is read only when the presence byte says one was written, which keeps later
        // reads aligned.
        if(hasWeekDouble) weeklyDistance = in.readDouble();
        this.longDay = (WeekDay) in.readValue(WeekDay.class.getClassLoader());
        this.trainingPlanFitness = (TrainingPlanFitness) in.readValue(TrainingPlanFitness.class.getClassLoader());
        this.trainingPlanProgramTypeHref = in.readString();
    }

    /**
     * Android calls this to rebuild plans from parcels, including the plan nested inside a
     * parcelled builder.
     */
    public static final Parcelable.Creator<TrainingPlanDynamicImpl> CREATOR =
            new Parcelable.Creator<TrainingPlanDynamicImpl>() {

                @Override
                public TrainingPlanDynamicImpl createFromParcel(Parcel source) {
                    return new TrainingPlanDynamicImpl(source);
                }

                @Override
                public TrainingPlanDynamicImpl[] newArray(int size) {
                    return new TrainingPlanDynamicImpl[size];
                }
            };

}
