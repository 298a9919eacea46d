/*
 * Refreshes a stored community metric for authenticated users at most every 12 hours. When the
 * rollout manager enables community metrics, blockingTask fetches the metric list and keeps the
 * entry named community_total_distance in CommunityMetricStorage. After each run, postExecuteTask
 * sets the popup flag in PopupSettings.
 */
package com.velvadex.android.checker;

import com.velvadex.android.api.communityMetric.GetCommunityMetricsProcess;
import com.velvadex.android.api.communityMetric.model.CommunityMetricsTO;
import com.velvadex.android.api.communityMetric.model.MetricListTO;
import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.rollout.RolloutManager;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

public class CommunityMetricsChecker extends Checker {
    private static final String PREF_NAME = "community_metrics_checker";
    private static final String COMMUNITY_METRICS_TAG = "community_total_distance";
    private static final long RECHECK_DURATION_MS = 43200000L;  // 12 hours in milli-seconds

    @Inject Provider<GetCommunityMetricsProcess> communityMetricsProcessProvider;
    @Inject CommunityMetricStorage communityMetricStorage;
    @Inject RolloutManager rolloutManager;
    @Inject PopupSettings popupSettings;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis(){
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        if (rolloutManager.shouldShowCommunityMetrics()) {
            try {
                GetCommunityMetricsProcess communityMetricsProcess = communityMetricsProcessProvider.get();
                Response<MetricListTO> response = communityMetricsProcess.execute();
                MetricListTO metricList = response.body();
                // A null body, as Retrofit gives for an unsuccessful response, logs the status
                // code and returns, leaving storage with its old value.
                if (metricList == null) {
                    MmfLogger.error("CommunityMetricsChecker api failure: " + response.code());
                    return;
                }
                List<CommunityMetricsTO> communityMetricsList = metricList.getMetrics();
                // Every matching entry is stored in turn, so with several matches the last one
                // wins, and with none the storage is left untouched.
                for (CommunityMetricsTO communityMetricsTO : communityMetricsList) {
                    if (communityMetricsTO.getMetricName().equals(COMMUNITY_METRICS_TAG)) {
                        communityMetricStorage.setCommunityObject(communityMetricsTO);
                    }
                }

            } catch (IOException e) {
                MmfLogger.error("CommunityMetricsChecker api failure: " + e.getMessage());
            }
        }
    }

    @Override
    public void postExecuteTask() {
        // Called from the task's post-execute step after every run, including runs where the
        // rollout gate was off or the request failed and was logged.
        popupSettings.setShouldShowCommunityMetrics();
        super.postExecuteTask();
    }

}
