/*
 * Dagger 1 binding that constructs ActivityTypesFragment and fills its three @Inject fields.
 * attach must run before get or injectMembers, because it resolves each dependency's Binding
 * through the Linker. getDependencies reports those bindings so the graph can link them. get
 * builds the fragment with its no-argument constructor and then injects it. injectMembers assigns
 * the fields and then hands the object to BaseFragment's members binding.
 */
package com.velvadex.android.activity.activitytype;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityTypesFragment$$InjectAdapter extends Binding<ActivityTypesFragment> {
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<BaseFragment> supertype;

  public ActivityTypesFragment$$InjectAdapter() {
    // Passes the provide key, the members key, NOT_SINGLETON and the class, so every get call
    // yields a new fragment instance.
    super("com.velvadex.android.activity.activitytype.ActivityTypesFragment", "members/com.velvadex.android.activity.activitytype.ActivityTypesFragment", NOT_SINGLETON, ActivityTypesFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityTypesFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ActivityTypesFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityTypesFragment.class, getClass().getClassLoader());
    // The base class is requested under its "members/" key, so it is only field-injected into the
    // existing object, never constructed.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityTypesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings rather than getBindings, because this binding only
    // fills fields and takes no constructor arguments.
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivityTypesFragment get() {
    ActivityTypesFragment result = new ActivityTypesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityTypesFragment object) {
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.exceptionHandler = exceptionHandler.get();
    // Delegating to the BaseFragment binding fills fields declared in the superclass, which this
    // adapter does not assign itself.
    supertype.injectMembers(object);
  }

}
