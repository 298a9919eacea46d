/*
 * Injects the fields of AtlasDetailFragment through the Dagger 1 runtime. attach must run first.
 * It asks the Linker for one Binding per injected field, keyed by type name, with a qualifier
 * prefix where the field has one. It also requests the members binding of BaseFragment.
 * getDependencies then reports those bindings so the graph can link them. injectMembers copies
 * each binding's value into the fragment's package-private fields and then hands the object to the
 * superclass binding, and get builds a fresh fragment and runs that same injection.
 */
package com.velvadex.android.activity.device.atlas;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each field holds the binding for one injected field of the fragment. All stay null until attach
 * runs, so get and injectMembers depend on attach having been called first.
 */
public final class AtlasDetailFragment$$InjectAdapter extends Binding<AtlasDetailFragment> { private Binding<DurationFormat> durationFormat;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<UserManager> userManager;
    private Binding<ImageCache> imageCache;
    private Binding<RecordTimer> recordTimer;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<AtlasFirmwareUpdateManager> atlasFirmwareUpdateManager;
    private Binding<AtlasJumpTestManager> jumpTestManager;
    private Binding<RolloutManager> rolloutManager;
    private Binding<Provider<AtlasOobeGearCallback>> atlasOobeGearCallbackProvider;
    private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;
    /**
     * supertype injects BaseFragment's own fields. The constructor passes the provide key (the
     * plain class name) and the members key (with the "members/" prefix). It passes false so the
     * binding is not a singleton, followed by the class that owns these injections.
     */
    private Binding<BaseFragment> supertype; public AtlasDetailFragment$$InjectAdapter() { super(
            "com.velvadex.android.activity.device.atlas.AtlasDetailFragment",
            "members/com.velvadex.android.activity.device.atlas.AtlasDetailFragment",
            false,
            AtlasDetailFragment.class); }

    /**
     * Each request names AtlasDetailFragment as the requester. The keys must match what the
     * modules provide: the ImageCache key carries the ForActivity qualifier to match the
     * annotation on the field, and the Provider key asks for a provider rather than a single
     * instance.
     */
    @Override public void attach(Linker linker) {
        durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>)linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        jumpTestManager = (Binding<AtlasJumpTestManager>)linker.requestBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        rolloutManager = (Binding<RolloutManager>)linker.requestBinding("com.velvadex.android.rollout.RolloutManager",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        atlasOobeGearCallbackProvider = (Binding<Provider<AtlasOobeGearCallback>>)linker.requestBinding("javax.inject.Provider<com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback>",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>)linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback",
                AtlasDetailFragment.class,
                getClass().getClassLoader());
        // Requested as a members binding with mustHaveInjections false, so BaseFragment is not
        // required to declare any injected fields of its own.
        supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment",
                AtlasDetailFragment.class,
                getClass().getClassLoader(),
                /* mustHaveInjections = */ false,
                /* library = */ true); }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings, because the
     * fragment is built with a no-argument constructor and receives everything through field
     * injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(atlasFirmwareUpdateManager);
        injectMembersBindings.add(jumpTestManager);
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(atlasOobeGearCallbackProvider);
        injectMembersBindings.add(atlasFirmwareIntegrationCallback);
        injectMembersBindings.add(supertype); }

    /**
     * Because the binding is not a singleton, each call returns a new fragment, fully injected
     * before it is returned.
     */
    @Override public AtlasDetailFragment get() {
        AtlasDetailFragment result = new AtlasDetailFragment();
        injectMembers(result);
        return result; }

    /**
     * Own fields are set first, then supertype fills the BaseFragment fields on the same object.
     * The Provider field receives the provider itself, so the fragment resolves a callback only at
     * the moment it calls get on it.
     */
    @Override public void injectMembers(AtlasDetailFragment object) {
        object.durationFormat = durationFormat.get();
        object.distanceFormat = distanceFormat.get();
        object.userManager = userManager.get();
        object.imageCache = imageCache.get();
        object.recordTimer = recordTimer.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.atlasFirmwareUpdateManager = atlasFirmwareUpdateManager.get();
        object.jumpTestManager = jumpTestManager.get();
        object.rolloutManager = rolloutManager.get();
        object.atlasOobeGearCallbackProvider = atlasOobeGearCallbackProvider.get();
        object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
        supertype.injectMembers(object); }
}
