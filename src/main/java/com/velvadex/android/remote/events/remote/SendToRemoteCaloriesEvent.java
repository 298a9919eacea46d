/*
 * Carries one calorie total, fixed at construction and read back through getCalories.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Total calories burned so far in the recording.
 */
public class SendToRemoteCaloriesEvent {

    private final int mCalories;

    public SendToRemoteCaloriesEvent(int calories) {
        mCalories = calories;
    }

    public int getCalories() {
        return mCalories;
    }
}
