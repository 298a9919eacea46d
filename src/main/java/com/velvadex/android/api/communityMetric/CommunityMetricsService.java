/*
 * Retrofit interface with one GET call for the community metrics list, parsed into MetricListTO.
 */
package com.velvadex.android.api.communityMetric;

import com.velvadex.android.api.communityMetric.model.MetricListTO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CommunityMetricsService
{
    @GET("/community_metrics/")
    Call<MetricListTO> getCommunityMetrics();
}
