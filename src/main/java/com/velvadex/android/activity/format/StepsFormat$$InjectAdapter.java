/*
 * Dagger 1 binding that builds StepsFormat objects. StepsFormat has no injected fields of its own,
 * so injectMembers only forwards the object to the BaseFormat members binding fetched in attach.
 * get creates a new instance on each call and injects it before returning it.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link com.velvadex.android.activity.format.StepsFormat}.
 */
public final class StepsFormat$$InjectAdapter extends Binding<StepsFormat> {
  private Binding<BaseFormat> supertype;

  public StepsFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.StepsFormat", "members/com.velvadex.android.activity.format.StepsFormat", false, StepsFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members key targets BaseFormat's injectable fields rather than a provider of BaseFormat
    // itself.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", StepsFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public StepsFormat get() {
    StepsFormat result = new StepsFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StepsFormat object) {
    supertype.injectMembers(object);
  }
}
