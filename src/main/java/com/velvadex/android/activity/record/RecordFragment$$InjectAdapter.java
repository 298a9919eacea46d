/*
 * Dagger 1 members-injection binding for RecordFragment. attach asks the Linker for one binding
 * per injected field, plus the BaseFragment members binding. getDependencies reports all of them
 * as member-injection dependencies so the graph links them too. get and injectMembers then copy a
 * value from each binding into the fragment's fields and finish by delegating to the supertype
 * binding. attach must have run before get or injectMembers, since until then every binding field
 * is null.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.map.MapController;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.record.CameraManager;
import com.velvadex.android.record.GpsStatusController;
import com.velvadex.android.record.RecordButtonsController;
import com.velvadex.android.record.RecordController;
import com.velvadex.android.record.RecordHeaderController;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.record.popups.RecordFragmentPopupCoordinator;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.weather.WeatherController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} to inject members on {@link RecordFragment}.
 */
public final class RecordFragment$$InjectAdapter extends Binding<RecordFragment> {
    private Binding<MapController> mapController;
    private Binding<RecordController> recordController;
    private Binding<RecordHeaderController> recordHeaderController;
    private Binding<RecordButtonsController> recordButtonsController;
    private Binding<ShoeConnectionDrawerController> shoeConnectionDrawerController;
    private Binding<RecordStatsController> recordStatsController;
    private Binding<CameraManager> cameraManager;
    private Binding<GpsStatusController> gpsStatusController;
    private Binding<RecordTimer> recordTimer;
    private Binding<FeatureChecker> featureChecker;
    private Binding<EventBus> eventBus;
    private Binding<WeatherController> weatherController;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<NotificationInboxManager> notificationInboxManager;
    private Binding<RolloutManager> rolloutManager;
    private Binding<SelectedGearManager> selectedGearManager;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<AtlasShoeHomeLoaderImpl> atlasShoeHomeLoader;
    private Binding<ShopNavigationHelper> shopNavigationHelper;
    private Binding<RecordFragmentPopupCoordinator> recordFragmentPopupCoordinator;
    private Binding<PopupSettings> popupSettings;
    private Binding<CommunityMetricsController> communityMetricsController;
    /**
     * Binding that injects the members declared on BaseFragment. It is applied to the whole object
     * through injectMembers rather than read with get like the others.
     */
    private Binding<BaseFragment> supertype;

