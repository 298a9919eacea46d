/*
 * Shows the "move shoe" content in the shared error layout together with a spinning countdown
 * ring. Data binding fills the image and texts from a payload built here. The rotation animator
 * drives the ring from onResume until onStop.
 */
package com.ua.qualevel.ui.oobe.scanning.fragment;

import android.animation.ValueAnimator;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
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

public class AtlasNoShoeFoundFragment extends Fragment {

    /**
     * Screen tag that AtlasPairingFlow passes along when it shows this fragment.
     */
    public static final String TAG = "No Shoe Found";

    /**
     * Created with the fragment and reused across resumes; the listener is added in onResume and
     * removed in onStop, so it is attached only once at a time.
     */
    private ValueAnimator ringAnimator = AtlasOobeAnimationUtil.getRotationAnimation();
    private UaCountDownRing countDownRing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAtlasOobeErrorBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_atlas_oobe_error, container, false);

        AtlasOobePairingErrorPayload pairingErrorPayload = new AtlasOobePairingErrorPayload(
                getContext(),
                R.drawable.move_shoe,
                R.string.ua_devices_atlas_oobe_carousel_move_shoe_title,
                R.string.ua_devices_atlas_oobe_carousel_move_shoe_description,
                false);

        binding.setPayload(pairingErrorPayload);

        View v = binding.getRoot();

        // Kept in a field for the update listener, which skips frames while this is still null.
        countDownRing = (UaCountDownRing) v.findViewById(R.id.countdown_ring);

        // Gradient shader built from two ARGB colors for the ring.
        ShapeDrawable.ShaderFactory sf = UaCountDownRingUtil.getFadingShaderFactory(0xFFDC001C, 0xFFFF2A00);
        countDownRing.setShaderFactory(sf);
        return v;
    }

    /**
     * Binds an int android:src attribute to setImageResource, so the layout can take a drawable
     * resource id from the payload.
     */
    @BindingAdapter("android:src")
    public static void setImageViewResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }

    @Override
    public void onResume() {
        super.onResume();
        ringAnimator.addUpdateListener(ringAnimationListener);
        ringAnimator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the animation before removing the listener, so no update arrives after the
        // listener is removed.
        ringAnimator.cancel();
        ringAnimator.removeUpdateListener(ringAnimationListener);

    }

    private ValueAnimator.AnimatorUpdateListener ringAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (countDownRing != null) {
                // The cast requires the rotation animator to produce float values.
                float angle = (float) animation.getAnimatedValue();
                countDownRing.setRotationAngle(angle);
            }
        }
    };
}
