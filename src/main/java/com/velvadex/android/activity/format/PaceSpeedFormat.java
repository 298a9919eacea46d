/*
 * Turns a pace given in seconds per meter into display text, either as minutes and seconds per
 * mile or kilometer or as speed per hour, and supplies the matching labels and unit strings. Pace
 * or speed is decided by one repeated test: speed when activityTypeManagerHelper says the type is
 * a bike or recordSettingsStorage reports a speed override, while the String tag overloads compare
 * the tag with "sport.cycling" instead. The public format methods turn a zero or negative pace
 * into the en dash, then delegate to getPaceOrSpeed, getPace or getSpeed and to the unit getters,
 * which choose imperial or metric through BaseFormat's useImperialForDistance. Both injected
 * fields must be set by the inject adapter before any of these methods reads them.
 */
package com.velvadex.android.activity.format;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class PaceSpeedFormat extends BaseFormat
{
    /**
     * Supplies isBike for the pace or speed choice; set by the inject adapter, so it is null on an
     * instance created with plain new.
     */
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Its isSpeedOverride flag switches every activity type to speed output, including a null type
     * or tag.
     */
    @Inject
    RecordSettingsStorage recordSettingsStorage;

    /**
     * Take in a pace in seconds per meter and format appropriately with the provided
     * activity type indicating if the value should be displayed as pace or speed.
     */
    public String format(double pace, ActivityType activityType)
    {
        // Passes isAbbreviation false, so pace minutes below ten get a leading zero, e.g. 05'30".
        return format(pace, activityType, false);
    }

    public String format(double pace, String activityTypeTag)
    {
        // Same false default, but pace or speed is then chosen by comparing the tag text with
        // "sport.cycling".
        return format(pace, activityTypeTag, false);
    }

    public String format(double pace, ActivityType activityType, boolean isAbbreviation, boolean showUnits)
    {
        // A zero or negative pace yields the en dash before any conversion, so getSpeed and
        // getPace are never called with it from this path.
        if (pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else
        {
            if(showUnits) {
                // Speed reads as the figure, a space, then the speed unit; for pace,
                // getPaceOrSpeedUnits(ActivityType) returns an empty string, so only the
                // separating space follows the figure.
                return String.format("%s %s", getPaceOrSpeed(pace, activityType, isAbbreviation), getPaceOrSpeedUnits(activityType));
            } else {
                return getPaceOrSpeed(pace, activityType, isAbbreviation);
            }
        }
    }

    public String format(double pace, ActivityType activityType, boolean isAbbreviation)
    {
        if (pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else
        {
            // Gives the same output as the four-argument overload with showUnits true.
            return String.format("%s %s", getPaceOrSpeed(pace, activityType, isAbbreviation), getPaceOrSpeedUnits(activityType));
        }
    }

    public String format(double pace, String activityTypeTag, boolean isAbbreviation)
    {
        if (pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else
        {
            // Unlike the ActivityType overload, the pace branch here appends the pace unit label
            // from getPaceUnits.
            return String.format("%s %s", getPaceOrSpeed(pace, activityTypeTag, isAbbreviation), getPaceOrSpeedUnits(activityTypeTag));
        }
    }

    public String formatPace(double pace, boolean isAbbreviation)
    {
        return formatPace(pace, isAbbreviation, false);
    }

    public String formatPace(double pace, boolean isAbbreviation, boolean unitsOnly)
    {
        if(pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else
        {
            // unitsOnly true returns just the pace figure with no unit label, e.g. 5'30" when
            // abbreviated.
            if(unitsOnly) {
                return getPace(pace, isAbbreviation);
            } else {
                return String.format("%1$s %2$s", getPace(pace, isAbbreviation), getPaceUnits());
            }
        }
    }

    public String formatSpeed(double pace)
    {
        if(pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else
        {
            // The number and the unit are joined with no space between them.
            return getSpeed(pace) + getSpeedUnits();
        }
    }

    /**
     * unitsOnly true leaves out the unit label; otherwise the output matches formatSpeed(double).
     */
    public String formatSpeed(double pace, boolean unitsOnly)
    {
        if(pace <= 0)
        {
            return getString(R.string.enDash);
        }
        else if(unitsOnly) {
            return getSpeed(pace);
        } else {
            return getSpeed(pace) + getSpeedUnits();
        }

    }

    /**
     * Speed is chosen when the type is a bike or the override is on; && binds tighter than ||, so
     * the override applies even when activityType is null. With showUnits, the label resource is
     * filled with the current speed or pace unit string.
     */
    public String getPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits)
    {
        String paceOrSpeedLabel;
        //bike
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            if(showUnits) {
                paceOrSpeedLabel = context.getString(R.string.speedWithUnit, getSpeedUnits());
            } else {
                paceOrSpeedLabel = context.getString(R.string.speed);
            }
        }
        else //all other activitytypes but bike
        {
            if(showUnits) {
                paceOrSpeedLabel = context.getString(R.string.paceWithUnit, getPaceUnits());
            } else {
                paceOrSpeedLabel = context.getString(R.string.pace);
            }
        }

        return paceOrSpeedLabel;
    }

    /**
     * Uses the same bike-or-override test, then hands off to getSpeedLabel or getPaceLabel for the
     * average labels.
     */
    public String getAvgPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits, boolean isTravel)
    {
        String paceOrSpeedLabel;
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeedLabel = getSpeedLabel(context, showUnits, isTravel);
        }
        else //all other activitytypes but bike
        {
            paceOrSpeedLabel = getPaceLabel(context, showUnits, isTravel);
        }

        return paceOrSpeedLabel;
    }

    @NonNull
    public String getPaceLabel(Context context, boolean showUnits, boolean isTravel)
    {
        String paceLabel;
        if(showUnits) {
            // isTravel selects the NewLine resource variant; both variants take the pace unit
            // string as their argument.
            if(isTravel) {
                paceLabel = context.getString(R.string.avgPaceWithUnitNewLine, getPaceUnits());
            } else {
                paceLabel = context.getString(R.string.avgPaceWithUnit, getPaceUnits());
            }
        } else {
            paceLabel = context.getString(R.string.avgPace);
        }
        return paceLabel;
    }

    @NonNull
    public String getSpeedLabel(Context context, boolean showUnits, boolean isTravel)
    {
        String paceLabel;
        if(showUnits) {
            if(isTravel) {
                paceLabel = context.getString(R.string.avgSpeedWithUnitNewLine, getSpeedUnits());
            } else {
                paceLabel = context.getString(R.string.avgSpeedWithUnit, getSpeedUnits());
            }
        } else {
            // Without units, the isTravel flag has no effect.
            paceLabel = context.getString(R.string.averageSpeed);
        }
        return paceLabel;
    }

    /**
     * Mirrors getAvgPaceOrSpeedLabel with maximum-value resources, keeping the speed and pace
     * branches inline.
     */
    public String getMaxPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnits, boolean isTravel)
    {
        String paceOrSpeedLabel;
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            if(showUnits) {
                if(isTravel) {
                    paceOrSpeedLabel = context.getString(R.string.maxSpeedWithUnitNewLine, getSpeedUnits());
                } else {
                    paceOrSpeedLabel = context.getString(R.string.maxSpeedWithUnit, getSpeedUnits());
                }
            } else {
                paceOrSpeedLabel = context.getString(R.string.maxSpeed);
            }
        }
        else
        {
            if(showUnits) {
                if(isTravel) {
                    paceOrSpeedLabel = context.getString(R.string.maxPaceWithUnitNewLine, getPaceUnits());
                } else {
                    paceOrSpeedLabel = context.getString(R.string.maxPaceWithUnit, getPaceUnits());
                }
            } else {
                paceOrSpeedLabel = context.getString(R.string.maxPace);
            }
        }

        return paceOrSpeedLabel;
    }

    /**
     * Returns the resource ID instead of a resolved string, so callers can resolve it against
     * their own Context.
     */
    public int getPaceOrSpeedLabelResId(ActivityType activityType)
    {
        //bike
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            return R.string.speed;
        }
        else //all other activitytypes but bike
        {
            return R.string.pace;
        }
    }

    public String getPaceOrSpeedLabel(Context context, String activityTypeTag)
    {
        String paceOrSpeedLabel;
        //bike
        if ((activityTypeTag != null && activityTypeTag.equals("sport.cycling")) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeedLabel = context.getString(R.string.speed);
        }
        else //all other activitytypes but bike
        {
            paceOrSpeedLabel = context.getString(R.string.pace);
        }

        return paceOrSpeedLabel;
    }

    /**
     * Converts with getSpeed or getPace; isAbbreviation affects only the pace branch.
     */
    public String getPaceOrSpeed(double pace, ActivityType activityType, boolean isAbbreviation)
    {
        String paceOrSpeed;
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeed = getSpeed(pace);
        }
        else //all other activitytypes but bike
        {
            paceOrSpeed = getPace(pace, isAbbreviation);
        }

        return paceOrSpeed;
    }

    public String getPaceOrSpeed(double pace, String activityTypeTag, boolean isAbbreviation)
    {
        String paceOrSpeed;
        if ((activityTypeTag != null && activityTypeTag.equals("sport.cycling")) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeed = getSpeed(pace);
        }
        else //all other activitytypes but bike
        {
            paceOrSpeed = getPace(pace, isAbbreviation);
        }

        return paceOrSpeed;
    }

    public String getSpeed(double pace)
    {
        double speed = 0;
        // useImperialForDistance from BaseFormat selects miles per hour or kilometers per hour;
        // Utils does the conversion.
        if (useImperialForDistance())
        {
            speed = Utils.secondsPerMeterToMilesPerHour(pace);
        }
        else //metric
        {
            speed = Utils.secondsPerMeterToKilometersPerHour(pace);
        }

        String speedStr;

        // An infinite or NaN speed would otherwise print as Infinity or NaN, so 0.0 is shown
        // instead.
        if(Double.isInfinite(speed) || Double.isNaN(speed))
        {
            speedStr = String.format("%1$.1f", 0.0);
        }
        else //populate text
        {
            // Prints one decimal place in the default locale, e.g. 12.34 becomes 12.3, or 12,3
            // where the locale uses a decimal comma.
            speedStr = String.format("%1$.1f", speed);
        }

        return speedStr;
    }

    public String getPace(double pace, boolean isAbbreviation)
    {
        double tempPace;
        if (useImperialForDistance())
        {
            tempPace = Utils.secondsPerMeterToMinutesPerMile(pace);
        }
        //metric system
        else
        {
            tempPace = Utils.secondsPerMeterToMinutesPerKilometer(pace);
        }

        String paceStr;

        // Above 60 minutes per mile or kilometer the pace shows the en dash, and an infinite value
        // lands here too; exactly 60 still prints as 60'00".
        if(tempPace > 60)
        {
            paceStr = getString(com.velvadex.android.R.string.enDash);
        }
        else //populate the text
        {
            // total seconds, then split into minutes and seconds
            int minutes = (int)(Math.round(tempPace * 60));
            // Rounding to whole seconds first lets a pace near a minute boundary roll over: 4.9999
            // minutes gives 300 seconds, which splits into 5 minutes and 0 seconds.
            int seconds = minutes % 60;
            minutes = minutes / 60;

            // Example: 5.5 minutes gives 330 seconds, printed as 05'30", or 5'30" when
            // isAbbreviation is true; seconds always take two digits.
            paceStr = ((minutes < 10 && !isAbbreviation) ? "0" : "") + minutes + "'" +
                             String.format("%02d", seconds) + "\"";
        }

        return paceStr;
    }


    /**
     * For non-bike types without the override, this returns an empty string rather than a pace
     * unit.
     */
    public String getPaceOrSpeedUnits(ActivityType activityType)
    {
        String paceOrSpeedUnit;
        if (activityType != null && (activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeedUnit = getSpeedUnits();
        }
        else //all other activitytypes but bike
        {
            paceOrSpeedUnit = "";
        }

        return paceOrSpeedUnit;
    }

    public String getPaceOrSpeedUnits(String activityTypeTag)
    {

        String paceOrSpeedUnit;
        //bike
        if ((activityTypeTag != null && activityTypeTag.equals("sport.cycling")) || recordSettingsStorage.isSpeedOverride())
        {
            paceOrSpeedUnit = getSpeedUnits();
        }
        else //all other activitytypes but bike
        {
            paceOrSpeedUnit = getPaceUnits();
        }
        return paceOrSpeedUnit;
    }

    public String getPaceUnits()
    {
        String tempPace;

        //imperial system...
        if (useImperialForDistance())
        {
            tempPace = getString(R.string.workoutPaceMi);
        }
        //metric system
        else
        {
            tempPace = getString(R.string.workoutPaceKm);
        }

        return tempPace;
    }

    public String getSpeedUnits()
    {
        if (useImperialForDistance())
        {
            return getString(R.string.milePerHour);
        }
        else
        {
            return getString(R.string.kmPerHour);
        }
    }

    /**
     * Upper-case variants of the same two speed unit resources, chosen the same way.
     */
    public String getSpeedUnitsUpperCase()
    {
        if (useImperialForDistance())
        {
            return getString(R.string.milePerHourUpperCase);
        }
        else
        {
            return getString(R.string.kmPerHourUpperCase);
        }
    }
}
