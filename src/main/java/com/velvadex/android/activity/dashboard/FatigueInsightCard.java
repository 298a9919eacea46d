/*
 * Builds an alert dialog whose message is chosen from the last jump test in the recovery model
 * given by setModel. Without a model or without a test, the dialog reports that there is no
 * result.
 */
package com.velvadex.android.activity.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Shown after a jump test: the test's score and what it says about fatigue, against the band of
 * the baseline it was measured with. Below the band reads as fatigued, above it as fresh, inside
 * it as normal.
 */
public class FatigueInsightCard extends DialogFragment {

    private DashboardModelManager.Recovery model;

    /**
     * Must be called before the dialog is created; the model is a plain field outside the saved
     * state, so a dialog the system recreates has none and shows the no-result text.
     */
    public void setModel(DashboardModelManager.Recovery model) {
        this.model = model;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog));
        builder.setTitle(R.string.fatigue_insight_title);
        builder.setMessage(getInsightMessage());
        // A null listener lets OK simply dismiss the dialog.
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }

    private int getInsightMessage() {
        JumpTest jumpTest = model != null ? model.getLastJumpTest() : null;
        if (jumpTest == null) {
            return R.string.fatigue_insight_no_result;
        }
        double performance = jumpTest.getPerformance();
        // A score equal to either limit falls through to normal; for example, with limits 40 and
        // 60, a score of 39 is fatigued, 60 is normal and 61 is fresh.
        if (performance < model.getLowerBandLimit()) {
            return R.string.fatigue_insight_fatigued;
        } else if (performance > model.getUpperBandLimit()) {
            return R.string.fatigue_insight_fresh;
        }
        return R.string.fatigue_insight_normal;
    }
}
