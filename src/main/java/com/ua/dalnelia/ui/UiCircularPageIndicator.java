/*
 * A horizontal, centred row of ImageView dots. setUiPageViewController registers the row as the
 * pager's page-change listener, builds one dot per page of the adapter and marks the current page.
 * After that, each onPageSelected repaints every dot so that only the dot at the new position
 * shows the selected drawable. The page count is read only when the dots are built, so a later
 * change in the adapter's count shows up only after setUiPageViewController is called again.
 */
package com.ua.dalnelia.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot uses the selected drawable.
 */
public class UiCircularPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int selectedDrawableId;
    private int unselectedDrawableId;

    public UiCircularPageIndicator(Context context) {
        super(context);
        init();
    }

    public UiCircularPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UiCircularPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the pager: one dot per page of its adapter, updated as pages change.
     */
    public void setUiPageViewController(ViewPager viewPager, int selectedDrawableId, int unselectedDrawableId) {
        if (this.viewPager != null) {
            // Detaching from the previous pager means a single indicator never follows two pagers
            // at once.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.selectedDrawableId = selectedDrawableId;
        this.unselectedDrawableId = unselectedDrawableId;
        // viewPager must not be null; a null pager throws a NullPointerException at this call.
        viewPager.addOnPageChangeListener(this);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        // A pager with no adapter gets no dots.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // 4 dp converted to pixels: at density 2.0 this is (int)(4*2.0)=8 px on each side, which
        // leaves 16 px between neighbouring dots.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
    }

    /**
     * A position outside 0 to childCount-1 leaves every dot unselected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? selectedDrawableId : unselectedDrawableId);
        }
    }

    /**
     * Left empty because only the settled selection changes the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
