/*
 * Gathers dynamic training plan choices through chained setters and carries them as a Parcelable.
 * build() makes a program list request from the target distance and motivation only, adding each
 * once it has been set. writeToParcel writes the start date, goal, campaign, distance and
 * motivation in that order, and the parcel constructor reads them back in the same order. Enums
 * travel as ordinals, with -1 for null.
 */
package com.velvadex.android.activity.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramListRef;

/**
 * Collects the choices made across the dynamic plan creation screens (goal, start date, sponsor
 * campaign, target distance in metres, motivation) and is handed from screen to screen in the
 * fragment arguments. build() turns the choices into the program list request.
 */
public class DynamicPlanProgramsBuilder implements Parcelable
{
    private LocalDate startDate;
    private TrainingPlanGoalType trainingPlanGoalType;
    private String campaignRef;
    /**
     * Metres; -1 while no distance is chosen.
     */
    private int targetDistance = -1;
    private TrainingPlanMotivation motivation;

    /**
     * Every field starts unset: null, or -1 for the distance.
     */
    public DynamicPlanProgramsBuilder()
    {
    }

    public DynamicPlanProgramsBuilder setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
        return this;
    }

    public DynamicPlanProgramsBuilder setTrainingPlanGoalType(TrainingPlanGoalType trainingPlanGoalType)
    {
        this.trainingPlanGoalType = trainingPlanGoalType;
        return this;
    }

    public DynamicPlanProgramsBuilder setCampaignRef(String campaignRef)
    {
        this.campaignRef = campaignRef;
        return this;
    }

    public DynamicPlanProgramsBuilder setTargetDistance(int targetDistance)
    {
        this.targetDistance = targetDistance;
        return this;
    }

    public DynamicPlanProgramsBuilder setMotivation(TrainingPlanMotivation motivation)
    {
        this.motivation = motivation;
        return this;
    }

    public LocalDate getStartDate()
    {
        return startDate;
    }

    public TrainingPlanGoalType getTrainingPlanGoalType()
    {
        return trainingPlanGoalType;
    }

    public String getCampaignRef()
    {
        return campaignRef;
    }

    public int getTargetDistance()
    {
        return targetDistance;
    }

    public TrainingPlanMotivation getMotivation()
    {
        return motivation;
    }

    /**
     * The program list request for the choices made so far; a filter is only added once chosen.
     */
    public TrainingPlanProgramListRef build()
    {
        TrainingPlanProgramListRef.Builder builder = TrainingPlanProgramListRef.getBuilder();
        // Zero and negative distances, including the -1 default, add no distance filter.
        if (targetDistance > 0)
        {
            builder.setTargetDistance(targetDistance);
        }
        if (motivation != null)
        {
            builder.setMotivation(motivation);
        }
        // Goal, start date and campaign are not part of the request built here.
        return builder.build();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(startDate, flags);
        // Stored by ordinal, so reordering the enum's constants would map a parcelled value to a
        // different constant. -1 marks null.
        dest.writeInt(trainingPlanGoalType == null ? -1 : trainingPlanGoalType.ordinal());
        dest.writeString(campaignRef);
        dest.writeInt(targetDistance);
        dest.writeInt(motivation == null ? -1 : motivation.ordinal());
    }

    private DynamicPlanProgramsBuilder(Parcel in)
    {
        // Reads must follow the exact order of writeToParcel, because Parcel fields carry no
        // names; swapping two reads would give fields the wrong values.
        startDate = in.readParcelable(LocalDate.class.getClassLoader());
        int goal = in.readInt();
        // Example: a goal written as ordinal 2 comes back as values()[2], and -1 comes back as
        // null.
        trainingPlanGoalType = goal == -1 ? null : TrainingPlanGoalType.values()[goal];
        campaignRef = in.readString();
        targetDistance = in.readInt();
        int motivationInt = in.readInt();
        motivation = motivationInt == -1 ? null : TrainingPlanMotivation.values()[motivationInt];
    }

    /**
     * Used by Parcel to recreate the builder, for example when it is read back from fragment
     * arguments.
     */
    public static final Creator<DynamicPlanProgramsBuilder> CREATOR = new Creator<DynamicPlanProgramsBuilder>()
    {
        @Override
        public DynamicPlanProgramsBuilder createFromParcel(Parcel in)
        {
            return new DynamicPlanProgramsBuilder(in);
        }

        @Override
        public DynamicPlanProgramsBuilder[] newArray(int size)
        {
            return new DynamicPlanProgramsBuilder[size];
        }
    };
}
