/*
 * Shows one centered "try again" button after the shoe could not be added to gear, and reports the
 * user's choice to the launching screen through the result code.
 */
package com.ua.qualevel.ui.oobe.gear;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ua.qualevel.ui.R;

/**
 * Shown when the shoe could not be added to the user's gear. "Try again" ends with RESULT_OK, so
 * the gear step runs again; back ends with RESULT_CANCELED.
 */
public class AtlasOobeGearFailedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code: one vertical, centered LinearLayout that holds the button.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        Button tryAgain = new Button(this);
        tryAgain.setText(R.string.ua_devices_atlas_oobe_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK reaches the caller's onActivityResult only if it started this screen
                // with startActivityForResult.
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(tryAgain);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
