/*
 * Lists the activity kinds a goal can be limited to, each with string resources for its name and
 * verbs, an activity tag and a completion icon. getAllValues and getType both follow ordinal
 * order, so a label's index in the array maps back to its constant. getByTag turns a stored tag
 * into a constant, and a null tag means ANY.
 */
package com.velvadex.android.activity.goals.model;

import android.content.Context;

import com.velvadex.android.R;

public enum GoalActivityType {
    ANY(R.string.any_activity, R.string.work_out, R.string.complete, null, R.drawable.any_goal_full),
    RUN(R.string.run, R.string.run, R.string.run, "sport.running", R.drawable.run_goal_full),
    RIDE(R.string.ride, R.string.ride, R.string.ride, "sport.cycling", R.drawable.ride_goal_full),
    WALK(R.string.walk, R.string.walk, R.string.walk, "sport.walking", R.drawable.walk_goal_full);

    public String activityTypeTag;
    public int resourceId;
    public int verbResId;
    public int distanceVerbResId;
    public int goalCompleteIconResId;

    GoalActivityType(int resourceId, int verbResId, int distanceVerbResId, String activityTypeTag, int goalCompleteIconResId) {
        this.resourceId = resourceId;
        this.verbResId = verbResId;
        this.activityTypeTag = activityTypeTag;
        this.distanceVerbResId = distanceVerbResId;
        this.goalCompleteIconResId = goalCompleteIconResId;
    }

    public String getString(Context context) {
        return context.getString(resourceId);
    }

    public static String[] getAllValues(Context context) {
        String[] values = new String[GoalActivityType.values().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = GoalActivityType.values()[i].getString(context);
        }
        return values;
    }

    public static GoalActivityType getType(int value) {
        // value must be an ordinal from 0 to 3; anything else throws
        // ArrayIndexOutOfBoundsException.
        return GoalActivityType.values()[value];
    }

    public static GoalActivityType getByTag(String tag) {
        for(GoalActivityType type : GoalActivityType.values()) {
            // A null tag returns ANY on the first pass, and a non-null tag that matches no
            // constant's tag falls through to null.
            if(tag == null) {
                return ANY;
            } else if(tag.equals(type.activityTypeTag)) {
                return type;
            }
        }

        return null;
    }


}
