/*
 * Dagger binding that both constructs and injects BleSensorHeartRate: get calls the no-argument
 * constructor and then injectMembers. attach looks up bindings for the application Context,
 * NtpSystemTime, RecordTimer, AnalyticsManager and the members of BleSensor. injectMembers sets
 * the subclass fields and then passes the object to the BleSensor binding, which fills the base
 * fields and in turn hands the object to the HwSensor binding. attach must have run before get or
 * injectMembers is called.
 */
package com.velvadex.android.sensor.btle;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the human-friendly key to instances of BleSensorHeartRate.
 */
public final class BleSensorHeartRate$$InjectAdapter extends Binding<BleSensorHeartRate> {
  private Binding<Context> context;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordTimer> recordTimer;
  private Binding<AnalyticsManager> analytics;
  private Binding<BleSensor> supertype;

  public BleSensorHeartRate$$InjectAdapter() {
    // Unlike the BleSensor binding, this one has a non-null provide key, so it can create
    // instances as well as inject them.
    super("com.velvadex.android.sensor.btle.BleSensorHeartRate", "members/com.velvadex.android.sensor.btle.BleSensorHeartRate", false, BleSensorHeartRate.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BleSensorHeartRate.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", BleSensorHeartRate.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", BleSensorHeartRate.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", BleSensorHeartRate.class, getClass().getClassLoader());
    supertype = (Binding<BleSensor>) linker.requestBinding("members/com.velvadex.android.sensor.btle.BleSensor", BleSensorHeartRate.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override public BleSensorHeartRate get() {
    BleSensorHeartRate result = new BleSensorHeartRate();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BleSensorHeartRate object) {
    // BleSensorHeartRate declares its own context and recordTimer fields, so these lines set the
    // subclass copies, while the supertype call sets the BleSensor ones.
    object.context = context.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.recordTimer = recordTimer.get();
    object.analytics = analytics.get();
    supertype.injectMembers(object);
  }
}
