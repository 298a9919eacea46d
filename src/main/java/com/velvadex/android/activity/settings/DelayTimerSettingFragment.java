/*
 * Lets the user choose one of nine start-delay options, shown as rows with a check icon. Creating
 * the view wires each row to a click listener and starts a background load of RecordSettings. When
 * the load finishes, the row matching the stored delay is checked. A click unchecks the previously
 * checked row, checks the new one, writes its delay into recordSettings and finishes. onPauseSafe
 * saves recordSettings on a background task. recordSettings and previousSelection are shared
 * between the loader, the click handler and the pause handler, and clicks made before the load
 * finishes are logged and ignored.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.record.RecordStartDelay;

import javax.inject.Inject;

/**
 * This class allows the user to edit countdown settings so that they can set a delay to start recording.
 */
public class DelayTimerSettingFragment extends BaseFragment {

    /**
     * Filled by the Dagger members binding before the view is created.
     */
    @Inject
    RecordSettingsDao recordSettingsDao;
    /**
     * Stays null until MyRecordRetriever finishes. The click handler checks for this.
     */
    private RecordSettings recordSettings = null;
    /**
     * The nine option rows, plus previousSelection, which is the row currently shown as checked so
     * a click knows which icon to clear.
     */
    private RelativeLayout delayOff, delay5Sec, delay10Sec, delay15Sec, delay30Sec, delay1Min, delay2Min, delay5Min, delay10Min, previousSelection;
    private ProgressBar progressBar;

    /**
     * @return empty bundle
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings_Record_Countdown";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_countdown, container, false);

        getHostActivity().setContentTitle(R.string.delayStart);

        delayOff = (RelativeLayout) view.findViewById(R.id.delayOff);
        delayOff.setOnClickListener(new MyClickListener(delayOff));

        delay5Sec = (RelativeLayout) view.findViewById(R.id.delay5Sec);
        delay5Sec.setOnClickListener(new MyClickListener(delay5Sec));

        delay10Sec = (RelativeLayout) view.findViewById(R.id.delay10Sec);
        delay10Sec.setOnClickListener(new MyClickListener(delay10Sec));

        delay15Sec = (RelativeLayout) view.findViewById(R.id.delay15Sec);
        delay15Sec.setOnClickListener(new MyClickListener(delay15Sec));

        delay30Sec = (RelativeLayout) view.findViewById(R.id.delay30Sec);
        delay30Sec.setOnClickListener(new MyClickListener(delay30Sec));

        delay1Min = (RelativeLayout) view.findViewById(R.id.delay1Min);
        delay1Min.setOnClickListener(new MyClickListener(delay1Min));

        delay2Min = (RelativeLayout) view.findViewById(R.id.delay2Min);
        delay2Min.setOnClickListener(new MyClickListener(delay2Min));

        delay5Min = (RelativeLayout) view.findViewById(R.id.delay5Min);
        delay5Min.setOnClickListener(new MyClickListener(delay5Min));

        delay10Min = (RelativeLayout) view.findViewById(R.id.delay10Min);
        delay10Min.setOnClickListener(new MyClickListener(delay10Min));

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        MyRecordRetriever task = new MyRecordRetriever();
        // Loads the settings off the UI thread. The progress bar stays visible until onPostExecute
        // hides it.
        task.execute();

        return view;
    }

    @Override
    public void onResumeSafe() {

    }

    /**
     * Handles on click events for selecting a countdown time
     */
    private class MyClickListener implements View.OnClickListener {
        RelativeLayout view;

        public MyClickListener(RelativeLayout v) {
            view = v;
        }

