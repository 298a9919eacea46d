package com.velvadex.android.checker;

import dagger.internal.Binding;

public final class CheckerRegistry$$InjectAdapter extends Binding<CheckerRegistry> {

  public CheckerRegistry$$InjectAdapter() {
    // The true flag marks this binding as singleton, matching @Singleton on CheckerRegistry.
    super("com.velvadex.android.checker.CheckerRegistry", "members/com.velvadex.android.checker.CheckerRegistry", true, com.velvadex.android.checker.CheckerRegistry.class);
  }

  /**
   * Returns a fully-injected instance of {@code T}.  This method must not
   * return null.
   */
  @Override public com.velvadex.android.checker.CheckerRegistry get() {
    // There are no members to inject, so the no-arg constructor is enough.
    com.velvadex.android.checker.CheckerRegistry result = new com.velvadex.android.checker.CheckerRegistry();
    return result;
  }
}
