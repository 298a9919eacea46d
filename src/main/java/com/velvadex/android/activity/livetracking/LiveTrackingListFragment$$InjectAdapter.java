/*
 * Supplies and member-injects LiveTrackingListFragment for the Dagger 1 object graph. attach
 * resolves one binding per injected field, plus a members binding for BaseFragment.
 * getDependencies reports all of them as members-injection dependencies. injectMembers copies each
 * binding's value into the fragment's package-visible fields, then hands the object to the
 * BaseFragment binding. get builds a fragment with the no-argument constructor and injects it, so
 * attach must have run before get or injectMembers is called.
 */
package com.velvadex.android.activity.livetracking;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.user.UserManagerHelper;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding<T>} implementation which injects members into the given {@code T}.
 */
public final class LiveTrackingListFragment$$InjectAdapter extends Binding<LiveTrackingListFragment> {

  private Binding<FeatureChecker> featureChecker;
  private Binding<LiveTrackingManager> liveTrackingManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<UserManager> userManager;
  /**
   * Bound under the Provider key, so the fragment receives a provider and only obtains its adapter
   * when onCreateViewSafe calls get, not at injection time.
   */
  private Binding<Provider<LiveTrackingAdapter>> liveTrackingAdapterProvider;
  private Binding<UserManagerHelper> userManagerHelper;
  /**
   * Members binding of the superclass, used to fill the fields BaseFragment itself declares.
   */
  private Binding<BaseFragment> supertype;

  public LiveTrackingListFragment$$InjectAdapter() {
    // Registers the provision key and the members key for the fragment; the false flag marks it as
    // not a singleton, so each get returns a new fragment.
    super("com.velvadex.android.activity.livetracking.LiveTrackingListFragment", "members/com.velvadex.android.activity.livetracking.LiveTrackingListFragment", false, LiveTrackingListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", LiveTrackingListFragment.class, getClass().getClassLoader());
    liveTrackingManager = (Binding<LiveTrackingManager>) linker.requestBinding("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", LiveTrackingListFragment.class, getClass().getClassLoader());
    // The key string carries the generic type, so the linker resolves a Provider binding rather
    // than a plain LiveTrackingAdapter one.
    liveTrackingAdapterProvider = (Binding<Provider<LiveTrackingAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.livetracking.LiveTrackingAdapter>", LiveTrackingListFragment.class, getClass().getClassLoader());
    userManagerHelper = (Binding<UserManagerHelper>) linker.requestBinding("com.velvadex.android.user.UserManagerHelper", LiveTrackingListFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", LiveTrackingListFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", LiveTrackingListFragment.class, getClass().getClassLoader());
    // Requested through the members key, so it yields injection of BaseFragment's own fields
    // rather than a new BaseFragment instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LiveTrackingListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the fragment is built with a plain constructor; every
    // dependency is needed only for field injection.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(liveTrackingManager);
    injectMembersBindings.add(liveTrackingAdapterProvider);
    injectMembersBindings.add(userManagerHelper);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LiveTrackingListFragment get() {
    LiveTrackingListFragment result = new LiveTrackingListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LiveTrackingListFragment object) {
    // Fields are filled from the bindings resolved in attach; calling this before attach would
    // dereference null bindings.
    object.userManager = userManager.get();
    object.liveTrackingManager = liveTrackingManager.get();
    object.liveTrackingAdapterProvider = liveTrackingAdapterProvider.get();
    object.userManagerHelper = userManagerHelper.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.featureChecker = featureChecker.get();
    // Delegates the inherited fields to BaseFragment's members binding, so this adapter needs no
    // knowledge of them.
    supertype.injectMembers(object);
  }

}
