/*
 * Gson wrapper for the metrics array of the community metrics reply; getMetrics is null when that
 * key is absent.
 */
package com.velvadex.android.api.communityMetric.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetricListTO
{
    @SerializedName("metrics")
    private List<CommunityMetricsTO> metrics;

    public List<CommunityMetricsTO> getMetrics()
    {
        return metrics;
    }
}
