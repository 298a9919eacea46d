/*
 * An empty singleton: Dagger builds one shared instance through the injectable no-argument
 * constructor.
 */
package com.velvadex.android.stats.record;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected into RecordStatsController; holds no state of its own.
 */
@Singleton
public class RecordStatsHelper {

    @Inject
    public RecordStatsHelper() {
    }
}
