/*
 * Shows a pairing error in the shared error layout, taking its image and texts from a Parcelable
 * payload that newInstance stores in the arguments. When no payload was read, the move-shoe
 * content is used instead. Each new view gets its own rotation animator, which spins the countdown
 * ring from onResume until onStop.
 */
package com.ua.qualevel.ui.oobe.scanning.fragment;

import android.animation.ValueAnimator;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.databinding.FragmentAtlasOobeErrorBinding;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;
import com.ua.qualevel.ui.oobe.AtlasOobePairingErrorPayload;
import com.ua.qualevel.ui.oobe.UaCountDownRingUtil;

public class AtlasOobeErrorFragment extends Fragment {
    public static final String TAG = "Error Fragment";

    /**
     * Argument key under which newInstance stores the payload and onCreate reads it back.
     */
    public static final String ERROR_PAYLOAD = "error_payload";

    private UaCountDownRing countDownRing;

    private ValueAnimator ringAnimator;

    /**
     * Read from the arguments in onCreate, or set to the move-shoe default in onCreateView if
     * still null.
     */
    private AtlasOobePairingErrorPayload pairingErrorPayload;

    private ValueAnimator.AnimatorUpdateListener ringAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (countDownRing != null) {
                float angle = (float) animation.getAnimatedValue();
                countDownRing.setRotationAngle(angle);
            }
        }
    };

    public AtlasOobeErrorFragment() {
        // Required empty public constructor
    }

    /**
     * The payload goes in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so the error survives recreation.
     */
    public static AtlasOobeErrorFragment newInstance(AtlasOobePairingErrorPayload errorPayload) {
        Bundle args = new Bundle();
        args.putParcelable(ERROR_PAYLOAD, errorPayload);
        AtlasOobeErrorFragment fragment = new AtlasOobeErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds an int android:src attribute to setImageResource, so the layout can take a drawable
     * resource id from the payload.
     */
    @BindingAdapter("android:src")
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, for example after the no-argument constructor is used directly, the
        // payload stays null here and onCreateView supplies the default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pairingErrorPayload = (AtlasOobePairingErrorPayload) arguments.getParcelable(ERROR_PAYLOAD);
            // Fonts are loaded here, once the fragment has a Context.
            pairingErrorPayload.loadFonts(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentAtlasOobeErrorBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_atlas_oobe_error, container, false);
        // The fallback uses the same move-shoe drawable and strings as AtlasNoShoeFoundFragment.
        if (pairingErrorPayload == null) {
            pairingErrorPayload = new AtlasOobePairingErrorPayload(
                    getContext(),
                    R.drawable.move_shoe,
                    R.string.ua_devices_atlas_oobe_carousel_move_shoe_title,
                    R.string.ua_devices_atlas_oobe_carousel_move_shoe_description,
                    false);
        }

        binding.setPayload(pairingErrorPayload);

        View v = binding.getRoot();

        countDownRing = (UaCountDownRing) v.findViewById(R.id.countdown_ring);

        ShapeDrawable.ShaderFactory shaderFactory = UaCountDownRingUtil.getFadingShaderFactory(0xFFDC001C, 0xFFFF2A00);

        // Ring shader built from two ARGB colors, the same as on the other scanning screens.
        countDownRing.setShaderFactory(shaderFactory);

        // A new animator for each view creation, so onResume and onStop always act on the current
        // view's animator.
        ringAnimator = AtlasOobeAnimationUtil.getRotationAnimation();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on each resume and removed in onStop, so it is attached only once
        // at a time.
        ringAnimator.addUpdateListener(ringAnimationListener);
        ringAnimator.start();
    }


    @Override
    public void onStop() {
        super.onStop();

        // end() jumps the animation to its final value and delivers that last update before the
        // listener is removed.
        ringAnimator.end();
        ringAnimator.removeUpdateListener(ringAnimationListener);
    }
}
