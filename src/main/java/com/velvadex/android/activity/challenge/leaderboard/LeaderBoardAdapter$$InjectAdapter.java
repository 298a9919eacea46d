/*
 * Dagger binding that builds LeaderBoardAdapter instances and fills their injected field. attach
 * asks the Linker for the ActivityTypeManagerHelper binding and the members binding of
 * BaseRecyclerAdapter. It must run before get or injectMembers, which dereference those bindings.
 * get creates a new adapter on each call and passes it to injectMembers, which sets this class's
 * own field and then lets the supertype binding inject the inherited members.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method, which is responsible for
 * injecting dependencies into the object's @Inject fields, as well as it's
 * supertypes'.
 *
 * This class is a member injector for the following classes and their descendants:
 * class com.velvadex.android.activity.challenge.leaderboard.LeaderBoardAdapter
 *
 */
public final class LeaderBoardAdapter$$InjectAdapter extends Binding<LeaderBoardAdapter> {
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseRecyclerAdapter> supertype;

  public LeaderBoardAdapter$$InjectAdapter() {
    // Registers under the adapter's class name as provide key and with a members/ prefix as
    // members key; the false marks it as not a singleton.
    super("com.velvadex.android.activity.challenge.leaderboard.LeaderBoardAdapter", "members/com.velvadex.android.activity.challenge.leaderboard.LeaderBoardAdapter", false, LeaderBoardAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", LeaderBoardAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", LeaderBoardAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies; nothing goes into the get set because
    // the adapter's constructor takes no injected arguments.
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeaderBoardAdapter get() {
    LeaderBoardAdapter result = new LeaderBoardAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeaderBoardAdapter object) {
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    supertype.injectMembers(object);
  }

}
