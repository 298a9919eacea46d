/*
 * Builds and fills BtleSensorHeartRate objects for the Dagger object graph. attach has to run
 * first: it resolves one binding per injected field, plus a members binding for the HwSensor
 * superclass, and stores them in this adapter's fields. get and injectMembers then read those
 * stored bindings, so both depend on attach having run. getDependencies reports the same six
 * bindings for graph checks.
 */
package com.velvadex.android.sensor.btle;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BtleSensorHeartRate$$InjectAdapter extends Binding<BtleSensorHeartRate> {
  private Binding<Context> context;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordTimer> recordTimer;
  private Binding<AnalyticsManager> analytics;
  private Binding<SystemSettings> systemSettings;
  private Binding<HwSensor> supertype;

  public BtleSensorHeartRate$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; the false flag
    // marks the binding as not a singleton, so each get builds a new object.
    super("com.velvadex.android.sensor.btle.BtleSensorHeartRate", "members/com.velvadex.android.sensor.btle.BtleSensorHeartRate", false, BtleSensorHeartRate.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, matching the annotation on the target field,
    // so a plain Context binding does not satisfy it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BtleSensorHeartRate.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", BtleSensorHeartRate.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", BtleSensorHeartRate.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", BtleSensorHeartRate.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", BtleSensorHeartRate.class, getClass().getClassLoader());
    // This uses the members key, so the binding injects HwSensor's own fields into an existing
    // object instead of creating one.
    supertype = (Binding<HwSensor>) linker.requestBinding("members/com.velvadex.android.sensor.HwSensor", BtleSensorHeartRate.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into the get set, because the object comes from its
    // no-argument constructor and only its fields need dependencies.
    injectMembersBindings.add(context);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BtleSensorHeartRate get() {
    // The object is created first and filled afterwards, so its constructor cannot use any
    // injected field.
    BtleSensorHeartRate result = new BtleSensorHeartRate();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BtleSensorHeartRate object) {
    object.context = context.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.recordTimer = recordTimer.get();
    object.analytics = analytics.get();
    object.systemSettings = systemSettings.get();
    // Superclass fields are injected after this class's fields, on the same object.
    supertype.injectMembers(object);
  }

}
