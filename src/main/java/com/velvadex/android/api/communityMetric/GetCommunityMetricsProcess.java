/*
 * Fetches the community metrics list with a blocking HTTP call, built from the injected client and
 * URL builder.
 */
package com.velvadex.android.api.communityMetric;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.communityMetric.model.MetricListTO;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class GetCommunityMetricsProcess
{
    @Inject AuthenticatedRetrofitClient retrofitClient;
    @Inject CustomUrlBuilder customUrlBuilder;

    public Response<MetricListTO> execute() throws IOException
    {
        // A client for the community metrics base URL is requested and the service is created from
        // it on every execute call.
        CommunityMetricsService apiInterface = retrofitClient.getClient(customUrlBuilder.getCommunityMetricsBaseUrl()).create(CommunityMetricsService.class);
        Call<MetricListTO> call = apiInterface.getCommunityMetrics();
        // Blocks the calling thread and throws IOException on network failure; an error HTTP
        // status still returns a Response that the caller must check.
        return call.execute();
    }
}
