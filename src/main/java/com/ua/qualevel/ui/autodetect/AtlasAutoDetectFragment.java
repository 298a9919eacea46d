/*
 * Shows a bottom sheet that offers to connect to the device AtlasOobePairingCache currently holds,
 * with a pulsing ripple and the first cached shoe image. onCreate reads the device and image URLs
 * from the cache. setupDialog inflates the layout and wires the views, the sheet callback and the
 * sheet height, while onResume and onPause start and clear the ripple animation. Tapping connect
 * logs analytics, opens AtlasV2ShoeFoundActivity and dismisses the sheet. Cancelling, including
 * dragging the sheet fully hidden, logs a dismissal, resets test mode on the device's known
 * connection, clears the pairing cache and dismisses.
 */
package com.ua.qualevel.ui.autodetect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteStandbyCallback;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.AtlasV2ShoeFoundActivity;
import com.ua.belrefen.autodetect.AutoDetectDeviceUtil;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;

import java.util.List;

/**
 * Bottom sheet dialog fragment offering to connect to the device held in the OOBE pairing cache.
 */

public class AtlasAutoDetectFragment extends BottomSheetDialogFragment {

    //----------------------------------------------
    // Constants
    //----------------------------------------------

    private static final String TAG = AtlasAutoDetectFragment.class.getSimpleName();

    /**
     * Sheet height in dp; setupBottomSheetHeight converts it to pixels, so on a screen with
     * density 2.0 the sheet becomes 400 * 2.0 = 800 px tall.
     */
    private static final int BOTTOM_SHEET_HEIGHT = 400;

    //----------------------------------------------
    // Member Variables
    //----------------------------------------------

    private ImageView rippleCircle;
    private ImageView atlasShoeImage;
    private Button connectButton;
    private List<String> imageUrls;

    /**
     * Device read from the pairing cache in onCreate; onCancel uses it to look up the known
     * connection whose test mode is reset.
     */
    private Device atlasDevice;

    //----------------------------------------------
    // Listeners
    //----------------------------------------------

    private BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet hidden is routed into onCancel so the same cleanup runs as for
            // any other cancel; the null check skips this once the fragment no longer has a
            // dialog.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && getDialog() != null) {
                onCancel(getDialog());
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // do nothing
        }
    };

    private View.OnClickListener connectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_confirm",
                    "entry_point", "pre_record", true);

            Intent intent = new Intent(AtlasAutoDetectFragment.this.getActivity(), AtlasV2ShoeFoundActivity.class);
            // The extra is stored as an int with value 2, so the receiving activity must read it
            // as an int.
            intent.putExtra("fromAutoDetect", 2);
            startActivity(intent);
            // Unlike onCancel, this path leaves AtlasOobePairingCache and the device's test mode
            // untouched.
            dismiss();
        }
    };

    //----------------------------------------------
    // Lifecycle Methods
    //----------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before setupDialog builds the views, so setupShoeImage sees these cached
        // values; the image list is null-checked there.
        imageUrls = AtlasOobePairingCache.getModelImageUrls();
        atlasDevice = AtlasOobePairingCache.getDevice();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_atlas_auto_detect, null);
        dialog.setContentView(contentView);

        Drawable topographyBackground = AppCompatResources.getDrawable(getContext(), R.drawable.bg_topography);

        contentView.findViewById(R.id.auto_detect_topography_view).setBackground(topographyBackground);
        rippleCircle = contentView.findViewById(R.id.auto_detect_ripple);
        atlasShoeImage = contentView.findViewById(R.id.atlas_auto_detect_shoe_image);
        connectButton = contentView.findViewById(R.id.atlas_auto_detect_connect_button);
        connectButton.setOnClickListener(connectClickListener);

        setHeavyFont(connectButton, contentView.findViewById(R.id.atlas_auto_detect_connected_shoe_text));

        // The behavior setup reads contentView's parent, which exists only after the
        // setContentView call above.
        setupBottomSheetBehavior(contentView);
        setupBottomSheetHeight(dialog);
        setupShoeImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        Animation rippleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ripple);
        // rippleCircle is assigned in setupDialog, so this relies on the dialog having been set up
        // before the fragment resumes.
        rippleCircle.startAnimation(rippleAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing on pause stops the ripple while the sheet is not visible; onResume loads a
        // fresh animation each time.
        rippleCircle.clearAnimation();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_dismiss",
                "entry_point", "pre_record", true);
        // Resets test mode on the connection known for the cached device; the callback only writes
        // a log line.
        AutoDetectDeviceUtil.resetTestMode(AtlasUiManager.getDeviceManager().fetchKnownConnection(atlasDevice),
                new AtlasDeviceInfoWriteStandbyCallback() {
            @Override
            public void onWriteStandby(Exception e) {
                DeviceLog.info(TAG + "- Test mode reset and connection closed");
            }
        });
        // Clearing happens after the device was used above, since the lookup depends on the cached
        // device.
        AtlasOobePairingCache.clearAll();
        // This is also reached when the sheet was hidden by dragging, so both the hidden callback
        // and a direct cancel end in the same state.
        dismiss();
    }

    //----------------------------------------------
    // Private Methods
    //----------------------------------------------

    /**
     * Loads the first of the imageUrls stored in the cache into the shoe image view,
     * with shoe_home_image_placeholder as placeholder.
     *
     * Does nothing if there are no image urls.
     */
    private void setupShoeImage() {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        AtlasShoeImageUtil.loadShoeImage(getContext(), imageUrls.get(0), atlasShoeImage,
                R.drawable.shoe_home_image_placeholder);
    }

    /**
     * Makes the coordinator layout parent transparent and cancels the dialog when the sheet is hidden
     *
     * @param contentView view to get parent coordinator layout of
     */
    private void setupBottomSheetBehavior(View contentView) {
        ((View) contentView.getParent()).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // The cast throws ClassCastException if the content's parent is not laid out inside a
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Without a BottomSheetBehavior the callback is not attached, so dragging the sheet hidden
        // would not reach onCancel.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(callback);
        }
    }

    /**
     * Sets the layout height of R.id.atlas_auto_detect_bottom_sheet_dialog to BOTTOM_SHEET_HEIGHT dp.
     *
     * @param dialog to find the bottom sheet view in
     */
    private void setupBottomSheetHeight(Dialog dialog) {
        View dialogView = dialog.findViewById(R.id.atlas_auto_detect_bottom_sheet_dialog);
        float bottomSheetHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_SHEET_HEIGHT,
                getResources().getDisplayMetrics());
        // The pixel value is truncated to an int; the new height takes effect on the next layout
        // pass.
        dialogView.getLayoutParams().height = (int) bottomSheetHeight;
    }

    /**
     * Sets the given views (subclasses of TextView) with the heavy font typeface
     *
     * @param views variable list of views to apply heavy font typeface to
     */
    private void setHeavyFont(TextView... views) {
        Context context = getContext();
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for (TextView view : views) {
            // Each view gets the typeface the shared AtlasFontHelper returns for this fragment's
            // context.
            view.setTypeface(fontHelper.getArmourBlackTypeface(context));
        }
    }

}
