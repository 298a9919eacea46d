/*
 * Dagger binding that builds a VoiceFeedbackManager and fills it by field injection. The linker
 * first calls attach, which looks up one binding for each dependency by its string key.
 * getDependencies then reports all of them as members-injection dependencies, so the graph can
 * check and link them together. get makes the object with its no-argument constructor and hands it
 * to injectMembers, which copies each dependency's value into the matching field. attach is the
 * only place the binding fields are set, so get and injectMembers must not run before it.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each field holds the resolved binding for the injected field of the same name in
 * VoiceFeedbackManager. A new injected field there needs a field here plus matching lines in
 * attach, getDependencies and injectMembers.
 */
public final class VoiceFeedbackManager$$InjectAdapter extends Binding<VoiceFeedbackManager> {
  private Binding<AnalyticsManager> analytics;
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordTimer> recordTimer;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> userManager;
  private Binding<Provider<MyVoiceInstance>> myVoiceInstanceProvider;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<TrainingPlanSessionManager> tpSessionManager;
  private Binding<BaiduTextToSpeechManager> textToSpeechManager;
  private Binding<ToneManager> toneManager;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordTimerStorage> recordTimerStorage;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<StrideLengthFormat> strideLengthFormat;

  /**
   * The first key is used when VoiceFeedbackManager itself is requested, and the second when only
   * its fields are injected. The true flag marks the binding as a singleton, so the graph reuses
   * one instance rather than calling get for each request.
   */
  public VoiceFeedbackManager$$InjectAdapter() {
    super("com.velvadex.android.voice.VoiceFeedbackManager", "members/com.velvadex.android.voice.VoiceFeedbackManager", true, VoiceFeedbackManager.class);
  }

  /**
   * requestBinding returns an untyped Binding, so each result is cast to its field type. Because
   * of erasure, a key that names a different type would surface as a ClassCastException at
   * injection time, not here.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so this resolves the Context bound under that
    // qualifier, not an unqualified Context. It must stay in step with the qualifier on the target
    // field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", VoiceFeedbackManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", VoiceFeedbackManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", VoiceFeedbackManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", VoiceFeedbackManager.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", VoiceFeedbackManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    // The key asks for a Provider of MyVoiceInstance rather than an instance. The manager
    // therefore receives a provider it can call later, instead of a value fixed at injection time.
    myVoiceInstanceProvider = (Binding<Provider<MyVoiceInstance>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.voice.MyVoiceInstance>", VoiceFeedbackManager.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", VoiceFeedbackManager.class, getClass().getClassLoader());
    tpSessionManager = (Binding<TrainingPlanSessionManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    textToSpeechManager = (Binding<BaiduTextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.BaiduTextToSpeechManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    toneManager = (Binding<ToneManager>) linker.requestBinding("com.velvadex.android.voice.ToneManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", VoiceFeedbackManager.class, getClass().getClassLoader());
    strideLengthFormat = (Binding<StrideLengthFormat>) linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", VoiceFeedbackManager.class, getClass().getClassLoader());
  }

  /**
   * Only the second set is filled because every dependency goes into fields. Nothing is passed to
   * a constructor, so getBindings stays empty.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(myVoiceInstanceProvider);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(tpSessionManager);
    injectMembersBindings.add(textToSpeechManager);
    injectMembersBindings.add(toneManager);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordTimerStorage);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(strideLengthFormat);
  }

  /**
   * Until injectMembers returns, the new object is incomplete. Any logic in the
   * VoiceFeedbackManager constructor still sees every injected field as null.
   */
  @Override public VoiceFeedbackManager get() {
    VoiceFeedbackManager result = new VoiceFeedbackManager();
    injectMembers(result);
    return result;
  }

  /**
   * Each get asks the linked binding for its value at this moment; for the Provider field, the
   * provider itself is stored. Fields are assigned directly, which compiles only because this
   * adapter shares VoiceFeedbackManager's package and the fields are not private.
   */
  @Override public void injectMembers(VoiceFeedbackManager object) {
    object.context = context.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.eventBus = eventBus.get();
    object.analytics = analytics.get();
    object.recordTimer = recordTimer.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    object.myVoiceInstanceProvider = myVoiceInstanceProvider.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.tpSessionManager = tpSessionManager.get();
    object.textToSpeechManager = textToSpeechManager.get();
    object.toneManager = toneManager.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordTimerStorage = recordTimerStorage.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.cadenceFormat = cadenceFormat.get();
    object.strideLengthFormat = strideLengthFormat.get();
  }
}
