/*
 * Holds the training-plan attributes shared by subclasses, mapped to JSON keys for Gson and
 * flattened into an Android Parcel. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order: the superclass part first, then type, start and end dates, name,
 * reminder flag, reminder time, the week-day count followed by each day, and finally the stopped
 * flag. Both Boolean fields travel as a single byte, so a null reminder or stopped flag is read
 * back as false.
 */
package com.ua.zenvenix.internal.trainingplan;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual map of training plan object attributes.
 */
public abstract class TrainingPlanApiTransferObject extends ApiTransferObject {

    // == Attributes ===========================================================

    @SerializedName("type") public TrainingPlanType type;
    @SerializedName("start_date") public LocalDate startDate;
    @SerializedName("end_date") public LocalDate endDate;
    @SerializedName("name") public String name;
    @SerializedName("notification_reminder") public Boolean notificationReminder;
    @SerializedName("notification_reminder_time") public String notificationReminderTime;
    @SerializedName("week_days") public List<WeekDay> weekDays;
    @SerializedName("stopped") public Boolean stopped;


    /**
     * Only delegates to the superclass; the href itself is kept there.
     */
    @Override
    public String getHref() {
        return super.getHref();
    }

    public TrainingPlanApiTransferObject() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.type);
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeString(this.name);
        // A null reminder flag is written as 0, the same as false, so the reader cannot tell the
        // two apart.
        dest.writeByte((byte) (notificationReminder == null ? 0 : notificationReminder ? 1 : 0));
        dest.writeString(notificationReminderTime);
        // The count is written even for a null list, so the reader always knows how many entries
        // follow; for a null list that count is 0.
        dest.writeInt(weekDays == null ? 0 : weekDays.size());
        if (weekDays != null) {
            for (WeekDay weekDay: weekDays) {
                dest.writeSerializable(weekDay);
            }
        }
        // A null stopped flag is written as 0, like false.
        dest.writeByte((byte) (stopped != null && stopped ? 1 : 0));
    }

    public TrainingPlanApiTransferObject(Parcel in) {
        // The superclass state comes first in the parcel, so it must be read before any field
        // here.
        super(in);
        type = (TrainingPlanType) in.readSerializable();
        startDate = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        endDate = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        name = in.readString();
        byte b = in.readByte();
        // Any non-zero byte means true, matching the 1 written for a true flag.
        notificationReminder = b != 0;
        notificationReminderTime = in.readString();
        // The list is always created, so a null list before parcelling comes back as an empty
        // list.
        weekDays = new ArrayList<>();
        int weekDaysSize = in.readInt();
        if(weekDaysSize != 0) {
            for (int i = 0; i < weekDaysSize; i++) {
                WeekDay weekDay = (WeekDay) in.readSerializable();
                weekDays.add(weekDay);
            }
        }
        b = in.readByte();
        stopped = b != 0;
    }
}
