package com.velvadex.android.device;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for members injection, which injects the requested methods and fields directly,
 * without going through
 * the object graph construction process.
 *
 */
public final class UaJblHeartRateDeviceWrapper$$InjectAdapter extends Binding<UaJblHeartRateDeviceWrapper> {

    /**
     * The only binding here. UaJblHeartRateDeviceWrapper gets all its injected fields through
     * HeartRateDeviceWrapper's members binding.
     */
    private Binding<HeartRateDeviceWrapper> supertype;

    public UaJblHeartRateDeviceWrapper$$InjectAdapter() {
        super("com.velvadex.android.device.UaJblHeartRateDeviceWrapper",
                "members/com.velvadex.android.device.UaJblHeartRateDeviceWrapper", false,
                UaJblHeartRateDeviceWrapper.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Requested by its members key. The false and true arguments mean no injections are
        // required and the binding is linked as a library binding.
        supertype = (Binding<HeartRateDeviceWrapper>) linker.requestBinding("members/com.velvadex.android.device.HeartRateDeviceWrapper", UaJblHeartRateDeviceWrapper.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The supertype is the sole dependency. Nothing is needed to construct the instance.
        injectMembersBindings.add(supertype);
    }

    @Override
    public UaJblHeartRateDeviceWrapper get() {
        // Built with the no-arg constructor. Fields of HeartRateDeviceWrapper and then
        // DeviceWrapper are filled through the supertype chain.
        UaJblHeartRateDeviceWrapper result = new UaJblHeartRateDeviceWrapper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UaJblHeartRateDeviceWrapper object) {
        supertype.injectMembers(object);
    }

}
