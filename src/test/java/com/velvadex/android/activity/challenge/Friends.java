/*
 * Test helpers that sign a user up through the app's screens, make a second account a friend of
 * that user on the server in app.server, call that server's API as either account, and tap rows
 * and dialog items in the app. Friends.boot must come first, because every other method calls the
 * API as the ids it stores or drives the StartedApp it holds. The API helpers (workout, group,
 * invite, join) build JSON by string concatenation and all go through as(), which gets each
 * account its token from the server. The view helpers scroll or walk the view tree and call
 * app.idle() after each action so the UI settles before the next step.
 */
package com.velvadex.android.activity.challenge;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.StartedApp;

import java.io.IOException;

/**
 * The challenge and goal tests' helpers: the app's user signed up through its screens with a
 * friend (a second account made through the stand-in's sign-up), the stand-in's API called as
 * either, and picks in the screens' lists and dialogs.
 */
public final class Friends {

    /**
     * The booted app; its server field is the one every API call and store lookup in this class
     * goes through.
     */
    public final StartedApp app;
    /**
     * Server id of the account made through the app's sign-up screens.
     */
    public final String me;
    public final String friend;

    private Friends(StartedApp app, String me, String friend) {
        this.app = app;
        this.me = me;
        this.friend = friend;
    }

    /** Boots the app, signs a new account up through its screens and makes it a friend of a second one. */
    public static Friends boot() throws IOException {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        // The sign-up screens return no id, so the new user is found in the server's "user" store
        // by the email just used.
        String me = app.server.store.findOne("user", user -> email.equals(user.get("email").getAsString()))
                .get("id").getAsString();
        // The friend is signed up directly on the server with a second fresh email, so it never
        // touches the app's screens.
        String friend = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Fran", "Friend");
        Friends friends = new Friends(app, me, friend);
        // the friend asks, the user accepts
        String request = friends.as(friend, "POST", "/v7.2/friendship/",
                "{\"_links\":{\"to_user\":[{\"id\":\"" + me + "\"}]}}").get("id").getAsString();
        // Accepting with status "active" is what makes the pair friends; group invites and the
        // friend picker in the tests rely on it.
        friends.as(me, "PATCH", "/v7.2/friendship/" + request + "/", "{\"status\":\"active\"}");
        return friends;
    }

    /** Calls the stand-in's API as the user and returns the answer. */
    public JsonObject as(String userId, String method, String path, String json) throws IOException {
        // Each call authenticates as userId through the token the server issues for it, so the
        // same helper acts as either account.
        String body = app.server.request(method, path, app.server.tokenFor(userId), json);
        // A call that returns no body gives an empty JsonObject, because Gson cannot parse an
        // empty string into an object; callers then read missing fields as null.
        return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
    }

    /** Posts a workout of the user, started at the time, of the activity type, with its aggregates. */
    public void workout(String userId, String start, String activityType, double meters, double seconds) throws IOException {
        // The doubles are concatenated as Java prints them, so 5000 meters becomes
        // "distance_total":5000.0, which is still a valid JSON number.
        as(userId, "POST", "/v7.2/workout/", "{\"name\":\"Workout\",\"start_datetime\":\"" + start + "\","
                + "\"aggregates\":{\"distance_total\":" + meters + ",\"active_time_total\":" + seconds + "},"
                + "\"_links\":{\"activity_type\":[{\"id\":\"" + activityType + "\"}]}}");
    }

    /**
     * A friends' challenge made by the owner through the stand-in's API: the data field summed
     * this week (from yesterday, for seven days), of the activity type or any; returns its id.
     */
    public String group(String owner, String name, String dataField, String activityType) throws IOException {
        // Midnight UTC of today minus one day: a call at any time on day D starts the challenge at
        // D-1 00:00Z and ends it seven days later at D+6 00:00Z, so a workout from a minute ago
        // falls inside.
        java.time.Instant start = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS).minus(1, java.time.temporal.ChronoUnit.DAYS);
        // The activity type is put in without quotes, so "16" becomes "activity_type_id":16; a
        // null type leaves out the criteria, and any activity counts.
        return as(owner, "POST", "/v7.2/group/", "{\"name\":\"" + name + "\",\"description\":\"\",\"invitation_required\":false,"
                + "\"group_objective\":{\"start_datetime\":\"" + start + "\",\"end_datetime\":\"" + start.plus(7, java.time.temporal.ChronoUnit.DAYS)
                + "\",\"period\":\"P1W\",\"data_type\":{\"id\":\"sessions_summary\"},\"data_field\":{\"id\":\"" + dataField + "\"}"
                + (activityType == null ? "" : ",\"criteria\":{\"activity_type_id\":" + activityType + "}") + "}}").get("id").getAsString();
    }

    /** The owner invites the user to the group through the stand-in's API. */
    public void invite(String owner, String group, String user) throws IOException {
        as(owner, "POST", "/v7.2/group_invite/", links(group, user));
    }

    /** The user joins the group through the stand-in's API. */
    public void join(String user, String group) throws IOException {
        as(user, "POST", "/v7.2/group_user/", links(group, user));
    }

    /**
     * Invites and memberships take the same body: HAL links to the group and the user, each with
     * both href and id.
     */
    private static String links(String group, String user) {
        return "{\"_links\":{\"group\":[{\"href\":\"/v7.2/group/" + group + "/\",\"id\":\"" + group + "\"}],"
                + "\"user\":[{\"href\":\"/v7.2/user/" + user + "/\",\"id\":\"" + user + "\"}]}}";
    }

    /** Taps the row of the list that shows the text, scrolling to it. */
    public void clickRow(RecyclerView list, String text) {
        // Rows outside the viewport have no view holder, so each position is scrolled to and the
        // layout is let run before its holder is read.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            app.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A null holder means the row was not laid out yet; it is skipped and the loop moves
            // to the next position.
            if (holder != null && StartedApp.findText(holder.itemView, text) != null) {
                holder.itemView.performClick();
                app.idle();
                return;
            }
        }
        // Reached when no row in the adapter shows the text, which fails the calling test.
        throw new AssertionError("no row \"" + text + "\" in the list");
    }

    /** Picks the item with the text in the list of the dialog in front. */
    public void pick(String text) {
        Dialog dialog = app.dialog();
        // Both the support and the platform AlertDialog are handled; any other dialog type fails
        // with a ClassCastException.
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // A fresh item view is built from the adapter for each position (null convertView), so
            // items off-screen are checked as well.
            View item = list.getAdapter().getView(position, null, list);
            if (holds(item, text)) {
                // performItemClick runs the dialog's own item listener, the same path a tap takes.
                list.performItemClick(item, position, list.getAdapter().getItemId(position));
                app.idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /** Types into the (first) field of the dialog in front. */
    public void typeInDialog(String text) {
        // The first EditText found anywhere in the dialog's window gets the text.
        android.widget.EditText field = field(app.dialog().getWindow().getDecorView());
        field.setText(text);
        app.idle();
    }

    /**
     * Depth-first, children in order, so the first EditText in layout order wins; returns null
     * when the tree holds none.
     */
    private static android.widget.EditText field(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText field = field(group.getChildAt(i));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // contentEquals compares only the characters, so a styled CharSequence with the same
        // characters still matches.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
