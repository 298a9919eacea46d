/*
 * Lists the activities that can handle a share intent, ordered by how often each has been chosen.
 * The counts are kept in a SharedPreferences file named by the history name. The static map holds
 * one instance per history name, so screens using the same name share both the list and the
 * counts. setIntent fills the list and must come before chooseActivity. chooseActivity raises the
 * chosen app's count, sorts again, notifies observers and returns the targeted intent.
 */
package com.velvadex.android.activity.social;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps that can handle a share intent, most often chosen first. How often each app was chosen
 * is kept per history name, so every share screen keeps its own order. Observers are told whenever
 * the list changes.
 */
public class ActivityChooserModel extends DataSetObservable {

    /**
     * Guarded by its own monitor in get. Entries are never removed, and each instance keeps only
     * the application context.
     */
    private static final Map<String, ActivityChooserModel> MODELS = new HashMap<>();

    private final Context context;
    private final String historyFileName;
    private final List<ResolveInfo> activities = new ArrayList<>();
    private Intent intent;

    private ActivityChooserModel(Context context, String historyFileName) {
        // Keeping the application context rather than the caller's stops this long-lived static
        // instance from holding on to an activity.
        this.context = context.getApplicationContext();
        this.historyFileName = historyFileName;
    }

    /**
     * The model kept for this history name, made on first use.
     */
    public static ActivityChooserModel get(Context context, String historyFileName) {
        synchronized (MODELS) {
            ActivityChooserModel model = MODELS.get(historyFileName);
            if (model == null) {
                model = new ActivityChooserModel(context, historyFileName);
                MODELS.put(historyFileName, model);
            }
            return model;
        }
    }

    /**
     * Sets the intent to share and looks up the apps that handle it.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
        activities.clear();
        if (intent != null) {
            activities.addAll(context.getPackageManager().queryIntentActivities(intent, 0));
        }
        sortByHistory();
        notifyChanged();
    }

    public int getActivityCount() {
        return activities.size();
    }

    public ResolveInfo getActivity(int index) {
        return activities.get(index);
    }

    /**
     * Counts the choice in the history and returns the intent aimed at the chosen app, or null
     * when no intent is set.
     */
    public Intent chooseActivity(int index) {
        if (intent == null) {
            return null;
        }
        // The index refers to the current sorted order. That order can change during this call, so
        // a caller's index may be out of date once it returns.
        ResolveInfo chosen = activities.get(index);
        ComponentName component = new ComponentName(chosen.activityInfo.packageName, chosen.activityInfo.name);
        Intent choiceIntent = new Intent(intent);
        choiceIntent.setComponent(component);

        SharedPreferences history = getHistory();
        String key = component.flattenToString();
        // Counts are keyed by the flattened component name, package then class, and start at 0 for
        // an app never chosen.
        history.edit().putInt(key, history.getInt(key, 0) + 1).apply();

        sortByHistory();
        notifyChanged();
        return choiceIntent;
    }

    private SharedPreferences getHistory() {
        return context.getSharedPreferences(historyFileName, Context.MODE_PRIVATE);
    }

    private void sortByHistory() {
        final SharedPreferences history = getHistory();
        Collections.sort(activities, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                // Higher counts come first. Equal counts keep their query order, because
                // Collections.sort is stable.
                return count(history, rhs) - count(history, lhs);
            }
        });
    }

    private static int count(SharedPreferences history, ResolveInfo info) {
        return history.getInt(new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString(), 0);
    }
}
