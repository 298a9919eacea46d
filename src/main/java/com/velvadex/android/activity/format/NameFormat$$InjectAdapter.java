/*
 * Gives the Dagger linker a way to create NameFormat and inject its fields. attach() stores the
 * BaseFormat members binding in supertype. get() and injectMembers() both hand the object to that
 * binding, so attach() has to be called first. Because the binding is not a singleton, each get()
 * builds a new NameFormat.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members for NameFormat because it inherits from a superclass that has
 * members that need to be injected.
 */
public final class NameFormat$$InjectAdapter extends Binding<NameFormat> {
  private Binding<BaseFormat> supertype;

  public NameFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.NameFormat", "members/com.velvadex.android.activity.format.NameFormat", false, NameFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", NameFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The only dependency reported is the binding that injects BaseFormat's members.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NameFormat get() {
    NameFormat result = new NameFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NameFormat object) {
    supertype.injectMembers(object);
  }

}
