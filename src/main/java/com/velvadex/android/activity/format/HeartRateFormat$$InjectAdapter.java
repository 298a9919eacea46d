/*
 * Registers HeartRateFormat with the Dagger linker under both its provide key and its members key.
 * attach() looks up the BaseFormat members binding and keeps it in supertype. get() creates an
 * instance, and both it and injectMembers() rely on that stored binding to fill the inherited
 * fields, so attach() is a precondition. The false flag makes each get() return a new instance.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for HeartRateFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class HeartRateFormat$$InjectAdapter extends Binding<HeartRateFormat> {
  private Binding<BaseFormat> supertype;

  public HeartRateFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.HeartRateFormat", "members/com.velvadex.android.activity.format.HeartRateFormat", false, HeartRateFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", HeartRateFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reports supertype as an injection dependency so the linker links it along with this binding.
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeartRateFormat get() {
    HeartRateFormat result = new HeartRateFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeartRateFormat object) {
    supertype.injectMembers(object);
  }

}
