/*
 * Dagger binding that builds a RulesFragment and fills its six injected fields, then hands the
 * object to the members binding of BaseFragment so the superclass fields get filled as well. The
 * linker must call attach first, because that is what sets the dependency fields that get and
 * injectMembers read. getDependencies then reports those same bindings to the graph, so they are
 * linked before this binding is used.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RulesFragment$$InjectAdapter extends Binding<RulesFragment> {
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<GroupManager> groupManager;
  private Binding<GroupUserManager> groupUserManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public RulesFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The
    // binding is not a singleton, so each call to get builds a new fragment.
    super("com.velvadex.android.activity.challenge.leaderboard.RulesFragment", "members/com.velvadex.android.activity.challenge.leaderboard.RulesFragment", false, RulesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RulesFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RulesFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RulesFragment.class, getClass().getClassLoader());
    groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager", RulesFragment.class, getClass().getClassLoader());
    groupUserManager = (Binding<GroupUserManager>) linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", RulesFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", RulesFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the field injector of BaseFragment rather than a provider of it.
    // That is what lets injectMembers fill the superclass fields on this same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RulesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set. The fragment is built
    // with its no-argument constructor, so all dependencies arrive through field injection.
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(groupManager);
    injectMembersBindings.add(groupUserManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RulesFragment get() {
    // Each call builds a new fragment and then runs the same field injection that outside callers
    // use through injectMembers.
    RulesFragment result = new RulesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RulesFragment object) {
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    object.groupManager = groupManager.get();
    object.groupUserManager = groupUserManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    // The superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
