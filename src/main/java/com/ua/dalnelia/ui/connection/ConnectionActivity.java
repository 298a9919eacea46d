/*
 * Lays out, in code, a header frame, a fragment container with a generated id, a hidden progress
 * bar and a hidden button, all placed in UiActivity's content frame. A FragmentController swaps
 * fragments inside that container. Subclasses register connection steps by tag and a list of
 * troubleshooting tips, then drive the flow: startConnectionFlow shows a step,
 * startTroubleshootingFlow cycles the tips on a main-thread Handler, and resumeConnectionFlow
 * stops the timer and returns to the step. Every fragment goes through showSpecifier, which
 * refreshes the header first. The current tag and the container id survive recreation through the
 * saved state.
 */
package com.ua.dalnelia.ui.connection;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ua.dalnelia.ui.FragmentController;
import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.R;
import com.ua.dalnelia.ui.UiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the connection screens: a header (see {@link #getHeaderForFragment(FragmentSpecifier)}),
 * the current step's fragment, a progress bar and a bottom button. The connection steps are
 * fragments keyed by tag; the troubleshooting tips are a list of fragments shown one after the
 * other, each for the troubleshooting interval.
 */
public class ConnectionActivity extends UiActivity implements BaseConnectionFragmentListener {

    private static final String STATE_CURRENT_TAG = "connectionCurrentTag";
    private static final String STATE_CONTAINER_ID = "connectionContainerId";

    /**
     * Bound to the main looper, so the tip runnable runs on the UI thread, where views and
     * fragments may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FrameLayout headerFrame;
    private FrameLayout fragmentContainer;
    private ProgressBar progressBar;
    private Button button;
    private FragmentController fragmentController;

    /**
     * Replaced as a whole by setConnectionFragmentSpecifiers and never null.
     */
    private Map<String, FragmentSpecifier> connectionSpecifiers = new HashMap<>();
    private String startingTag;
    /**
     * The last connection step shown; it is saved across recreation and reused by both
     * startConnectionFlow and resumeConnectionFlow.
     */
    private String currentTag;
    private List<FragmentSpecifier> troubleshootingSpecifiers = new ArrayList<>();
    private long troubleshootingInterval;
    /**
     * The index of the tip on screen, or -1 right after a connection step has been shown.
     */
    private int troubleshootingIndex;

    /**
     * Each run moves to the next tip, going back to the first after the last, and then reposts
     * itself. Once posted, it therefore runs every interval until stopUiTimer removes it.
     */
    private final Runnable troubleshootingStep = new Runnable() {
        @Override
        public void run() {
            if (troubleshootingSpecifiers.isEmpty()) {
                return;
            }
            // Example with 3 tips: index 2 becomes (2+1)%3=0, and index 0 becomes 1.
            troubleshootingIndex = (troubleshootingIndex + 1) % troubleshootingSpecifiers.size();
            showSpecifier(troubleshootingSpecifiers.get(troubleshootingIndex));
            // The delay is read from troubleshootingInterval on each run, so startUiTimer's new
            // interval applies from the next repost.
            handler.postDelayed(this, troubleshootingInterval);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        headerFrame = new FrameLayout(this);
        layout.addView(headerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fragmentContainer = new FrameLayout(this);
        // Reusing the saved container id lets the FragmentManager put restored fragments back into
        // the same container; a newly generated id would not match the one they were saved with.
        int containerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        fragmentContainer.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
        layout.addView(fragmentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar);
        button = new Button(this);
        button.setText(R.string.connect_text);
        button.setVisibility(View.GONE);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adding to the content frame places this layout below UiActivity's default toolbar.
        getContentFrame().addView(layout);
        // Created after the container has its final id, because the controller is given that id.
        fragmentController = new FragmentController(getSupportFragmentManager(), fragmentContainer.getId());
        if (savedInstanceState != null) {
            // Only restores the tag; nothing is shown until a subclass calls startConnectionFlow
            // or resumeConnectionFlow.
            currentTag = savedInstanceState.getString(STATE_CURRENT_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CURRENT_TAG, currentTag);
        // Saved so that onCreate can give the recreated container the same id.
        outState.putInt(STATE_CONTAINER_ID, fragmentContainer.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentController.pause();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tip step stops it from running against this activity after it is
        // destroyed.
        handler.removeCallbacks(troubleshootingStep);
        super.onDestroy();
    }

    /**
     * @param specifiers connection step fragments by tag
     * @param startingTag tag of the first step
     */
    protected void setConnectionFragmentSpecifiers(Map<String, FragmentSpecifier> specifiers, String startingTag) {
        // A null argument becomes an empty map, so every lookup misses and setConnectionFragment
        // does nothing.
        this.connectionSpecifiers = specifiers != null ? specifiers : new HashMap<String, FragmentSpecifier>();
        this.startingTag = startingTag;
    }

    /**
     * @param specifiers troubleshooting tips in order
     * @param interval time each tip is shown, in milliseconds
     */
    protected void setTroubleshootingFragmentSpecifiers(List<FragmentSpecifier> specifiers, long interval) {
        // A null argument becomes an empty list, so startTroubleshootingFlow returns at once.
        this.troubleshootingSpecifiers = specifiers != null ? specifiers : new ArrayList<FragmentSpecifier>();
        this.troubleshootingInterval = interval;
    }

    /**
     * Shows the first connection step (or, after a restart, the step shown last); the screens
     * start the connection process themselves (their button, or right after this).
     */
    protected void startConnectionFlow() {
        stopUiTimer();
        // A restored tag is used only while it is still registered; otherwise the flow falls back
        // to startingTag.
        setConnectionFragment(currentTag != null && connectionSpecifiers.containsKey(currentTag) ? currentTag : startingTag);
    }

    /**
     * Shows the current connection step again, e.g. after the troubleshooting tips.
     */
    protected void resumeConnectionFlow() {
        stopUiTimer();
        // Unlike startConnectionFlow, the tag is not checked against the map; a tag that is not
        // registered makes setConnectionFragment do nothing, and the tip on screen stays.
        setConnectionFragment(currentTag != null ? currentTag : startingTag);
    }

    /**
     * Shows the troubleshooting tips, one after the other.
     */
    protected void startTroubleshootingFlow() {
        if (troubleshootingSpecifiers.isEmpty()) {
            return;
        }
        // Each start begins with the first tip, wherever the previous cycle stopped.
        troubleshootingIndex = 0;
        showSpecifier(troubleshootingSpecifiers.get(0));
        // The timer posts the next tip only after one interval, so the first tip is shown for a
        // full interval.
        startUiTimer(troubleshootingInterval);
    }

    /**
     * Moves through the troubleshooting tips every interval until the connection flow resumes.
     */
    protected void startUiTimer(long interval) {
        stopUiTimer();
        // This also replaces the stored interval that every later repost uses.
        troubleshootingInterval = interval;
        // A zero or negative interval, or an empty list, leaves the current tip on screen with no
        // cycling.
        if (interval > 0 && !troubleshootingSpecifiers.isEmpty()) {
            handler.postDelayed(troubleshootingStep, interval);
        }
    }

    protected void stopUiTimer() {
        // Removes only the pending post; the tip already on screen stays until another fragment is
        // shown.
        handler.removeCallbacks(troubleshootingStep);
    }

    /**
     * Shows the connection step with the tag.
     */
    protected void setConnectionFragment(String tag) {
        FragmentSpecifier specifier = tag != null ? connectionSpecifiers.get(tag) : null;
        // A null or unregistered tag changes nothing, and currentTag keeps its old value.
        if (specifier != null) {
            currentTag = tag;
            // the tips shown after a connection step start from the first
            troubleshootingIndex = -1;
            showSpecifier(specifier);
        }
    }

    private void showSpecifier(FragmentSpecifier specifier) {
        // The previous header is cleared even when the new specifier has none.
        headerFrame.removeAllViews();
        View header = getHeaderForFragment(specifier);
        if (header != null) {
            // A header view reused across steps may still sit in another parent; detaching it
            // first avoids the error addView raises for a child that already has a parent.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            headerFrame.addView(header);
        }
        fragmentController.showFragment(specifier);
    }

    protected Fragment getCurrentFragment() {
        return fragmentController.getCurrentFragment();
    }

    /**
     * @return the header shown above the step's fragment, or null for none
     */
    protected View getHeaderForFragment(FragmentSpecifier specifier) {
        // The default shows no header; subclasses override this for each specifier.
        return null;
    }

    /**
     * Starts whatever connects the device.
     */
    protected void startConnectionProcess() {
    }

    /**
     * The process succeeded: ends the screen with RESULT_OK.
     */
    protected void completeProcess() {
        stopUiTimer();
        // Reports RESULT_OK to whoever started this screen before it closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Makes the bottom button complete the process.
     */
    protected void callCompleteProcessOnClick() {
        // The button holds one click listener, so this replaces any listener set earlier.
        setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeProcess();
            }
        });
    }

    /**
     * Makes the bottom button start the connection process.
     */
    protected void startConnectionProcessOnClick() {
        setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startConnectionProcess();
            }
        });
    }

    /**
     * Does nothing by default; subclasses override it to react to a step fragment's button.
     */
    @Override
    public void onFragmentButtonSelected(Fragment currentFragment) {
    }

    public void showProgressBar(boolean show) {
        // The progress bar starts hidden in onCreate and is shown only through this method.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showButton(boolean show) {
        // The button starts hidden in onCreate with the connect text, and is shown only through
        // this method.
        button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(@StringRes int textId) {
        button.setText(textId);
    }

    public void setButtonTypeface(Typeface typeface) {
        button.setTypeface(typeface);
    }

    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
