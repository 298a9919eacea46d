/*
 * Lets the Dagger linker build and member-inject ElevationFormat objects, handing all field
 * injection to the BaseFormat members binding. attach() must run first because it fills supertype,
 * which get() and injectMembers() both use. The false passed to the Binding constructor marks the
 * binding as not a singleton, so each get() returns a new instance.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for ElevationFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class ElevationFormat$$InjectAdapter extends Binding<ElevationFormat> {
  private Binding<BaseFormat> supertype;

  public ElevationFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.ElevationFormat", "members/com.velvadex.android.activity.format.ElevationFormat", false, ElevationFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", ElevationFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the BaseFormat members binding is reported; construction needs nothing, so getBindings
    // is left untouched.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ElevationFormat get() {
    ElevationFormat result = new ElevationFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ElevationFormat object) {
    supertype.injectMembers(object);
  }

}
