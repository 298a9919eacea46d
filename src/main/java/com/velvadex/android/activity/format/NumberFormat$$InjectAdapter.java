/*
 * Creates NumberFormat instances for the Dagger linker and injects them through BaseFormat's
 * members binding. attach() fills supertype with that binding, and get() and injectMembers() rely
 * on it, so the linker must attach this binding before it is used. The binding is not a singleton,
 * so each get() returns a new object.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for NumberFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class NumberFormat$$InjectAdapter extends Binding<NumberFormat> {
  private Binding<BaseFormat> supertype;

  public NumberFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.NumberFormat", "members/com.velvadex.android.activity.format.NumberFormat", false, NumberFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", NumberFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reports the BaseFormat members binding so the linker treats it as a dependency of this one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NumberFormat get() {
    NumberFormat result = new NumberFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NumberFormat object) {
    supertype.injectMembers(object);
  }

}
