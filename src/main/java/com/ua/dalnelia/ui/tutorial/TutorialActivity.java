/*
 * Shows tutorial pages in a ViewPager built in code, with a completion button below it and the
 * action bar's right button acting as skip. The subclass supplies the page specifiers once, in
 * onCreate. The pager adapter turns each specifier into a fragment through FragmentController, and
 * page changes update which buttons show. Every ending path calls completeTutorial, which sets
 * RESULT_OK and finishes. The pager id is saved and restored, so a recreated screen uses the same
 * container id for its page fragments.
 */
package com.ua.dalnelia.ui.tutorial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ua.dalnelia.ui.FragmentController;
import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.R;
import com.ua.dalnelia.ui.UiActivity;
import com.ua.dalnelia.ui.connection.BaseConnectionFragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable tutorial: the pages from {@link #getTutorialFragmentList()}, with a skip button and
 * a completion button on the last page. Skipping, completing or a page's own button ends the
 * screen with RESULT_OK.
 */
public abstract class TutorialActivity extends UiActivity implements BaseConnectionFragmentListener, View.OnClickListener {

    private ViewPager viewPager;
    private Button completionButton;
    private boolean showSkipButton = true;
    private boolean showCompletionButtonOnLast = true;
    /**
     * Never null after onCreate; a null from the subclass becomes an empty list.
     */
    private List<FragmentSpecifier> fragmentList = new ArrayList<>();
    /**
     * Bundle key of the pager's view id.
     */
    private static final String STATE_PAGER_ID = "tutorial_pager_id";

    /**
     * @return the tutorial pages in order
     */
    protected abstract List<FragmentSpecifier> getTutorialFragmentList();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentList = getTutorialFragmentList();
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(this);
        int pagerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_PAGER_ID, View.NO_ID) : View.NO_ID;
        // Reuses the saved id after recreation, because a newly generated id could differ from the
        // one the restored pager state and page fragments were tied to.
        viewPager.setId(pagerId != View.NO_ID ? pagerId : View.generateViewId());
        // Height 0 with weight 1 lets the pager take all the space the button doesn't need.
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        completionButton = new Button(this);
        completionButton.setText(R.string.ok_text);
        completionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeTutorial();
            }
        });
        layout.addView(completionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getContentFrame().addView(layout);

        // Set after the pager's id is assigned, because the adapter reads that id when
        // constructed.
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons(position);
            }
        });
        // The listener doesn't fire for the initial page, so the buttons for page 0 are set here.
        updateButtons(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGER_ID, viewPager.getId());
    }

    private void updateButtons(int position) {
        // The last-page test also holds for an empty list: with 0 pages, 0 >= -1, so the
        // completion button shows and skip hides. With 3 pages, only position 2 counts as last.
        boolean last = position >= fragmentList.size() - 1;
        completionButton.setVisibility(last && showCompletionButtonOnLast ? View.VISIBLE : View.GONE);
        // Skip hides on the last page, where the completion button takes over.
        showActionBarRightButton(showSkipButton && !last);
    }

    /**
     * The skip button (the action bar's right button) ends the tutorial.
     */
    @Override
    public void onClick(View v) {
        completeTutorial();
    }

    @Override
    public void onFragmentButtonSelected(Fragment currentFragment) {
        completeTutorial();
    }

    protected void completeTutorial() {
        // Every ending path gives RESULT_OK, so the caller gets the same result for skipping and
        // for finishing.
        setResult(RESULT_OK);
        finish();
    }

    public void showSkipButton(boolean show) {
        showSkipButton = show;
        // Re-applied at the current page so the change shows at once; it needs onCreate to have
        // run, because the pager is created there.
        updateButtons(viewPager.getCurrentItem());
    }

    public void showCompletionButtonOnLast(boolean show) {
        showCompletionButtonOnLast = show;
        updateButtons(viewPager.getCurrentItem());
    }

    /**
     * Needs onCreate to have run, because the button is created there.
     */
    public void setCompletionButtonTypeface(Typeface typeface) {
        completionButton.setTypeface(typeface);
    }

    private class TutorialPagerAdapter extends FragmentStatePagerAdapter {
        private final FragmentController creator;

        TutorialPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Fragments are created for the pager's container id, read once here.
            creator = new FragmentController(fragmentManager, viewPager.getId());
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the specifier at this position whenever the pager asks
            // for one; positions range up to getCount.
            return creator.createFragment(fragmentList.get(position));
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
