/*
 * Binding whose get returns a new LocationLogger on every call; the false flag makes it
 * non-singleton, and nothing is injected.
 */
package com.velvadex.android.sensor.gps;

import dagger.internal.Binding;

public final class LocationLogger$$InjectAdapter extends Binding<LocationLogger> {
  public LocationLogger$$InjectAdapter() {
    super("com.velvadex.android.sensor.gps.LocationLogger", "members/com.velvadex.android.sensor.gps.LocationLogger", false, LocationLogger.class);
  }

  @Override public LocationLogger get() {
    LocationLogger result = new LocationLogger();
    return result;
  }
}
