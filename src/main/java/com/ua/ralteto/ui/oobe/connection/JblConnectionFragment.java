/*
 * Builds one connection-flow screen entirely from its arguments bundle. onCreate reads the title
 * and message string ids, and onCreateView inflates the layout and reveals each optional piece
 * (moiree, image, background, frame animation, extra text, button) only when its key is present.
 * onResume then starts the moiree and the frame animation once, using flags set during view
 * creation. The image, background and animation setups all write the same image view, and the
 * button hands clicks to the base class's fragmentListener.
 */
package com.ua.ralteto.ui.oobe.connection;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ua.dalnelia.ui.common.SuccessMoireeView;
import com.ua.dalnelia.ui.connection.BaseConnectionFragment;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblConnectionFragment
        extends BaseConnectionFragment {

    public static final String MOIREE = "startMoiree";
    public static final String IMG_IS_ANIMATION_DRAWABLE = "imgIsAnimationDrawable";

    private ImageView imageView;
    private SuccessMoireeView moireeView;

    /**
     * Left at 0 when the arguments lack the matching key.
     */
    private int titleId;
    private int msgId;

    /**
     * One-shot flags set while building the view and cleared by onResume after starting, so later
     * resumes do not restart the effects.
     */
    private boolean startMoiree;
    private boolean startAnimation;

    /**
     * The bundle must not be null, because onCreate and onCreateView call containsKey on
     * getArguments() directly.
     */
    public static JblConnectionFragment newInstance(Bundle fragmentBundle) {
        JblConnectionFragment fragment = new JblConnectionFragment();
        fragment.setArguments(fragmentBundle);
        return fragment;
    }

    /**
     * Reads the title and message string ids from the arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle.containsKey("titleStringId")) {
            titleId = bundle.getInt("titleStringId");
        }
        if (bundle.containsKey("messageStringId")) {
            msgId = bundle.getInt("messageStringId");
        }
    }

    /**
     * Builds the view from the values in the arguments bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle fragmentBundle) {
        Bundle bundle = getArguments();

        View view = inflater.inflate(getLayoutResourceId(), container, false);

        if (bundle.containsKey(MOIREE)) {
            setupMoiree(view, bundle.getBoolean(MOIREE));
        }
        if (bundle.containsKey("imageSrcId")) {
            setupImage(view, bundle.getInt("imageSrcId"));
        }
        if (bundle.containsKey("backgroundSrcId")) {
            setupBackground(view, bundle.getInt("backgroundSrcId"));
        }
        // Runs after setupImage and setupBackground, so when this key is present the image id
        // becomes the view's background and the foreground image is cleared; if imageSrcId is
        // absent, getInt gives 0 as the resource.
        if (bundle.containsKey(IMG_IS_ANIMATION_DRAWABLE)) {
            setupAnimation(view, bundle.getBoolean(IMG_IS_ANIMATION_DRAWABLE), bundle.getInt("imageSrcId"));
        }
        if (bundle.containsKey("extraTextId")) {
            // Without alignExtraTextToBottom the text is placed below the image frame.
            boolean alignToBottom = false;
            if (bundle.containsKey("alignExtraTextToBottom")) {
                alignToBottom = bundle.getBoolean("alignExtraTextToBottom");
            }
            setupExtraText(view, bundle.getInt("extraTextId"), alignToBottom);
        }
        if (bundle.containsKey("buttonStringId")) {
            setButton(view, bundle.getInt("buttonStringId"));
        }
        return view;
    }

    /**
     * Override this method to return a different layout for your implementation.
     */
    @LayoutRes
    protected int getLayoutResourceId() {
        return R.layout.fragment_jbl_connection;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageView != null && startAnimation) {
            // The cast holds because startAnimation is only set by setupAnimation, which made this
            // resource the image view's background.
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();
            startAnimation = false;
        }
        if (moireeView != null && startMoiree) {
            moireeView.start();
            startMoiree = false;
        }
    }

    protected void setupMoiree(View view, boolean startMoiree) {
        moireeView = (SuccessMoireeView) view.findViewById(R.id.connection_fragment_moiree);
        moireeView.setVisibility(View.VISIBLE);
        this.startMoiree = startMoiree;
    }

    protected void setupAnimation(View view, boolean startAnimation, int imgResId) {
        imageView = getImageView(view);
        // Clears any drawable set by setupImage so it does not sit over the animated background.
        imageView.setImageDrawable(null);
        imageView.setBackgroundResource(imgResId);
        imageView.setVisibility(View.VISIBLE);
        this.startAnimation = startAnimation;
    }

    protected void setupBackground(View view, int imgResId) {
        imageView = getImageView(view);
        imageView.setBackgroundResource(imgResId);
        imageView.setVisibility(View.VISIBLE);
    }

    protected void setupImage(View view, int imgResId) {
        imageView = getImageView(view);
        imageView.setImageResource(imgResId);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the three image setups, so they all act on the same connection_fragment_image
     * view.
     */
    protected ImageView getImageView(View view) {
        return (ImageView) view.findViewById(R.id.connection_fragment_image);
    }

    protected void setupExtraText(View view, int textId, boolean alignToBottom) {
        TextView textView = (TextView) view.findViewById(R.id.connection_fragment_text);

        textView.setText(textId);
        textView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        textView.setVisibility(View.VISIBLE);

        // The cast requires the text view's parent to be a RelativeLayout; one rule is added per
        // inflated view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (alignToBottom) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.connection_fragment_image_frame);
        }
    }

    protected void setButton(View view, int textId) {
        Button button = (Button) view.findViewById(R.id.connection_fragment_btn);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the press to the listener held by BaseConnectionFragment, passing this
                // fragment.
                fragmentListener.onFragmentButtonSelected(JblConnectionFragment.this);
            }
        });
        button.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        button.setVisibility(View.VISIBLE);
    }
}
