/*
 * Dagger 1 binding that creates and fills a RemoteControllerService. attach resolves one binding
 * per injected field through the Linker, and getDependencies reports those bindings so the object
 * graph can be checked. get and injectMembers then take a value from each binding and write it
 * into the service's fields. attach must run first, because the binding fields stay null until it
 * does.
 */
package com.velvadex.android.remote;

import android.content.Context;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseService;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for members injection and provision of {@link RemoteControllerService}.
 */
public final class RemoteControllerService$$InjectAdapter extends Binding<RemoteControllerService> {

  /**
   * Each binding field matches the service field of the same name, and supertype covers the fields
   * that BaseService declares.
   */
  private Binding<Context> mContext;
  private Binding<EventBus> mEventBus;
  private Binding<RecordTimer> mRecordTimer;
  private Binding<RemoteManager> mRemoteManager;
  private Binding<PendingWorkoutManager> mPendingWorkoutManager;
  private Binding<AppConfig> mAppConfig;
  private Binding<UserManager> mUserManager;
  private Binding<BaseService> supertype;

  public RemoteControllerService$$InjectAdapter() {
    // The first key is used for provision and the second for members injection; the true flag
    // marks the binding as a singleton, which matches the @Singleton annotation on the service.
    super("com.velvadex.android.remote.RemoteControllerService", "members/com.velvadex.android.remote.RemoteControllerService", true, RemoteControllerService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key carries the ForApplication qualifier, so it resolves the qualified application
    // Context rather than an unqualified Context binding.
    mContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RemoteControllerService.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RemoteControllerService.class, getClass().getClassLoader());
    mRecordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RemoteControllerService.class, getClass().getClassLoader());
    mRemoteManager = (Binding<RemoteManager>) linker.requestBinding("com.velvadex.android.remote.RemoteManager", RemoteControllerService.class, getClass().getClassLoader());
    mPendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RemoteControllerService.class, getClass().getClassLoader());
    mAppConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RemoteControllerService.class, getClass().getClassLoader());
    mUserManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RemoteControllerService.class, getClass().getClassLoader());
    // The members/ key asks only for BaseService's field injection, not for a way to build a
    // BaseService, so the parent's fields are filled on the same object.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.velvadex.android.config.BaseService", RemoteControllerService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because the service
    // is built with its no-argument constructor and needs nothing at construction time.
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mRecordTimer);
    injectMembersBindings.add(mRemoteManager);
    injectMembersBindings.add(mPendingWorkoutManager);
    injectMembersBindings.add(mAppConfig);
    injectMembersBindings.add(mUserManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RemoteControllerService get() {
    // Construction takes no dependencies; all wiring happens afterwards in injectMembers.
    RemoteControllerService result = new RemoteControllerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RemoteControllerService object) {
    // Fields are assigned directly, which relies on them being package-private in the same package
    // as this adapter.
    object.mContext = mContext.get();
    object.mEventBus = mEventBus.get();
    object.mRecordTimer = mRecordTimer.get();
    object.mRemoteManager = mRemoteManager.get();
    object.mPendingWorkoutManager = mPendingWorkoutManager.get();
    object.mAppConfig = mAppConfig.get();
    object.mUserManager = mUserManager.get();
    // The parent's injected fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
