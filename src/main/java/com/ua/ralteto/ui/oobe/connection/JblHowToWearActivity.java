/*
 * Shows a single how-to-wear screen, a JblConnectionFragment with an animated image, under a
 * header whose title and message come from that fragment's bundle. The continue button starts
 * hidden; on the OOBE path, signalled by the OOBE_PATH intent extra, back is blocked and a reveal
 * timer shows the button after REVEAL_TIME, and pressing it opens the tutorial before this
 * activity finishes. startTimer is saved across recreation and drives onResume's choice between
 * starting and resuming the timer, while onPause pauses it. When the window gains focus and a
 * resource flag allows, a drawn circle-and-line view linking the image to the header text is laid
 * over the content and removed again on focus loss.
 */
package com.ua.ralteto.ui.oobe.connection;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.dalnelia.ui.ScreenDrawingUtil;
import com.ua.dalnelia.ui.ScreenDrawingView;
import com.ua.qualevel.core.util.TimedEventCallback;
import com.ua.qualevel.core.util.TimedEventController;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.connection.ConnectionFragmentBundleBuilder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.oobe.tutorial.JblTutorialActivity;

import java.util.HashMap;
import java.util.Map;

public class JblHowToWearActivity extends ConnectionActivity {
    /**
     * Delay handed to the timer before the continue button is revealed.
     */
    private static final long REVEAL_TIME = 3000;
    private static final String HOW_TO_WEAR_FRAGMENT = "jblHowToWear";
    public static final String OOBE_PATH = "oobePath";
    private static final String START_TIMER = "startTimer";
    /**
     * Position of the circle centre inside the image view, given as fractions to
     * ScreenDrawingUtil.getPointFromPercentages together with that view.
     */
    private static final float HOW_TO_WEAR_CIRCLE_X_PERCENT = 0.5271f;
    private static final float HOW_TO_WEAR_CIRCLE_Y_PERCENT = 0.5905f;

    /**
     * False unless the starting intent carries OOBE_PATH set to true.
     */
    private boolean isOobe;
    /**
     * True while the reveal is still pending; cleared by the reveal callback and saved in the
     * instance state.
     */
    private boolean startTimer;

