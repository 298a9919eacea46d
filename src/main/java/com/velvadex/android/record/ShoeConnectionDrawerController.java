/*
 * Controller that shows a sliding drawer for a connected shoe identified by its device address.
 * showShoeStatusDrawer searches the loader's shoes for that address. When the shoe has a usable
 * first image URL, it loads the image through ImageCache and shows the drawer only after the load
 * succeeds or fails; otherwise it shows the drawer at once with a placeholder or no image. The
 * drawer's slide listeners swap the app bar logo and toggle the gradient strip, and the end of the
 * slide-up posts PopupFinishedEvent. A tap opens the shoe home activity, and a fling dismisses the
 * drawer. The three setters must be called before showShoeStatusDrawer, because their views are
 * used without null checks.
 */
package com.velvadex.android.record;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.shoehomebutton.ShoeConnectionStateDrawer;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.popups.PopupFinishedEvent;
import com.velvadex.android.record.popups.PopupSettings;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared for the whole graph, so the views set through the setters are those of
 * the last caller.
 */
@Singleton
public class ShoeConnectionDrawerController extends BaseController {

    @Inject
    EventBus eventBus;

    @ForActivity
    @Inject
    ImageCache imageCache;

    /**
     * Activity-scoped context, used to load drawables and start activities. The tap handler casts
     * it to HostActivity.
     */
    @ForActivity
    @Inject
    Context context;

    @Inject
    AtlasShoeHomeLoaderImpl atlasShoeHomeLoader;

    private static final String TAG = "ShoeConnectionDrawerController ";


    private ShoeConnectionStateDrawer shoeConnectionStateDrawer;

    private ImageView appBarLogo;

    private View toolbarGradientStrip;

    @Inject
    PopupSettings popupSettings;

    /**
     * The controller subscribes to the event bus here and returns itself so calls can be chained.
     */
    @Override
    public BaseController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public BaseController unregister() {
        eventBus.unregister(this);
        return null;
    }

    /**
     * The setters store views used later by showShoeStatusDrawer and the listeners, and return
     * this for chaining.
     */
    public ShoeConnectionDrawerController setShoeConnectionStateDrawer(ShoeConnectionStateDrawer shoeConnectionStateDrawerParam) {
        shoeConnectionStateDrawer = shoeConnectionStateDrawerParam;
        return this;
    }

    public ShoeConnectionDrawerController setAppBarLogo(ImageView appBarLogo) {
        this.appBarLogo = appBarLogo;
        return this;
    }

    public ShoeConnectionDrawerController setToolbarGradientStrip(View toolbarGradientStrip) {
        this.toolbarGradientStrip = toolbarGradientStrip;
        return this;
    }

    public void showShoeStatusDrawer(String deviceAddress) {
        // The gear id stays "" unless a matching shoe with a usable image URL is found, and that
        // value reaches the tap handler.
        String userGearId = "";

        if (deviceAddress != null) {
            // Every shoe whose address matches is checked. A match without an image sets the
            // placeholder and the loop keeps going, so a later match with an image can still
            // return early.
            for (AtlasShoe atlasShoe : atlasShoeHomeLoader.getShoeManager().getAtlasShoes()) {
                if (atlasShoe.getDeviceAddress().equals(deviceAddress)) {
                    MmfLogger.debug(TAG + " matching atlas shoe found : " + atlasShoe.getDeviceAddress());

                    List<String> imageUrls = atlasShoe.getImageUrls();

                    // The image counts as missing when the list is null or empty or its first
                    // entry is null or empty. For example, a list holding only "" takes the
                    // placeholder branch.
                    if ((imageUrls == null || imageUrls.isEmpty() || imageUrls.get(0) == null || imageUrls.get(0).isEmpty())) {
                        MmfLogger.warn(TAG + " atlasShoe image url is missing. Placeholder shown.");
                        shoeConnectionStateDrawer.getShoeImage().setImageResource(R.drawable.conn_state_placeholder);
                    } else {
                        String shoeImageUrl = imageUrls.get(0);
                        userGearId = atlasShoe.getUserGearId();
                        // The URL is formatted against the target ImageView before loading.
                        String formattedUrl = AtlasShoeImageUtil.getFormattedImageUrl(shoeImageUrl, shoeConnectionStateDrawer.getShoeImage());
                        // the drawer is shown once the image has loaded or failed
                        imageCache.loadImage(shoeConnectionStateDrawer.getShoeImage(),
                                formattedUrl, R.drawable.conn_state_placeholder, R.drawable.conn_state_placeholder,
                                new AtlasShoeImageLoadListener(userGearId));
                        // This returns early so the drawer is not shown twice.
                        // AtlasShoeImageLoadListener starts the animation once the load finishes.
                        return;
                    }
                }
            }
        } else {
            MmfLogger.error(TAG + "showShoeStatusDrawer() called without a deviceAddress.");
        }
        // Reached for a null address, for no matching shoe, or for a match without an image, with
        // userGearId still "".
        startShoeStatusDrawerAnimation(userGearId);
    }

    /**
     * Listeners are set before show() so the slide animations and gestures are handled from the
     * start; each call installs new listener instances.
     */
    private void startShoeStatusDrawerAnimation(String userGearId) {
        shoeConnectionStateDrawer.setSlideDownAnimationListener(new DeviceConnectionDrawerSlideDownAnimationListener());
        shoeConnectionStateDrawer.setSlideUpAnimationListener(new DeviceConnectionDrawerSlideUpAnimationListener());
        shoeConnectionStateDrawer.setFlingDetector(new MyGestureListener(userGearId));
        shoeConnectionStateDrawer.show();
    }

    /**
     * Gesture handler for the drawer; it keeps the gear id that was current when the drawer was
     * shown.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final String userGearId;

        public MyGestureListener(String userGearId) {
            this.userGearId = userGearId;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // The intent carries the entry point and the selected shoe's gear id. Request code
            // 1001 is handled in RecordSettingsFragment's result handling.
            final Intent intent = new Intent(context, AtlasShoeHomeActivity.class);
            intent.putExtra("entryPoint", "shoe_connection_drawer");
            intent.putExtra("selectedShoeUserGearId", userGearId);
            ((HostActivity) context).startActivityForResult(intent, 1001);

            // Returning false reports the tap as not consumed.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any fling dismisses the drawer, whatever its direction or speed.
            shoeConnectionStateDrawer.dismiss();
            return false;
        }
    }

    private class DeviceConnectionDrawerSlideUpAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            // The slide-up swaps in the black logo as the animation starts. When it ends, the
            // strip is shown again and PopupFinishedEvent is posted.
            appBarLogo.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ua_logo_black_record_equipped));
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            toolbarGradientStrip.setVisibility(View.VISIBLE);
            eventBus.post(new PopupFinishedEvent());
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    private class DeviceConnectionDrawerSlideDownAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            // The slide-down swaps in the white logo and hides the strip while the drawer is
            // visible; INVISIBLE keeps its layout space.
            appBarLogo.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ua_logo_white_record_equipped));
            toolbarGradientStrip.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Glide listener that shows the drawer on success or failure alike, so the drawer appears
     * whatever the image load's outcome.
     */
    private class AtlasShoeImageLoadListener implements RequestListener {

        private final String userGearId;

        public AtlasShoeImageLoadListener(String userGearId) {
            this.userGearId = userGearId;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning false lets Glide carry on and show the error placeholder given to
            // loadImage.
            startShoeStatusDrawerAnimation(userGearId);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            startShoeStatusDrawerAnimation(userGearId);
            // Returning false lets Glide set the loaded image on the target.
            return false;
        }
    }
}
