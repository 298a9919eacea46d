/*
 * Lets the user enter a speed, shown in mph or km/h depending on the formatter's distance setting,
 * and stores it internally as seconds per meter. Input text is parsed in the default locale, then
 * converted to seconds per meter with the imperial or metric conversion the formatter selects.
 * displayValue turns a stored value back into text through the same formatter. Because a higher
 * speed yields a smaller number of seconds per meter, the dialog tells its base class that the
 * minimum and maximum bounds run in reverse.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.inject.Inject;

public class SpeedDialog extends AbstractNumberDialog<Double> {

    @Inject
    PaceSpeedFormat format;

    /**
     * Bounds and the starting value are packed into the arguments by the base class's createArgs
     * before the dialog is shown.
     */
    public static SpeedDialog newInstance(double initialSpeed, double minSpeed, double maxSpeed) {
        SpeedDialog numberDialog = new SpeedDialog();
        numberDialog.setArguments(createArgs(initialSpeed, minSpeed, maxSpeed));
        return numberDialog;
    }


    @Override
    public String getAnalyticsKey() {
        return null;
    }



    @Override
    protected String displayValue(Double value) {
        return format.getSpeed(value);
    }

    @Override
    protected Double parseValue(String text) {
        double number = 0d;
        try {
            NumberFormat nf = NumberFormat.getInstance();
            number = nf.parse(text).doubleValue();
        } catch (ParseException e) {
            MmfLogger.error("Unable to parse input as double", e);
        }
        // The same formatter setting chooses the label in getLabel, so the unit the user reads
        // matches the conversion applied here.
        if (format.useImperialForDistance()) {
            number = Utils.milesPerHourToSecondsPerMeter(number);
        } else {
            number = Utils.kilometersPerHourToSecondsPerMeter(number);
        }
        return number;
    }

    @Override
    protected String getTitle() {
        return getActivity().getString(R.string.setSpeed);
    }

    @Override
    protected String getHint() {
        return getActivity().getString(R.string.enterSpeed);
    }

    @Override
    protected String getLabel() {
        return format.useImperialForDistance()? getString(R.string.milePerHour):getString(R.string.kmPerHour);
    }

    @Override
    protected boolean isAllowSigned() {
        return false;
    }

    @Override
    protected boolean isAllowDecimal() {
        return true;
    }

    @Override
    protected int compareTo(Double lhs, Double rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    protected boolean isMinMaxInverted() {
        return true;
    }


}
