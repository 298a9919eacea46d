/*
 * Enum of the two feedback kinds. Its toString returns the localized label from a string resource,
 * read through the static application context on each call.
 */
package com.velvadex.android.dal.settings.voice;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

public enum FeedbackType{
   DISTANCE(R.string.distance),
   DURATION(R.string.duration);
   
   private final int stringId;

   FeedbackType(int stringId) {
      this.stringId = stringId;
   }

   /**
    * String concatenation and logging of a FeedbackType show this label, so code that needs the
    * identifier must call name().
    */
   @Override
   public String toString() {
      Context context = BaseApplication.context;
      return context.getString(stringId);
   }
}
