/*
 * Builds a TrainingPlanManager by calling its two-argument constructor and then filling nine
 * injected fields. attach() must run first, because it fills every binding that get() and
 * injectMembers() read. It asks the linker for each dependency by string key. getDependencies()
 * then reports those bindings in two groups: the ones the constructor needs and the ones field
 * injection needs. get() constructs the object first and then injects its members, so injected
 * fields are never available inside the constructor.
 */
package com.velvadex.android.trainingplan;

import android.content.Context;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TrainingPlanManager$$InjectAdapter extends Binding<TrainingPlanManager> {
  private Binding<Context> parameter_appContext;
  private Binding<VoiceSettingsDao> parameter_voiceSettingsDao;
  private Binding<Context> field_appContext;
  private Binding<MmfSystemTime> field_mmfSystemTime;
  private Binding<TrainingPlanSessionManager> field_tpSessionManager;
  private Binding<TrainingPlanDynamicManager> field_trainingPlanDynamicManager;
  private Binding<VoiceSettingsDao> field_voiceSettingsDao;
  private Binding<AppConfig> field_appConfig;
  private Binding<FeatureChecker> field_featureChecker;
  private Binding<EventBus> field_eventBus;
  private Binding<UserManager> field_userManager;

  public TrainingPlanManager$$InjectAdapter() {
    super("com.velvadex.android.trainingplan.TrainingPlanManager", "members/com.velvadex.android.trainingplan.TrainingPlanManager", true, com.velvadex.android.trainingplan.TrainingPlanManager.class);
  }
  @Override
  public void attach(Linker linker) {
    // Each binding is looked up by its string key; the Context key carries the ForApplication
    // qualifier prefix, so only the application-qualified Context satisfies it. Context and
    // VoiceSettingsDao are requested twice, once for the constructor arguments and once for the
    // same-named fields.
    parameter_appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    parameter_voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_tpSessionManager = (Binding<TrainingPlanSessionManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_trainingPlanDynamicManager = (Binding<TrainingPlanDynamicManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
    field_userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.trainingplan.TrainingPlanManager.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings and field inputs into injectMembersBindings, so the
    // linker can tell which must be ready before construction and which only before member
    // injection.
    getBindings.add(parameter_appContext);
    getBindings.add(parameter_voiceSettingsDao);
    injectMembersBindings.add(field_appContext);
    injectMembersBindings.add(field_mmfSystemTime);
    injectMembersBindings.add(field_tpSessionManager);
    injectMembersBindings.add(field_trainingPlanDynamicManager);
    injectMembersBindings.add(field_voiceSettingsDao);
    injectMembersBindings.add(field_appConfig);
    injectMembersBindings.add(field_featureChecker);
    injectMembersBindings.add(field_eventBus);
    injectMembersBindings.add(field_userManager);
  }
  @Override
  public com.velvadex.android.trainingplan.TrainingPlanManager get() {
    // Construction happens before field injection, so the constructor only has its two arguments
    // to work with. Every get() call here depends on attach() having set the binding; before that
    // they are null.
    com.velvadex.android.trainingplan.TrainingPlanManager result = new com.velvadex.android.trainingplan.TrainingPlanManager(parameter_appContext.get(), parameter_voiceSettingsDao.get());
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(com.velvadex.android.trainingplan.TrainingPlanManager object) {
    // appContext and voiceSettingsDao are assigned here even though the constructor received them,
    // because the constructor does not store them in these fields; later methods rely on this
    // assignment.
    object.appContext = field_appContext.get();
    object.mmfSystemTime = field_mmfSystemTime.get();
    object.tpSessionManager = field_tpSessionManager.get();
    object.trainingPlanDynamicManager = field_trainingPlanDynamicManager.get();
    object.voiceSettingsDao = field_voiceSettingsDao.get();
    object.appConfig = field_appConfig.get();
    object.featureChecker = field_featureChecker.get();
    object.eventBus = field_eventBus.get();
    object.userManager = field_userManager.get();
  }
}
