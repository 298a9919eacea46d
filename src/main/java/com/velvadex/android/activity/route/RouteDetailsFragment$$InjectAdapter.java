/*
 * Fills the @Inject fields of RouteDetailsFragment through a Dagger binding. attach asks the
 * Linker for one binding per field, plus a members binding for BaseFragment. getDependencies
 * reports all of them as member-injection dependencies, so the graph links them before use. get
 * builds a new fragment with its no-argument constructor and hands it to injectMembers.
 * injectMembers copies each binding's value into the fragment's package-private fields and then
 * lets the supertype binding inject BaseFragment's members. attach must have run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.activity.route;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationSpeedFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the members of RouteDetailsFragment.
 */
@SuppressWarnings("rawtypes")
public final class RouteDetailsFragment$$InjectAdapter extends Binding<RouteDetailsFragment> {
	
	private Binding<UserManager> userManager;
	private Binding<Provider<GetRouteLeaderboardProcess>> routeLeaderboardProvider;
	private Binding<DistanceFormat> distanceText;
	private Binding<ElevationFormat> elevationText;
	private Binding<DurationSpeedFormat> durationSpeedFormat;
	private Binding<RouteManager> routeManager;
	private Binding<RoutePlugin> routePlugin;
	private Binding<PoiPlugin> poiPlugin;
	private Binding<ActivityTypeManager> activityTypeManager;
	private Binding<UserProfilePhotoManager> userProfilePhotoManager;
	private Binding<ImageCache> imageCache;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<UserRoutePreferenceManager> userRouteManager;
	private Binding<AnalyticsManager> analyticsManager;

	/**
	 * Binding that injects the members declared on BaseFragment; it is used only through
	 * injectMembers.
	 */
	private Binding<BaseFragment> supertype;

	/**
	 * Registers under the plain class key for get() and under the "members/" key for member
	 * injection. The false flag marks the binding as not a singleton, so each get() creates a new
	 * fragment.
	 */
	public RouteDetailsFragment$$InjectAdapter() {
		super(
				"com.velvadex.android.activity.route.RouteDetailsFragment", 
				"members/com.velvadex.android.activity.route.RouteDetailsFragment", 
				false, 
				RouteDetailsFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Each key is the fully qualified type name of the field and must match the key under
		// which a module provides that type.
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RouteDetailsFragment.class, getClass().getClassLoader());
		// The key asks for a Provider, so the fragment receives a factory and can obtain a new
		// GetRouteLeaderboardProcess each time it calls get().
		routeLeaderboardProvider = (Binding<Provider<GetRouteLeaderboardProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess>", RouteDetailsFragment.class, getClass().getClassLoader());
		distanceText = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RouteDetailsFragment.class, getClass().getClassLoader());
		elevationText = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", RouteDetailsFragment.class, getClass().getClassLoader());
		durationSpeedFormat = (Binding<DurationSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationSpeedFormat", RouteDetailsFragment.class, getClass().getClassLoader());
		routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RouteDetailsFragment.class, getClass().getClassLoader());
		routePlugin = (Binding<RoutePlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", RouteDetailsFragment.class, getClass().getClassLoader());
		poiPlugin = (Binding<PoiPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.PoiPlugin", RouteDetailsFragment.class, getClass().getClassLoader());
		activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RouteDetailsFragment.class, getClass().getClassLoader());
		userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", RouteDetailsFragment.class, getClass().getClassLoader());
		// The key carries the @ForActivity qualifier prefix to match the qualified ImageCache
		// field; a plain ImageCache binding would not satisfy it.
		imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", RouteDetailsFragment.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RouteDetailsFragment.class, getClass().getClassLoader());
		userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", RouteDetailsFragment.class, getClass().getClassLoader());
		analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RouteDetailsFragment.class, getClass().getClassLoader());

		// The "members/" prefix requests BaseFragment's field-injection binding rather than a way
		// to construct it, which lets inherited @Inject fields be filled on this subclass's
		// instance.
		supertype = (Binding<BaseFragment>) linker.requestBinding(
				"members/com.velvadex.android.config.BaseFragment", RouteDetailsFragment.class,
						getClass().getClassLoader(), false, true);
	}

	/**
	 * All fourteen field bindings and the supertype binding go into injectMembersBindings.
	 * getBindings gets nothing because the fragment is built without constructor arguments.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(routeLeaderboardProvider);
		injectMembersBindings.add(distanceText);
		injectMembersBindings.add(elevationText);
		injectMembersBindings.add(durationSpeedFormat);
		injectMembersBindings.add(routeManager);
		injectMembersBindings.add(routePlugin);
		injectMembersBindings.add(poiPlugin);
		injectMembersBindings.add(activityTypeManager);
		injectMembersBindings.add(userProfilePhotoManager);
		injectMembersBindings.add(imageCache);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(userRouteManager);
		injectMembersBindings.add(analyticsManager);

		injectMembersBindings.add(supertype);
	}

	/**
	 * Each call returns a new, fully injected fragment.
	 */
	@Override
	public RouteDetailsFragment get() {
		RouteDetailsFragment result = new RouteDetailsFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Assigns the fragment's own fields first, in declaration order; each value comes from the
	 * linked binding, and for the Provider field the value is the Provider itself.
	 */
	@Override
	public void injectMembers(RouteDetailsFragment object) {
		object.userManager = userManager.get();
		object.routeLeaderboardProvider = routeLeaderboardProvider.get();
		object.distanceText = distanceText.get();
		object.elevationText = elevationText.get();
		object.durationSpeedFormat = durationSpeedFormat.get();
		object.routeManager = routeManager.get();
		object.routePlugin = routePlugin.get();
		object.poiPlugin = poiPlugin.get();
		object.activityTypeManager = activityTypeManager.get();
		object.userProfilePhotoManager = userProfilePhotoManager.get();
		object.imageCache = imageCache.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		object.userRouteManager = userRouteManager.get();
		object.analyticsManager = analyticsManager.get();
		// Runs last, so BaseFragment's fields are filled after those of this class.
		supertype.injectMembers(object);
	}

}
