/*
 * Dagger binding for DistanceFormat. get calls the no-argument constructor and then injectMembers,
 * which only passes the object to the NumberFormat members binding resolved in attach, since
 * DistanceFormat declares no injected fields of its own. attach must run first; until then
 * supertype is null and get would throw a NullPointerException.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code DistanceFormat} instances for use with {@link dagger.ObjectGraph}s.
 * You should never need to interact with this class directly).
 */
public final class DistanceFormat$$InjectAdapter extends Binding<DistanceFormat> {
  private Binding<NumberFormat> supertype;

  public DistanceFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.DistanceFormat", "members/com.velvadex.android.activity.format.DistanceFormat", false, DistanceFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<NumberFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.NumberFormat", DistanceFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member injection depends on another binding; the constructor takes no arguments, so
    // getBindings stays empty.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DistanceFormat get() {
    DistanceFormat result = new DistanceFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DistanceFormat object) {
    supertype.injectMembers(object);
  }
}