        @Override
        public void onClick(View v) {
            // Guards against clicks made before the settings have loaded.
            if (recordSettings == null) {
                MmfLogger.error("DelayTimerSettingFragment MyClickListener recordSettings is null");
            }
            else {
                // If no row was recorded as checked, assume "off" so its icon is the one cleared.
                if (previousSelection == null) {
                    previousSelection = delayOff;
                }
                // Sets every ImageView in the old row to the unchecked drawable. setClicked then
                // checks only the first one in the new row.
                for (int i = 0; i < previousSelection.getChildCount(); i++) {
                    if (previousSelection.getChildAt(i) instanceof ImageView) {
                        ((ImageView) previousSelection.getChildAt(i)).setImageResource(R.drawable.btn_check_off_holo_light);
                    }
                }
                setClicked(view);
                // recordSettings is changed in memory here. It is written to storage only when
                // onPauseSafe runs.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Gets the record settings info on a background thread
     */
    private class MyRecordRetriever extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            recordSettings = recordSettingsDao.getRecordSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            // Maps the stored milliseconds to a delay option. Any result not in the eight timed
            // cases, including OFF, checks the "off" row.
            switch (RecordStartDelay.fromMillis(recordSettings.getDelayStartMs())) {
                case FIVE_SECS:
                    previousSelection = delay5Sec;
                    setClicked(delay5Sec);
                    break;
                case TEN_SECS:
                    previousSelection = delay10Sec;
                    setClicked(delay10Sec);
                    break;
                case FIFTEEN_SECS:
                    previousSelection = delay15Sec;
                    setClicked(delay15Sec);
                    break;
                case THIRTY_SECS:
                    previousSelection = delay30Sec;
                    setClicked(delay30Sec);
                    break;
                case ONE_MIN:
                    previousSelection = delay1Min;
                    setClicked(delay1Min);
                    break;
                case TWO_MIN:
                    previousSelection = delay2Min;
                    setClicked(delay2Min);
                    break;
                case FIVE_MIN:
                    previousSelection = delay5Min;
                    setClicked(delay5Min);
                    break;
                case TEN_MIN:
                    previousSelection = delay10Min;
                    setClicked(delay10Min);
                    break;
                default:
                    previousSelection = delayOff;
                    setClicked(delayOff);
                    break;
            }
        }
    }

    /**
     * Sets a selected countdown as selected
     *
     * @param layout The relative layout selected
     */
    private void setClicked(RelativeLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                ((ImageView) layout.getChildAt(i)).setImageResource(R.drawable.btn_check_on_holo_light);
                // Because this runs during the initial load as well as on clicks, loading also
                // writes back the millisecond value of the matched option.
                recordSettings.setDelayStartMs(getDelayForLayout(layout).toMillis());
                // Stops after the first ImageView, so only one icon per row is set and the delay
                // is written once.
                break;
            }
        }
    }

    /**
     * @param layout The relative layout to checkfor a known delay time
     * @return RecordStartDelay.OFF if the layout cannot be found, else the delay time valueof the clicked on layout
     */
    private RecordStartDelay getDelayForLayout(RelativeLayout layout) {
        // Compares by reference with the row fields, so only these exact views match. delayOff and
        // any other layout fall through to OFF.
        if (layout == delay5Sec) {
            return RecordStartDelay.FIVE_SECS;
        }
        if (layout == delay10Sec) {
            return RecordStartDelay.TEN_SECS;
        }
        if (layout == delay15Sec) {
            return RecordStartDelay.FIFTEEN_SECS;
        }
        if (layout == delay30Sec) {
            return RecordStartDelay.THIRTY_SECS;
        }
        if (layout == delay1Min) {
            return RecordStartDelay.ONE_MIN;
        }
        if (layout == delay2Min) {
            return RecordStartDelay.TWO_MIN;
        }
        if (layout == delay5Min) {
            return RecordStartDelay.FIVE_MIN;
        }
        if (layout == delay10Min) {
            return RecordStartDelay.TEN_MIN;
        }
        return RecordStartDelay.OFF;
    }

    @Override
    public void onPauseSafe() {
        // Saves on every pause, writing the delay last set by setClicked.
        MyRecordUpdater updater = new MyRecordUpdater();
        updater.execute();
    }

    private class MyRecordUpdater extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            recordSettingsDao.save(recordSettings);
            return null;
        }
    }
}
