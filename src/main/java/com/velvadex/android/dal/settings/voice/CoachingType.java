/*
 * Enum of the coaching modes, each holding a string resource id. getDisplayName resolves the label
 * on every call through BaseApplication.context, so it only works once that static context is set.
 */
package com.velvadex.android.dal.settings.voice;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

public enum CoachingType{
   INTERVAL_DURATION(R.string.coachingTypeTime),
   GOAL_PACE(R.string.coachingTypePace),
   GOAL_SPEED(R.string.coachingTypeSpeed),
   GOAL_DISTANCE(R.string.coachingTypeDistance),
   GOAL_DURATION(R.string.coachingTypeDuration),
   GOAL_TRAINING_PLAN(R.string.coachingTypeTrainingPlan);
   
   private final int stringId;

   CoachingType(int stringId) {
      this.stringId = stringId;
   }

   public String getDisplayName() {
      Context context = BaseApplication.context;
      return context.getString(stringId);
   }
}
