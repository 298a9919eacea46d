/*
 * Loads the newest jump test and the baseline band limits off the main thread, then shows them as
 * one line of text. The AsyncTask reads from the jump test manager in doInBackground. Only
 * onPostExecute, which runs on the main thread, touches the report view.
 */
package com.ua.qualevel.ui.jumptest.fatiguereport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.dalnelia.DeviceLog;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;

import java.util.Locale;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Shows the latest jump test against the user's baseline band.
 */
public class AtlasFatigueReportActivity extends AppCompatActivity {

    private TextView report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        report = new TextView(this);
        layout.addView(report);
        setContentView(layout);
        // Starts one load per creation, so a configuration change that recreates the activity
        // starts a new task.
        new LoadReportTask().execute();
    }

    private class LoadReportTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                AtlasBaselineContext context = AtlasJumpTestManager.getInstance().getBaselineContext(null);
                JumpTest latest = context.getLatestJumpTest();
                // With no jump test yet the text stays empty rather than showing a zero.
                if (latest == null) {
                    return "";
                }
                // Each value is multiplied by 1000, labelled ms and printed with no decimals. For
                // example, an air time of 0.4567 with limits 0.40 and 0.50 gives "457 ms (400 -
                // 500 ms)". Locale.US keeps the number format the same on every device.
                return String.format(Locale.US, "%.0f ms (%.0f - %.0f ms)", latest.getAirTime() * 1000f,
                        context.getLowerBandLimit() * 1000f, context.getUpperBandLimit() * 1000f);
            } catch (UacfDataseriesException e) {
                // A read failure is logged and then shown as blank text, the same as having no
                // test.
                DeviceLog.error("Could not read jump tests", e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String text) {
            // Runs on the main thread, which makes it the only safe place here to set the view's
            // text.
            report.setText(text);
        }
    }
}
