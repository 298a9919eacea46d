/*
 * Builds a BackgroundSyncEngineCallback and injects it through the members binding of
 * BaseSyncEngineCallback, because the class declares no injected fields of its own. attach must
 * run before get or injectMembers so that the supertype binding is resolved. getDependencies
 * reports that single binding for graph checks.
 */
package com.velvadex.android.sync.engine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BackgroundSyncEngineCallback$$InjectAdapter extends Binding<BackgroundSyncEngineCallback> {
  private Binding<BaseSyncEngineCallback> supertype;

  public BackgroundSyncEngineCallback$$InjectAdapter() {
    super("com.velvadex.android.sync.engine.BackgroundSyncEngineCallback", "members/com.velvadex.android.sync.engine.BackgroundSyncEngineCallback", false, BackgroundSyncEngineCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The members key fills an existing object's inherited fields, which here means the
    // rolloutManager declared in the base class.
    supertype = (Binding<BaseSyncEngineCallback>)linker.requestBinding("members/com.velvadex.android.sync.engine.BaseSyncEngineCallback", BackgroundSyncEngineCallback.class, getClass().getClassLoader(), false, true);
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
  public BackgroundSyncEngineCallback get() {
    // Each call returns a new instance, so any callback chained with include is not shared between
    // calls.
    BackgroundSyncEngineCallback result = new BackgroundSyncEngineCallback();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BackgroundSyncEngineCallback object) {
    supertype.injectMembers(object);
  }

}