    /**
     * Passes the provide key (the class name), the members key with the "members/" prefix, and
     * false for the singleton flag, so each get builds a new fragment. RecordFragment.class is
     * named as what requires the binding.
     */
    public RecordFragment$$InjectAdapter() {
        super("com.velvadex.android.activity.record.RecordFragment", "members/com.velvadex.android.activity.record.RecordFragment", false, RecordFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified class name of the field's type. RecordFragment.class is
        // named as the requester, and this adapter's class loader is used to look up the binding.
        mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", RecordFragment.class, getClass().getClassLoader());
        recordController = (Binding<RecordController>) linker.requestBinding("com.velvadex.android.record.RecordController", RecordFragment.class, getClass().getClassLoader());
        recordHeaderController = (Binding<RecordHeaderController>) linker.requestBinding("com.velvadex.android.record.RecordHeaderController", RecordFragment.class, getClass().getClassLoader());
        recordButtonsController = (Binding<RecordButtonsController>) linker.requestBinding("com.velvadex.android.record.RecordButtonsController", RecordFragment.class, getClass().getClassLoader());
        shoeConnectionDrawerController = (Binding<ShoeConnectionDrawerController>) linker.requestBinding("com.velvadex.android.record.ShoeConnectionDrawerController", RecordFragment.class, getClass().getClassLoader());
        recordStatsController = (Binding<RecordStatsController>) linker.requestBinding("com.velvadex.android.stats.record.RecordStatsController", RecordFragment.class, getClass().getClassLoader());
        cameraManager = (Binding<CameraManager>) linker.requestBinding("com.velvadex.android.record.CameraManager", RecordFragment.class, getClass().getClassLoader());
        gpsStatusController = (Binding<GpsStatusController>) linker.requestBinding("com.velvadex.android.record.GpsStatusController", RecordFragment.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", RecordFragment.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordFragment.class, getClass().getClassLoader());
        weatherController = (Binding<WeatherController>) linker.requestBinding("com.velvadex.android.weather.WeatherController", RecordFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordFragment.class, getClass().getClassLoader());
        notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", RecordFragment.class, getClass().getClassLoader());
        rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", RecordFragment.class, getClass().getClassLoader());
        selectedGearManager = (Binding<SelectedGearManager>) linker.requestBinding("com.velvadex.android.gear.SelectedGearManager", RecordFragment.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordFragment.class, getClass().getClassLoader());
        atlasShoeHomeLoader = (Binding<AtlasShoeHomeLoaderImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", RecordFragment.class, getClass().getClassLoader());
        shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", RecordFragment.class, getClass().getClassLoader());
        recordFragmentPopupCoordinator = (Binding<RecordFragmentPopupCoordinator>) linker.requestBinding("com.velvadex.android.record.popups.RecordFragmentPopupCoordinator", RecordFragment.class, getClass().getClassLoader());
        popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", RecordFragment.class, getClass().getClassLoader());
        communityMetricsController = (Binding<CommunityMetricsController>) linker.requestBinding("com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController", RecordFragment.class, getClass().getClassLoader());
        // The supertype is requested by its "members/" key with two extra flags, false and true.
        // In Dagger 1 these mean BaseFragment need not declare injectable members itself and the
        // binding is not treated as an error if nothing else uses it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RecordFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Everything goes into injectMembersBindings and nothing into getBindings, because the
     * fragment is built with its no-argument constructor and receives all of its dependencies
     * through fields. The supertype binding is included so BaseFragment's own dependencies are
     * linked as well.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mapController);
        injectMembersBindings.add(recordController);
        injectMembersBindings.add(recordHeaderController);
        injectMembersBindings.add(recordButtonsController);
        injectMembersBindings.add(shoeConnectionDrawerController);
        injectMembersBindings.add(recordStatsController);
        injectMembersBindings.add(cameraManager);
        injectMembersBindings.add(gpsStatusController);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(weatherController);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(notificationInboxManager);
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(selectedGearManager);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(atlasShoeHomeLoader);
        injectMembersBindings.add(shopNavigationHelper);
        injectMembersBindings.add(recordFragmentPopupCoordinator);
        injectMembersBindings.add(popupSettings);
        injectMembersBindings.add(communityMetricsController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a fresh fragment with the no-argument constructor, which already sets empty
     * arguments, and then fills every injected field. Two calls give two distinct fragments.
     */
    @Override
    public RecordFragment get() {
        RecordFragment result = new RecordFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns the fragment's own fields first and then lets the BaseFragment binding fill the
     * inherited ones. Each get returns whatever the bound provider yields, so whether two
     * fragments share a controller depends on how that type is bound in the graph.
     */
    @Override
    public void injectMembers(RecordFragment object) {
        // These direct assignments only compile because the target fields are non-private and this
        // adapter sits in the fragment's package. Making a field private would break this line.
        object.mapController = mapController.get();
        object.recordController = recordController.get();
        object.recordHeaderController = recordHeaderController.get();
        object.recordButtonsController = recordButtonsController.get();
        object.shoeConnectionDrawerController = shoeConnectionDrawerController.get();
        object.recordStatsController = recordStatsController.get();
        object.cameraManager = cameraManager.get();
        object.gpsStatusController = gpsStatusController.get();
        object.recordTimer = recordTimer.get();
        object.featureChecker = featureChecker.get();
        object.eventBus = eventBus.get();
        object.weatherController = weatherController.get();
        object.analyticsManager = analyticsManager.get();
        object.notificationInboxManager = notificationInboxManager.get();
        object.rolloutManager = rolloutManager.get();
        object.selectedGearManager = selectedGearManager.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.atlasShoeHomeLoader = atlasShoeHomeLoader.get();
        object.shopNavigationHelper = shopNavigationHelper.get();
        object.recordFragmentPopupCoordinator = recordFragmentPopupCoordinator.get();
        object.popupSettings = popupSettings.get();
        object.communityMetricsController = communityMetricsController.get();
        supertype.injectMembers(object);
    }
}
