/*
 * Holds asset paths for seven UI typefaces in one shared instance and hands each lookup to
 * FontSelector with a fixed role key, the stored path and the caller's Context. Callers store
 * paths through the setters, then read typefaces through the getters. A getter called before its
 * setter passes a null path.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.graphics.Typeface;

public class AtlasFontHelper {
    /**
     * Created eagerly when the class loads; getInstance always returns this object, and the
     * private constructor stops other instances.
     */
    private static AtlasFontHelper fontHelper = new AtlasFontHelper();
    /**
     * Role keys passed to FontSelector alongside the path; each getter uses its own distinct key.
     */
    private static final String TITLE_TYPEFACE = "titleTypeface";
    private static final String SUBTITLE_TYPEFACE = "subTitleTypeface";
    private static final String REGULAR_TYPEFACE = "regularTypeface";
    private static final String XL_TYPEFACE = "xlTypeface";
    private static final String ALERT_TITLE_TYPEFACE = "alertTitleTypeface";
    private static final String ALERT_MESSAGE_TYPEFACE = "alertMessageTypeface";
    private static final String ARMOUR_BLACK_TYPEFACE = "armourBlackTypeface";
    /**
     * Each path is null until its setter runs. Getters read these fields at call time, so a later
     * setter call changes what later lookups pass.
     */
    private String titleTypefacePath;
    private String subtitleTypefacePath;
    private String regularTypefacePath;
    private String xlTypefacePath;
    private String alertTitleTypefacePath;
    private String alertMessageTypefacePath;
    private String armourBlackTypefacePath;


    public static AtlasFontHelper getInstance() {
        return fontHelper;
    }

    private AtlasFontHelper() {
    }

    /**
     * Every getter follows this pattern: the role key, the current path and the Context go to
     * FontSelector, and its result is returned unchanged.
     */
    public Typeface getTitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(TITLE_TYPEFACE, titleTypefacePath, context);
    }

    public void setTitleTypefacePath(String titleTypefacePath) {
        this.titleTypefacePath = titleTypefacePath;
    }

    public Typeface getSubtitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(SUBTITLE_TYPEFACE, subtitleTypefacePath, context);
    }

    public void setSubtitleTypefacePath(String subtitleTypefacePath) {
        this.subtitleTypefacePath = subtitleTypefacePath;
    }

    public Typeface getRegularTypeface(Context context) {
        return FontSelector.getInstance().getFont(REGULAR_TYPEFACE, regularTypefacePath, context);
    }

    public void setRegularTypefacePath(String regularTypefacePath) {
        this.regularTypefacePath = regularTypefacePath;
    }

    public Typeface getXlTypeface(Context context){
        return FontSelector.getInstance().getFont(XL_TYPEFACE, xlTypefacePath, context);
    }

    public void setXlTypefacePath(String xlTypefacePath){
        this.xlTypefacePath = xlTypefacePath;
    }

    public Typeface getAlertTitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(ALERT_TITLE_TYPEFACE, alertTitleTypefacePath, context);
    }

    /**
     * The last three setters drop the "Path" suffix from their names but still store a path,
     * exactly like the first four.
     */
    public void setAlertTitleTypeface(String alertTitleTypefacePath) {
        this.alertTitleTypefacePath = alertTitleTypefacePath;
    }

    public Typeface getAlertMessageTypeface(Context context) {
        return FontSelector.getInstance().getFont(ALERT_MESSAGE_TYPEFACE, alertMessageTypefacePath, context);
    }

    public void setAlertMessageTypeface(String alertMessageTypefacPath) {
        this.alertMessageTypefacePath = alertMessageTypefacPath;
    }

    public Typeface getArmourBlackTypeface(Context context) {
        return FontSelector.getInstance().getFont(ARMOUR_BLACK_TYPEFACE, armourBlackTypefacePath, context);
    }

    public void setArmourBlackTypeface(String armourBlackTypefacePath) {
        this.armourBlackTypefacePath = armourBlackTypefacePath;
    }
}
