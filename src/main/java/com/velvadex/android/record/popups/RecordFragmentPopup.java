/*
 * Contract for a popup the coordinator checks, then shows when due.
 */
package com.velvadex.android.record.popups;

public abstract class RecordFragmentPopup
{
    public abstract boolean shouldShow();
    public abstract void showPopup();
}
