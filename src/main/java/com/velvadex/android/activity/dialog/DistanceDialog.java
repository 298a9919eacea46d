/*
 * Number-entry dialog for a distance that is held in meters, shown through the injected
 * DistanceFormat, and typed by the user in their display unit, miles or kilometers. The overrides
 * supply the title, hint, unit label, input rules and value ordering that AbstractNumberDialog
 * builds on. parseValue turns text into meters and displayValue formats a stored value, so both
 * depend on format having been injected first.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.inject.Inject;

public class DistanceDialog extends AbstractNumberDialog<Double> {

    @Inject DistanceFormat format;

    public DistanceDialog() {
        super();
    }

    /**
     * Stores the initial and minimum distances as fragment arguments through createArgs, passing
     * null as its third argument.
     */
    public static DistanceDialog newInstance(Double initialDistance, Double minDistance) {
        DistanceDialog distanceDialog = new DistanceDialog();
        distanceDialog.setArguments(createArgs(initialDistance, minDistance, null));
        return distanceDialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    protected String displayValue(Double value) {
        return format.formatLong(value, false);
    }

    @Override
    protected Double parseValue(String input) {
        Double value = null;
        // Null or empty input skips parsing and returns null.
        if (input != null && input.length() != 0) {
            try {

                // Add leading or trailing 0 around a bare decimal separator
                char firstChar = input.charAt(0);
                char lastChar = input.charAt(input.length() - 1);
                // Pads only one side: ".5" becomes "0.5", "3," becomes "3,0", and a lone "."
                // becomes "0.", which parses as 0.
                if (firstChar == '.' || firstChar == ',') {
                    input = "0" + input;
                } else if (lastChar == '.' || lastChar == ',') {
                    input = input + "0";
                }

                // The instance follows the default locale, so which of '.' or ',' counts as the
                // decimal separator depends on the device; parse reads from the start and stops at
                // the first character it cannot use instead of failing.
                NumberFormat numberFormat = NumberFormat.getInstance();
                value = numberFormat.parse(input).doubleValue();
            } catch (ParseException e) {
                // On a parse failure value is still null, so the caller gets null and no unit
                // conversion is attempted.
                MmfLogger.error("Unable to parse input as double", e);
                return value;
            }

            // The typed number is in the user's display unit and is converted here, so every
            // non-null result is in meters.
            if (format.useImperialForDistance()) {
                value = Utils.milesToMeters(value);
            } else {
                value = Utils.kmToMeters(value);
            }
        }
        return value;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.setDistance);
    }

    @Override
    protected String getHint() {
        return getString(R.string.enterDistance);
    }

    @Override
    protected String getLabel() {
        return format.getUnits();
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
        // Both values must be non-null; Double.compareTo orders -0.0 below 0.0 and puts NaN above
        // every other value.
        return lhs.compareTo(rhs);
    }
}
