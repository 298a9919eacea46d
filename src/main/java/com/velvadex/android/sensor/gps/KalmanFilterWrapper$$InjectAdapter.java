/*
 * Binding whose get returns a new KalmanFilterWrapper on every call; the false flag makes it
 * non-singleton, and nothing is injected.
 */
package com.velvadex.android.sensor.gps;

import dagger.internal.Binding;

public final class KalmanFilterWrapper$$InjectAdapter extends Binding<KalmanFilterWrapper> {
  public KalmanFilterWrapper$$InjectAdapter() {
    super("com.velvadex.android.sensor.gps.KalmanFilterWrapper", "members/com.velvadex.android.sensor.gps.KalmanFilterWrapper", false, KalmanFilterWrapper.class);
  }

  @Override public KalmanFilterWrapper get() {
    KalmanFilterWrapper result = new KalmanFilterWrapper();
    return result;
  }
}
