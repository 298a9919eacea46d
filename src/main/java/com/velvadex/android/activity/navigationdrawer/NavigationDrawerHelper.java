/*
 * Builds the navigation drawer's RecyclerView menu and keeps its rows in step with login, profile
 * photo, fragment changes and the user-migration prompt. setupNavigationDrawer must run first. It
 * creates the item list, the header item and the adapter that every update method later uses.
 * onStart and onStop attach the Otto-style @Subscribe handlers to the event bus. Those handlers
 * pass events on to the update methods.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.LegacyWebviewHelper;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.event.type.UserMigrationDialogEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumStatusChangedEvent;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This is the helper class that helps to set up the recycler view.
 */
public class NavigationDrawerHelper {

    private static final String TAG = "NavigationDrawerHelper - ";

    /**
     * Injected fields are package-private so the generated adapter can assign them. They are null
     * until injection has run.
     */
    @Inject AppConfig appConfig;
    @Inject PremiumManager premiumManager;
    @Inject UserManager userManager;

    @Inject @ForActivity Context context;
    @Inject EventBus eventBus;
    @Inject SponsorshipManager sponsorshipManager;
    @Inject AnalyticsManager analyticsManager;
    /**
     * An adapter is pulled from the provider inside setupNavigationDrawer rather than being
     * injected directly.
     */
    @Inject Provider<NavigationDrawerMenuAdapter> navAdapterProvider;
    @Inject FeatureChecker featureChecker;

    @Inject EcommManager ecommManager;
    @Inject ShopNavigationHelper shopNavigationHelper;
    @Inject PackageFeatures packageFeatures;
    @Inject LegacyWebviewHelper legacyWebviewHelper;

    /**
     * These four fields are set by setupNavigationDrawer and getMenuItems. Any update method
     * called before setup dereferences null.
     */
    private List<NavigationMenuItem> navigationMenuItems;
    private NavigationDrawerMenuAdapter menuAdapter;
    private NavigationMenuItem.HeaderItem headerItem;
    private NavigationMenuItem buyItem;

    /**
     * Each item is created once per helper and reused by every rebuild. Identity checks such as
     * contains, indexOf and remove on navigationMenuItems therefore find the same objects the
     * adapter was given.
     */
    private NavigationMenuItem trackWorkoutItem = new NavigationMenuItem.TrackWorkoutMenuItem();
    private NavigationMenuItem logWorkoutItem = new NavigationMenuItem.LogWorkoutMenuItem();
    private NavigationMenuItem dashboardItem = new NavigationMenuItem.DashboardMenuItem();
    private NavigationMenuItem goalsItem = new NavigationMenuItem.GoalsMenuItem();
    private NavigationMenuItem trainingPlanItem = new NavigationMenuItem.TrainingPlansMenuItem();
    private NavigationMenuItem workoutsItem = new NavigationMenuItem.WorkoutsMenuItem();
    private NavigationMenuItem activityFeedItem = new NavigationMenuItem.ActivityFeedMenuItem();
    private NavigationMenuItem challengesItem = new NavigationMenuItem.ChallengesMenuItem();
    private NavigationMenuItem friendsItem = new NavigationMenuItem.FriendsMenuItem();
    private NavigationMenuItem routesItem = new NavigationMenuItem.RoutesMenuItem();
    private NavigationMenuItem connectedAppsItem = new NavigationMenuItem.ConnectAppsMenuItem();
    private NavigationMenuItem settingsItem = new NavigationMenuItem.SettingsMenuItem();
    private NavigationMenuItem helpItem = new NavigationMenuItem.HelpMenuItem();
    private NavigationMenuItem userMigrationItem = new NavigationMenuItem.UserMigrationItem();

    public void onStart(){
        // Handlers receive events only between onStart and onStop, so each register needs a
        // matching unregister.
        eventBus.register(this);
    }

    public void onStop(){
        eventBus.unregister(this);
    }

    /**
     * This hooks up our RecyclerView with freshly built menu items.
     * @param recyclerView The recyclerView that is holding our information
     */
    public void setupNavigationDrawer(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);


        // The list is built before init because the adapter is initialised with it.
        // trackWorkoutItem is passed as init's second argument.
        navigationMenuItems = getMenuItems();

