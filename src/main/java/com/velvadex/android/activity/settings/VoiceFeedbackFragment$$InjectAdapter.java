/*
 * Lets the dependency graph create and fill VoiceFeedbackFragment instances. attach looks up
 * bindings by key string for the DAO, the two format objects and BaseFragment's own members.
 * getDependencies reports those four bindings to the graph as members-injection dependencies. get
 * and injectMembers then read values from them. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger has been setup to compute this. When the Dagger graph is built, it will
 * call this class programmatically in order to build all the references for the injection.
 */
public final class VoiceFeedbackFragment$$InjectAdapter extends Binding<VoiceFeedbackFragment> {
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<BaseFragment> supertype;

  public VoiceFeedbackFragment$$InjectAdapter() {
    // The first key names the type as a provided value, and the members/ prefix on the second
    // names its field injection; false marks the binding as not a singleton.
    super("com.velvadex.android.activity.settings.VoiceFeedbackFragment", "members/com.velvadex.android.activity.settings.VoiceFeedbackFragment", false, VoiceFeedbackFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    voiceSettingsDao = (Binding<VoiceSettingsDao>)linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", VoiceFeedbackFragment.class, VoiceFeedbackFragment$$InjectAdapter.class.getClassLoader());
    distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", VoiceFeedbackFragment.class, VoiceFeedbackFragment$$InjectAdapter.class.getClassLoader());
    durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", VoiceFeedbackFragment.class, VoiceFeedbackFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for BaseFragment's field injection, not for a constructed
    // BaseFragment instance.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", VoiceFeedbackFragment.class, VoiceFeedbackFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and getBindings is left empty, because get() uses the
    // no-argument constructor and needs nothing injected into it.
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VoiceFeedbackFragment get() {
    VoiceFeedbackFragment result = new VoiceFeedbackFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceFeedbackFragment object) {
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.distanceFormat = distanceFormat.get();
    object.durationFormat = durationFormat.get();
    // This class's fields are set first, then the fields inherited from BaseFragment are injected
    // through the supertype binding.
    supertype.injectMembers(object);
  }

}
