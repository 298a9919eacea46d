/*
 * Builds a ForegroundSyncEngineCallback and injects it only through the members binding of
 * BaseSyncEngineCallback, because the class adds no injected fields. attach must resolve that
 * binding before get or injectMembers run. getDependencies reports it for graph checks.
 */
package com.velvadex.android.sync.engine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ForegroundSyncEngineCallback$$InjectAdapter extends Binding<ForegroundSyncEngineCallback> {
  private Binding<BaseSyncEngineCallback> supertype;

  public ForegroundSyncEngineCallback$$InjectAdapter() {
    super("com.velvadex.android.sync.engine.ForegroundSyncEngineCallback", "members/com.velvadex.android.sync.engine.ForegroundSyncEngineCallback", false, ForegroundSyncEngineCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The members key fills the inherited rolloutManager field of an existing object rather than
    // creating one.
    supertype = (Binding<BaseSyncEngineCallback>)linker.requestBinding("members/com.velvadex.android.sync.engine.BaseSyncEngineCallback", ForegroundSyncEngineCallback.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForegroundSyncEngineCallback get() {
    // Each call returns a new, fully injected callback.
    ForegroundSyncEngineCallback result = new ForegroundSyncEngineCallback();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForegroundSyncEngineCallback object) {
    supertype.injectMembers(object);
  }

}
