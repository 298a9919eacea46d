/*
 * Shows firmware installation progress during setup and swaps between two instruction images and
 * titles on a timer. A controller made with each view is started with a five-second delay and
 * paused at once, so swaps run only between onResume and onPause. Each time the timer fires,
 * rotateGraphics flips a flag and shows the other image and string. Callers push progress through
 * onPercentUpdated.
 */
package com.ua.qualevel.ui.oobe.firmware.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.core.util.TimedEventCallback;
import com.ua.qualevel.core.util.TimedEventController;

public class AtlasOobeFirmwareInProgressFragment extends Fragment {
    
    private static final long FIVE_SECONDS = 5000;

    public static final int ATLAS_OOBE_FW_STATE_IN_PROGRESS = 1;
    private ImageView imageView;
    private TextView title;
    private ProgressBar progressBar;
    private TimedEventController timer;

    /**
     * True when the next timer event should switch to the second instruction. It is
     * package-private, so other code in this package can read or set it.
     */
    boolean onFirstFragment = true;

    public static AtlasOobeFirmwareInProgressFragment getInstance() {
        return new AtlasOobeFirmwareInProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new controller is made for each created view, so onResume and onPause act on the timer
        // of the current view.
        timer = new TimedEventController();
        timer.startTimer(FIVE_SECONDS, new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                rotateGraphics();
            }
        });
        // Paused right after starting so no swap fires before the fragment is resumed; onResume
        // restarts it.
        timer.pauseTimer();
        View view = inflater.inflate(R.layout.fragment_atlas_oobe_firmware_in_progress, container, false);
        imageView = view.findViewById(R.id.atlas_oobe_firmware_in_progress_image);
        title = view.findViewById(R.id.atlas_oobe_firmware_in_progress_title);
        title.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        TextView textView = view.findViewById(R.id.atlas_oobe_firmware_in_progress_installing);
        textView.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(getContext()));

        progressBar = view.findViewById(R.id.atlas_oobe_firmware_in_progress_progress);
        // Reset with each new view so the first swap moves to the second instruction.
        onFirstFragment = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        timer.resumeTimer();

    }

    @Override
    public void onPause() {
        super.onPause();
        timer.pauseTimer();
    }

    private void rotateGraphics() {

        if (onFirstFragment) {

            onFirstFragment = false;
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.phonenearshoe));
            title.setText(R.string.ua_devices_atlas_fota_second_instruction);
        } else {
            onFirstFragment = true;
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.phone));
            title.setText(R.string.ua_devices_atlas_fota_first_instruction);
        }
    }

    /**
     * Only valid after onCreateView, because progressBar is assigned there. The value goes
     * straight to the bar, which limits it to the bar's own range.
     */
    public void onPercentUpdated(int percent) {
        progressBar.setProgress(percent);

    }
}
