/*
 * Dagger 1 binding that supplies and injects a ManualAtlasPairingFragment. attach resolves four
 * field dependencies and the BaseFragment member binding by their string keys through the Linker;
 * it must run before get or injectMembers, which dereference those bindings. get builds the
 * fragment with its no-argument constructor and then fills its fields, the fragment's own first
 * and then the supertype's.
 */
package com.velvadex.android.activity.device.atlas;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ManualAtlasPairingFragment>} implementation which injects the fragment's members.
 */
public final class ManualAtlasPairingFragment$$InjectAdapter extends Binding<ManualAtlasPairingFragment> {

    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<AtlasOobeGearCallback> atlasOobeGearCallback;
    private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;
    private Binding<AnalyticsManager> analyticsManager;

    /**
     * Injects the fields declared on BaseFragment so the fragment's inherited dependencies are
     * filled too.
     */
    private Binding<BaseFragment> supertype;

    public ManualAtlasPairingFragment$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, a false singleton flag and the
        // class; the keys must match the fully qualified names other bindings use.
        super("com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment", "members/com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment", false, ManualAtlasPairingFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {

        // Keys are fully qualified class names; the fragment class is passed as the requester and
        // the adapter's class loader is used to load the binding.
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ManualAtlasPairingFragment.class, getClass().getClassLoader());
        atlasOobeGearCallback = (Binding<AtlasOobeGearCallback>) linker.requestBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", ManualAtlasPairingFragment.class, getClass().getClassLoader());
        atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>) linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", ManualAtlasPairingFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ManualAtlasPairingFragment.class, getClass().getClassLoader());

        // The members/ prefix asks for a binding that only injects BaseFragment fields rather than
        // constructing a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ManualAtlasPairingFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve the dependency set
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

        // All dependencies are field injections, so each goes into the members set and getBindings
        // is left empty.
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(atlasOobeGearCallback);
        injectMembersBindings.add(atlasFirmwareIntegrationCallback);
        injectMembersBindings.add(analyticsManager);

        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public ManualAtlasPairingFragment get() {
        ManualAtlasPairingFragment result = new ManualAtlasPairingFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the member fields annotated with @{@link javax.inject.Inject}, then the supertype's members.
     */
    @Override
    public void injectMembers(ManualAtlasPairingFragment object) {

        // Assigns the fragment's package-private fields directly, which requires this adapter to
        // stay in the fragment's package.
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.atlasOobeGearCallback = atlasOobeGearCallback.get();
        object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
        object.analyticsManager = analyticsManager.get();

        supertype.injectMembers(object);
    }

}
