/*
 * Shared steps for the social tests: accounts, friendships and posts are set up through
 * app.server's API, and the screen is driven as a user would, by finding rows by their text,
 * long-pressing, choosing dialog items and handing back activity results. Robolectric does not run
 * intent services or pass results between activities by itself, so runStartedServices and
 * returnResult do those steps. Each step ends with app.idle, so queued main-thread work has run
 * before the caller checks anything.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.app.AlertDialog;

import com.google.gson.JsonParser;
import com.ua.zenvenix.activitystory.ActivityStory;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;

/**
 * The social jobs' steps: the signed-in account as the stand-in knows it, and a second account
 * (made through the stand-in's own sign-up) that befriends it and posts through the API.
 */
public final class SocialSteps {

    private SocialSteps() {
    }

    /** Boots the app and signs a new account up through its screens; returns its user id. */
    public static String bootSignedUp(StartedApp[] started) throws IOException {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        // The app is stored before the id lookup, so the caller holds it from this point. The id
        // is then found by matching the stored user's email.
        started[0] = app;
        return app.server.store.findOne("user", user -> email.equals(user.get("email").getAsString()))
                .get("id").getAsString();
    }

    /** A second account; returns its user id. */
    public static String otherAccount(StartedApp app, String firstName, String lastName) throws IOException {
        return app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, firstName, lastName);
    }

    /** The two accounts become friends: one asks, the other accepts, both through the API. */
    public static void befriend(StartedApp app, String asking, String accepting) throws IOException {
        // The request goes first, sent by the asking account. The accepting account's PATCH then
        // finds it by from_user and to_user and sets it active, so swapping the order leaves
        // nothing to accept.
        app.server.request("POST", "/v7.2/friendship/", app.server.tokenFor(asking),
                "{\"_links\":{\"to_user\":[{\"id\":\"" + accepting + "\"}]}}");
        app.server.request("PATCH", "/v7.2/friendship/?from_user=" + asking + "&to_user=" + accepting,
                app.server.tokenFor(accepting), "{\"status\":\"active\"}");
    }

    /** A status post of the user for friends; returns the story's JSON. */
    public static String post(StartedApp app, String userId, String text) throws IOException {
        return app.server.request("POST", "/v7.2/activity_story/", app.server.tokenFor(userId),
                "{\"verb\":\"post\",\"object\":{\"type\":\"status\",\"text\":\"" + text + "\",\"privacy\":1}}");
    }

    /**
     * Reads the id field from a story response, such as the one post returns.
     */
    public static String storyId(String storyJson) {
        return new JsonParser().parse(storyJson).getAsJsonObject().get("id").getAsString();
    }

    /** The feed row (or the list row) that shows the text. */
    public static View row(StartedApp app, String text) {
        app.waitUntil("a row with " + text, () -> app.shows(text));
        View row = StartedApp.findText(app.activity().getWindow().getDecorView(), text);
        // Climbs from the text's view until its parent is a RecyclerView or list view. The view
        // returned is then the row that list holds, not a view inside it.
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Runs the intent services of the type that the app has started, as Android would: each
     * handles its intent (its calls to the stand-in included) before this returns. The other
     * services started meanwhile are passed over.
     */
    public static int runStartedServices(StartedApp app, Class<? extends IntentService> type) {
        int ran = 0;
        Intent intent;
        // Drains the queue: services of other types are taken off and never run, so a later call
        // cannot see them.
        while ((intent = Shadows.shadowOf(app.app).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                // Each matching intent is handled in full before the next one is taken, in the
                // order the app started them.
                Robolectric.buildIntentService(type, intent).create().handleIntent();
                ran++;
            }
        }
        app.idle();
        return ran;
    }

    /**
     * Hands the result that the finished activity set back to the activity in front, which
     * started it for a result, as Android does when the finished one goes.
     */
    public static void returnResult(StartedApp app, Activity finished) {
        // Only once the finished activity is finishing is the one in front its starter. The
        // original request intent goes back with the result code and data that activity set.
        app.waitUntil("the screen finished", finished::isFinishing);
        Activity starter = app.activity();
        Shadows.shadowOf(starter).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        app.idle();
    }

    /** The story of the feed row that shows the text, or null while none does. */
    public static ActivityStory shownStory(StartedApp app, String text) {
        RecyclerView.ViewHolder holder = feedHolder(app, text);
        return holder == null ? null : ((FeedItemViewHolder) holder).feedItem.getStory();
    }

    /** The feed's row that shows the text, scrolled to as a user scrolls the feed to it. */
    public static View feedRow(StartedApp app, String text) {
        app.waitUntil("a feed row with " + text, () -> feedHolder(app, text) != null);
        // Looks the holder up a second time, rescanning from the top, because the wait does not
        // keep its result.
        return feedHolder(app, text).itemView;
    }

    /**
     * Scrolls the feed from its top, row by row, to the first row that shows the text (rows off
     * the screen are not laid out); its holder, or null while none does.
     */
    private static RecyclerView.ViewHolder feedHolder(StartedApp app, String text) {
        RecyclerView feed = app.view(R.id.feed_recycler);
        // Every call starts from position zero, scrolling and idling once per row until the match.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            app.idle();
            // A null holder means the row is not laid out, so the loop moves on rather than
            // failing.
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
            if (holder != null && StartedApp.findText(holder.itemView, text) != null) {
                return holder;
            }
        }
        return null;
    }

    /** Long-presses the text's nearest holder that takes long presses (a comment's row). */
    public static void longPress(StartedApp app, String text) {
        app.waitUntil("a view with " + text, () -> app.shows(text));
        // Starts at the text view's parent and climbs until a view takes long presses, so the
        // press lands on the comment row rather than on its label.
        View view = (View) StartedApp.findText(app.activity().getWindow().getDecorView(), text).getParent();
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        app.idle();
    }

    /** Taps the item with the text in the list of the dialog in front (an options dialog). */
    public static void choose(StartedApp app, String item) {
        app.waitUntil("a dialog listing " + item, () -> app.dialog() instanceof AlertDialog
                && ((AlertDialog) app.dialog()).getListView() != null);
        ListView list = ((AlertDialog) app.dialog()).getListView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Items are compared through String.valueOf, so the match is against each item's text
            // as the adapter holds it.
            if (item.equals(String.valueOf(list.getAdapter().getItem(position)))) {
                list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                app.idle();
                return;
            }
        }
        // Listing the screen's texts shows which items the dialog did offer.
        throw new AssertionError("no item " + item + " in " + app.texts());
    }

}
