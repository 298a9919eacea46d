/*
 * Turns a stride length given in meters into display text: inches when useImperialForDistance() is
 * true, centimeters otherwise, rounded to a whole number with an optional unit label. The
 * three-argument format does the work, and the two-argument overload calls it with voice turned
 * off. getUnits and getUnitsLong pick the short or the spoken unit string for the same unit
 * system, and the label methods build on getUnits.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class StrideLengthFormat extends BaseFormat {


    @Inject
    UserManager userManager;

    @Inject
    public StrideLengthFormat() {
    }

    public String format(double meters, boolean displayUnitLabel, boolean isVoiceEnabled){
        String formattedStrideLength;

        // Zero shows an en dash only for on-screen text; with voice enabled, zero continues
        // through the branch below and becomes 0.
        if((meters == 0) && (!isVoiceEnabled)){
            formattedStrideLength = getString(R.string.enDash);
        }
        else {
            double strideLength = 0;
            if (useImperialForDistance()) {
                strideLength = Convert.meterToInch(meters);
            } else {
                // Centimeters, e.g. 0.75 m gives 75.0, which Math.round then turns into 75.
                strideLength = meters * 100.0f;
            }

            if (displayUnitLabel){
                // Spoken output uses the full unit name from getUnitsLong instead of the short
                // name from getUnits.
                if(isVoiceEnabled){
                    formattedStrideLength = String.format(res.getString(R.string.numberUnitLabel), Math.round(strideLength), getUnitsLong());
                }
                else {
                    formattedStrideLength = String.format(res.getString(R.string.numberUnitLabel), Math.round(strideLength), getUnits());
                }
            }
            else {
                // Math.round returns a long, so the text has no decimal part, e.g. 74.6 becomes
                // "75".
                formattedStrideLength = String.valueOf(Math.round(strideLength));
            }
        }

        return formattedStrideLength;

    }
    public String format(double meters, boolean displayUnitLabel){
       return format(meters, displayUnitLabel, false);
    }

    public String getUnits(){
        return useImperialForDistance() ?
                res.getString(R.string.inches) : res.getString(R.string.centimeters);
    }

    public String getUnitsLong(){
        return useImperialForDistance() ?
                res.getString(R.string.inchesFull) : res.getString(R.string.centimetersFull);
    }

    public String getLabel(){
        // Fills the stride length label resource with the short unit name for the current unit
        // system.
        return res.getString(R.string.strideLengthWithUnit, getUnits());
    }

    public String getAvgLabel(){
        return res.getString(R.string.avgStrideLengthWithUnit, getUnits());
    }

}
