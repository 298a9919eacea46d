/*
 * Formats a temperature given in Celsius as a whole-number string with no unit text: Fahrenheit
 * when useImperialForDistance() is true, Celsius otherwise. Both helpers round with "%.0f", and if
 * formatting throws they log the error and fall back to a formatted zero.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;

public class TemperatureFormat extends NumberFormat {

    @Inject
    public TemperatureFormat() {
    }

    public String format(double degreesCelsius) {
        return useImperialForDistance() ? formatFahrenheit(degreesCelsius) :
                formatCelsius(degreesCelsius);
    }

    protected String formatCelsius(double degreesCelslius) {
        String tempCelsius;
        try {
            // "%.0f" rounds half up, e.g. 21.5 gives "22"; formatting follows the default locale.
            tempCelsius = String.format("%.0f", degreesCelslius);
        } catch (Exception e) {
            MmfLogger.error("", e);
            tempCelsius = String.format("%.0f", Float.valueOf(0));
        }
        return tempCelsius;
    }

    protected String formatFahrenheit(double degreesFahrenheit) {
        String tempFarenheit;
        try {

            // The parameter holds Celsius, e.g. 20 gives 32 + 1.8 * 20 = 68. The float 1.8f widens
            // to about 1.79999995, so the product is a hair low before rounding, and the result is
            // still "68".
            Double tempF = 32 + 1.8f * degreesFahrenheit;
            tempFarenheit = String.format("%.0f", tempF);

        } catch (Exception e) {
            MmfLogger.error("", e);
            tempFarenheit = String.format("%.0f", Float.valueOf(0));
        }
        return tempFarenheit;
    }

}
