/*
 * Shows a swipeable set of power-on tip images under a header whose title and message follow the
 * current page. onCreate builds specList first, because both the pager adapter (through
 * getImageViews) and setHeaderView read it. The header is filled for the starting index once, then
 * updated by onPageSelected on each swipe. Each ViewSpec keeps one drawable with its label and
 * message string ids, so images and header text stay matched by list index. The circular indicator
 * is bound to the same ViewPager and marks the selected page with one dot drawable and the others
 * with another.
 */
package com.ua.ralteto.ui.oobe.connection;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ua.dalnelia.ui.UiActivity;
import com.ua.dalnelia.ui.UiCircularPageIndicator;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

import java.util.ArrayList;
import java.util.List;

public class JblPowerOnTipsActivity extends UiActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page whose text fills the header at startup; it must be a valid index into specList, which
     * holds two entries.
     */
    private static final int STARTING_IMAGE_INDEX = 0;

    /**
     * Built once in onCreate; its order sets both the pager's page order and the header text shown
     * for each position.
     */
    private List<ViewSpec> specList;
    /**
     * Container of the header title and message views that setHeaderView rewrites on every page
     * change.
     */
    private View headerFrame;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jbl_power_on_tips);

        setToolbarLayout(R.id.toolbar);
        setActionBarCenterView(getTitleView());
        showActionBar(true);
        // Must be looked up before setHeaderView runs at the end of onCreate, which dereferences
        // it.
        headerFrame = findViewById(R.id.header_frame);

        // Must come before setupViewPager, since getImageViews iterates specList and would throw a
        // NullPointerException on a null list.
        specList = getViewSpecs();
        showBackButton(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        setupViewPager();
        // Fills the header for the first page directly instead of waiting for a page-change
        // callback.
        setHeaderView(STARTING_IMAGE_INDEX);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private View getTitleView() {
        final View view = getLayoutInflater().inflate(R.layout.view_jbl_action_bar_text_title, null, false);
        final TextView title = (TextView) view.findViewById(R.id.settings_jbl_action_title);
        title.setText(R.string.setup_tips_activity_name);
        title.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        return view;
    }

    private void setupViewPager() {
        // Find ViewPager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.tips_view_pager);

        // The adapter gets only drawable ids, in specList order, so pager position N pairs with
        // specList.get(N) in setHeaderView.
        final ScrollingImagePagerAdapter pagerAdapter = new ScrollingImagePagerAdapter(this, getImageViews());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        final UiCircularPageIndicator indicator = (UiCircularPageIndicator) findViewById(R.id.tips_view_pager_indicator);

        indicator.setUiPageViewController(viewPager, R.drawable.selected_power_on_tips_dot, R.drawable.unselected_power_on_tips_dot);
    }

    private List<ViewSpec> getViewSpecs() {
        final List<ViewSpec> viewSpecsList = new ArrayList<>();

        viewSpecsList.add(new ViewSpec(R.drawable.connection_tip_1, R.string.power_on_tip_1_label, R.string.power_on_tip_1_msg));
        viewSpecsList.add(new ViewSpec(R.drawable.connection_tip_2, R.string.power_on_tip_2_label, R.string.power_on_tip_2_msg));

        return viewSpecsList;
    }

    /**
     * Maps specList to its drawable ids in the same order, e.g. two specs give [connection_tip_1,
     * connection_tip_2].
     */
    private List<Integer> getImageViews() {
        final List<Integer> viewList = new ArrayList<>();

        for (ViewSpec spec : specList) {
            viewList.add(spec.getDrawable());
        }

        return viewList;
    }

    private void setHeaderView(final int pos) {
        // pos comes from the pager, so it stays in range as long as the adapter was built from
        // this same list.
        final ViewSpec spec = specList.get(pos);
        final TextView title = (TextView) headerFrame.findViewById(R.id.connection_jbl_title);
        final TextView message = (TextView) headerFrame.findViewById(R.id.connection_jbl_msg);

        title.setText(spec.getTitle());
        // Visibility and typeface are set again on every call, so the header looks the same
        // whichever page triggers it.
        title.setVisibility(View.VISIBLE);
        title.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());

        message.setText(spec.getMessage());
        message.setVisibility(View.VISIBLE);
        message.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Do nothing.
    }

    @Override
    public void onPageSelected(final int position) {
        // Keeps the header in step with the image swiped to; e.g. moving to position 1 shows
        // power_on_tip_2_label and power_on_tip_2_msg.
        setHeaderView(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Do nothing.
    }

    /**
     * Three resource ids for one tip page; getMessage returns the description field.
     */
    private class ViewSpec {
        @DrawableRes
        int drawable;
        @StringRes
        int title;
        @StringRes
        int description;

        private ViewSpec(final int drawable, final int title, final int description) {
            this.drawable = drawable;
            this.title = title;
            this.description = description;
        }

        private int getTitle() {
            return title;
        }

        private int getMessage() {
            return description;
        }

        private int getDrawable() {
            return drawable;
        }
    }
}
