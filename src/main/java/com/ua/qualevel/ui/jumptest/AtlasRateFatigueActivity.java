/*
 * Builds a fatigue rating screen entirely in code: a value label, a seek bar and a continue button
 * stacked vertically. The seek bar works on a zero-based range, and its listener shifts each
 * progress value into the constants' range, keeping the rating field and the label in step.
 * Continue returns the current rating to the caller. Leaving any other way, such as pressing back,
 * ends with the default RESULT_CANCELED and no extra.
 */
package com.ua.qualevel.ui.jumptest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ua.qualevel.core.util.AtlasConstants;
import com.ua.qualevel.ui.R;

/**
 * Asks how fatigued the user feels before a jump test, on a scale of
 * {@link AtlasConstants#SELF_ASSESSMENT_MINIMUM_VALUE} to
 * {@link AtlasConstants#SELF_ASSESSMENT_MAXIMUM_VALUE}. Ends with RESULT_OK and the rating in the
 * {@link #EXTRA_SELF_ASSESSMENT} extra.
 */
public class AtlasRateFatigueActivity extends AppCompatActivity {

    public static final String EXTRA_SELF_ASSESSMENT = "self_assessment";

    /**
     * Matches the seek bar's initial progress of 0, so pressing continue without moving the bar
     * returns the minimum.
     */
    private int rating = AtlasConstants.SELF_ASSESSMENT_MINIMUM_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        final TextView value = new TextView(this);
        value.setText(String.valueOf(rating));
        SeekBar seekBar = new SeekBar(this);
        // A SeekBar always starts at 0, so its maximum is the width of the range. For example, a
        // range of 1 to 10 gives a maximum of 9, and a progress of 4 maps to a rating of 5.
        seekBar.setMax(AtlasConstants.SELF_ASSESSMENT_MAXIMUM_VALUE - AtlasConstants.SELF_ASSESSMENT_MINIMUM_VALUE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for every progress change, whether or not the user made it, since fromUser
                // is not checked.
                rating = AtlasConstants.SELF_ASSESSMENT_MINIMUM_VALUE + progress;
                value.setText(String.valueOf(rating));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        Button done = new Button(this);
        done.setText(R.string.ua_devices_atlas_oobe_continue);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The rating is an int extra, so the caller must read it with getIntExtra.
                result.putExtra(EXTRA_SELF_ASSESSMENT, rating);
                setResult(RESULT_OK, result);
                // setResult must come before finish for the result to reach the caller.
                finish();
            }
        });
        layout.addView(value);
        layout.addView(seekBar);
        layout.addView(done);
        setContentView(layout);
    }
}
