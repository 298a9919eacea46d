/*
 * Supplies GenderFormat instances to the Dagger linker. get() calls the no-argument constructor
 * and then injectMembers(), which injects the fields by passing the object to the BaseFormat
 * members binding. That binding is stored in supertype by attach(), so attach() must run before
 * any instance is requested. Each get() creates a new object, because the binding is not a
 * singleton.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for GenderFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class GenderFormat$$InjectAdapter extends Binding<GenderFormat> {
  private Binding<BaseFormat> supertype;

  public GenderFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.GenderFormat", "members/com.velvadex.android.activity.format.GenderFormat", false, GenderFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", GenderFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declares the BaseFormat members binding as the only dependency, and it is used for injection
    // alone.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GenderFormat get() {
    GenderFormat result = new GenderFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GenderFormat object) {
    supertype.injectMembers(object);
  }

}
