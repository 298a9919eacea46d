/*
 * Hosts a swipeable pager with one page per shoe. It reads the entry point and selected shoe id
 * from the launching intent, builds a presenter from the shared loader's shoe and workout
 * managers, and asks it to load. The presenter answers through the View methods, which this
 * activity forwards to the pager adapter. Page callbacks arrive through ShoeHomeListener and are
 * forwarded to the presenter. Connection and workout callbacks are registered in onResume and
 * removed in onPause. Detail and upsell screens are started for a result, and their results
 * refresh a page, reload the shoes, or finish this activity with the result passed on to its
 * caller.
 */
package com.ua.qualevel.ui.shoehome;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeJumpBaseline;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.settings.AtlasDetailActivity;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.ui.UiCircularPageIndicator;

import java.util.List;
import java.util.Map;

public class AtlasShoeHomeActivity extends AppCompatActivity implements AtlasShoeHomeContract.View,
        AtlasShoeHomeFragment.ShoeHomeListener {

    private static final String TAG = AtlasShoeHomeActivity.class.getSimpleName();

    /**
     * Both keys are read from the launching intent, and ENTRY_POINT_KEY is also passed on to the
     * detail screen.
     */
    public static final String ENTRY_POINT_KEY = "entryPoint";
    public static final String SELECTED_SHOE_ID = "selectedShoeUserGearId";

    private Toolbar toolbar;
    private View toolbarShadow;
    private ViewPager viewPager;
    private UiCircularPageIndicator pagerIndicator;
    private AtlasShoeHomePagerAdapter pagerAdapter;
    private AtlasShoeHomeContract.Presenter presenter;
    /**
     * Stays null when the intent carries no extras, and becomes "Empty" when extras exist but lack
     * the key; either value ends up in analytics and the detail intent.
     */
    private String entryPoint;
    private String selectedShoeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atlas_shoe_home);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryPoint = bundle.getString(ENTRY_POINT_KEY, "Empty");
            // May be null, and the presenter's onLoad accepts a null id.
            selectedShoeId = bundle.getString(SELECTED_SHOE_ID);
        } else {
            DeviceLog.warn(TAG + ": Bundle is null");
        }

        presenter = new AtlasShoeHomePresenter(this,
                AtlasUiManager.getAtlasShoeHomeLoader().getShoeManager(),
                AtlasUiManager.getAtlasShoeHomeLoader().getAtlasShoeWorkoutManager());

        viewPager = (ViewPager) findViewById(R.id.atlas_shoe_home_view_pager);
        viewPager.addOnPageChangeListener(new ShoeHomeSwipeListener());

        pagerAdapter = new AtlasShoeHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pagerIndicator = (UiCircularPageIndicator) findViewById(R.id.atlas_shoe_home_pager_indicator);

        setupToolbar();
        // Runs last because the presenter may call showAtlasShoeHome back, which needs
        // pagerAdapter, viewPager and pagerIndicator to be set already.
        presenter.onLoad(selectedShoeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister calls in onPause, so connection and workout callbacks only
        // reach this screen while it is in the foreground.
        presenter.registerConnectionCallback();
        presenter.registerWorkoutCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        presenter.unregisterConnectionCallback();
        presenter.unregisterWorkoutCallback();
    }

    @Override
    public void trackAnalytics(Map<String, Object> analyticsMap) {
        // The null check comes first, so isEnabled is only reached when the device has a default
        // Bluetooth adapter; a missing or disabled adapter both report "no_bluetooth".
        if (BluetoothAdapter.getDefaultAdapter() == null || !BleUtil.getBluetoothAdapter(this).isEnabled()) {
            analyticsMap.put("shoe_connection_state", "no_bluetooth");
        }
        // This writes into the caller's map, and the entry point is added even when it is null.
        analyticsMap.put("entry_point", entryPoint);
        AtlasAnalyticsUtil.trackViewAnalytics("screen_viewed", analyticsMap);
    }

    @Override
    public void showAtlasShoeHome(List<AtlasShoe> atlasShoes, int selectedShoe, boolean isMetric) {
        // The adapter gets the new list before the current item is set, so getCount already
        // reflects the new shoes when the pager moves to selectedShoe.
        pagerAdapter.updateAtlasShoeList(atlasShoes, isMetric);
        setViewPager(atlasShoes, selectedShoe);
    }

    @Override
    public void updateAtlasShoe(AtlasShoe atlasShoe) {
        pagerAdapter.updateAtlasShoe(atlasShoe);
    }

    @Override
    public void showConnecting(AtlasShoe atlasShoe) {
    }

    @Override
    public void showConnected(AtlasShoe atlasShoe) {
        // Connection and stats updates check the adapter for null, while showAtlasShoeHome and
        // updateAtlasShoe use it directly.
        if (pagerAdapter != null) {
            pagerAdapter.showConnected(atlasShoe);
        }
    }

    @Override
    public void showDisconnected(AtlasShoe atlasShoe) {
        if (pagerAdapter != null) {
            pagerAdapter.showDisconnected(atlasShoe);
        }
    }

    @Override
    public void showSyncing() {
    }

    @Override
    public void showRetired() {
    }

    @Override
    public void showJumpBaseline(AtlasShoeHomeJumpBaseline atlasShoeHomeJumpBaseline) {
    }

    @Override
    public void updateAtlasShoeStats(AtlasShoe atlasShoe, Exception exception) {
        if (pagerAdapter != null) {
            pagerAdapter.updateAtlasShoeStats(atlasShoe, exception);
        }
    }

    @Override
    public void updateAtlasWorkouts(AtlasShoe atlasShoe, List<AtlasShoeWorkout> atlasWorkoutList, Exception exception) {
        if (pagerAdapter != null) {
            pagerAdapter.updateAtlasShoeWorkouts(atlasShoe, atlasWorkoutList, exception);
        }
    }

    @Override
    public void connect(AtlasShoe atlasShoe) {
        presenter.onConnect(atlasShoe);
    }

    @Override
    public boolean isConnected(AtlasShoe atlasShoe) {
        return presenter.isConnected(atlasShoe);
    }

    @Override
    public void onSyncButtonPressed(AtlasShoe atlasShoe) {
        presenter.onSync(atlasShoe);
    }

    @Override
    public void fetchWorkoutsForShoe(AtlasShoe atlasShoe) {
        // Workouts are requested right after a sync is started for the same shoe, not after it
        // finishes.
        presenter.onSync(atlasShoe);
        presenter.fetchWorkouts(atlasShoe);
    }

    @Override
    public void onDetailsButtonPressed(AtlasShoe atlasShoe, boolean isConnected) {
        // The extras are read by AtlasDetailActivity, and request code 1001 is matched in
        // onActivityResult to handle what it returns.
        Intent intent = new Intent(this, AtlasDetailActivity.class);
        intent.putExtra("atlasShoe", atlasShoe);
        intent.putExtra(ENTRY_POINT_KEY, entryPoint);
        intent.putExtra("connectionState", isConnected);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onViewAllWorkoutsPressed(AtlasShoe atlasShoe) {
    }

    @Override
    public void onReactivate(AtlasShoe atlasShoe) {
        Intent intent = new Intent(this, AtlasUpsellActivity.class);
        // Uses the same request code 1020 as the add-shoe menu item, so both flows end the same
        // way in onActivityResult.
        startActivityForResult(intent, 1020);
    }

    @Override
    public void lastWorkoutClicked(Context ctx, AtlasShoeWorkout shoeWorkout) {
        presenter.lastWorkoutClicked(ctx, shoeWorkout);
    }

    @SuppressWarnings("ConstantConditions")
    private void setViewPager(List<AtlasShoe> atlasShoes, int selectedIndex) {
        // The circular indicator is only wired to the pager when there are at least two shoes;
        // with one shoe it is left unset.
        if (atlasShoes.size() > 1) {
            pagerIndicator.setUiPageViewController(viewPager, R.drawable.selected_shoe_home_indicator,
                    R.drawable.unselected_shoe_home_indicator);
            viewPager.setCurrentItem(selectedIndex);
        }
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the detail screen and 1020 is the upsell screen; any other request code is
        // ignored.
        switch (requestCode) {
            case 1001:
                onDetailActivityReturn(resultCode, data);
                break;
            case 1020:
                // Passing 0 for both animations closes this screen without a transition. Whatever
                // result upsell returns is handed to this activity's caller before it finishes.
                overridePendingTransition(0, 0);
                setResult(resultCode);
                finish();
                break;

        }
    }

    private void onDetailActivityReturn(int resultCode, Intent data) {
        // With RESULT_OK the returned shoe refreshes its page. With 2003 the shoes reload with the
        // returned shoe selected by its user gear id. The support code passes both result and data
        // up and finishes, and 100 passes only the code up and finishes. RESULT_CANCELED and all
        // other codes fall to default and do nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                AtlasShoe atlasShoe = data.getParcelableExtra("atlasShoe");
                updateAtlasShoe(atlasShoe);
                break;
            case 2003:
                AtlasShoe retiredShoe = data.getParcelableExtra("atlasShoe");
                presenter.onLoad(retiredShoe.getUserGearId());
                break;
            case AtlasDetailActivity.ATLAS_DETAIL_SUPPORT_RESULT_CODE:
                setResult(resultCode, data);
                finish();
                break;
            case 100:
                setResult(resultCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Class for swipe analytics tracking
     */
    private class ShoeHomeSwipeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * onPageScrolled is called repeatedly while a page moves, so one swipe can send several
         * swipe events.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            AtlasAnalyticsUtil.trackActionAnalytics("shoe_home_swiped",
                    "screen_name", "shoe_home");
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.atlas_shoe_home_toolbar);
        toolbarShadow = findViewById(R.id.atlas_shoe_home_toolbar_shadow);
        toolbar.setLogo(R.drawable.ua_record_black);
        toolbar.setNavigationIcon(R.drawable.close_on_white);
        // The listener set below treats any item in this menu as "add shoe".
        toolbar.inflateMenu(R.menu.shoe_home_add_shoe);
        //noinspection ConstantConditions
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon behaves like the back button.
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new AddShoeClickListener());
        setupScrollListener();
    }

    private class AddShoeClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            AtlasAnalyticsUtil.trackActionAnalytics("add_shoe_tapped",
                    "screen_name", "shoe_home");
            startActivityForResult(new Intent(AtlasShoeHomeActivity.this, AtlasUpsellActivity.class),
                    1020);
            // Returning true marks the click as handled for every menu item.
            return true;
        }
    }

    private void setupScrollListener() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.atlas_shoe_home_scroll_view);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The shadow is shown whenever the scroll view is anywhere below its top and
                // hidden only at offset 0.
                if (scrollView.getScrollY() == 0) {
                    setToolbarElevated(false);
                } else {
                    setToolbarElevated(true);
                }
            }
        });
    }

    private void setToolbarElevated(boolean elevated) {
        if (elevated) {
            toolbarShadow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the shadow's layout space, so content does not shift when it
            // toggles.
            toolbarShadow.setVisibility(View.INVISIBLE);
        }
    }
}
