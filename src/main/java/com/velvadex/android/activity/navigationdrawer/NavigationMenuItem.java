/*
 * Defines the entries of a navigation side menu. Each nested subclass supplies a title and icon
 * resource, two visibility flags, a click action and a highlight rule, while the shared base holds
 * the highlight state, the subtitle text and the title color. A click usually asks HostActivity to
 * show one content fragment, with arguments built by that fragment's createArgs, and every show
 * call here passes true as its third argument. When the shown fragment changes,
 * onContentFragmentChanged lets each item recompute its highlight from the new fragment class and
 * arguments. Four items concern DashboardFragment and tell themselves apart by the "selected_tab"
 * argument, each matching a different tab or no tab at all.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingListFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.gear.GearTrackerFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.support.ZendeskMenuFragment;
import com.ua.zenvenix.premium.user.UserManager;

/**
 * Configuration used for each item in the NavigationMenu
 */
public abstract class NavigationMenuItem {
    /**
     * @return the resource id of the String to be used as the menu item title
     */
    abstract int getTitleRes();

    /**
     * @return the resource id of the icon to be used in the menu
     */
    abstract int getIconRes();

    /**
     * @return true to show new icon in main menu item
     */
    abstract boolean isNewIconVisible();

    /**
     * @param activity the activity responsible for handling the click
     */
    abstract void onClick(HostActivity activity);

    /**
     * @return true to show subtitle text beneath main menu text
     */
    abstract boolean isSubTitleTextVisible();
    
