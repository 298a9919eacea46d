/*
 * Dagger binding that builds DurationSpeedFormat objects, whose format method joins a
 * DurationFormat result and a PaceSpeedFormat result. attach resolves bindings for those two types
 * and for BaseFormat's members. get constructs the object and calls injectMembers, which fills the
 * duration and speed fields from their bindings and then lets the BaseFormat binding inject the
 * superclass fields.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DurationSpeedFormat$$InjectAdapter extends Binding<DurationSpeedFormat> {
  private Binding<DurationFormat> duration;
  private Binding<PaceSpeedFormat> speed;
  private Binding<BaseFormat> supertype;

  public DurationSpeedFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.DurationSpeedFormat", "members/com.velvadex.android.activity.format.DurationSpeedFormat", false, DurationSpeedFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    duration = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", DurationSpeedFormat.class, getClass().getClassLoader());
    speed = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", DurationSpeedFormat.class, getClass().getClassLoader());
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", DurationSpeedFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(duration);
    injectMembersBindings.add(speed);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DurationSpeedFormat get() {
    DurationSpeedFormat result = new DurationSpeedFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DurationSpeedFormat object) {
    // Both fields must be set before the object is returned, because DurationSpeedFormat.format
    // dereferences each of them; a null here would show up as a NullPointerException when format
    // runs.
    object.duration = duration.get();
    object.speed = speed.get();
    supertype.injectMembers(object);
  }
}
