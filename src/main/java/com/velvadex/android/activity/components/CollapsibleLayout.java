/*
 * Vertical layout that adds a toggle header above the single content child declared in XML, and
 * shows or hides that child and a divider when the header is clicked. The expanded state is read
 * on a background task from a private SharedPreferences file under the cacheKey attribute, and
 * each later change is written back under the same key. The constructor adds the header before the
 * XML children are inflated, so the content becomes child 1, which onFinishInflate stores.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.ToggleButton;

/**
 * This layout is meant to contain two children, a header and content.  The content is hidden/shown depending
 * on if the header is collapsed or expanded. Additionally, the state of the header is remembered
 * based on the provided cacheKey.
 *
 *
 * The code it relatively simplistic, since it actually only manages the header and allows the users of
 * this class to implement the content.
 */
public class CollapsibleLayout extends LinearLayout{

    private static final String SHARED_PREF_KEY = "collapsibleLayoutPreferences";
    private String cacheKey;
    private boolean defaultState;
    private boolean expanded;
    private SharedPreferences prefs;

    private View contentView;
    private View divider;



    /**
     * Throws IllegalArgumentException when the headerTitle or cacheKey attribute is missing or
     * cacheKey is empty.
     */
    public CollapsibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout, 0, 0);
        // styleable indexes: 0 = cacheKey, 1 = defaultState, 2 = headerTitle
        int titleRes = a.getResourceId(2, 0);
        if (titleRes == 0) {
            throw new IllegalArgumentException("headerTitle must be implemented");
        }

        cacheKey = a.getString(0);
        if (cacheKey == null || cacheKey.length()  == 0) {
            throw new IllegalArgumentException("cacheKey must be implemented");
        }
        int defaultStateInt = a.getInt(1, 0);
        // A defaultState of 0, or no value at all, means expanded by default; any other value
        // means collapsed.
        defaultState = defaultStateInt == 0;
        a.recycle();

        // Only starts the load; the stored state is applied later in onPostExecute, and
        // setExpanded there uses contentView, so it assumes onFinishInflate has already run.
        loadExpandedState();

        int height = getDimen(R.dimen.textViewHeight);
        String title = getString(titleRes);
        LayoutInflater factory = LayoutInflater.from(context);

        View header = factory.inflate(R.layout.view_expanded_layout_header, null, false);

        addView(header, LayoutParams.MATCH_PARENT, height);

        ToggleButton toggle = (ToggleButton)(header.findViewById(R.id.expandedLayoutHeader));
        toggle.setText(title);
        toggle.setTextOn(title);
        toggle.setTextOff(title);
        // Uses the field as it stands now; onPostExecute sets the toggle again from the loaded
        // state.
        toggle.setChecked(expanded);
        toggle.setOnClickListener(new ExpandToggle());

        divider = header.findViewById(R.id.divider);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Exactly two children are required: the header added in the constructor and one content
        // view.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("there can only be one child in an CollapsibleLayout.  Wrap your content in a Layout");
        }
        contentView = getChildAt(1);
    }

    private String getString(int resourceId) {
       return  getResources().getString(resourceId);
    }

    private int getDimen(int resId) {
       return  getResources().getDimensionPixelSize(resId);
    }

    private void loadExpandedState() {
        MyPrefsTask task = new MyPrefsTask();
        task.execute();
    }


    private class MyPrefsTask extends ExecutorTask<Void, Void, SharedPreferences> {

        @Override
        protected SharedPreferences onExecute(Void... params) {
            return getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(SharedPreferences sharedPreferences) {
            super.onPostExecute(sharedPreferences);
            prefs = sharedPreferences;
            // prefs is already set here, so applying the loaded value also writes it straight
            // back.
            setExpanded(prefs.getBoolean(cacheKey, defaultState));
            ((ToggleButton) findViewById(R.id.expandedLayoutHeader)).setChecked(expanded);
        }
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        if (expanded) {
            divider.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
        // Until the preferences have loaded prefs is null, so clicks change visibility but are not
        // saved.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(cacheKey, expanded);
            editor.commit();
        }
    }

    private class ExpandToggle implements OnClickListener {
        @Override
        public void onClick(View v) {
            setExpanded(!expanded);
        }
    }
}
