package com.velvadex.android.activity.notifications;

import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.fennora.sync.engine.UacfSchedulerEngine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Auto generated ObjectGraph, DO NOT EDIT
 */
public final class NotificationInboxFragment$$InjectAdapter extends Binding<NotificationInboxFragment> {
  private Binding<UacfSchedulerEngine<MmfSyncGroup>> syncEngine;
  private Binding<NotificationInboxManager> notificationInboxManager;
  private Binding<EventBus> eventBus;
  private Binding<NotificationInboxAdapter> adapter;
  private Binding<NotificationInboxTrackerManager> notificationInboxTrackerManager;
  private Binding<BaseFragment> supertype;

  public NotificationInboxFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.notifications.NotificationInboxFragment", "members/com.velvadex.android.activity.notifications.NotificationInboxFragment", false, NotificationInboxFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    syncEngine = (Binding<UacfSchedulerEngine<MmfSyncGroup>>)linker.requestBinding("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", NotificationInboxFragment.class, getClass().getClassLoader());
    notificationInboxManager = (Binding<NotificationInboxManager>)linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", NotificationInboxFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", NotificationInboxFragment.class, getClass().getClassLoader());
    adapter = (Binding<NotificationInboxAdapter>)linker.requestBinding("com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter", NotificationInboxFragment.class, getClass().getClassLoader());
    notificationInboxTrackerManager = (Binding<NotificationInboxTrackerManager>)linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxTrackerManager", NotificationInboxFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", NotificationInboxFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncEngine);
    injectMembersBindings.add(notificationInboxManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(notificationInboxTrackerManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationInboxFragment get() {
    NotificationInboxFragment result = new NotificationInboxFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationInboxFragment object) {
    object.syncEngine = syncEngine.get();
    object.notificationInboxManager = notificationInboxManager.get();
    object.eventBus = eventBus.get();
    object.adapter = adapter.get();
    object.notificationInboxTrackerManager = notificationInboxTrackerManager.get();
    supertype.injectMembers(object);
  }
}
