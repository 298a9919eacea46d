package com.velvadex.android.sync.engine;

import com.velvadex.android.rollout.RolloutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members-only binding. The class is abstract, so it has no get() and cannot be provided directly.
 */
public final class BaseSyncEngineCallback$$InjectAdapter extends Binding<BaseSyncEngineCallback> {
  private Binding<RolloutManager> rolloutManager;

  public BaseSyncEngineCallback$$InjectAdapter() {
    // The null provide key means nothing can request a BaseSyncEngineCallback instance. Subclass
    // adapters use the members key instead.
    super(null, "members/com.velvadex.android.sync.engine.BaseSyncEngineCallback", false, BaseSyncEngineCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    rolloutManager = (Binding<RolloutManager>)linker.requestBinding("com.velvadex.android.rollout.RolloutManager", BaseSyncEngineCallback.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rolloutManager);
  }

  @Override
  public void injectMembers(BaseSyncEngineCallback object) {
    // Called by subclass adapters through their supertype binding.
    object.rolloutManager = rolloutManager.get();
  }

}
