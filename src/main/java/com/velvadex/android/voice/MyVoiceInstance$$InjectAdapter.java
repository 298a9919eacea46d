/*
 * Dagger binding that builds MyVoiceInstance with its no-argument constructor; the false flag
 * leaves it unscoped, so each get() call returns a new instance.
 */
package com.velvadex.android.voice;

import dagger.internal.Binding;

public final class MyVoiceInstance$$InjectAdapter extends Binding<MyVoiceInstance> {

  public MyVoiceInstance$$InjectAdapter() {
    super("com.velvadex.android.voice.MyVoiceInstance", "members/com.velvadex.android.voice.MyVoiceInstance", false, com.velvadex.android.voice.MyVoiceInstance.class);
  }

  @Override
  public com.velvadex.android.voice.MyVoiceInstance get() {
    com.velvadex.android.voice.MyVoiceInstance result = new com.velvadex.android.voice.MyVoiceInstance();
    return result;
  }

}
