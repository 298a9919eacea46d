/*
 * Wraps one Action constant, chosen from the six in the nested enum; the constructor sets it and
 * getAction returns it unchanged.
 */
package com.velvadex.android.remote.events;

public class DialogActionEvent {
    public enum Action {
        CANCEL_START,
        START_WITHOUT_GPS,
        SHOW_BAD_GPS_AFTER_RECORDING,
        SHOW_NO_LOC_SERVICE,
        POWER_SAVE_MODE,
        SYSTEM_CLOCK_WRONG
    }

    private Action mAction;

    public DialogActionEvent(Action action) {
        mAction = action;
    }

    public Action getAction() {
        return mAction;
    }
}