    private TimedEventController timer = new TimedEventController();
    private ScreenDrawingView circleView;
    View headerView;
    ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once against header_frame for layout parameters but not attached;
        // getHeaderForFragment fills and returns this same view each time.
        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header, (ViewGroup) findViewById(R.id.header_frame), false);
        viewGroup = (ViewGroup) findViewById(android.R.id.content);

        // The specifiers must be registered before startConnectionFlow, which begins at the
        // how-to-wear fragment.
        setConnectionFragmentSpecifiers(getConnectionFragments(), JblHowToWearActivity.HOW_TO_WEAR_FRAGMENT);
        startConnectionFlow();

        //Setup the action bar with just the logo.
        TypedArray typedArray = getTheme().obtainStyledAttributes(R.styleable.JblHowToWear);
        // A result of 0 means the theme does not set actionBarImage, so the default logo is used.
        int actionBarLogoId = getActionBarLogoId(typedArray);
        actionBar.setDisplayShowTitleEnabled(false);
        if (actionBarLogoId != 0) {
            setActionBarCenterView(actionBarLogoId);
        } else {
            //Fall back to the default logo.
            setActionBarCenterView(R.drawable.jbl_hr_logo_type_black);
        }

        //Setup the button specific styling.
        setButtonTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        showActionBar(true);
        callCompleteProcessOnClick();

        // getExtras returns null when the intent has no extras, hence the null check.
        Bundle startBundle = getIntent().getExtras();
        if (startBundle != null && startBundle.containsKey(JblHowToWearActivity.OOBE_PATH)) {
            isOobe = startBundle.getBoolean(JblHowToWearActivity.OOBE_PATH);
        }
        //Don't show the button at startup.
        showButton(false);

        if (isOobe) {
            //Don't allow the user to go back.
            showBackButton(false);

            //Only start the timer so that the next button appears on bootup.
            startTimer = true;
        } else {
            //Outside the OOBE path allow the user to go back.
            showBackButton(true);
            startTimer = false;
        }

        //Set the continue button's text.
        setButtonText(R.string.how_to_wear_button_text);
    }

    /**
     * Recycles the array in a finally block so it is released even if the lookup throws; the
     * caller must not use it afterwards.
     */
    private int getActionBarLogoId(TypedArray typedArray) {
        int actionBarLogoId;
        try {
            actionBarLogoId = typedArray.getResourceId(R.styleable.JblHowToWear_actionBarImage, 0);
        } finally {
            typedArray.recycle();
        }
        return actionBarLogoId;
    }

    @Override
    public void onBackPressed() {
        // On the OOBE path back presses are swallowed, so the only way forward is the continue
        // button.
        if (!isOobe) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putBoolean(START_TIMER, startTimer);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which has already hidden the button, set startTimer and
        // re-read isOobe from the intent, so the restored value overrides the fresh one.
        if (savedInstanceState.containsKey(START_TIMER)) {
            startTimer = savedInstanceState.getBoolean(START_TIMER);
            if (isOobe && !startTimer) {
                //The reveal timer already fired before recreation, so show the button again.
                showButton(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the reveal is pending, every resume starts the timer afresh with the full
        // REVEAL_TIME, so a pause partway through still waits the whole delay again; once the
        // callback has cleared startTimer, resumeTimer is called instead.
        if (startTimer) {
            timer.startTimer(REVEAL_TIME, getButtonRevealCallback());
        } else {
            timer.resumeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses on every pause, matching the start or resume done in onResume.
        timer.pauseTimer();
    }

    private TimedEventCallback getButtonRevealCallback() {
        return new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                // Stops the timer and clears startTimer so later resumes and a restore after
                // recreation do not run the reveal again.
                timer.stopTimer();
                startTimer = false;
                showButton(true);
            }
        };
    }

    /**
     * Maps each fragment identifier to its FragmentSpecifier.
     */
    private Map<String, FragmentSpecifier> getConnectionFragments() {
        // Capacity 1 matches the single entry.
        Map<String, FragmentSpecifier> fragmentsMap = new HashMap<>(1);

        fragmentsMap.put(HOW_TO_WEAR_FRAGMENT, getHowToWearFragment());

        return fragmentsMap;
    }

    /**
     * Builds the specifier for the how-to-wear JblConnectionFragment.
     */
    private FragmentSpecifier getHowToWearFragment() {
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(HOW_TO_WEAR_FRAGMENT)
                .setTitleStringId(R.string.tutorial_how_to_wear_label)
                .setMessageStringId(R.string.tutorial_how_to_wear_msg)
                .setImageDrawableId(R.drawable.jbl_fit_animation)
                .build();
        // Adding this key makes JblConnectionFragment call setupAnimation with true, so the image
        // resource becomes a background animation started on resume.
        bundle.putBoolean(JblConnectionFragment.IMG_IS_ANIMATION_DRAWABLE, true);

        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    @Override
    protected void startConnectionProcess() {
        //Do nothing for this screen.
    }

    @Override
    protected void completeProcess() {
        if (isOobe) {
            //Start the Tutorial flow.
            Intent startIntent = new Intent(this, JblTutorialActivity.class);
            startActivity(startIntent);
        }
        //Finish this activity so it can't come back on this path.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain builds and adds a new circle view from the current positions of the
        // fragment's image and the header message; the fragment must already have a view here,
        // since getView() is dereferenced.
        if (hasFocus) {
            boolean showTextBackground = getResources().getBoolean(R.bool.leadline_text_bg_visibility);
            if (showTextBackground) {
                ImageView itemImageView = (ImageView) getCurrentFragment().getView().findViewById(R.id.connection_fragment_image);
                TextView textView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
                //Create a circle to connect the image to the header text.
                float[] centerPoint = ScreenDrawingUtil.getPointFromPercentages(HOW_TO_WEAR_CIRCLE_X_PERCENT, HOW_TO_WEAR_CIRCLE_Y_PERCENT, itemImageView);
                int circleRadius = getResources().getDimensionPixelSize(R.dimen.how_to_wear_circle_radius);
                int strokeWidth = getResources().getDimensionPixelSize(R.dimen.helper_circle_stroke_size);

                // The connection runs from the circle at centerPoint to this point at the end of
                // the message text.
                float[] endPoint = ScreenDrawingUtil.getEndOfTextPoint(textView);

                Paint circlePaint = new Paint();
                circlePaint.setAntiAlias(true);
                circlePaint.setStrokeWidth(strokeWidth);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(ResourceUtil.getColor(this, R.color.leadline_text_bg));

                circleView = new ScreenDrawingView.Builder(this)
                        //Simple circle to be anchor for a line.
                        .addDefaultConnection(centerPoint[0], centerPoint[1], endPoint[0], endPoint[1], circleRadius, strokeWidth, circlePaint)
                        .build();
                viewGroup.addView(circleView);
            }
        } else if (circleView != null) {
            viewGroup.removeView(circleView);
            circleView = null;
        }
    }

    private void setActionBarCenterView(final int iconID) {
        // With attachToRoot true, inflate returns actionBarCenterFrame itself, so the cast
        // requires that frame to be a FrameLayout and findViewById searches it for the logo.
        FrameLayout actionBarLogoLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_jbl_how_to_wear_action_bar_logo, actionBarCenterFrame, true);
        ImageView actionBarLogoImageView = (ImageView) actionBarLogoLayout.findViewById(R.id.logo);

        actionBarLogoImageView.setImageResource(iconID);
    }

    /**
     * The header does not change in this activity so it can just return
     * the members View and do any final layout changes if necessary.
     */
    @Override
    protected View getHeaderForFragment(FragmentSpecifier nextSpecifier) {
        // The header is not cleared first, so a key absent from the bundle leaves whatever text
        // that view already had; a null bundle returns the header unchanged.
        Bundle bundle = nextSpecifier.getBundle();
        if (bundle == null) {
            return headerView;
        }

        if (bundle.containsKey("titleStringId")) {
            setTitle(headerView, bundle.getInt("titleStringId"));
        }
        if (bundle.containsKey("messageStringId")) {
            setMessage(headerView, bundle.getInt("messageStringId"));
        }

        return headerView;
    }

    private void setTitle(View headerView, int titleId) {
        TextView titleText = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleText.setText(titleId);
        titleText.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleText.setVisibility(View.VISIBLE);
    }

    private void setMessage(View headerView, int messageId) {
        TextView msgText = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        msgText.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());

        CharSequence msgString = getText(messageId);
        boolean showTextBackground = getResources().getBoolean(R.bool.leadline_text_bg_visibility);
        if (showTextBackground) {
            //Add the space character before and after to give a little balance.
            StringBuilder msgBuilder = new StringBuilder(" ").append(msgString).append(" ");
            Spannable itemMessageSpan = new SpannableString(msgBuilder.toString());
            itemMessageSpan.setSpan(new BackgroundColorSpan(ResourceUtil.getColor(this, R.color.leadline_text_bg)), 0, itemMessageSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            msgText.setTextColor(ResourceUtil.getColor(this, android.R.color.white));

            msgText.setText(itemMessageSpan);
        } else {
            msgText.setTextColor(ResourceUtil.getColor(this, R.color.connection_msg_color));
            msgText.setText(msgString);
        }

        msgText.setVisibility(View.VISIBLE);
    }
}
