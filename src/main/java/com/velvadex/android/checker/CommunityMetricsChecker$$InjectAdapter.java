/*
 * Builds and injects CommunityMetricsChecker instances for the Dagger object graph. attach
 * resolves four bindings for the subclass's own fields plus the members-only binding of Checker.
 * get() calls the no-argument constructor and then injectMembers, which sets the subclass fields
 * and passes the same object to the Checker binding for the inherited fields. Every dependency is
 * reported as a members-injection dependency because the constructor takes none.
 */
package com.velvadex.android.checker;

import com.velvadex.android.api.communityMetric.GetCommunityMetricsProcess;
import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.rollout.RolloutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CommunityMetricsChecker$$InjectAdapter extends Binding<CommunityMetricsChecker> {
  /**
   * Holds a binding to a Provider rather than to the process itself, so the checker obtains a
   * GetCommunityMetricsProcess only when blockingTask asks for one.
   */
  private Binding<Provider<GetCommunityMetricsProcess>> communityMetricsProcessProvider;
  private Binding<CommunityMetricStorage> communityMetricStorage;
  private Binding<RolloutManager> rolloutManager;
  private Binding<PopupSettings> popupSettings;
  private Binding<Checker> supertype;

  public CommunityMetricsChecker$$InjectAdapter() {
    // A non-null provide key lets this binding construct instances; singleton false means each
    // get() builds a new checker.
    super("com.velvadex.android.checker.CommunityMetricsChecker", "members/com.velvadex.android.checker.CommunityMetricsChecker", false, com.velvadex.android.checker.CommunityMetricsChecker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    communityMetricsProcessProvider = (Binding<Provider<GetCommunityMetricsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.communityMetric.GetCommunityMetricsProcess>", com.velvadex.android.checker.CommunityMetricsChecker.class, getClass().getClassLoader());
    communityMetricStorage = (Binding<CommunityMetricStorage>) linker.requestBinding("com.velvadex.android.common.CommunityMetricStorage", com.velvadex.android.checker.CommunityMetricsChecker.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", com.velvadex.android.checker.CommunityMetricsChecker.class, getClass().getClassLoader());
    popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", com.velvadex.android.checker.CommunityMetricsChecker.class, getClass().getClassLoader());
    // Requests the same members-only key that Checker$$InjectAdapter declares, so the inherited
    // context, userManager, ntpSystemTime and checkerRegistry fields are filled by that adapter.
    supertype = (Binding<Checker>) linker.requestBinding("members/com.velvadex.android.checker.Checker", com.velvadex.android.checker.CommunityMetricsChecker.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communityMetricsProcessProvider);
    injectMembersBindings.add(communityMetricStorage);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(popupSettings);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code T}.  This method must not
   * return null.
   */
  @Override public com.velvadex.android.checker.CommunityMetricsChecker get() {
    com.velvadex.android.checker.CommunityMetricsChecker result = new com.velvadex.android.checker.CommunityMetricsChecker();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the instance's fields gathered in {@link #attach(Linker)}.
   */
  @Override public void injectMembers(com.velvadex.android.checker.CommunityMetricsChecker object) {
    object.communityMetricsProcessProvider = communityMetricsProcessProvider.get();
    object.communityMetricStorage = communityMetricStorage.get();
    object.rolloutManager = rolloutManager.get();
    object.popupSettings = popupSettings.get();
    // Runs after the subclass fields are set. Both adapters must have been attached before any
    // injectMembers call, or the bindings it reads are still null.
    supertype.injectMembers(object);
  }
}
