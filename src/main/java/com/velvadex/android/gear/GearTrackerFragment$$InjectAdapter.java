/*
 * Wires dependencies into GearTrackerFragment through Dagger's runtime binding model. The linker
 * first calls attach, which resolves one binding for each injected field plus a members binding
 * for BaseFragment. getDependencies then reports those same bindings so the graph can check them.
 * Later, get or injectMembers pulls an instance from each binding and assigns it to the fragment's
 * package-visible fields, and the superclass's members are injected last. attach must run before
 * injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.gear;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link GearTrackerFragment}. This code implements the
 * {@link Binding#injectMembers}, {@link Binding#getDependencies}, and {@link Binding#attach}
 * methods for dependency injection.
 */
public final class GearTrackerFragment$$InjectAdapter extends Binding<GearTrackerFragment>
{
	/**
	 * Each of these fields holds the resolved binding for one injected member of the fragment and
	 * is null until attach runs.
	 */
	private Binding<GearManager> gearManager;
	private Binding<UserManager> userManager;
	private Binding<PremiumManager> premiumManager;
	private Binding<UaExceptionHandler> uaExceptionHandler;
	private Binding<DistanceFormat> distanceFormat;
	private Binding<com.velvadex.android.common.ImageCache> imageCache;
	private Binding<FeatureChecker> featureChecker;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<AtlasShoeManagerImpl> shoeManager;
	/**
	 * This binding injects BaseFragment's own members; the members/ key prefix in attach asks for
	 * member injection rather than a provider of that type.
	 */
	private Binding<BaseFragment> supertype;
	
	public GearTrackerFragment$$InjectAdapter()
	{
		// The first key names the provided type and the members/ key names member injection; false
		// means the binding is not a singleton, and the class is used in error reports.
		super("com.velvadex.android.gear.GearTrackerFragment", "members/com.velvadex.android.gear.GearTrackerFragment", false, GearTrackerFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", GearTrackerFragment.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GearTrackerFragment.class, getClass().getClassLoader());
		premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GearTrackerFragment.class, getClass().getClassLoader());
		uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GearTrackerFragment.class, getClass().getClassLoader());
		distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", GearTrackerFragment.class, getClass().getClassLoader());
		// The key string puts the ForActivity qualifier before the type, matching the @ForActivity
		// field, so this resolves the activity-qualified ImageCache and not an unqualified one.
		imageCache = (Binding<com.velvadex.android.common.ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", GearTrackerFragment.class, getClass().getClassLoader());
		featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", GearTrackerFragment.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", GearTrackerFragment.class, getClass().getClassLoader());
		shoeManager = (Binding<AtlasShoeManagerImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", GearTrackerFragment.class, getClass().getClassLoader());
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearTrackerFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies for member injections and
	 * constructor injections.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All ten bindings go into the member-injection set and none into getBindings, because the
		// fragment is built with its no-argument constructor and needs nothing for construction.
		injectMembersBindings.add(gearManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(premiumManager);
		injectMembersBindings.add(uaExceptionHandler);
		injectMembersBindings.add(distanceFormat);
		injectMembersBindings.add(imageCache);
		injectMembersBindings.add(featureChecker);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(shoeManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully provisioned injected instance from the binding. Constructor injection
	 * and member injection is handled here.
	 */
	@Override
	public GearTrackerFragment get()
	{
		// The object is constructed first and injected afterwards, so the fragment's constructor
		// runs before any of its injected fields are set.
		GearTrackerFragment result = new GearTrackerFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to inject dependencies into members.
	 */
	@Override
	public void injectMembers(GearTrackerFragment object)
	{
		object.gearManager = gearManager.get();
		object.userManager = userManager.get();
		object.premiumManager = premiumManager.get();
		object.uaExceptionHandler = uaExceptionHandler.get();
		object.distanceFormat = distanceFormat.get();
		object.imageCache = imageCache.get();
		object.featureChecker = featureChecker.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.shoeManager = shoeManager.get();
		// The superclass's members are injected after the fragment's own fields.
		supertype.injectMembers(object);
	}

}
