/*
 * Dagger binding for DurationFormat. get builds the object with its no-argument constructor and
 * passes it to injectMembers, which hands it to the BaseFormat members binding found in attach.
 * DurationFormat declares no injected fields itself, so that binding is the only dependency
 * reported.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code DurationFormat} instances for use with {@link dagger.ObjectGraph}s.
 * You should never need to interact with this class directly).
 */
public final class DurationFormat$$InjectAdapter extends Binding<DurationFormat> {
  private Binding<BaseFormat> supertype;

  public DurationFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.DurationFormat", "members/com.velvadex.android.activity.format.DurationFormat", false, DurationFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks for injection of BaseFormat's fields into an existing object rather
    // than for a new BaseFormat instance; this must run before get or injectMembers.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", DurationFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public DurationFormat get() {
    DurationFormat result = new DurationFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DurationFormat object) {
    supertype.injectMembers(object);
  }
}
