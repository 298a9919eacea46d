/*
 * Debug screen with a single checkbox that reads and writes the show-raw-values setting through
 * the shared jump test debug preference manager singleton.
 */
package com.ua.qualevel.ui.jumptest.debugtool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;

/**
 * Debug settings of the jump test.
 */
public class AtlasJumpTestDebugToolMainMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AtlasJumpTestDebugToolPreferenceManager prefs = AtlasJumpTestDebugToolPreferenceManager.sharedInstance();
        // The singleton is given a context before anything is read from it; the checkbox's initial
        // state is read right after.
        prefs.setContext(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        CheckBox showRawValues = new CheckBox(this);
        showRawValues.setText("Show raw jump test values");
        // The checked state is set before the listener is attached, so creating the screen does
        // not write the stored value back.
        showRawValues.setChecked(prefs.isShowRawValues());
        showRawValues.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored immediately; there is no separate save step.
                prefs.setShowRawValues(isChecked);
            }
        });
        layout.addView(showRawValues);
        setContentView(layout);
    }
}
