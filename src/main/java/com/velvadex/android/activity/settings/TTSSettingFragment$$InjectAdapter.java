package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.voice.BaiduTextToSpeechManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<TTSSettingFragment> used to inject members on instances of TTSSettingFragment (and
 * to inject dependencies from the graph).
 *
 */
public final class TTSSettingFragment$$InjectAdapter extends Binding<TTSSettingFragment> {
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<BaiduTextToSpeechManager> textToSpeechManager;
  private Binding<BaseFragment> supertype;

  public TTSSettingFragment$$InjectAdapter() {
    // The first key provides instances, and the "members/" key is used for field injection. The
    // false marks the binding as not singleton.
    super("com.velvadex.android.activity.settings.TTSSettingFragment", "members/com.velvadex.android.activity.settings.TTSSettingFragment", false, TTSSettingFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", TTSSettingFragment.class, getClass().getClassLoader());
    textToSpeechManager = (Binding<BaiduTextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.BaiduTextToSpeechManager", TTSSettingFragment.class, getClass().getClassLoader());
    // The trailing false, true let the BaseFragment members binding resolve even if BaseFragment
    // declares no injectable members itself.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", TTSSettingFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies when injecting Methods and other associated Objects
   * for this particular class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field injection is used, so all three bindings go into injectMembersBindings and
    // getBindings stays empty.
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(textToSpeechManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TTSSettingFragment get() {
    TTSSettingFragment result = new TTSSettingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TTSSettingFragment object) {
    // The subclass's own fields are set before the supertype's members are injected.
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.textToSpeechManager = textToSpeechManager.get();
    supertype.injectMembers(object);
  }

}
