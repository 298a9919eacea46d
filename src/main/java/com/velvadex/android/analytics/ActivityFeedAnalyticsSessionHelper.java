/*
 * An empty class with no state that the injector builds through its constructor; @Singleton gives
 * every injection point in a component the same instance.
 */
package com.velvadex.android.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics state of the feed kept for the whole app session. The feed list only has it
 * injected and calls none of its members yet.
 */
@Singleton
public class ActivityFeedAnalyticsSessionHelper {

    @Inject
    public ActivityFeedAnalyticsSessionHelper() {
    }
}