        menuAdapter = navAdapterProvider.get();
        menuAdapter.init(navigationMenuItems, trackWorkoutItem, context);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * We want to build all the menu items here and make sure we respect when it should turn on or off
     * @return The list of menu items to show to the user
     */
    private List<NavigationMenuItem> getMenuItems() {
        // Rows appear in the order they are added: header, then tracking and overview items, then
        // sharing items, connected apps, buy, settings and help, and last the optional migration
        // row.
        List<NavigationMenuItem> menuItemList = new ArrayList<>();

        // A new header is made on every build, and headerItem is reassigned to it.
        // updateUserProfilePhoto then updates the header that is actually in the list.
        headerItem = new NavigationMenuItem.HeaderItem(userManager);

        //Top Options
        menuItemList.add(headerItem);
        menuItemList.add(trackWorkoutItem);
        menuItemList.add(logWorkoutItem);
        menuItemList.add(dashboardItem);
        menuItemList.add(goalsItem);

        //Workouts/Sharing
        menuItemList.add(trainingPlanItem);
        menuItemList.add(workoutsItem);
        menuItemList.add(activityFeedItem);
        menuItemList.add(challengesItem);
        menuItemList.add(friendsItem);
        menuItemList.add(routesItem);

        //Connected Apps
        menuItemList.add(connectedAppsItem);

        //Buy
        buyItem = new NavigationMenuItem.BuyMenuItem(appConfig, shopNavigationHelper);
        menuItemList.add(buyItem);

        //Settings and help
        menuItemList.add(settingsItem);
        menuItemList.add(helpItem);

        //User Migration
        SharedPreferences preferences = context.getSharedPreferences("usermigration", Context.MODE_PRIVATE);
        boolean showUserMigrationForced = preferences.getBoolean("showdialog",true);
        if(showUserMigrationForced){
            menuItemList.add(userMigrationItem);
        }

        return menuItemList;
    }

    private void updateSponsorCampaignItems(SponsorCampaign sponsorCampaign) {

    }

    public void updateUserProfileViews() {
            // notifyDataSetChanged redraws every row, which picks up profile changes in the
            // header.
            menuAdapter.notifyDataSetChanged();
    }

    public void updateUserProfilePhoto(Bitmap image) {
        // The bitmap is stored on the header item and then all rows are refreshed.
        headerItem.setProfilePicture(image);
        menuAdapter.notifyDataSetChanged();
    }

    public void updateMvpButtonState() {
    }

    public void updateNavigationDrawer(){
        updateUserProfileViews();
    }

    public void updateSelectedItem(Class<? extends Fragment> handledFragment, Bundle bundle) {
        // The adapter tracks the previous and current highlighted items. When both are known, only
        // those two rows get refreshed.
        NavigationMenuItem lastActiveMenuItem = menuAdapter.getLastActiveMenuItem();
        NavigationMenuItem currentActiveMenuItem = menuAdapter.getCurrentActiveMenuItem();

        // If either item is null, for example right after resetDrawerHighlights, every item is
        // told about the fragment change and the whole list is redrawn.
        if(lastActiveMenuItem == null || currentActiveMenuItem == null){
            for(NavigationMenuItem menuItem : navigationMenuItems){
                menuItem.onContentFragmentChanged(handledFragment, bundle);
            }
            menuAdapter.notifyDataSetChanged();
            return;
        }

        if(lastActiveMenuItem != null){
            // The contains check stops indexOf from returning -1, which would otherwise be passed
            // to notifyItemChanged for an item not in the list.
            if(navigationMenuItems.contains(lastActiveMenuItem)) {
                lastActiveMenuItem.onContentFragmentChanged(handledFragment, bundle);
                menuAdapter.notifyItemChanged(navigationMenuItems.indexOf(lastActiveMenuItem));
            }
        }

        //Set our new active Item
        if(currentActiveMenuItem != null){
            if(navigationMenuItems.contains(currentActiveMenuItem)) {
                currentActiveMenuItem.onContentFragmentChanged(handledFragment, bundle);
                menuAdapter.notifyItemChanged(navigationMenuItems.indexOf(currentActiveMenuItem));
            }
        }

    }

    public void updateUserMigrationItem() {
        // Removing an item that is not in the list is a no-op, so repeated dismiss events are
        // harmless. The full refresh drops the row from the view.
        navigationMenuItems.remove(userMigrationItem);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the last and current highlighted menu items.
     */
    public void resetDrawerHighlights(){
        // Clearing both fields sends the next updateSelectedItem call down its full-refresh path.
        menuAdapter.lastActiveMenuItem = null;
        menuAdapter.currentActiveMenuItem = null;
    }
    
    @Subscribe
    public void onLoginEvent(LoginEvent handledEvent){
        // The drawer refreshes only for an authenticated user. Any other login event is just
        // logged.
        if(userManager.isAuthenticated()) {
            updateNavigationDrawer();
        }else{
            MmfLogger.error("NavDrawer: LoginHandler called but user is not logged in!");
        }
    }

    @Subscribe
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent handledEvent){
    }

    @Subscribe
    public void onSponsorCampaignUpdatedEvent(SponsorCampaignEvent sponsorCampaignEvent) {
        updateSponsorCampaignItems(sponsorCampaignEvent.getSponsorCampaign());
    }

    @Subscribe
    public void onDismissUserMigrationDialogEvent(UserMigrationDialogEvent userMigrationDialogEvent){
        // A dismissed migration dialog removes the migration row from the drawer.
        updateUserMigrationItem();
    }
}
