/*
 * Renders one education page: it shows a spinning ring while the page image loads, and it swaps in
 * a shoe image if the load fails. newInstance stores the screen model in the fragment arguments,
 * and onCreate reads it back under the same key. onCreateView then inflates the layout, sets the
 * fonts, and starts a rotation animation. It also adds a one-shot layout listener that centres the
 * text block when the title fits on one line. Finally it starts a Glide load whose listener ends
 * the animation and chooses between the loaded image and the shoe fallback.
 */
package com.ua.qualevel.ui.education;

import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.databinding.FragmentAtlasEducationScreenBinding;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.UaCountDownRingUtil;

import java.util.List;

/**
 * Fragment container for a single screen in the Education module.
 */
public class AtlasEducationScreenFragment extends Fragment {
    /**
     * This key ties newInstance to onCreate. Both must use it, or mScreenData stays null.
     */
    private static final String ARG_EDU_DATA = "eduData";

    /**
     * Stays null when the fragment has no arguments; onCreateView dereferences it without a check.
     */
    private AtlasEducationScreenModel mScreenData;
    /**
     * The framework recreates fragments through this public no-argument constructor, so data must
     * travel in the arguments rather than constructor parameters.
     */
    public AtlasEducationScreenFragment() {}
    /**
     * @return A new instance of fragment AtlasEducationScreenFragment
     */
    public static AtlasEducationScreenFragment newInstance(AtlasEducationScreenModel screenData) {
        AtlasEducationScreenFragment fragment = new AtlasEducationScreenFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EDU_DATA, screenData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without newInstance, mScreenData remains null, and onCreateView
        // then fails at getImageUrl().
        if (getArguments() != null) {
            // Reading in onCreate also restores the model after recreation, since the arguments
            // Bundle is kept by the framework.
            mScreenData = getArguments().getParcelable(ARG_EDU_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final FragmentAtlasEducationScreenBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_atlas_education_screen, container, false);

        binding.title.setTypeface(
                AtlasFontHelper.getInstance().getArmourBlackTypeface(getContext()));
        binding.subTitle.setTypeface(
                AtlasFontHelper.getInstance().getRegularTypeface(getContext()));

        // Gives the ring a fading shader built by UaCountDownRingUtil from the two given values.
        binding.uaSpinner.setShaderFactory(
                UaCountDownRingUtil.getFadingShaderFactory(
                        -2359268,
                        -54784
                )
        );

        // Each animation frame's float value becomes the ring's rotation angle, which makes the
        // ring spin.
        ValueAnimator.AnimatorUpdateListener radarAnimationListener =
                new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (binding.uaSpinner != null) {
                    final float animatedValue = (Float)animation.getAnimatedValue();
                    binding.uaSpinner.setRotationAngle(animatedValue);
                }
            }
        };

        // The animation runs until a Glide callback below calls end(). If neither callback fires,
        // the ring keeps spinning.
        final ValueAnimator rotationAnim = AtlasOobeAnimationUtil.getRotationAnimation();
        rotationAnim.addUpdateListener(radarAnimationListener);
        rotationAnim.start();

        // The observer is checked for isAlive because adding a listener to a dead observer throws.
        final ViewTreeObserver viewTreeObserver = binding.scrollTv.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A title of zero or one line gets its text block centred vertically; two or
                    // more lines keep the layout's own gravity.
                    if (binding.title.getLineCount() < 2){
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) binding.tvLayout.getLayoutParams();
                        params.gravity = Gravity.CENTER_VERTICAL;
                        binding.tvLayout.setLayoutParams(params);
                    }
                    // The listener removes itself after the first layout pass, so the gravity
                    // change is applied once. It fetches the observer again because the one
                    // captured earlier may no longer be alive.
                    binding.scrollTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Computed once, before the request, so the failure callback can use it both as Glide's
        // fallback and as a direct load.
        final int shoeFallback = AtlasEducationUtil.getPlaceholderImage(
                AtlasOobePairingCache.getDevice());
        // A local drawable shows while the remote image downloads. DiskCacheStrategy.ALL caches
        // both the source and the transformed result, so images prefetched by
        // AtlasEducationUtil.cacheImages can be reused.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.atlas_edu_bg_img_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // getActivity() must be non-null here, so this relies on the fragment being attached when
        // the view is created.
        Glide.with(getActivity())
                .load(mScreenData.getImageUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // On failure the spinner stops and hides, and the shoe view becomes
                        // visible. The first model image URL from the pairing cache is shown if
                        // there is one; otherwise the device-specific placeholder drawable is
                        // used.
                        rotationAnim.end();
                        binding.uaSpinner.setVisibility(View.GONE);

                        binding.imgShoe.setVisibility(View.VISIBLE);

                        List<String> imgUrls = AtlasOobePairingCache.getModelImageUrls();
                        if (imgUrls != null && !imgUrls.isEmpty()) {
                            AtlasShoeImageUtil.loadShoeImage(getContext(), imgUrls.get(0),
                                    binding.imgShoe, shoeFallback);
                        } else {
                            Glide.with(getActivity()).load(shoeFallback).into(binding.imgShoe);
                        }

                        // Returning false lets Glide continue its normal failure handling on the
                        // main target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // On success the spinner is hidden, and the shoe view is hidden too, so
                        // only the loaded page image shows.
                        rotationAnim.end();
                        binding.uaSpinner.setVisibility(View.GONE);
                        binding.imgShoe.setVisibility(View.GONE);
                        return false;
                    }
                }).into(binding.img);


        // Hands the model to the layout's data-binding expressions, which fill the page from it.
        binding.setScreenData(mScreenData);
        return binding.getRoot();
    }
}
