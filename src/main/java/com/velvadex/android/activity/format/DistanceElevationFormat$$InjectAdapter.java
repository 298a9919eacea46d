/*
 * Dagger binding that builds DistanceElevationFormat objects. attach looks up the bindings for
 * DistanceFormat and for BaseFormat's members. get constructs the object with its no-argument
 * constructor and passes it to injectMembers, which fills the distance field and then BaseFormat's
 * members. attach must run before get or injectMembers, because both read the binding fields it
 * sets.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DistanceElevationFormat$$InjectAdapter extends Binding<DistanceElevationFormat> {
  private Binding<DistanceFormat> distance;
  private Binding<BaseFormat> supertype;

  public DistanceElevationFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.DistanceElevationFormat", "members/com.velvadex.android.activity.format.DistanceElevationFormat", false, DistanceElevationFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    distance = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", DistanceElevationFormat.class, getClass().getClassLoader());
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", DistanceElevationFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(distance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DistanceElevationFormat get() {
    DistanceElevationFormat result = new DistanceElevationFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DistanceElevationFormat object) {
    // Only distance is injected here; DistanceElevationFormat creates its elevation field with its
    // own field initializer.
    object.distance = distance.get();
    supertype.injectMembers(object);
  }
}
