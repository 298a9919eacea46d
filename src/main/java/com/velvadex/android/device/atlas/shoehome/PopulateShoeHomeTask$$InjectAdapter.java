/*
 * Supplies Dagger with a binding that builds PopulateShoeHomeTask and fills its four injected
 * fields. attach has to run first: it asks the Linker for bindings of UserManager, GearManager,
 * AtlasShoeManagerImpl and DeviceManagerWrapper, plus a members-only binding for the ExecutorTask
 * supertype. get and injectMembers then read those stored bindings. getDependencies reports all
 * five to the graph as members-injection dependencies, so cycles can be detected.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PopulateShoeHomeTask$$InjectAdapter extends Binding<PopulateShoeHomeTask>
{
    private Binding<UserManager> userManager;
    private Binding<GearManager> gearManager;
    private Binding<AtlasShoeManagerImpl> atlasShoeManager;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<ExecutorTask> supertype;

    public PopulateShoeHomeTask$$InjectAdapter()
    {
        // The first key lets the graph provide new instances and the second lets it inject into
        // existing ones. False marks the binding as not a singleton, so each get builds a fresh
        // task.
        super("com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask", "members/com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask", false, PopulateShoeHomeTask.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PopulateShoeHomeTask.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", PopulateShoeHomeTask.class, getClass().getClassLoader());
        atlasShoeManager = (Binding<AtlasShoeManagerImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", PopulateShoeHomeTask.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", PopulateShoeHomeTask.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection into the ExecutorTask part of the
        // object, not for a new ExecutorTask. The extra flags mark this request apart from the
        // four above.
        supertype = (Binding<ExecutorTask>) linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", PopulateShoeHomeTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(atlasShoeManager);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public PopulateShoeHomeTask get()
    {
        PopulateShoeHomeTask result = new PopulateShoeHomeTask();
        // The task's constructor takes no arguments, so every dependency arrives through the
        // fields set in injectMembers.
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * the supertype of that instance, and any new dependencies.
     */
    @Override
    public void injectMembers(PopulateShoeHomeTask object)
    {
        // Each get on a linked binding supplies the instance; these calls fail if attach has not
        // stored the bindings yet.
        object.userManager = userManager.get();
        object.gearManager = gearManager.get();
        object.atlasShoeManager = atlasShoeManager.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        // The subclass fields are set first, and then the supertype binding injects whatever
        // ExecutorTask itself declares.
        supertype.injectMembers(object);
    }
}
