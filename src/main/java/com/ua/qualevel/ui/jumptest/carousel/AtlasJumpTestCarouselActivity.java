/*
 * Introduces the jump test with a single continue button. It marks the first time experience as
 * done as soon as the screen is created, before the user presses anything. On continue it either
 * hands over to the fatigue rating screen, forwarding the caller's pending result, or returns
 * RESULT_OK itself. Either way it then finishes.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ua.qualevel.ui.AtlasSharedPrefUtil;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;

/**
 * First time introduction to the jump test. Seeing it ends the first time experience; with
 * {@link #RUN_JUMP_TEST} set, continuing goes on to the jump test itself.
 */
public class AtlasJumpTestCarouselActivity extends AppCompatActivity {

    /**
     * Boolean extra: go on to the jump test after the introduction.
     */
    public static final String RUN_JUMP_TEST = "run_jump_test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included. Because it happens before continue is
        // pressed, leaving by back still counts the introduction as seen.
        AtlasSharedPrefUtil.setFirstTimeUserCompleted(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        Button continueButton = new Button(this);
        continueButton.setText(R.string.ua_devices_atlas_oobe_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
        layout.addView(continueButton);
        setContentView(layout);
    }

    private void onContinue() {
        if (getIntent().getBooleanExtra(RUN_JUMP_TEST, false)) {
            Intent intent = new Intent(this, AtlasRateFatigueActivity.class);
            // FLAG_ACTIVITY_FORWARD_RESULT passes the rating screen's result, with its rating
            // extra, to whoever started this activity for a result. The flag only works with
            // startActivity, and this path sets no result of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
        } else {
            setResult(RESULT_OK);
        }
        // Finishing right after the hand-over removes this screen from the back stack, so back
        // from the rating screen does not land here.
        finish();
    }
}
