/*
 * Dagger 1 binding that creates ConnectionFragment instances and fills their injected fields. The
 * linker first calls attach, which looks up one binding per injected field by its string key, plus
 * a members binding for BaseFragment. getDependencies then reports all of these so the graph can
 * validate and link them. After that, get builds a new fragment, and injectMembers copies each
 * resolved value into the matching field, ending with the superclass's members. Both get and
 * injectMembers depend on attach having run, because every binding field here stays null until
 * then.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorController;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ConnectionFragment$$InjectAdapter extends Binding<ConnectionFragment> {
    private Binding<RemoteConnectionManager> remoteConnectionManager;
    private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;
    private Binding<UaExceptionHandler> exceptionHandler;
    private Binding<HwSensorController> hwSensorController;
    /**
     * The key is the Provider type itself. The fragment therefore receives a Provider and can ask
     * it for a ConnectionAdapter later, instead of getting one adapter at injection time.
     */
    private Binding<Provider<ConnectionAdapter>> connectionAdapterProvider;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<AnalyticsManager> analytics;
    private Binding<GearManager> gearManager;
    private Binding<UserManager> userManager;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<MfpApiManager> mfpApiManager;
    private Binding<FeatureChecker> featureChecker;
    private Binding<SystemSettings> systemSettings;
    private Binding<AntSensorChecker> antSensorChecker;
    private Binding<LocationPermissionsDialogWrapper> locationPermissionsDialogWrapper;
    private Binding<RolloutManager> rolloutManager;
    private Binding<Provider<AtlasOobeGearCallback>> atlasOobeGearCallbackProvider;
    private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<ShopNavigationHelper> shopNavigationHelper;
    /**
     * Members-only binding for BaseFragment. It injects the base class's fields and never
     * constructs an object.
     */
    private Binding<BaseFragment> supertype;

    /**
     * The provide key is the class name, and the members key is the same name with a members/
     * prefix. The false flag marks the binding as not a singleton, so each get() builds a new
     * fragment. ConnectionFragment.class is recorded as the class that requires the binding.
     */
    public ConnectionFragment$$InjectAdapter() {
        super("com.velvadex.android.activity.device.ConnectionFragment", "members/com.velvadex.android.activity.device.ConnectionFragment", false, ConnectionFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key string is the fully qualified type and must match the key a module provides. A
        // key that no module provides is reported as a missing binding. The returned Binding is
        // only read later, in injectMembers, after linking has finished.
        remoteConnectionManager = (Binding<RemoteConnectionManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", ConnectionFragment.class, getClass().getClassLoader());
        remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", ConnectionFragment.class, getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ConnectionFragment.class, getClass().getClassLoader());
        hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", ConnectionFragment.class, getClass().getClassLoader());
        // Generic keys spell out their type arguments, so Provider<ConnectionAdapter> is looked up
        // as its own distinct key.
        connectionAdapterProvider = (Binding<Provider<ConnectionAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.device.ConnectionAdapter>", ConnectionFragment.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ConnectionFragment.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ConnectionFragment.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", ConnectionFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ConnectionFragment.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", ConnectionFragment.class, getClass().getClassLoader());
        mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", ConnectionFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ConnectionFragment.class, getClass().getClassLoader());
        systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", ConnectionFragment.class, getClass().getClassLoader());
        antSensorChecker = (Binding<AntSensorChecker>) linker.requestBinding("com.velvadex.android.checker.AntSensorChecker", ConnectionFragment.class, getClass().getClassLoader());
        locationPermissionsDialogWrapper = (Binding<LocationPermissionsDialogWrapper>) linker.requestBinding("com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper", ConnectionFragment.class, getClass().getClassLoader());
        rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ConnectionFragment.class, getClass().getClassLoader());
        atlasOobeGearCallbackProvider = (Binding<Provider<AtlasOobeGearCallback>>) linker.requestBinding("javax.inject.Provider<com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback>", ConnectionFragment.class, getClass().getClassLoader());
        atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>) linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", ConnectionFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", ConnectionFragment.class, getClass().getClassLoader());
        shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", ConnectionFragment.class, getClass().getClassLoader());
        // The members/ key asks for the injector of BaseFragment's fields rather than a
        // constructor. The extra false and true arguments mean the class is not required to have
        // injections and the binding is a library binding, so a base class with nothing to inject
        // still links.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectionFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency here is a field dependency, so all of them go into
        // injectMembersBindings. getBindings is left untouched because the fragment is built with
        // its no-argument constructor.
        injectMembersBindings.add(remoteConnectionManager);
        injectMembersBindings.add(remoteConnectionTypeManager);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(hwSensorController);
        injectMembersBindings.add(connectionAdapterProvider);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(mfpApiManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(systemSettings);
        injectMembersBindings.add(antSensorChecker);
        injectMembersBindings.add(locationPermissionsDialogWrapper);
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(atlasOobeGearCallbackProvider);
        injectMembersBindings.add(atlasFirmwareIntegrationCallback);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(shopNavigationHelper);
        // supertype is listed so that the linker also resolves the base class's dependencies
        // before any injection happens.
        injectMembersBindings.add(supertype);
    }

    @Override
    public ConnectionFragment get() {
        // Constructs the fragment with its public no-argument constructor and injects it before
        // returning, so a fragment taken from the graph is already fully populated.
        ConnectionFragment result = new ConnectionFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConnectionFragment object) {
        // Fields are assigned directly, which works because they are protected or package-private
        // and this class is in the same package. Each value is whatever the bound binding yields
        // at call time; the two Provider-typed fields receive Provider objects rather than
        // instances.
        object.remoteConnectionManager = remoteConnectionManager.get();
        object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
        object.exceptionHandler = exceptionHandler.get();
        object.hwSensorController = hwSensorController.get();
        object.connectionAdapterProvider = connectionAdapterProvider.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.analytics = analytics.get();
        object.gearManager = gearManager.get();
        object.userManager = userManager.get();
        object.systemFeatures = systemFeatures.get();
        object.mfpApiManager = mfpApiManager.get();
        object.featureChecker = featureChecker.get();
        object.systemSettings = systemSettings.get();
        object.antSensorChecker = antSensorChecker.get();
        object.locationPermissionsDialogWrapper = locationPermissionsDialogWrapper.get();
        object.rolloutManager = rolloutManager.get();
        object.atlasOobeGearCallbackProvider = atlasOobeGearCallbackProvider.get();
        object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
        object.permissionsManager = permissionsManager.get();
        object.shopNavigationHelper = shopNavigationHelper.get();
        // Base-class fields are injected last, after all of this class's own fields have been set.
        supertype.injectMembers(object);
    }

}
