/*
 * Formats a weight given in kilograms, converting it to pounds with Convert.kgToLbs when
 * useImperialForWeight() is true, and joins number and unit through the weightFormat resource.
 * getWeight keeps one decimal place with grouping separators, getWeightWithoutDecimals keeps none,
 * and the rounded variant rounds to a whole number first.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class WeightFormat extends BaseFormat {

    @Inject
    public WeightFormat() {
    }

    public String format(double weightKilograms) {
        return String.format(res.getString(R.string.weightFormat), getWeight(weightKilograms), getUnits());
    }

    public String format(double weightKilograms, boolean rounded) {
        return String.format(res.getString(R.string.weightFormat), getWeight(weightKilograms, rounded), getUnits());
    }

    public String formatWithoutDecimal(double weightKilograms) {
        // Same as format, but the number has no decimals and the unit name is upper-cased.
        return String.format(res.getString(R.string.weightFormat), getWeightWithoutDecimals(weightKilograms), getUnits().toUpperCase());
    }

    public String getWeight(double weightKilograms) {
        // E.g. 1234.56 kg in metric gives "1,234.6"; the grouping and decimal marks follow the
        // default locale.
        return String.format("%1$,.1f", (useImperialForWeight() ? Convert.kgToLbs(weightKilograms) : weightKilograms));
    }

    public String getWeightWithoutDecimals(double weightKilograms) {
        return String.format("%1$,.0f", (useImperialForWeight() ? Convert.kgToLbs(weightKilograms) : weightKilograms));
    }

    public String getWeight(double weightKilograms, boolean rounded) {
        // When rounded is true, the value is rounded to a whole number but still printed with one
        // decimal, e.g. 70.4 kg gives "70.0"; when false, it falls back to getWeight.
        return rounded ? String.format("%1$,.1f", (useImperialForWeight() ? (double) Math.round(Convert.kgToLbs(weightKilograms)) : Math.round(weightKilograms))) : getWeight(weightKilograms);
    }

    public String getUnits() {
        return useImperialForWeight() ? getString(R.string.pounds) : getString(R.string.kilogram);
    }
}
