/*
 * onCreate builds a vertical root with a default toolbar above a weighted content frame, installs
 * it, and attaches that toolbar as the support action bar. Attaching adds a centred frame for a
 * custom title view and a hidden text button on the right. setContentView either swaps the frame's
 * content or, when the inflated layout contains a Toolbar, replaces the whole screen;
 * setToolbarLayout then attaches the layout's own toolbar. Attaching refreshes toolbar, actionBar,
 * actionBarCenterFrame and actionBarRightButton, which every show and set helper uses. The home
 * button goes to backButtonListener when one is set and otherwise goes back.
 */
package com.ua.dalnelia.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the device screens: a toolbar used as the action bar, with a frame in its middle for a
 * custom title view and an optional text button on its right. Screens with their own layout call
 * {@link #setContentView(int)} and then {@link #setToolbarLayout(int)} with their toolbar's id;
 * otherwise the screen gets a toolbar (id devices_toolbar) above its content.
 */
public class UiActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected ActionBar actionBar;
    /**
     * Created fresh inside each toolbar that is attached, so a view set before setToolbarLayout
     * stays behind in the old toolbar's frame and does not move to the new one.
     */
    protected FrameLayout actionBarCenterFrame;
    protected TextView actionBarRightButton;
    /**
     * Null until onCreate has run; until then setContentView always takes the whole-screen path.
     */
    private FrameLayout contentFrame;
    private View.OnClickListener backButtonListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar defaultToolbar = new Toolbar(this);
        // This id lets callers find the default toolbar by id like any other toolbar.
        defaultToolbar.setId(R.id.devices_toolbar);
        root.addView(defaultToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(this);
        // A height of 0 with a weight of 1 makes the frame take all the height left under the
        // toolbar.
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        attachToolbar(defaultToolbar);
    }

    /**
     * Puts the layout below the default toolbar; a layout with its own toolbar replaces the whole
     * screen (call {@link #setToolbarLayout(int)} afterwards).
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated without a parent, so the layout attributes on the XML root are not applied, and
        // the view gets its parent's default params when it is added.
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        // Example: a LinearLayout that has a Toolbar child makes findToolbar return that Toolbar,
        // so the else branch shows the layout in place of the default root.
        if (contentFrame != null && !(view instanceof Toolbar) && findToolbar(view) == null) {
            // Clearing the frame first means a second call replaces the content instead of
            // stacking the layouts.
            contentFrame.removeAllViews();
            contentFrame.addView(view);
        } else {
            // After this, the default root, contentFrame included, is no longer on screen; the
            // caller is expected to follow with setToolbarLayout.
            super.setContentView(view);
        }
    }

    /**
     * @return the frame below the default toolbar that holds the screen's content
     */
    protected FrameLayout getContentFrame() {
        return contentFrame;
    }

    /**
     * Uses the toolbar with the given id in the current layout as the action bar.
     */
    public void setToolbarLayout(@IdRes int toolbarId) {
        // Searches only the current content; a missing id or a view that is not a Toolbar leaves
        // the current action bar as it is.
        View view = findViewById(toolbarId);
        if (view instanceof Toolbar) {
            attachToolbar((Toolbar) view);
        }
    }

    private void attachToolbar(Toolbar newToolbar) {
        toolbar = newToolbar;
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title text is hidden so the centre frame can hold the title view
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBarCenterFrame = new FrameLayout(this);
        toolbar.addView(actionBarCenterFrame, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBarRightButton = new TextView(this);
        // Stays hidden until showActionBarRightButton(true) is called.
        actionBarRightButton.setVisibility(View.GONE);
        toolbar.addView(actionBarRightButton, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * A depth-first search in child order that returns the first Toolbar it finds, or null when
     * there is none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void showActionBar(boolean show) {
        // Like the other helpers, this does nothing when no action bar or view has been attached.
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void setActionBarCenterView(View view) {
        if (actionBarCenterFrame != null) {
            // Passing null only clears the centre frame.
            actionBarCenterFrame.removeAllViews();
            if (view != null) {
                // The view must not already have a parent, because addView rejects a child that is
                // still attached elsewhere.
                actionBarCenterFrame.addView(view);
            }
        }
    }

    public void showBackButton(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    public void showBackButton(boolean show, @DrawableRes int iconId) {
        showBackButton(show);
        // An iconId of 0 keeps the current indicator.
        if (actionBar != null && iconId != 0) {
            actionBar.setHomeAsUpIndicator(iconId);
        }
    }

    /**
     * Listener of the back (home) button; by default it goes back.
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        // Passing null brings back the default behaviour, onBackPressed.
        backButtonListener = listener;
    }

    public void showActionBarRightButton(boolean show) {
        if (actionBarRightButton != null) {
            actionBarRightButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionBarRightButtonText(@StringRes int textId) {
        if (actionBarRightButton != null) {
            actionBarRightButton.setText(textId);
        }
    }

    public void setActionBarRightButtonTypeface(Typeface typeface) {
        if (actionBarRightButton != null) {
            actionBarRightButton.setTypeface(typeface);
        }
    }

    public void setActionBarRightButtonListener(View.OnClickListener listener) {
        if (actionBarRightButton != null) {
            actionBarRightButton.setOnClickListener(listener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (backButtonListener != null) {
                // The listener receives the current toolbar as its view.
                backButtonListener.onClick(toolbar);
            } else {
                onBackPressed();
            }
            // Returning true marks the home item as handled, so super does not process it as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
