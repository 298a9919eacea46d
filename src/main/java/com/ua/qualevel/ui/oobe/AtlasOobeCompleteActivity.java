/*
 * Final setup screen that shows a title, a subtitle and the shoe image, then plays staged entrance
 * animations. The image is the first cached model image URL, or a placeholder chosen from the
 * cached device when there are no URLs. The animations are started together in animateView and are
 * staggered only by their start delays. Get started opens the education screen, and whatever
 * result that screen returns is passed up before this one finishes. Back returns 1348 instead.
 */
package com.ua.qualevel.ui.oobe;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.databinding.ActivityAtlasOobeCompleteBinding;
import com.ua.qualevel.ui.education.AtlasEducationActivity;
import com.ua.qualevel.ui.education.AtlasEducationUtil;

import java.util.List;

/**
 * This activity is the final OOBE Screen for an Atlas Device
 */

public class AtlasOobeCompleteActivity extends AppCompatActivity
{
    /**This request code is used to start the {@link AtlasOobeCompleteActivity}*/
    public static final int COMPLETION_REQUEST = 3421;

    private static final float IMG_SCALE_MAX = 2.5f;
    private static final float SHOE_MAX_Y_POSITION = 0f;
    private static final float CARD_Y_POSITION = 0f;
    /**
     * Start delays are staggered: shoe at 500 ms, background at 750 ms, card at 800 ms, button at
     * 1000 ms.
     */
    private static final long SHOE_ANIMATION_DELAY = 500;
    private static final long SHOE_ANIMATION_DURATION = 500;
    private static final long BG_ANIMATION_DELAY = 750;
    private static final long BG_ANIMATION_DURATION = 750;
    private static final long CARD_ANIMATION_DELAY = 800;
    private static final long BTN_ANIMATION_DELAY = 1000;
    private static final long BTN_ANIMATION_DURATION = 1000;
    private static final String PROPERTY_Y = "translationY";
    private static final String PROPERTY_ALPHA = "alpha";
    private static final String PROPERTY_SCALE_X = "scaleX";
    private static final String PROPERTY_SCALE_Y = "scaleY";
    private static final float ALPHA_FULL = 1f;
    private static final float ALPHA_PARTIAL = 0.5f;
    private ActivityAtlasOobeCompleteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_oobe_complete);

        binding.imgBg.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.atlas_education_bg));
        binding.title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(this));
        binding.subTitle.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(this));

        binding.title.setText(getString(R.string.ua_devices_atlas_fota_complete_title));
        binding.subTitle.setText(getString(R.string.ua_devices_atlas_fota_complete_first_description));

        // The placeholder is used both while a remote image loads and as the only image when no
        // URLs are cached.
        int shoePlaceholder = AtlasEducationUtil.getPlaceholderImage(AtlasOobePairingCache.getDevice());
        List<String> oobeModelImageUrls = AtlasOobePairingCache.getModelImageUrls();
        // A null or empty list goes straight to the placeholder. Otherwise only the first URL is
        // used and any others are ignored.
        if (oobeModelImageUrls != null && !oobeModelImageUrls.isEmpty())
        {
            AtlasShoeImageUtil.loadShoeImage(this, oobeModelImageUrls.get(0), binding.imgShoe, shoePlaceholder);
        }
        else
        {
            Glide.with(this).load(shoePlaceholder).into(binding.imgShoe);
        }
        ViewCompat.setElevation(binding.imgShoe, getResources().getDimension(R.dimen.atlas_edu_hovr_elevation));
        animateView();
    }

    /**
     * Animate the views of this screen
     */
    private void animateView()
    {
        // The screen height in pixels is used as the starting translationY, so the shoe and the
        // card begin a full screen below their laid-out positions.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenHeight = metrics.heightPixels;
        float heightPadding = getResources().getDimension(R.dimen.atlas_education_hovr_margin_bottom);
        // getDimension already returns the value in pixels for the current density.
        final float padding = heightPadding;

        // Slides the shoe up from one screen height below its position to its layout position (0).
        final ObjectAnimator imgAnimatorY = ObjectAnimator.ofFloat(binding.imgShoe, PROPERTY_Y,
                screenHeight,  SHOE_MAX_Y_POSITION);
        // Has only an end value, so it starts from the shoe's current translationY. Because it
        // runs after the first slide ends, a padding of 40 px moves the shoe screenHeight → 0 →
        // 40, a rise followed by a small settle back down.
        final ObjectAnimator secondImgAnimatorY = ObjectAnimator.ofFloat(binding.imgShoe, PROPERTY_Y, padding);
        final ObjectAnimator imgVisibilityAnimator = ObjectAnimator
                .ofFloat(binding.imgShoe, PROPERTY_ALPHA, ALPHA_PARTIAL, ALPHA_FULL);

        final ObjectAnimator cardAnimatorY = ObjectAnimator.ofFloat(binding.cardScrView, PROPERTY_Y, screenHeight, CARD_Y_POSITION);
        final ObjectAnimator cardVisibilityAnimator = ObjectAnimator
                .ofFloat(binding.cardScrView, PROPERTY_ALPHA, ALPHA_PARTIAL, ALPHA_FULL);

        // Has a target alpha only, so the button fades from whatever alpha its view has when the
        // animation starts.
        final ObjectAnimator btnVisibilityAnimator = ObjectAnimator
                .ofFloat(binding.btnGetStarted, PROPERTY_ALPHA, ALPHA_FULL);

        // The background colour view grows to 2.5 times its size on both axes while it fades in.
        final ObjectAnimator bgAnimatorX = ObjectAnimator.ofFloat(binding.bgColor, PROPERTY_SCALE_X, IMG_SCALE_MAX);
        final ObjectAnimator bgAnimatorY = ObjectAnimator.ofFloat(binding.bgColor, PROPERTY_SCALE_Y, IMG_SCALE_MAX);
        final ObjectAnimator bgVisibilityAnimator = ObjectAnimator
                .ofFloat(binding.bgColor, PROPERTY_ALPHA, ALPHA_FULL);

        AnimatorSet imgAnimatorSet = new AnimatorSet();
        imgAnimatorSet.play(imgAnimatorY).with(imgVisibilityAnimator);
        imgAnimatorSet.setDuration(SHOE_ANIMATION_DURATION).setStartDelay(SHOE_ANIMATION_DELAY);
        // A factor of 1.5 slows the end of the motion more strongly than the default factor of 1.
        imgAnimatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
        imgAnimatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation) { /* IGNORE */ }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Chaining from onAnimationEnd keeps the settle from competing with the first
                // slide for the same translationY property.
                secondImgAnimatorY.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) { /* IGNORE */ }

            @Override
            public void onAnimationRepeat(Animator animation) { /* IGNORE */ }
        });
        imgAnimatorSet.start();

        AnimatorSet colorAnimatorSet = new AnimatorSet();
        colorAnimatorSet.play(bgAnimatorX).with(bgAnimatorY).with(bgVisibilityAnimator);
        colorAnimatorSet.setStartDelay(BG_ANIMATION_DELAY);
        colorAnimatorSet.setDuration(BG_ANIMATION_DURATION);
        colorAnimatorSet.start();

        // No duration is set on this set, so the card's child animators keep their own default
        // durations.
        AnimatorSet cardAnimationSet = new AnimatorSet();
        cardAnimationSet.play(cardVisibilityAnimator).with(cardAnimatorY);
        cardAnimationSet.setStartDelay(CARD_ANIMATION_DELAY);
        cardAnimationSet.setInterpolator(new DecelerateInterpolator(1.5f));
        cardAnimationSet.start();

        btnVisibilityAnimator.setDuration(BTN_ANIMATION_DURATION).setStartDelay(BTN_ANIMATION_DELAY);
        btnVisibilityAnimator.start();
    }

    /**
     * After completion of OOBE set up, show the ATLAS Education screen.
     *
     * @param view current button of this screen.
     */
    public void onGetStartedBtnClick(View view)
    {
        Intent intent = new Intent(this, AtlasEducationActivity.class);

        // The request code comes from AtlasEducationActivity. The result is handled in
        // onActivityResult below.
        startActivityForResult(intent, AtlasEducationActivity.EDU_SCREENS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code and result, including a cancel, is forwarded, and this screen always
        // closes once the education screen returns.
        setResult(resultCode);
        finish();
    }

    @Override public void onBackPressed()
    {
        // The result must be set before super.onBackPressed finishes the activity, or it would not
        // reach the caller.
        setResult(1348);
        super.onBackPressed();
    }
}
