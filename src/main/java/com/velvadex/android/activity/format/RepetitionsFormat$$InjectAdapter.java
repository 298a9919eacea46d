/*
 * Dagger 1 binding that builds RepetitionsFormat objects. Because RepetitionsFormat has no
 * injected fields of its own, injectMembers only forwards the object to the BaseFormat members
 * binding that attach fetched. get creates a new instance on each call and injects it, so attach
 * must have run first.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link com.velvadex.android.activity.format.RepetitionsFormat}.
 */
public final class RepetitionsFormat$$InjectAdapter extends Binding<RepetitionsFormat> {
  private Binding<BaseFormat> supertype;

  public RepetitionsFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.RepetitionsFormat", "members/com.velvadex.android.activity.format.RepetitionsFormat", false, RepetitionsFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members key targets BaseFormat's injectable fields rather than a provider of BaseFormat
    // itself.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", RepetitionsFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RepetitionsFormat get() {
    RepetitionsFormat result = new RepetitionsFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RepetitionsFormat object) {
    supertype.injectMembers(object);
  }
}
