/*
 * Dagger binding for CoachingSetupFragment that builds the fragment with its no-argument
 * constructor and fills its six injected fields from linked bindings, then hands the instance to
 * BaseFragment's members binding. The linker must call attach first: until then every binding
 * field is null, and getDependencies, get and injectMembers would fail. get builds and injects in
 * one step, while injectMembers fills an instance the framework already created.
 */
package com.velvadex.android.activity.coaching;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which is associated with a concrete class and automatically
 * "injects" concrete injectable members (fields and methods).
 */
public final class CoachingSetupFragment$$InjectAdapter extends Binding<CoachingSetupFragment> {
  private Binding<VoiceFeedbackManager> voiceFeedbackManager;
  private Binding<DurationFormat> durationFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public CoachingSetupFragment$$InjectAdapter() {
    // The first key is the provider key used by get, and the "members/" key is used for field
    // injection only; NOT_SINGLETON makes each get build a new fragment.
    super("com.velvadex.android.activity.coaching.CoachingSetupFragment", "members/com.velvadex.android.activity.coaching.CoachingSetupFragment", NOT_SINGLETON, CoachingSetupFragment.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    voiceFeedbackManager = (Binding<VoiceFeedbackManager>) linker.requestBinding("com.velvadex.android.voice.VoiceFeedbackManager", CoachingSetupFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", CoachingSetupFragment.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", CoachingSetupFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", CoachingSetupFragment.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", CoachingSetupFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CoachingSetupFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseFragment's field injection, not for a way to construct
    // a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CoachingSetupFragment.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Returns the binding for the injectable dependencies of the given injectable.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes to the members set and none to the get set, because construction needs no
    // arguments and all dependencies arrive through field injection.
    injectMembersBindings.add(voiceFeedbackManager);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override public CoachingSetupFragment get() {
    CoachingSetupFragment result = new CoachingSetupFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CoachingSetupFragment object) {
    object.voiceFeedbackManager = voiceFeedbackManager.get();
    object.durationFormat = durationFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.userManager = userManager.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
