/*
 * Declares a stats entity that returns the per-period totals, the optional summary totals, and
 * whether any summary totals are present.
 */
package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

import java.util.List;

/**
 * A user's workout totals per period and activity type, with optional summaries over the whole
 * range.
 */
public interface UserStats extends Entity<EntityRef<UserStats>> {

    List<Stats> getStats();

    List<Stats> getSummaryStats();

    boolean hasSummaryStats();
}
