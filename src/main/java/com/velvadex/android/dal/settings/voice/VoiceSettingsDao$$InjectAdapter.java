/*
 * Lets Dagger build and inject VoiceSettingsDao without reflection. attach must run first: it asks
 * the linker for bindings of the three ORMLite DAOs, the EventBus and the members of AbstractDao.
 * get then pulls those bindings into the constructor, and injectMembers applies the superclass
 * injections to the new object.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.AbstractDao;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Adapter for com.velvadex.android.dal.settings.voice.VoiceSettingsDao
 */
public final class VoiceSettingsDao$$InjectAdapter extends Binding<VoiceSettingsDao> {
  /**
   * Each binding field stays null until attach resolves it from the linker.
   */
  private Binding<RuntimeExceptionDao<VoiceSettings, Long>> voiceSettingsOrm;
  private Binding<RuntimeExceptionDao<CoachingSettings, Long>> coachingSettingsOrm;
  private Binding<RuntimeExceptionDao<FeedbackSettings, Long>> feedbackSettingsOrm;
  private Binding<EventBus> eventBus;
  private Binding<AbstractDao> supertype;

  public VoiceSettingsDao$$InjectAdapter() {
    // Registers the provider key and the members key; the true flag makes Dagger treat the binding
    // as a singleton, matching the class's @Singleton annotation.
    super("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", "members/com.velvadex.android.dal.settings.voice.VoiceSettingsDao", true, VoiceSettingsDao.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    voiceSettingsOrm = (Binding<RuntimeExceptionDao<VoiceSettings, Long>>) linker.requestBinding("com.j256.ormlite.dao.RuntimeExceptionDao<com.velvadex.android.dal.settings.voice.VoiceSettings, java.lang.Long>", VoiceSettingsDao.class, getClass().getClassLoader());
    coachingSettingsOrm = (Binding<RuntimeExceptionDao<CoachingSettings, Long>>) linker.requestBinding("com.j256.ormlite.dao.RuntimeExceptionDao<com.velvadex.android.dal.settings.voice.CoachingSettings, java.lang.Long>", VoiceSettingsDao.class, getClass().getClassLoader());
    feedbackSettingsOrm = (Binding<RuntimeExceptionDao<FeedbackSettings, Long>>) linker.requestBinding("com.j256.ormlite.dao.RuntimeExceptionDao<com.velvadex.android.dal.settings.voice.FeedbackSettings, java.lang.Long>", VoiceSettingsDao.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", VoiceSettingsDao.class, getClass().getClassLoader());
    // The superclass is requested by its members key so that AbstractDao's injected fields can be
    // filled on a VoiceSettingsDao instance.
    supertype = (Binding<AbstractDao>) linker.requestBinding("members/com.velvadex.android.dal.AbstractDao", VoiceSettingsDao.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(voiceSettingsOrm);
    getBindings.add(coachingSettingsOrm);
    getBindings.add(feedbackSettingsOrm);
    getBindings.add(eventBus);
    // Constructor inputs count as get dependencies, while the superclass binding only contributes
    // member injection.
    injectMembersBindings.add(supertype);
  }

  @Override public VoiceSettingsDao get() {
    // Construction comes first and member injection second, because members can only be set on an
    // existing instance.
    VoiceSettingsDao result = new VoiceSettingsDao(voiceSettingsOrm.get(), coachingSettingsOrm.get(), feedbackSettingsOrm.get(), eventBus.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(VoiceSettingsDao object) {
    supertype.injectMembers(object);
  }

}
