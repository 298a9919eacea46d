/*
 * Builds CourseSummaryFragment instances and fills their injected fields through Dagger's Binding
 * and Linker API. The Linker calls attach first, which looks up one binding per injected field by
 * its string key and stores it in this adapter. getDependencies then reports those bindings so the
 * graph can link and check them. get and injectMembers can only run after attach; before it the
 * binding fields are still null and injection would throw NullPointerException. injectMembers sets
 * this class's fields first and then hands the same object to BaseFragment's members binding.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.NameFormat;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that can provide all of the hard
 * dependencies of a type.
 */
public final class CourseSummaryFragment$$InjectAdapter extends Binding<CourseSummaryFragment> {
  private Binding<RoutePlugin> routePlugin;
  private Binding<PoiPlugin> poiPlugin;
  private Binding<AwardImageResolver> awardImageResolver;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<ElevationFormat> elevationFormat;
  private Binding<NameFormat> nameFormat;
  private Binding<CourseGraphFragment> elevationGraphFragment;
  private Binding<UserProfilePhotoManager> userProfilePhotoManager;
  private Binding<ImageCache> imageCache;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseFragment> supertype;

  public CourseSummaryFragment$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a singleton flag of false and
    // the class that requires them, so each get call builds a new fragment.
    super("com.velvadex.android.activity.course.CourseSummaryFragment", "members/com.velvadex.android.activity.course.CourseSummaryFragment", false, CourseSummaryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every key is the fully qualified type name, so it must match the key under which a module
    // provides that type, or linking fails for this fragment.
    routePlugin = (Binding<RoutePlugin>)linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", CourseSummaryFragment.class, getClass().getClassLoader());
    poiPlugin = (Binding<PoiPlugin>)linker.requestBinding("com.velvadex.android.activity.map.plugin.PoiPlugin", CourseSummaryFragment.class, getClass().getClassLoader());
    awardImageResolver = (Binding<AwardImageResolver>)linker.requestBinding("com.velvadex.android.activity.components.AwardImageResolver", CourseSummaryFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    elevationFormat = (Binding<ElevationFormat>)linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    nameFormat = (Binding<NameFormat>)linker.requestBinding("com.velvadex.android.activity.format.NameFormat", CourseSummaryFragment.class, getClass().getClassLoader());
    elevationGraphFragment = (Binding<CourseGraphFragment>)linker.requestBinding("com.velvadex.android.graphs.line.CourseGraphFragment", CourseSummaryFragment.class, getClass().getClassLoader());
    userProfilePhotoManager = (Binding<UserProfilePhotoManager>)linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", CourseSummaryFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix to match the @ForActivity annotation on the
    // imageCache field; a key without it would ask for a different ImageCache binding.
    imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", CourseSummaryFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", CourseSummaryFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field-injection binding, not a provider. The
    // trailing false lets the base class have no injected fields.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CourseSummaryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go into the members set and none into getBindings, because get uses the
    // no-argument constructor and takes no constructor dependencies.
    injectMembersBindings.add(routePlugin);
    injectMembersBindings.add(poiPlugin);
    injectMembersBindings.add(awardImageResolver);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(elevationFormat);
    injectMembersBindings.add(nameFormat);
    injectMembersBindings.add(elevationGraphFragment);
    injectMembersBindings.add(userProfilePhotoManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseSummaryFragment get() {
    CourseSummaryFragment result = new CourseSummaryFragment();
    // The fragment gets its fields right after construction, so callers of get never see an
    // uninjected instance.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseSummaryFragment object) {
    object.routePlugin = routePlugin.get();
    object.poiPlugin = poiPlugin.get();
    object.awardImageResolver = awardImageResolver.get();
    object.distanceFormat = distanceFormat.get();
    object.durationFormat = durationFormat.get();
    object.elevationFormat = elevationFormat.get();
    object.nameFormat = nameFormat.get();
    object.elevationGraphFragment = elevationGraphFragment.get();
    object.userProfilePhotoManager = userProfilePhotoManager.get();
    object.imageCache = imageCache.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    // BaseFragment's fields are filled last, after this class's own fields, using the same object.
    supertype.injectMembers(object);
  }
}
