/*
 * Spins a countdown ring and, 3 s after each resume, calls onActivateTransition on the host if the
 * host implements ActivateListener. onCreate creates the Handler, onResume starts the animation
 * and posts the delay, and onPause cancels the delay. Leaving the screen before it fires and then
 * returning restarts the full wait. The listener is taken in onAttach and cleared in onDetach.
 */
package com.ua.qualevel.ui.oobe.scanning.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;
import com.ua.qualevel.ui.oobe.UaCountDownRingUtil;

/**
 * Plays an animation simulating the Atlas being activated. After a period of time, the next step of the OOBE
 * will continue. The host context must implement {@link ActivateListener}, otherwise
 * no action will be taken when the delay has passed.
 */

public class AtlasOobeActivateFragment extends Fragment {


    /**
     * Screen tag that AtlasPairingFlow uses when it shows this fragment.
     */
    public static final String TAG = "Activate";
    /**
     * Delay in ms, counted again from each onResume.
     */
    public static final int FAKE_FOUND_DELAY_MILLIS = 3000;

    private UaCountDownRing countDownRing;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread running the lifecycle.
     */
    private Handler handler;

    /**
     * Checks for null because the host may not implement the interface or may have detached.
     */
    private Runnable fakeDelay = new Runnable() {
        @Override
        public void run() {
            if (activateListener != null) {
                activateListener.onActivateTransition();
            }
        }
    };

    private ActivateListener activateListener;

    private ValueAnimator.AnimatorUpdateListener radarAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (countDownRing != null) {
                float angle = (float) animation.getAnimatedValue();
                countDownRing.setRotationAngle(angle);
            }
        }
    };

    /**
     * Created with the fragment and restarted on each resume; the listener is removed in onStop so
     * it never stacks.
     */
    private ValueAnimator rotationAnimation = AtlasOobeAnimationUtil.getRotationAnimation();

    public AtlasOobeActivateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_atlas_oobe_activate, container, false);

        TextView title = (TextView) v.findViewById(R.id.title);
        // Title gets the XL typeface; the layout's other views keep theirs.
        title.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(getContext()));

        // Kept in a field for radarAnimationListener, which skips frames while this is null.
        countDownRing = (UaCountDownRing) v.findViewById(R.id.countdown_ring);

        ShapeDrawable.ShaderFactory shaderFactory = UaCountDownRingUtil.getFadingShaderFactory(0xFFDC001C, 0xFFFF2A00);

        countDownRing.setShaderFactory(shaderFactory);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        rotationAnimation.addUpdateListener(radarAnimationListener);
        rotationAnimation.start();
        // Each resume posts a fresh 3 s delay, and onPause removes it, so at most one is pending.
        handler.postDelayed(fakeDelay, FAKE_FOUND_DELAY_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the delay here means the transition cannot fire while the fragment is paused.
        handler.removeCallbacks(fakeDelay);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation runs on until onStop, so it keeps turning while the fragment is paused but
        // still visible.
        rotationAnimation.cancel();
        rotationAnimation.removeUpdateListener(radarAnimationListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface leave the listener null, so the delay expires
        // with no effect.
        if (context instanceof ActivateListener) {
            activateListener = (ActivateListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a delay that runs after detach does not call the old host.
        activateListener = null;
    }

    public interface ActivateListener {
        void onActivateTransition();
    }
}
