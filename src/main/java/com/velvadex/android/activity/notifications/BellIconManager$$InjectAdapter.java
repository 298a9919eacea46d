/*
 * Lets Dagger create and fill a BellIconManager through field injection. attach looks up one
 * binding for each injected field by its key. getDependencies reports all six bindings as
 * members-injection dependencies. get builds the manager with its no-argument constructor, then
 * calls injectMembers to copy each binding's value into the matching field. attach must run before
 * get or injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.activity.notifications;

import android.content.Context;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BellIconManager$$InjectAdapter extends Binding<BellIconManager> {
  private Binding<Context> context;
  private Binding<NotificationsPendingCountCache> notificationsPendingCountCache;
  private Binding<EventBus> eventBus;
  private Binding<NotificationInboxManager> notificationInboxManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<NotificationInboxTrackerManager> notificationInboxTrackerManager;

  public BellIconManager$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // manager; the provide key and the members key must match the keys the linker resolves.
    super("com.velvadex.android.activity.notifications.BellIconManager", "members/com.velvadex.android.activity.notifications.BellIconManager", false, BellIconManager.class);
  }

  @Override public void attach(Linker linker) {
    // The Context key carries the ForApplication qualifier prefix, so this requests the
    // application Context rather than an unqualified Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BellIconManager.class, getClass().getClassLoader());
    notificationsPendingCountCache = (Binding<NotificationsPendingCountCache>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationsPendingCountCache", BellIconManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", BellIconManager.class, getClass().getClassLoader());
    notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", BellIconManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", BellIconManager.class, getClass().getClassLoader());
    notificationInboxTrackerManager = (Binding<NotificationInboxTrackerManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxTrackerManager", BellIconManager.class, getClass().getClassLoader());
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, because the manager
   * is filled through its fields rather than through constructor arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(notificationsPendingCountCache);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(notificationInboxManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(notificationInboxTrackerManager);
  }

  @Override public BellIconManager get() {
    // Construction comes first and member injection second; the returned manager has all six
    // fields set but is not yet registered on the event bus.
    BellIconManager result = new BellIconManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BellIconManager object) {
    // Each value is read from its binding at injection time, so the injected objects follow
    // whatever scoping those bindings have.
    object.context = context.get();
    object.notificationsPendingCountCache = notificationsPendingCountCache.get();
    object.eventBus = eventBus.get();
    object.notificationInboxManager = notificationInboxManager.get();
    object.featureChecker = featureChecker.get();
    object.notificationInboxTrackerManager = notificationInboxTrackerManager.get();
  }
}
