/*
 * Dagger 1 binding for RouteNameFormat that supplies its activityTypeManager and
 * activityTypeManagerHelper fields, then BaseFormat's members. attach requests the three bindings,
 * getDependencies lists all of them as members-injection dependencies, and get calls the protected
 * constructor, which is reachable because the adapter shares the package, and then injects the
 * result. The bindings are null until attach runs, so get and injectMembers depend on it having
 * been called first.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link com.velvadex.android.activity.format.RouteNameFormat}.
 */
public final class RouteNameFormat$$InjectAdapter extends Binding<RouteNameFormat> {
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseFormat> supertype;

  public RouteNameFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.RouteNameFormat", "members/com.velvadex.android.activity.format.RouteNameFormat", false, RouteNameFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RouteNameFormat.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RouteNameFormat.class, getClass().getClassLoader());
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", RouteNameFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RouteNameFormat get() {
    RouteNameFormat result = new RouteNameFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RouteNameFormat object) {
    // Both manager fields are read by getNamePresentTense and stay null on any RouteNameFormat
    // that does not pass through this method.
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    supertype.injectMembers(object);
  }
}
