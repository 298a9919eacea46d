/*
 * Builds a full-screen swipeable tour for the Atlas shoe that ends by sending the user to the
 * record page. SliderAdapter creates five slide fragments up front. onViewCreatedSafe wires those
 * slides into the pager, together with the dot indicator and IndicatorPageChangeListener. On each
 * page change that listener swaps the skip link and dots for the finish buttons on the final
 * slide, and logs a forward or backward swipe labelled with the title of the page just left. The
 * skip link and the finish button both log an analytics event and then show RecordFragment, and
 * the listeners read view fields that are only filled once onCreateViewSafe and onViewCreatedSafe
 * have run.
 */
package com.velvadex.android.activity.device.atlas.gettingstarted;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.ui.widget.CircularPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Getting started tour for the Atlas shoe, shown as a pager of slides that
 * leads on to the record page.
 */
public class AtlasGettingStartedTourFragment extends BaseFragment {

    /**
     * Set in onViewCreatedSafe; getViewPagerLabel reads its adapter to find slide titles.
     */
    private ViewPager viewPager;
    private CircularPageIndicator indicator;
    /**
     * Shown in place of the indicator and skip text when the last slide is selected.
     */
    private LinearLayout buttons;
    private TextView skipText;

    @Inject
    @ForApplication
    Context context;

    public AtlasGettingStartedTourFragment() {
        super();
    }

    /**
     * Returns an empty Bundle; the tour reads no arguments.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    /**
     * Reports that this page does not require a signed-in user.
     */
    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    // irrelevant on this page
    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override 
    public View onCreateViewSafe(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        
            // skipText and buttons must be bound here, before onViewCreatedSafe registers the page
            // listener that toggles their visibility.
            final View view = inflater.inflate(R.layout.atlas_getting_started_tour, container, false);
            skipText = (TextView) view.findViewById(R.id.skip_text);
            skipText.setOnClickListener(new MySkipTextClickListener());
            buttons = (LinearLayout) view.findViewById(R.id.buttons);
            view.findViewById(R.id.finishSignUp).setOnClickListener(
                    new MyFinishSignUpListener());

            // make sure for >= api 21 we make the status bar red
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getHostActivity().getWindow();
                // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                // and FLAG_TRANSLUCENT_STATUS cleared, so both flag changes come before the colour
                // call.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor("#dc001c"));
            }

            // Hides the host's app bar so the tour fills the screen; onActivityCreatedSafe also
            // hides the support action bar.
            getHostActivity().setShowAppbar(false);

            return view;
        
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        // keep the keyboard hidden and resize the view when it appears
        getHostActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // getSupportActionBar returns null when the host has no action bar, hence the check before
        // hide.
        if (getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter builds all five slides in its constructor, so the getCount value read for
        // the listener below is already final.
        SliderAdapter sliderAdapter = new SliderAdapter(getChildFragmentManager());
        viewPager.setAdapter(sliderAdapter);

        indicator = (CircularPageIndicator) view.findViewById(R.id.indicator);
        // The page listener is registered only when the indicator exists, because onPageSelected
        // toggles its visibility; without an indicator no swipe events are logged and the finish
        // buttons are never revealed.
        if (indicator != null) {
            indicator
                    .setUiPageViewController(viewPager, R.drawable.selected_atlas_tour_page_dot,
                            R.drawable.unselected_atlas_tour_page_dot);
            viewPager.addOnPageChangeListener(
                    new IndicatorPageChangeListener(sliderAdapter.getCount()));

        }
    }

    /**
     * Returns the TITLE_ARGUMENT string of the slide at the given index, or null when the pager
     * has no adapter or the slide has no title. Every slide gets arguments in createFragments, so
     * getArguments is not null here. Example: index 0 yields the jump_test string.
     */
    private String getViewPagerLabel(int currentPosition) {
        String analyticsLabel = null;
        SliderAdapter adapter = (SliderAdapter) viewPager.getAdapter();
        if (adapter != null && adapter.fragments != null) {
            // The index must be within the adapter's list, because List.get throws for positions
            // outside 0..size-1. Every entry is of the slider fragment type, which the
            // flipped last page must satisfy.
            AtlasGettingStartedTourSliderFragment currentFragment =
                    adapter.fragments.get(currentPosition);
            if (currentFragment != null
                    && currentFragment.getArguments().containsKey(
                    AtlasGettingStartedTourSliderFragment.TITLE_ARGUMENT)) {
                analyticsLabel =
                        currentFragment.getArguments().getString(
                                AtlasGettingStartedTourSliderFragment.TITLE_ARGUMENT);
            }
        }

        return analyticsLabel;
    }

