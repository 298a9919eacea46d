/*
 * Dagger 1 binding that builds PowerFormat objects. PowerFormat declares no injected fields of its
 * own, so after attach has fetched the BaseFormat members binding, injectMembers just passes the
 * object to it. get creates a new PowerFormat on each call and injects it before returning it.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link com.velvadex.android.activity.format.PowerFormat}.
 */
public final class PowerFormat$$InjectAdapter extends Binding<PowerFormat> {
  private Binding<BaseFormat> supertype;

  public PowerFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.PowerFormat", "members/com.velvadex.android.activity.format.PowerFormat", false, PowerFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members key targets BaseFormat's injectable fields rather than a provider of BaseFormat
    // itself.
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", PowerFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public PowerFormat get() {
    PowerFormat result = new PowerFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PowerFormat object) {
    supertype.injectMembers(object);
  }
}
