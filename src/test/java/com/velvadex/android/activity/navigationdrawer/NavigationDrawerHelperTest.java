/*
 * Tests the drawer helper without starting an activity. setUp sets the helper's context and
 * adapter provider fields directly and gives it a ShownAdapter, which keeps the list passed to
 * init. Each test calls setupNavigationDrawer first, because only that call hands a list to the
 * adapter, and then checks item classes, view types, highlights or the item count. Whether the
 * migration banner row appears is read from the "usermigration" preferences, which one test writes
 * before setup, while the dismiss event removes the row from a menu already built.
 */
package com.velvadex.android.activity.navigationdrawer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.event.type.UserMigrationDialogEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer's menu: the items in their order, the migration banner row that only shows until
 * dismissed, and which item lights up for the dashboard tab on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationDrawerHelperTest {

    /** Keeps the list the helper hands to the adapter, which is the list the drawer shows. */
    static class ShownAdapter extends NavigationDrawerMenuAdapter {
        /**
         * Null until init runs; shownClasses and highlighted read it, so both need
         * setupNavigationDrawer called first.
         */
        List<NavigationMenuItem> shown;

        @Override
        public void init(List<NavigationMenuItem> menuItemList, NavigationMenuItem defaultMenuItem, Context context) {
            // The parent's init runs first, so the adapter is fully set up before the list is
            // kept.
            super.init(menuItemList, defaultMenuItem, context);
            shown = menuItemList;
        }
    }

    private Application context;
    private NavigationDrawerHelper helper;
    private ShownAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = new ShownAdapter();
        helper = new NavigationDrawerHelper();
        helper.context = context;
        // The provider always returns this one adapter, so whatever the helper builds lands in the
        // instance the test inspects.
        helper.navAdapterProvider = () -> adapter;
    }

    /**
     * Compares classes rather than instances, since each menu entry is its own nested subclass.
     */
    private List<Class<?>> shownClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (NavigationMenuItem item : adapter.shown) {
            classes.add(item.getClass());
        }
        return classes;
    }

    @Test
    public void itemsComeInMenuOrderWithTheMigrationBannerLastUntilDismissed() {
        helper.setupNavigationDrawer(new RecyclerView(context));

        assertEquals(Arrays.asList(NavigationMenuItem.HeaderItem.class, NavigationMenuItem.TrackWorkoutMenuItem.class,
                NavigationMenuItem.LogWorkoutMenuItem.class, NavigationMenuItem.DashboardMenuItem.class,
                NavigationMenuItem.GoalsMenuItem.class, NavigationMenuItem.TrainingPlansMenuItem.class,
                NavigationMenuItem.WorkoutsMenuItem.class, NavigationMenuItem.ActivityFeedMenuItem.class,
                NavigationMenuItem.ChallengesMenuItem.class, NavigationMenuItem.FriendsMenuItem.class,
                NavigationMenuItem.RoutesMenuItem.class, NavigationMenuItem.ConnectAppsMenuItem.class,
                NavigationMenuItem.BuyMenuItem.class, NavigationMenuItem.SettingsMenuItem.class,
                NavigationMenuItem.HelpMenuItem.class, NavigationMenuItem.UserMigrationItem.class), shownClasses());
        // header row, menu rows, banner row
        assertEquals(0, adapter.getItemViewType(0));
        // With 16 items, index 0 is the header (type 0), index 1 is a menu row (type 1) and index
        // 15, the last, is the banner (type 2).
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(15));
        // the drawer starts on Track Workout
        assertEquals(adapter.shown.get(1), adapter.getCurrentActiveMenuItem());

        // dismissing the banner takes its row away at once
        helper.onDismissUserMigrationDialogEvent(new UserMigrationDialogEvent());
        // Dismissal takes 16 rows to 15: Help, which sat at index 14 before the banner, is now the
        // last row and has the ordinary type 1.
        assertEquals(15, adapter.getItemCount());
        assertEquals(NavigationMenuItem.HelpMenuItem.class, adapter.shown.get(14).getClass());
        assertEquals(1, adapter.getItemViewType(14));
    }

    @Test
    public void dismissedBannerIsLeftOutOfAFreshMenu() {
        // commit writes synchronously, so the flag is stored before setupNavigationDrawer reads
        // it.
        context.getSharedPreferences("usermigration", Context.MODE_PRIVATE).edit().putBoolean("showdialog", false).commit();

        helper.setupNavigationDrawer(new RecyclerView(context));

        assertEquals(15, adapter.getItemCount());
        assertEquals(NavigationMenuItem.HelpMenuItem.class, adapter.shown.get(14).getClass());
    }

    @Test
    public void dashboardTabOnScreenHighlightsItsOwnItemOnly() {
        helper.setupNavigationDrawer(new RecyclerView(context));
        helper.resetDrawerHighlights();

        // The tab argument picks the row: MY_PLAN lights Training Plans and DASHBOARD lights Goals
        // for the same fragment class. Each single-element list asserts that exactly one row is
        // lit.
        helper.updateSelectedItem(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN));
        assertEquals(Arrays.asList(NavigationMenuItem.TrainingPlansMenuItem.class), highlighted());

        helper.updateSelectedItem(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.DASHBOARD));
        assertEquals(Arrays.asList(NavigationMenuItem.GoalsMenuItem.class), highlighted());

        // no tab argument: the plain dashboard item
        helper.updateSelectedItem(DashboardFragment.class, DashboardFragment.createArgs());
        assertEquals(Arrays.asList(NavigationMenuItem.DashboardMenuItem.class), highlighted());
    }

    /**
     * Walks the shown list in order, so highlighted rows come back in drawer order.
     */
    private List<Class<?>> highlighted() {
        List<Class<?>> classes = new ArrayList<>();
        for (NavigationMenuItem item : adapter.shown) {
            if (item.isHighlighted()) {
                classes.add(item.getClass());
            }
        }
        return classes;
    }
}
