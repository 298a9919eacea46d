/*
 * Builds SocialRecordManager instances for the Dagger 1 graph through field injection. The linker
 * first calls attach, which looks up one binding per injected field by its fully qualified type
 * name. getDependencies then reports those bindings so the graph can link them, and get or
 * injectMembers later pulls a value from each. Because the fields are filled only in attach, get
 * and injectMembers work only after linking has run.
 */
package com.velvadex.android.social;

import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SocialRecordManager$$InjectAdapter extends Binding<SocialRecordManager> {
  private Binding<EventBus> eventBus;
  private Binding<AppConfig> appConfig;
  private Binding<AnalyticsManager> analytics;
  private Binding<SocialManager> socialManager;
  private Binding<UserManager> userManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<ActionToVerbFormat> actionToVerbFormat;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordTimerStorage> recordTimerStorage;

  public SocialRecordManager$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key with its "members/" prefix,
    // true to mark the binding as a singleton (matching the @Singleton annotation on
    // SocialRecordManager), and the class that requires it.
    super("com.velvadex.android.social.SocialRecordManager", "members/com.velvadex.android.social.SocialRecordManager", true, SocialRecordManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must match the target's fully qualified class name exactly, and
    // SocialRecordManager.class is passed as the requester so that a failed lookup can name the
    // class that needed it.
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", SocialRecordManager.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", SocialRecordManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", SocialRecordManager.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", SocialRecordManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SocialRecordManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SocialRecordManager.class, getClass().getClassLoader());
    actionToVerbFormat = (Binding<ActionToVerbFormat>) linker.requestBinding("com.velvadex.android.activity.format.ActionToVerbFormat", SocialRecordManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", SocialRecordManager.class, getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", SocialRecordManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because
    // SocialRecordManager is built with its no-argument constructor and receives all nine values
    // through fields.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(actionToVerbFormat);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordTimerStorage);
  }

  @Override
  public SocialRecordManager get() {
    // The new object has null fields until injectMembers returns, so anything that used it before
    // then, such as install() calling register on eventBus, would throw a NullPointerException.
    SocialRecordManager result = new SocialRecordManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SocialRecordManager object) {
    // The target fields are package-private in SocialRecordManager, so this adapter must stay in
    // the same package to assign them directly.
    object.eventBus = eventBus.get();
    object.appConfig = appConfig.get();
    object.analytics = analytics.get();
    object.socialManager = socialManager.get();
    object.userManager = userManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.actionToVerbFormat = actionToVerbFormat.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordTimerStorage = recordTimerStorage.get();
  }
}
