package com.velvadex.android.activity.livetracking;

import com.velvadex.android.activity.map.plugin.LiveTrackingPlugin;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<LiveTrackingFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances of LiveTrackingFragment.
 * <li>Injecting the {@code @Inject}-annotated fields of LiveTrackingFragment.
 * <li>Providing the injectable fields of LiveTrackingFragment's supertype.
 * </ul>
 * <p>Note that this class uses string-based binding keys.
 */
public final class LiveTrackingFragment$$InjectAdapter extends Binding<LiveTrackingFragment> {
  /**
   * Set in attach and read in injectMembers. The target fields are assigned directly, so they must
   * stay non-private and in this package.
   */
  private Binding<LiveTrackingPlugin> liveTrackingPlugin;
  private Binding<RecordLiveTrackingManager> liveTrackingManager;
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public LiveTrackingFragment$$InjectAdapter() {
    // Provide key, members key, and not a singleton, so each get builds a new fragment.
    super("com.velvadex.android.activity.livetracking.LiveTrackingFragment", "members/com.velvadex.android.activity.livetracking.LiveTrackingFragment", false, LiveTrackingFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    liveTrackingPlugin = (Binding<LiveTrackingPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.LiveTrackingPlugin", LiveTrackingFragment.class, getClass().getClassLoader());
    liveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", LiveTrackingFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", LiveTrackingFragment.class, getClass().getClassLoader());
    // The members/ key asks only for BaseFragment's field injection, not for a way to construct
    // it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LiveTrackingFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the {@code Binding<?>} instances
   * for injectable members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go to injectMembersBindings and none to getBindings, because the constructor
    // takes no arguments.
    injectMembersBindings.add(liveTrackingPlugin);
    injectMembersBindings.add(liveTrackingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new LiveTrackingFragment instance with its
   * {@code @Inject}-annotated fields injected.
   */
  @Override
  public LiveTrackingFragment get() {
    LiveTrackingFragment result = new LiveTrackingFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * then the fields of its supertype.
   */
  @Override
  public void injectMembers(LiveTrackingFragment object) {
    object.liveTrackingPlugin = liveTrackingPlugin.get();
    object.liveTrackingManager = liveTrackingManager.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }
}
