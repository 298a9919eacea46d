/*
 * Dagger binding that builds ZendeskCreateTicketTask and fills its five injected fields, then lets
 * the ExecutorTask members binding inject the inherited fields. attach must run first because it
 * resolves every dependency from the Linker by key. getDependencies then reports those bindings so
 * the graph can check them. Only after that do get and injectMembers read values from them; called
 * earlier, the binding fields are still null.
 */
package com.velvadex.android.support;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.user.UserLocationStore;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ZendeskCreateTicketTask$$InjectAdapter extends Binding<ZendeskCreateTicketTask> {
  private Binding<AppConfig> appConfig;
  private Binding<UserManager> userManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<UserLocationStore> userLocationStore;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<ExecutorTask> supertype;

  public ZendeskCreateTicketTask$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false means
    // the binding is not a singleton, so each get builds a new task.
    super("com.velvadex.android.support.ZendeskCreateTicketTask", "members/com.velvadex.android.support.ZendeskCreateTicketTask", false, ZendeskCreateTicketTask.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ZendeskCreateTicketTask.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ZendeskCreateTicketTask.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", ZendeskCreateTicketTask.class, getClass().getClassLoader());
    userLocationStore = (Binding<UserLocationStore>) linker.requestBinding("com.velvadex.android.user.UserLocationStore", ZendeskCreateTicketTask.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ZendeskCreateTicketTask.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so ExecutorTask only has its fields injected
    // and is not constructed separately.
    supertype = (Binding<ExecutorTask>) linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", ZendeskCreateTicketTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members set and none into the get set, because the task is
    // built with a no-argument constructor and receives everything through fields.
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(userLocationStore);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ZendeskCreateTicketTask get() {
    // Fields are assigned after construction, so the task's constructor cannot see any injected
    // value.
    ZendeskCreateTicketTask result = new ZendeskCreateTicketTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ZendeskCreateTicketTask object) {
    object.appConfig = appConfig.get();
    object.userManager = userManager.get();
    object.premiumManager = premiumManager.get();
    object.userLocationStore = userLocationStore.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    // Fields declared on the task are set first, then the inherited ExecutorTask members.
    supertype.injectMembers(object);
  }

}
