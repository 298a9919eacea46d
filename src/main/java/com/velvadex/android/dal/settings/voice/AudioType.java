/*
 * Enum of the two coaching audio kinds, each holding a string resource id; getDisplayName looks up
 * that text on every call through BaseApplication.context, which must already be set.
 */
package com.velvadex.android.dal.settings.voice;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

public enum AudioType {
   TTS(R.string.coachingVoice),
   TONES(R.string.coachingTones);

   private final int stringId;

   AudioType(int stringId) {
      this.stringId = stringId;
   }

   public String getDisplayName() {
      Context context = BaseApplication.context;
      return context.getString(stringId);
   }
}
