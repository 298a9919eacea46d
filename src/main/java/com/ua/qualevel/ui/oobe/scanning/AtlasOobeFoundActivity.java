/*
 * Shows the found shoe with a scale-in animation and passes the user's choice back to the screen
 * that started it. Tapping the view opens model selection for a result; any non-cancelled result
 * from there is forwarded to the caller and this screen closes. Back reports result code 86, which
 * AtlasOobeFlowUtil.shouldCancelScreen counts as cancelling, while the cancel button reports
 * RESULT_CANCELED.
 */
package com.ua.qualevel.ui.oobe.scanning;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.modelselect.AtlasModelSelectActivity;

public class AtlasOobeFoundActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int PAIRING_OOBE_REQUEST_CODE = 1020;
    public static final int OOBE_FOUND_RESULT_CODE = 19293;

    private ImageView shoeImage;
    private ValueAnimator shoeOvershootAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_oobe_found);
        findViewById(R.id.oobe_found_root_layout).setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));
        shoeImage = (ImageView) findViewById(R.id.shoe_image);
        // Scale goes from 0 to 1 over 500 ms; the overshoot interpolator makes the shoe briefly
        // grow past full size before settling at 1.
        shoeOvershootAnimation = ValueAnimator.ofFloat(0f, 1f);
        shoeOvershootAnimation.setDuration(500);
        shoeOvershootAnimation.setInterpolator(new OvershootInterpolator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shoeOvershootAnimation != null) {
            // The listener is added here and removed in onPause, so the animation restarts on
            // every resume and stops touching the view while paused.
            shoeOvershootAnimation.addUpdateListener(shoeOvershootAnimationListener);
            shoeOvershootAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shoeOvershootAnimation != null) {
            shoeOvershootAnimation.removeUpdateListener(shoeOvershootAnimationListener);
        }
    }

    private ValueAnimator.AnimatorUpdateListener shoeOvershootAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (shoeImage != null) {
                // Reads the interpolated value, including values above 1 during the overshoot, and
                // applies it to both axes so the image keeps its proportions.
                Float value = (Float) animation.getAnimatedValue();
                shoeImage.setScaleX(value);
                shoeImage.setScaleY(value);
            }
        }
    };

    public void onCancelPressed(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
        // Called after finish so the activity closes without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity and delivers this result.
        setResult(86);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AtlasModelSelectActivity.class);
        startActivityForResult(intent, 1021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled model selection keeps this screen open; any other result is passed up
        // unchanged, and the request code is not checked.
        if (resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode);
            finish();
        }
    }
}
