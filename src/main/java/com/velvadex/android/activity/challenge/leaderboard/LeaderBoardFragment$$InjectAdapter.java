package com.velvadex.android.activity.challenge.leaderboard;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.group.GroupManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method, which is responsible for
 * injecting dependencies into the object's @Inject fields, as well as it's
 * supertypes'.
 *
 * This class is a member injector for the following classes and their descendants:
 * class com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment
 *
 */
public final class LeaderBoardFragment$$InjectAdapter extends Binding<LeaderBoardFragment> {
  /**
   * Dagger binding that sets LeaderBoardFragment's GroupManager and then runs BaseFragment's
   * member injection.
   */
  private Binding<GroupManager> groupManager;
  private Binding<BaseFragment> supertype;

  public LeaderBoardFragment$$InjectAdapter() {
    // The false flag means the binding is not a singleton. Every get() builds a new fragment.
    super("com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment", "members/com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment", false, LeaderBoardFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolved in attach. injectMembers would fail if it ran before attach.
    groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager", LeaderBoardFragment.class, getClass().getClassLoader());
    // The supertype binding is members-only and may resolve even when BaseFragment declares no
    // injectable fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LeaderBoardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(groupManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeaderBoardFragment get() {
    // Uses the no-argument constructor and then injects the fields.
    LeaderBoardFragment result = new LeaderBoardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeaderBoardFragment object) {
    // The subclass field is set before the supertype's fields are injected.
    object.groupManager = groupManager.get();
    supertype.injectMembers(object);
  }

}
