/*
 * Builds HeightFormat objects for the Dagger linker and fills their inherited fields. attach()
 * resolves the BaseFormat members binding into supertype. get() then constructs the object and
 * injects it through that binding, so calling get() or injectMembers() before attach() would have
 * no binding to use. The binding is not a singleton.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for HeightFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class HeightFormat$$InjectAdapter extends Binding<HeightFormat> {
  private Binding<BaseFormat> supertype;

  public HeightFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.HeightFormat", "members/com.velvadex.android.activity.format.HeightFormat", false, HeightFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", HeightFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The BaseFormat members binding is listed only under member injection, not under
    // construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeightFormat get() {
    HeightFormat result = new HeightFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeightFormat object) {
    supertype.injectMembers(object);
  }

}
