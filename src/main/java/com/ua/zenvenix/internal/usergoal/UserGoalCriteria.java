/*
 * Read-only criteria of a goal: tags, scope, the metrics it reports, and threshold metrics grouped
 * in nested lists.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcelable;
import java.util.List;

/**
 * What a goal counts and the thresholds it must reach.
 */
public interface UserGoalCriteria extends Parcelable {

    List<String> getTags ();

    String getScope ();

    List<UserGoalMetric> getIncludedMetrics ();

    List<List<UserGoalMetric>> getThresholdMetrics ();
}
