/*
 * Describes a schedulable job by its repeat interval, its window in seconds and whether it needs a
 * network.
 */
package com.velvadex.android.scheduler;

public interface Job {

	int getIntervalInSeconds();

	int getIntervalWindowInSeconds();

	boolean requiresNetwork();
}
