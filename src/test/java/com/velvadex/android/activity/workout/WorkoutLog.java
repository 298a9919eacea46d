/*
 * Drives the workout log form the way a user does: it opens the form from the drawer, goes through
 * the duration dialog and the typed fields, saves, then runs the pending workout upload and
 * returns what the server's store received. logRun chains these steps in order. It counts the
 * stored workouts before anything is saved, so uploaded can tell the new one apart. The form must
 * already be open when setDuration, type or save is called, because each looks its view up in the
 * current activity. Fields are found by walking the view tree from the window's decor view for a
 * shown TextInputLayout whose hint starts with the label string.
 */
package com.velvadex.android.activity.workout;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.robolectric.Shadows;

/**
 * The workouts area's steps that its job tests share: a workout logged by hand through the log
 * screen, as a user does, and the upload of what the app saved.
 */
public final class WorkoutLog {

    /**
     * Only static steps are offered, so the class is never instantiated.
     */
    private WorkoutLog() {
    }


    /**
     * Logs a workout of the default type (a run) through the drawer's "log workout": the duration
     * through its dialog, the distance and calories typed, then saved; waits until the stand-in
     * holds it and returns what it stored.
     */
    public static JsonObject logRun(StartedApp app, int minutes, String kilometers) {
        // Counted before anything is saved, because uploaded waits for the store to exceed this
        // number; a workout stored earlier in the same test therefore does not end the wait.
        int before = app.server.store.find("workout", w -> true).size();
        openNewFromDrawer(app);
        setDuration(app, minutes);
        type(app, R.string.distance, kilometers);
        // Calories are always 300 here; only the duration and the distance vary between calls.
        type(app, R.string.calories, "300");
        save(app);
        return uploaded(app, before);
    }

    /** Opens a new workout's form from the drawer's "log workout" and waits until it shows. */
    public static void openNewFromDrawer(StartedApp app) {
        app.openFromDrawer(R.string.logWorkoutNav);
        app.waitForFragment(WorkoutEditFragment.class);
        // The fragment can be attached before its fields exist, so waiting for the distance field
        // keeps the later lookups by label from returning null.
        app.waitUntil("the new workout's form", () -> field(app, R.string.distance) != null);
    }

    /**
     * Chooses the activity type from the form: its list opens, the type is searched by name (the
     * search answers once the list has loaded, while the list's first fill may come before its page
     * exists) and tapped.
     */
    public static void chooseActivityType(StartedApp app, String name) throws ReflectiveOperationException {
        app.clickText(app.app.getString(R.string.type));
        ActivityTypesFragment types = app.waitForFragment(ActivityTypesFragment.class);
        // The fragment's loaded list is read through its private allActivityTypes field by
        // reflection; renaming that field makes this step throw NoSuchFieldException.
        java.lang.reflect.Field all = ActivityTypesFragment.class.getDeclaredField("allActivityTypes");
        all.setAccessible(true);
        // A search run before the list is filled would match nothing, so the wait needs the list
        // to be non-null and non-empty; an IllegalAccessException becomes a test failure.
        app.waitUntil("the activity types loaded", () -> {
            try {
                return all.get(types) != null && !((java.util.List<?>) all.get(types)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(1, false); // the "all" tab
        // Idling after the immediate page switch lets the tab's page and its search view be built
        // before the view tree is searched for them.
        app.idle();
        // Passing false sets the query without submitting it, so the list filters as it would
        // while typing.
        searchView(app.activity().getWindow().getDecorView()).setQuery(name, false);
        app.waitUntil(name + " found", () -> app.shows(name));
        app.clickText(name);
        app.waitForFragment(WorkoutEditFragment.class);
    }

    /**
     * Depth-first search that returns the first SearchView in child order, or null when the tree
     * holds none; a null here makes the caller's setQuery throw.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the duration dialog from the form and sets it to the minutes. */
    public static void setDuration(StartedApp app, int minutes) {
        // The minutes are split into whole hours and the remainder for the two pickers: 95 minutes
        // sets 1 hour and 35 minutes.
        app.clickText(app.app.getString(R.string.duration));
        ((NumberPicker) app.view(R.id.npHours)).setValue(minutes / 60);
        ((NumberPicker) app.view(R.id.npMinuets)).setValue(minutes % 60);
        // The dialog's positive button applies the picked values to the form.
        app.press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Types into the form's field with the label, as a user does (the label floats up). */
    public static void type(StartedApp app, int labelRes, String text) {
        field(app, labelRes).setText(text);
        // Five idle passes let the text change and whatever it triggers run before the next step
        // reads the form.
        for (int i = 0; i < 5; i++) {
            app.idle();
        }
    }

    /** Taps the form's save action. */
    public static void save(StartedApp app) {
        // The save action is a menu item, so it is clicked through Robolectric's activity shadow
        // rather than by tapping a view.
        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.menu_save);
        app.idle();
    }

    /** Runs the upload the app started and waits until the stand-in holds one more workout; returns the newest. */
    public static JsonObject uploaded(StartedApp app, int before) {
        // The upload service runs again on every poll until the store holds more workouts than the
        // count taken before the save.
        app.waitUntil("the workout on the stand-in", () -> {
            app.runServices(PendingWorkoutIntentService.class);
            return app.server.store.find("workout", w -> true).size() > before;
        });
        java.util.List<JsonObject> all = app.server.store.find("workout", w -> true);
        // The newest workout is taken to be the last entry of the list that find returns.
        return all.get(all.size() - 1);
    }

    /** The form's field whose floating label is the string (with or without its unit), or null. */
    public static EditText field(StartedApp app, int labelRes) {
        return field(app.activity().getWindow().getDecorView(), app.app.getString(labelRes));
    }

    /**
     * Only shown layouts match, so a hidden field with the same hint is skipped. startsWith lets a
     * hint that adds a unit after the label still match. The first match in depth-first order is
     * returned, or null.
     */
    private static EditText field(View view, String label) {
        if (view instanceof TextInputLayout && view.isShown() && ((TextInputLayout) view).getHint() != null
                && ((TextInputLayout) view).getHint().toString().startsWith(label)) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
