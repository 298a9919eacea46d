/*
 * Shows a row of dot images, one per page of a ViewPager, with the current page's dot in the
 * focused drawable. setUiPageViewController builds the dots on first use and rebuilds them when
 * the adapter's page count changes. A PageChangeListener then repaints the dots on each page
 * selection, sharing the dots, dotsCount and drawable fields with the builder. The pager must
 * already have an adapter, since its count is read on every call.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircularPageIndicator extends LinearLayout{

    private Context context;
    private ImageView[] dots;
    private int dotsCount;
    private int selectedPageIndicatorDrawable;
    private int unselectedPageIndicatorDrawable;

    public CircularPageIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public CircularPageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Builds or refreshes the dots; when the page count is unchanged the existing dots and
     * drawables are kept and the drawable arguments are not applied.
     */
    public void setUiPageViewController(ViewPager viewPager, int drawableDotFocused, int drawableDotNotFocused) {
        //First time
        if (dots == null) {
            setIndicatorImage(viewPager, drawableDotFocused, drawableDotNotFocused);
        } else {
            //The next time that the adapter gets updated
            if (viewPager.getAdapter().getCount() != dotsCount) {
                //create again the views for the page indicator
                clearAllIndicators();
                // Old dots are only hidden with GONE, so they stay as children while the new set
                // is appended after them.
                setIndicatorImage(viewPager, drawableDotFocused, drawableDotNotFocused);
            }
        }
    }

    private void setIndicatorImage(ViewPager viewPager, int drawableDotFocused, int drawableDotNotFocused) {
        selectedPageIndicatorDrawable = drawableDotFocused;
        unselectedPageIndicatorDrawable = drawableDotNotFocused;
        // A listener is added on every build, and each one reads the view's current dots and
        // dotsCount fields.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        dotsCount = viewPager.getAdapter().getCount();
        // With zero pages no array is made and dots stays null, so the next call takes the
        // first-time branch again.
        if (dotsCount > 0) {
            dots = new ImageView[dotsCount];
            //Loop to create all the visible dot (all with the same color)
            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(context);
                dots[i].setImageDrawable(getResources().getDrawable(drawableDotNotFocused));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Margins are in pixels: 4 on the left and right of each dot, none above or below.
                params.setMargins(4, 0, 4, 0);
                this.addView(dots[i], params);
            }
            // The first dot is focused and the pager is moved to page 0 so both start in step.
            dots[0].setImageDrawable(getResources().getDrawable(drawableDotFocused));
            viewPager.setCurrentItem(0);
        }
    }

    private void clearAllIndicators() {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setVisibility(GONE);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            //Loop to select the correct dot
            for (int i = 0; i < dotsCount; i++) {
                // Every dot is reset before one is focused; with 5 pages and position 2, dots 0,
                // 1, 3 and 4 get the unfocused drawable and dot 2 the focused one.
                dots[i].setImageDrawable(getResources().getDrawable(unselectedPageIndicatorDrawable));
            }

            dots[position].setImageDrawable(getResources().getDrawable(selectedPageIndicatorDrawable));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