    /**
     * Keeps the bottom controls in step with the selected slide and reports each swipe,
     * remembering the previous position in lastPage.
     */
    private class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Clamped to at least 1 so count - 1, the last page index, is never negative.
         */
        private final int count;
        /**
         * Starts at 0, the pager's first page, so the first swipe to page 1 is logged as forward
         * with page 0's title.
         */
        private int lastPage;

        private IndicatorPageChangeListener(int numOfPages) {
            count = numOfPages < 1 ? 1 : numOfPages;
        }
        

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 

        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            // With five slides count is 5, so selecting position 4 while the buttons are hidden
            // reveals them and hides the dots and skip text; other positions restore the dots and
            // skip text.
            if (position == count - 1 && buttons.getVisibility() == View.GONE) {
                buttons.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
                skipText.setVisibility(View.GONE);
            } else {
                buttons.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.VISIBLE);
            }

            // track swipes between screens
            String analyticsLabel = getViewPagerLabel(lastPage);
            // The label comes from the page being left, and a position equal to lastPage counts as
            // backward. Example: lastPage 2, position 3 logs "Learn More Swipe Forward" with the
            // third slide's title.
            if (position > lastPage) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                        "Learn More Swipe Forward", analyticsLabel);
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                        "Learn More Swipe Backward", analyticsLabel);
            }

            // Updated only after the label lookup above, otherwise the event would carry the new
            // page's title.
            lastPage = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private class SliderAdapter extends FragmentPagerAdapter {

        /**
         * Filled once in createFragments and not changed afterwards, so getItem and getCount
         * always agree on the same five slides.
         */
        private List<AtlasGettingStartedTourSliderFragment> fragments;

        public SliderAdapter(FragmentManager fm) {
            super(fm);
            createFragments();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so get stays inside the list.
            return fragments.get(position);
        }

        /**
         * List order is page order; the closing slide must stay last because onPageSelected treats
         * position count - 1 as the finish page.
         */
        public void createFragments() {
            fragments = new ArrayList<>();
            AtlasGettingStartedTourSliderFragment visualPage = new AtlasGettingStartedTourSliderFragment();
            visualPage.setArguments(AtlasGettingStartedTourSliderFragment.createArgs(
                    appContext.getString(R.string.jump_test), appContext.getString(R.string.jump_test_text),
                    R.drawable.jump_test_image, R.drawable.jump_test_badge, true));
            fragments.add(visualPage);

            AtlasGettingStartedTourSliderFragment searchPage = new AtlasGettingStartedTourSliderFragment();
            searchPage.setArguments(AtlasGettingStartedTourSliderFragment.createArgs(
                    appContext.getString(R.string.sensor_enhanced),
                    appContext.getString(R.string.sensor_enhanced_text, getString(R.string.app_name)),
                    R.drawable.shoe_sensor_image, R.drawable.auto_start_badge, false));
            fragments.add(searchPage);

            AtlasGettingStartedTourSliderFragment shareWithFriendsPage = new AtlasGettingStartedTourSliderFragment();
            shareWithFriendsPage.setArguments(AtlasGettingStartedTourSliderFragment.createArgs(
                    appContext.getString(R.string.running_with_app),
                    appContext.getString(R.string.running_with_app_text),
                    R.drawable.atlas_tour_map_my_image, R.drawable.map_my_badge, true));
            fragments.add(shareWithFriendsPage);

            AtlasGettingStartedTourSliderFragment chargeTimePage = new AtlasGettingStartedTourSliderFragment();
            chargeTimePage.setArguments(AtlasGettingStartedTourSliderFragment.createArgs(
                    appContext.getString(R.string.no_charging_needed),
                    appContext.getString(R.string.no_charging_needed_text),
                    R.drawable.no_charge_image,R.drawable.shoe_badge, false));
            fragments.add(chargeTimePage);

            // The closing slide uses the flipped subclass and the three-argument createArgs, so it
            // has no badge and USE_CENTERED_IMAGE reads as false.
            AtlasGettingStartedTourSliderFlippedFragment lastPage = new AtlasGettingStartedTourSliderFlippedFragment();
            lastPage.setArguments(AtlasGettingStartedTourSliderFragment.createArgs(
                    appContext.getString(R.string.youre_all_set),
                    appContext.getString(R.string.youre_all_set_text, getString(R.string.app_name)),
                    R.drawable.red_u_a_logo));
            fragments.add(lastPage);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class MySkipTextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Logged with the title of the slide the user skipped from.
            int currentPosition = viewPager.getCurrentItem();
            String analyticsLabel = getViewPagerLabel(currentPosition);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                    "Learn More Skip", analyticsLabel);

            // Opens RecordFragment with its default arguments; the finish button leads to the same
            // place after its own event.
            getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(), true);
        }

    }

    private class MyFinishSignUpListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sent with a null label, unlike the skip event, which carries the current slide's
            // title.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                    "Learn More Complete", null);
            getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(), true);
        }

    }
}
