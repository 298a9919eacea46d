/*
 * Dagger binding for the TextToSpeechManager singleton: attach() resolves its three field
 * dependencies through the Linker, getDependencies() reports them, and get() constructs the
 * manager and then fills its fields through injectMembers(). attach() must run before get(),
 * because the dependency bindings stay null until then.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.common.SystemSettings;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TextToSpeechManager$$InjectAdapter extends Binding<TextToSpeechManager> {
  private Binding<Context> context;
  private Binding<SystemSettings> systemSettings;
  private Binding<AudioStreamManager> audioStreamManager;

  public TextToSpeechManager$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the class's @Singleton scope.
    super("com.velvadex.android.voice.TextToSpeechManager", "members/com.velvadex.android.voice.TextToSpeechManager", true, com.velvadex.android.voice.TextToSpeechManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the application-level Context is injected
    // rather than any other Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.voice.TextToSpeechManager.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", com.velvadex.android.voice.TextToSpeechManager.class, getClass().getClassLoader());
    audioStreamManager = (Binding<AudioStreamManager>) linker.requestBinding("com.velvadex.android.voice.AudioStreamManager", com.velvadex.android.voice.TextToSpeechManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set because they are assigned to fields after
    // construction, not passed to the constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(audioStreamManager);
  }

  @Override
  public com.velvadex.android.voice.TextToSpeechManager get() {
    com.velvadex.android.voice.TextToSpeechManager result = new com.velvadex.android.voice.TextToSpeechManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.voice.TextToSpeechManager object) {
    object.context = context.get();
    object.systemSettings = systemSettings.get();
    object.audioStreamManager = audioStreamManager.get();
  }

}
