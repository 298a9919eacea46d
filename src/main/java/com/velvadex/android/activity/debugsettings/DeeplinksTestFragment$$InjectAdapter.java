/*
 * Supplies the Dagger 1 binding that builds and injects DeeplinksTestFragment. The Linker calls
 * attach, which requests one binding for each of the four injected dependencies and a members-only
 * binding for BaseFragment. getDependencies reports those five bindings so the graph can be
 * checked. injectMembers copies each resolved value into the fragment's package-visible fields and
 * then lets the supertype binding fill the superclass. attach must run before get or
 * injectMembers, because the five binding fields stay null until then.
 */
package com.velvadex.android.activity.debugsettings;

import com.velvadex.android.commands.deeplink.DeepLinkController;
import com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider;
import com.velvadex.android.commands.deeplink.InternalDeepLinkHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeeplinksTestFragment$$InjectAdapter extends Binding<DeeplinksTestFragment> {
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<Provider<DeepLinkController>> deepLinkControllerProvider;
    private Binding<InternalDeepLinkHandler> internalDeepLinkHandler;
    private Binding<DeepLinkRoutesProvider> deepLinkRoutesProvider;
    /**
     * Members-only binding for BaseFragment, used to inject fields declared in the superclass
     * rather than to construct one.
     */
    private Binding<BaseFragment> supertype;

    public DeeplinksTestFragment$$InjectAdapter() {
        // The first key provides the type and the second injects its members; false marks the
        // binding as not a singleton, so each get() returns a new fragment.
        super("com.velvadex.android.activity.debugsettings.DeeplinksTestFragment", "members/com.velvadex.android.activity.debugsettings.DeeplinksTestFragment", false, DeeplinksTestFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each request is keyed by the dependency's fully qualified type name, names
        // DeeplinksTestFragment as the class that needs it, and resolves through this adapter's
        // class loader.
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", DeeplinksTestFragment.class, getClass().getClassLoader());
        // The key wraps the type in Provider, so the fragment receives a Provider of
        // DeepLinkController rather than a single controller.
        deepLinkControllerProvider = (Binding<Provider<DeepLinkController>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.commands.deeplink.DeepLinkController>", DeeplinksTestFragment.class, getClass().getClassLoader());
        internalDeepLinkHandler = (Binding<InternalDeepLinkHandler>) linker.requestBinding("com.velvadex.android.commands.deeplink.InternalDeepLinkHandler", DeeplinksTestFragment.class, getClass().getClassLoader());
        deepLinkRoutesProvider = (Binding<DeepLinkRoutesProvider>) linker.requestBinding("com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider", DeeplinksTestFragment.class, getClass().getClassLoader());
        // The members/ prefix asks for field injection only; the two extra flags relax the usual
        // lookup for this superclass binding.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DeeplinksTestFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Collects this binding's dependencies, adding them to the
     * given sets.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members-injection set and none into getBindings, because
        // the fragment is built with a no-argument constructor that takes no dependencies.
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(deepLinkControllerProvider);
        injectMembersBindings.add(internalDeepLinkHandler);
        injectMembersBindings.add(deepLinkRoutesProvider);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of the class that backs this binding.
     */
    @Override
    public DeeplinksTestFragment get() {
        // The no-argument constructor is followed at once by field injection, so the fragment
        // returned is already fully injected.
        DeeplinksTestFragment result = new DeeplinksTestFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * recursively injecting any of its superclasses.
     */
    @Override
    public void injectMembers(DeeplinksTestFragment object) {
        // Each field takes the value its linked binding resolves; for the Provider field that
        // value is the Provider itself.
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.deepLinkControllerProvider = deepLinkControllerProvider.get();
        object.internalDeepLinkHandler = internalDeepLinkHandler.get();
        object.deepLinkRoutesProvider = deepLinkRoutesProvider.get();
        // The superclass fields are filled last, after this class's own four fields.
        supertype.injectMembers(object);
    }

}
