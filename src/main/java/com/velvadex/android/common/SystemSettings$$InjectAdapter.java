/*
 * Builds SystemSettings objects and fills their three injected fields through Dagger's binding
 * graph. attach looks up one binding per field by its key string. getDependencies reports those
 * bindings as members-injection dependencies. get calls the no-argument constructor and then
 * injectMembers. attach has to run before get or injectMembers, because until then the binding
 * fields are null and their get calls would throw.
 */
package com.velvadex.android.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SystemSettings$$InjectAdapter extends Binding<SystemSettings> {
  private Binding<Context> context;
  private Binding<NotificationManager> androidNotificationManager;
  private Binding<PowerManager> powerManager;

  public SystemSettings$$InjectAdapter() {
    // The false third argument marks this binding as not a singleton, so each get returns a new
    // SystemSettings.
    super("com.velvadex.android.common.SystemSettings", "members/com.velvadex.android.common.SystemSettings", false, SystemSettings.class);
  }

  @Override
  public void attach(Linker linker) {
    // The qualifier prefix in the key selects the @ForApplication Context binding, not a plain
    // Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SystemSettings.class, getClass().getClassLoader());
    androidNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", SystemSettings.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", SystemSettings.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings go into the members-injection set, not the get set, because they are assigned
    // to fields after construction and the constructor takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(androidNotificationManager);
    injectMembersBindings.add(powerManager);
  }

  @Override
  public SystemSettings get() {
    SystemSettings result = new SystemSettings();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SystemSettings object) {
    object.context = context.get();
    object.androidNotificationManager = androidNotificationManager.get();
    object.powerManager = powerManager.get();
  }

}
