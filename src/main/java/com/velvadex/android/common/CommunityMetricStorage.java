/*
 * Persists the latest community metrics in a private SharedPreferences file and reads them back.
 * Aggregate and rate of change are stored as strings and parsed back into Double, and the request
 * time is stored as a long in milliseconds. The preferences handle is opened lazily from the
 * injected application context, so the context field must be injected before any getter or setter
 * is called.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.api.communityMetric.model.CommunityMetricsTO;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class CommunityMetricStorage
{
    private static final String PREF_NAME = "community_metrics_storage";
    private static final String LAST_COMMUNITY_METRICS_REQUEST = "last_community_metrics_request";
    private static final String COMMUNITY_METRIC_AGGREGATE = "community_metrics_aggregate";
    private static final String COMMUNITY_METRIC_RATE_OF_CHANGE = "community_metrics_rate_of_change";

    private SharedPreferences sharedPreferences;

    @Inject
    @ForApplication
    Context context;

    /**
     * Makes three separate edits, each applied asynchronously; numbers are turned into text with
     * String.valueOf, so an aggregate of 1.5 is stored as "1.5", and getUpdatedAt() must be
     * non-null.
     */
    public void setCommunityObject (CommunityMetricsTO communityObject)
    {
        setAggregate(String.valueOf(communityObject.getAggregate()));
        setLastCommunityMetricsRequest(communityObject.getUpdatedAt().getTime());
        setRateOfChange(String.valueOf(communityObject.getRateOfChange()));
    }

    public void setLastCommunityMetricsRequest(long lastRequestTime)
    {
        getSharedPref().edit().putLong(LAST_COMMUNITY_METRICS_REQUEST, lastRequestTime).apply();
    }

    public void setAggregate(String aggregate)
    {
        getSharedPref().edit().putString(COMMUNITY_METRIC_AGGREGATE, String.valueOf(aggregate)).apply();
    }

    public void setRateOfChange(String rateOfChange)
    {
        getSharedPref().edit().putString(COMMUNITY_METRIC_RATE_OF_CHANGE, rateOfChange).apply();
    }

    public Double getAggregate()
    {
        // A missing key falls back to "0", so before any write this returns 0.0; the stored text
        // is parsed with Double.valueOf.
        return Double.valueOf(getSharedPref().getString(COMMUNITY_METRIC_AGGREGATE, "0"));
    }

    public Double getRateOfChange()
    {
        return Double.valueOf(getSharedPref().getString(COMMUNITY_METRIC_RATE_OF_CHANGE, "0"));
    }

    public long getLastCommunityMetricsRequest()
    {
        // Returns 0 when no request time has been stored yet.
        return getSharedPref().getLong(LAST_COMMUNITY_METRICS_REQUEST, 0);
    }

    private SharedPreferences getSharedPref()
    {
        // Caches the handle after the first call so later reads and writes reuse it.
        if(sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
