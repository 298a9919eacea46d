/*
 * Holds the app's shared typefaces behind a single eagerly created instance. Every setter writes a
 * static field, so a typeface set through getInstance() is seen by all callers, and each getter
 * returns null until its setter has run. The connection screens read the title and message
 * typefaces from here when styling text and buttons.
 */
package com.ua.ralteto.ui.oobe;

import android.graphics.Typeface;

public class JblCustomFonts {
    private static Typeface titleTypeface;
    private static Typeface msgTypeface;
    private static Typeface xlTypeface;
    private static Typeface regTypeface;
    private static Typeface alertTitleTypeface;
    private static Typeface alertMsgTypeface;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static JblCustomFonts ourInstance = new JblCustomFonts();

    public static JblCustomFonts getInstance() {
        return ourInstance;
    }

    private JblCustomFonts() {
    }

    public void setTitleTypeface(Typeface tf) {
        titleTypeface = tf;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public void setMsgTypeface(Typeface tf) {
        msgTypeface = tf;
    }

    public Typeface getMsgTypeface() {
        return msgTypeface;
    }

    public void setXlTypeface(Typeface tf) {
        xlTypeface = tf;
    }

    public Typeface getXlTypeface() {
        return xlTypeface;
    }

    public void setRegTypeface(Typeface tf) {
        regTypeface = tf;
    }

    public Typeface getRegTypeface() {
        return regTypeface;
    }

    public void setAlertTitleTypeface(Typeface tf) {
        alertTitleTypeface = tf;
    }

    public Typeface getAlertTitleTypeface() {
        return alertTitleTypeface;
    }

    public void setAlertMsgTypeface(Typeface tf) {
        alertMsgTypeface = tf;
    }

    public Typeface getAlertMsgTypeface() {
        return alertMsgTypeface;
    }
}