    /**
     * When content fragment changes, this callback will get fired so the item can be updated.
     * @param fragmentCls the class of the newly selected fragment
     * @param arguments the arguments given to the newly selected fragment
     */
    abstract void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments);

    /** Whether the menu item is highlighted */
    private boolean highlighted;

    /** Text to display beneath the title */
    private String subText;

    /** Text color to display */
    private int titleColor = 0;

    /**
     * @return the highlighted
     */
    public boolean isHighlighted() {
        // Starts false and is set through setHighlighted, which most subclasses call from
        // onContentFragmentChanged, so after a fragment change it reflects that item's match
        // against the new fragment.
        return highlighted;
    }

    /**
     * @param highlighted the highlighted to set
     */
    public void setHighlighted(boolean highlighted) {
        // Public, so outside code can set it too, but any subclass that computes a highlight
        // overwrites it on the next fragment change.
        this.highlighted = highlighted;
    }

    /**
     * @return the subText
     */
    public String getSubText() {
        // Null until setSubText is called; among the subclasses here only TrainingPlansMenuItem
        // reports isSubTitleTextVisible as true.
        return subText;
    }

    /**
     * @param subText the subText to set
     */
    public void setSubText(String subText) {
        // Stored as given, null included; no item in this file sets its own subtitle.
        this.subText = subText;
    }

    /**
     * Set color of title.
     *
     * @param titleColor the titleColor to set
     */
    public void setTitleColor(int titleColor) {
        // Stored without validation; the field starts at 0 and keeps it until this is called, and
        // how 0 is drawn is left to the code that renders the item.
        this.titleColor = titleColor;
    }

    /**
     * @return the titleColor
     */
    public int getTitleColor() {
        return titleColor;
    }

    /**
     * View for Profile at top of side menu
     */
    public static class HeaderItem extends NavigationMenuItem {
        /**
         * Read only inside onClick, so the current user reference is looked up at click time
         * rather than fixed when the item is built.
         */
        private UserManager userManager;
        /**
         * Plain flag, set through setShowAds and returned unchanged by isShowAds.
         */
        private boolean showAds;
        private View headerAdView;

        public View getHeaderAdView() {
            return headerAdView;
        }

        public boolean isShowAds() {
            return showAds;
        }

        public void setShowAds(boolean showAds) {
            this.showAds = showAds;
        }

        /**
         * Null until setProfilePicture is called; the item only holds the bitmap and never loads
         * or scales it.
         */
        private Bitmap profilePicture;

        /**
         * The header starts unhighlighted and with no picture; only the user manager is required
         * up front.
         */
        public HeaderItem(UserManager userManager) {
            this.userManager = userManager;
        }

        public Bitmap getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(Bitmap profilePicture) {
            this.profilePicture = profilePicture;
        }

        @Override
        int getTitleRes() {
            // 0 is not a valid Android resource id, so the header offers neither a title string
            // nor an icon through these two methods.
            return 0;
        }

        @Override
        int getIconRes() {
            return 0;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Opens the profile of whoever is the current user at the moment of the click, so a
            // change of user needs no new header item.
            activity.show(ProfileFragment.class, ProfileFragment.createArgs(userManager.getCurrentUserRef()), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // The header is never left highlighted: every fragment change clears it, including a
            // change to the ProfileFragment this item opens.
            setHighlighted(false);
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class UserMigrationItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return 0;
        }

        @Override
        int getIconRes() {
            return 0;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
        }
    }


    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class ActivityFeedMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.activityFeed;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_feed;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // createArgs(true) passes a flag whose meaning is defined by ActivityFeedFragment.
            activity.show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(true), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Compares classes with equals, so only ActivityFeedFragment itself matches and a
            // subclass would not; fragmentCls must be non-null or equals is called on null.
            setHighlighted(fragmentCls.equals(ActivityFeedFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class GearTrackerMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.gearTracker;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_gear_tracker;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(GearTrackerFragment.class, GearTrackerFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Same exact-class rule: highlighted while GearTrackerFragment is shown and cleared
            // for any other fragment, with arguments ignored.
            setHighlighted(fragmentCls.equals(GearTrackerFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class LiveTrackingMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.liveTracking;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_live_tracking;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted only while LiveTrackingListFragment itself is shown; its arguments play
            // no part.
            setHighlighted(fragmentCls.equals(LiveTrackingListFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class GoalsMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.goals;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_goals;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Opens the dashboard on its DASHBOARD tab, and the tab carried in the arguments is
            // what onContentFragmentChanged below recognizes.
            activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.DASHBOARD), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted in two cases: DashboardFragment whose "selected_tab" argument is the
            // DASHBOARD constant, or GoalsFragment with any arguments. Example: DashboardFragment
            // with selected_tab MY_PLAN gives false here and true in TrainingPlansMenuItem. The
            // containsKey check leaves a dashboard with no tab to DashboardMenuItem. arguments
            // must be non-null whenever the class is DashboardFragment, since it is dereferenced
            // then, and the tab is compared with == against the enum constant.
            setHighlighted((fragmentCls.equals(DashboardFragment.class) && arguments.containsKey("selected_tab") && arguments.getSerializable(
                    "selected_tab") == TabView.Type.DASHBOARD) || fragmentCls.equals(GoalsFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class RoutesMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.routes;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_routes;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Always opens routes in HOME mode, yet the highlight below ignores the mode, so any
            // RoutesFragment lights this item.
            activity.show(RoutesFragment.class, RoutesFragment.createArgs(RoutesFragment.RouteMode.HOME), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            setHighlighted(fragmentCls.equals(RoutesFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class TrainingPlansMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.tp_training_plans;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_training_plans;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            // The only item here that asks for a subtitle line beneath its title; the text itself
            // is whatever setSubText stored on the base class.
            return true;
        }

        @Override
        void onClick(HostActivity activity) {
            // Opens the same DashboardFragment as the goals and workouts items, told apart only by
            // the MY_PLAN tab passed in the arguments.
            activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted only for DashboardFragment on the MY_PLAN tab, the tab onClick opens;
            // unlike GoalsMenuItem, no other fragment class counts, and arguments must be non-null
            // for a DashboardFragment.
            setHighlighted((fragmentCls.equals(DashboardFragment.class) && arguments.containsKey("selected_tab") && arguments.getSerializable(
                    "selected_tab") == TabView.Type.MY_PLAN));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class PremiumMenuItem extends NavigationMenuItem {

        /**
         * Mutable icon: it starts as the default set in the constructor, same-package code can
         * swap it through setIconRes, and getIconRes returns whatever was set last.
         */
        private int iconRes;

        /**
         * Both managers come from the constructor and are used only in onClick, for tracking that
         * happens before navigation.
         */
        private final EcommManager ecommManager;
        private final AnalyticsManager analyticsManager;

        /**
         * The default icon is assigned here, so getIconRes returns a valid resource even if
         * setIconRes is never called.
         */
        public PremiumMenuItem(EcommManager ecommManager, AnalyticsManager analyticsManager) {
            this.iconRes = R.drawable.icon_m_v_p;
            this.ecommManager = ecommManager;
            this.analyticsManager = analyticsManager;
        }

        @Override
        int getTitleRes() {
            return R.string.upgradeMVP;
        }

        @Override
        int getIconRes() {
            return iconRes;
        }

        void setIconRes(int newIconRes) {
            this.iconRes = newIconRes;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Records the click three times before navigating: an ecommerce click and a generic
            // ACCOUNT event, both keyed by NAV_MENU_KEY, then an upsell event. Tracking runs
            // first, so the click is already recorded even if showing the fragment fails
            // afterwards.
            ecommManager.click(NAV_MENU_KEY);
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Promo Click", NAV_MENU_KEY);
            // One local value feeds both the upsell event and the fragment arguments, so the
            // tracked entry point and the one the upgrade screen receives are the same.
            String entryPoint = "navigation_menu";
            analyticsManager.trackMvpUpsellEvent("upsell_tapped",
                    entryPoint);
            // The two booleans are PremiumUpgradeFragment options whose meaning is defined by that
            // fragment.
            activity.show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false,
                    entryPoint), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted while the upgrade screen is shown, whether it was opened from this item
            // or from elsewhere, because only the class is checked.
            setHighlighted(fragmentCls.equals(PremiumUpgradeFragment.class));
        }
    }

    /**
     * Shared label for the premium item's tracking calls; it is declared after PremiumMenuItem yet
     * reachable there, because a nested class can read private static fields of its enclosing
     * class.
     */
    private static final String NAV_MENU_KEY = "nav menu";

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class BuyMenuItem extends NavigationMenuItem {
        private final ShopNavigationHelper shopNavigationHelper;
        /**
         * Read on every getTitleRes call, so the title follows the app type in effect at that
         * moment rather than at construction.
         */
        private AppConfig appConfig;

        public BuyMenuItem(AppConfig appConfig, ShopNavigationHelper shopNavigationHelper) {
            this.appConfig = appConfig;
            this.shopNavigationHelper = shopNavigationHelper;
        }

        @Override
        int getTitleRes() {
            int res;
            // Chooses the title by app type: RUN, RIDE and HIKE each get their own gear string and
            // any other type falls to the fitness gear string. Example: RIDE gives
            // buy_riding_gear. getAppType must not return null, since switching on a null enum
            // throws NullPointerException.
            switch (appConfig.getAppType()) {
                case RUN:
                    res = R.string.buy_running_gear;
                    break;
                case RIDE:
                    res = R.string.buy_riding_gear;
                    break;
                case HIKE:
                    res = R.string.buy_hiking_gear;
                    break;
                default:
                    res = R.string.buy_fitness_gear;
                    break;
            }

            return res;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_shop;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Navigation goes through the shop helper instead of HostActivity, so the activity
            // argument is not used here.
            shopNavigationHelper.goToNavigationMenuBuyGear();
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Always cleared, because no content fragment class is tied to this item.
            setHighlighted(false);
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class ChallengesMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.challenges;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_challenges;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(ChallengesFragment.class, ChallengesFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Exact-class match on ChallengesFragment, with arguments ignored.
            setHighlighted(fragmentCls.equals(ChallengesFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class FriendsMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.friends;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_friends_hollow;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(FriendListFragment.class, FriendListFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted only while FriendListFragment is shown, however it was opened.
            setHighlighted(fragmentCls.equals(FriendListFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class WorkoutsMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.workouts;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_w_k_o_history;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Opens the dashboard on the WORKOUTS tab, which is what the highlight rule below
            // matches.
            activity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted only for DashboardFragment on the WORKOUTS tab; DASHBOARD and MY_PLAN
            // tabs belong to the goals and training plan items, and a dashboard with no tab
            // belongs to DashboardMenuItem.
            setHighlighted((fragmentCls.equals(DashboardFragment.class) && arguments.containsKey("selected_tab") && arguments.getSerializable(
                    "selected_tab") == TabView.Type.WORKOUTS));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class LogWorkoutMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.logWorkoutNav;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_log_workout;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // createArgs(true) passes a WorkoutEditFragment option defined there; any
            // WorkoutEditFragment shown later, however it was opened, highlights this item.
            activity.show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            setHighlighted(fragmentCls.equals(WorkoutEditFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class ConnectAppsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.connect_apps;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_connect_devices;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(ConnectionFragment.class, ConnectionFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Exact-class match on ConnectionFragment; its arguments are not checked.
            setHighlighted(fragmentCls.equals(ConnectionFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class TrackWorkoutMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.startWorkout;
        }

        @Override
        int getIconRes() {
            return R.drawable.ic_start_workout_gry;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(RecordFragment.class, RecordFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted whenever RecordFragment is the content fragment, matched by exact class.
            setHighlighted(fragmentCls.equals(RecordFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class HelpMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.help;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_help;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(ZendeskMenuFragment.class, ZendeskMenuFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Matches only the help menu fragment class that onClick opens; any other fragment
            // clears the flag.
            setHighlighted(fragmentCls.equals(ZendeskMenuFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class SettingsMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.settings;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_settings;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            activity.show(SettingsFragment.class, SettingsFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Exact-class match on SettingsFragment, with arguments ignored.
            setHighlighted(fragmentCls.equals(SettingsFragment.class));
        }
    }

    /**
     * Configuration used for each item in the NavigationMenu
     */
    public static class DashboardMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.dashboard;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_dash;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity activity) {
            // Opens the dashboard through the no-argument createArgs, unlike the tab items, which
            // each pass a TabView type.
            activity.show(DashboardFragment.class, DashboardFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragmentCls, Bundle arguments) {
            // Highlighted only for a DashboardFragment whose arguments lack a "selected_tab" key,
            // so this item and the tab items never light up for the same dashboard. Example:
            // selected_tab WORKOUTS gives false here and true in WorkoutsMenuItem. arguments must
            // be non-null whenever the class is DashboardFragment.
            setHighlighted(fragmentCls.equals(DashboardFragment.class) && !arguments.containsKey("selected_tab"));
        }
    }
}
