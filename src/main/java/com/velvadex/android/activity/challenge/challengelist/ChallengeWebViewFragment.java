/*
 * Hosts one challenge's web page and lets the user share it, but only for a challenge the user has
 * joined. The joined flag and the challenge name ride in the fragment's argument bundle next to
 * the web view's own arguments. That flag decides both whether the share menu appears and whether
 * opening the page is logged as an analytics event. The shared link is the web view's current URL
 * with every "mobile/" segment removed.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;

public class ChallengeWebViewFragment extends WebViewFragment {

    private static final String BUNDLE_KEY_NAME = "name";
    private static final String BUNDLE_KEY_JOINED = "joined";

    /**
     * Builds the web view arguments with the name as the page title, adds this fragment's own keys
     * to the same bundle, then asks the host activity to show it.
     */
    public static void showChallenge(HostActivity activity, String url, String name, boolean joined) {
        Bundle wvfArgs = WebViewFragment.createArgs(
                url, //url
                name, //title
                true, //validateUrl
                BackKeyAction.BACK_IN_WEBVIEW_STACK,
                MenuKeyAction.DEFAULT_MENU, true, false, null, true);
        wvfArgs.putString(BUNDLE_KEY_NAME, name);
        wvfArgs.putBoolean(BUNDLE_KEY_JOINED, joined);
        activity.show(ChallengeWebViewFragment.class, wvfArgs, false);
    }

    @Override
    public void onStartSafe() {
        Bundle args = getArguments();
        // A missing bundle or an unjoined challenge leaves the fragment without an options menu,
        // so the share item never appears.
        if (args != null && args.getBoolean(BUNDLE_KEY_JOINED)) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.challenge_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        boolean ret = false;
        // Only the share item is handled; any other item id returns false so the host can deal
        // with it.
        switch(item.getItemId()) {
            case R.id.challenge_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text shared is the URL the web view is showing at that moment, which may
                // differ from the one it was opened with.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareLink(webView.getUrl()));
                sendIntent.setType("text/plain");
                getHostActivity().startActivity(sendIntent);
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Removes every occurrence of "mobile/", not just the first, and returns the URL unchanged
     * when it has none; for example "/mobile/challenges/7" becomes "/challenges/7".
     */
    private String getShareLink(String displayUrl) {
        try {
            String pathToRemove = "mobile/";
            if (displayUrl.contains(pathToRemove)) {
                displayUrl = displayUrl.replace(pathToRemove, "");
            }
        }  catch (StringIndexOutOfBoundsException e){
            }
        return displayUrl;
    }

    @Override
    public String getAnalyticsKey() {
        // Always returns null; the real work is the side effect of logging a "Viewed" event
        // labelled with the challenge name for joined challenges.
        String ret = null;
        Bundle args = getArguments();
        if (args.getBoolean(BUNDLE_KEY_JOINED)) {
            String eventLabel = args.getString(BUNDLE_KEY_NAME);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.CHALLENGES, "Viewed", eventLabel);
        }
        return ret;
    }
}
