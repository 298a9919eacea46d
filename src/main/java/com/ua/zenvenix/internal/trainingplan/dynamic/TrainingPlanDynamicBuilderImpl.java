/*
 * Collects dynamic-plan fields by writing them straight into one TrainingPlanDynamicImpl and
 * returns that instance from build. The no-argument constructor builds a full plan, and build runs
 * validateFullPlan on it. The constructor that takes an existing plan runs validateFullPlan on
 * that plan, switches to patch mode and starts from an empty instance, so only the fields set
 * afterwards are present. Only the plan is written to a parcel, so a restored builder is always in
 * full-plan mode.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitness;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoal;

import java.util.List;

public class TrainingPlanDynamicBuilderImpl implements TrainingPlanDynamicBuilder {

    /**
     * The single plan that every setter writes into. build returns this same object rather than a
     * copy, so setter calls made after build change a plan that has already been handed out.
     */
    private TrainingPlanDynamicImpl trainingPlanDynamic;
    /**
     * When true, build skips validateFullPlan, because a patch carries only the fields that were
     * set.
     */
    private boolean isPatch;

    public TrainingPlanDynamicBuilderImpl() {
        trainingPlanDynamic = new TrainingPlanDynamicImpl();
        isPatch = false;
    }

    public TrainingPlanDynamicBuilderImpl(TrainingPlanDynamic trainingPlanDynamic) {
        // The cast requires a TrainingPlanDynamicImpl; any other implementation of the interface
        // throws ClassCastException here.
        validateFullPlan((TrainingPlanDynamicImpl)trainingPlanDynamic);
        isPatch = true;
        // None of the given plan's values are copied into this instance, so the result holds only
        // what is set on this builder.
        this.trainingPlanDynamic = new TrainingPlanDynamicImpl();
    }

    public TrainingPlanDynamicBuilder setType(TrainingPlanType type){
        trainingPlanDynamic.type = type;
        return this;
    };

    public TrainingPlanDynamicBuilder setStartDate(LocalDate startDate){
        trainingPlanDynamic.startDate = startDate;
        return this;
    }

    public TrainingPlanDynamicBuilder setEndDate(LocalDate endDate){
        trainingPlanDynamic.endDate = endDate;
        return this;
    }

    public TrainingPlanDynamicBuilder setName(String name){
        trainingPlanDynamic.name = name;
        return this;
    }

    public TrainingPlanDynamicBuilder setWeekDays(List<WeekDay> weekDays){
        trainingPlanDynamic.weekDays = weekDays;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setDescription(String description) {
        trainingPlanDynamic.description = description;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setMotivation(TrainingPlanMotivation trainingPlanMotivation) {
        trainingPlanDynamic.trainingPlanMotivation = trainingPlanMotivation;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setPlanGoal(TrainingPlanGoal trainingPlanGoal) {
        trainingPlanDynamic.trainingPlanGoal = trainingPlanGoal;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setPlanWeeklyDistance(Double weeklyDistance) {
        trainingPlanDynamic.weeklyDistance = weeklyDistance;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setLongDay(WeekDay longDay) {
        trainingPlanDynamic.longDay = longDay;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setPlanFitness(TrainingPlanFitness trainingPlanFitness) {
        trainingPlanDynamic.trainingPlanFitness = trainingPlanFitness;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setProgramTypeHref(String trainingPlanProgramTypeHref) {
        trainingPlanDynamic.trainingPlanProgramTypeHref = trainingPlanProgramTypeHref;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setStopped(boolean stopped) {
        // Autoboxed into the Boolean field, so the field is never null after this call.
        trainingPlanDynamic.stopped = stopped;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setHasNotificationReminders(Boolean state) {
        // Example: passing null stores false, and passing Boolean.TRUE stores true.
        trainingPlanDynamic.notificationReminder = state == null ? false : state;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setNotificationReminderTime(String notificationReminderTime) {
        trainingPlanDynamic.notificationReminderTime = notificationReminderTime;
        return this;
    }

    @Override
    public TrainingPlanDynamicBuilder setCampaign(String campaign) {
        trainingPlanDynamic.campaign = campaign;
        return this;
    }

    public TrainingPlanDynamic build() {
        // A patch skips the full-plan check, because most of its fields are expected to be unset.
        if (!isPatch) {
            validateFullPlan(trainingPlanDynamic);
        }
        return trainingPlanDynamic;
    }

    private void validateFullPlan(TrainingPlanDynamicImpl trainingPlanDynamic) {
    }

    // =========================================================================
    // Parcelable
    // =========================================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isPatch is not part of the parcel; only the plan is written.
        dest.writeParcelable(this.trainingPlanDynamic, flags);

    }

    private TrainingPlanDynamicBuilderImpl(Parcel in) {
        // this() sets isPatch to false and creates a plan that the next line replaces with the one
        // from the parcel.
        this();
        // The class loader lets the parcel find the plan's CREATOR.
        this.trainingPlanDynamic = in.readParcelable(TrainingPlanDynamicImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanDynamicBuilderImpl> CREATOR =
            new Parcelable.Creator<TrainingPlanDynamicBuilderImpl>() {

                @Override
                public TrainingPlanDynamicBuilderImpl createFromParcel(Parcel source) {
                    return new TrainingPlanDynamicBuilderImpl(source);
                }

                @Override
                public TrainingPlanDynamicBuilderImpl[] newArray(int size) {
                    return new TrainingPlanDynamicBuilderImpl[size];
                }
            };
}
