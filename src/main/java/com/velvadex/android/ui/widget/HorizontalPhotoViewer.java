/*
 * Shows photo thumbnails in pre-inflated cells of a horizontal container, or an empty state when
 * there are none, and reports user actions through ActionListener. setPhotos rebuilds everything:
 * reset empties the cells, then each URI gets a freshly inflated cell wrapped in a PhotoCellHolder
 * that loads the image, wires clicks and sets a hero overlay. updateHeroImage later moves that
 * overlay without rebuilding. The add buttons, thumbnail clicks and long presses all call the
 * listener, so setActionListener must be called before the user can tap anything.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalPhotoViewer extends FrameLayout {

    private LinearLayout mainContent;
    private LinearLayout photoContainer;
    private View addPhotoButton;
    private FloatingActionButton emptyStateAddPhotoButton;
    private LinearLayout emptyView;

    /**
     * Zero means unset, and setPhotos then leaves the layout's own empty text in place.
     */
    private int emptyViewTextId;

    /**
     * One holder per displayed photo, in the order of the URIs given to setPhotos; its size drives
     * the add-button visibility and the limit check.
     */
    private List<PhotoCellHolder> photoHolders = new ArrayList<>();
    private HorizontalPhotoViewer.ActionListener actionListener;

    public HorizontalPhotoViewer(Context context) {
        super(context);
        initView();
    }

    public HorizontalPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public HorizontalPhotoViewer setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
        return this;
    }

    public HorizontalPhotoViewer setEmptyViewTextResId(int textId){
        this.emptyViewTextId = textId;
        return this;
    }

    public HorizontalPhotoViewer setPhotos(List<String> photoUris, String heroImageUri, ImageCache imageCache){
        reset();

        // URIs beyond the container's child count get no cell and no holder.
        for(int i = 0; i < photoUris.size(); i++){
            if(i < photoContainer.getChildCount()) {
                FrameLayout photoCell = (FrameLayout) photoContainer.getChildAt(i);

                // Each photo view is inflated without a parent and then placed inside the existing
                // cell, which reset emptied beforehand.
                View photoFrameLayout = inflate(getContext(), R.layout.photo_picker_photo, null);
                photoCell.addView(photoFrameLayout);
                photoCell.setVisibility(View.VISIBLE);

                // A cell is marked hero when its URI equals heroImageUri; a null heroImageUri
                // marks none.
                photoHolders.add(new PhotoCellHolder(photoFrameLayout, photoUris.get(i), photoUris.get(i).equals(heroImageUri), imageCache));
            }
        }

        showEmptyView(photoHolders.isEmpty());

        // Only a positive resource id replaces the empty-state text.
        if(emptyViewTextId > 0) {
            TextView emptyViewText = (TextView) emptyView.findViewById(R.id.empty_view_text2);
            emptyViewText.setText(emptyViewTextId);
        }

        // The inline add button disappears once five photos are shown; the empty-state button is
        // unaffected.
        addPhotoButton.setVisibility(photoHolders.size() < 5 ? VISIBLE : GONE);

        return this;
    }

    public void showEmptyView(boolean visible){
        mainContent.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout becomes this FrameLayout's
        // child.
        View view = inflate(getContext(), R.layout.horizontal_photo_picker, null);
        mainContent = (LinearLayout) view.findViewById(R.id.main_content);
        photoContainer = (LinearLayout) view.findViewById(R.id.photo_container);
        HorizontalPhotoViewer.AddPhotoClickListener addPhotoClickListener = new HorizontalPhotoViewer.AddPhotoClickListener();

        addPhotoButton = view.findViewById(R.id.addPhotoButton);
        emptyStateAddPhotoButton = (FloatingActionButton)view.findViewById(R.id.emptyStateAddPhotoButton);

        // Both add buttons share one listener, so the five-photo check and the analytics apply to
        // either.
        addPhotoButton.setOnClickListener(addPhotoClickListener);
        emptyStateAddPhotoButton.setOnClickListener(addPhotoClickListener);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        addView(view);
    }

    /**
     * Every holder whose URI matches shows the overlay and all others hide it, so duplicate URIs
     * all get it.
     */
    public void updateHeroImage(String heroImageUri){
        for(PhotoCellHolder holder : photoHolders){
            holder.showHeroOverlay(holder.uriPath.equals(heroImageUri));
        }
    }

    private void reset() {
        photoHolders.clear();
        // Empties and hides each child except the last, which is left as it is.
        for(int i = 0; i < photoContainer.getChildCount(); i++){
            if(i < photoContainer.getChildCount() - 1) {
                FrameLayout frameLayout = (FrameLayout) photoContainer.getChildAt(i);
                //remove existing view
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    public class PhotoCellHolder {
        String uriPath;
        ImageView photo;
        View heroOverlay;

        /**
         * Loads the image, attaches the click handlers to the whole inflated cell and sets the
         * initial overlay state.
         */
        public PhotoCellHolder(View parentView, String uriPath, boolean heroImageAddedForUnPushedImage, ImageCache imageCache) {
            this.uriPath = uriPath;

            photo = (ImageView) parentView.findViewById(R.id.photo);
            heroOverlay = parentView.findViewById(R.id.heroImageOverlay);

            imageCache.loadRoundedCornerImage(photo, uriPath, 2, R.drawable.photos_placeholder);

            parentView.setOnClickListener(new PhotoClickListener());
            parentView.setOnLongClickListener(new PhotoLongClickListener());

            showHeroOverlay(heroImageAddedForUnPushedImage);
        }

        private void showHeroOverlay(boolean show){
            heroOverlay.setVisibility(show ? VISIBLE : GONE);
        }

        private class PhotoLongClickListener implements OnLongClickListener {
            @Override
            public boolean onLongClick(View v) {
                actionListener.onPhotoLongPress(uriPath);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        }

        private class PhotoClickListener implements OnClickListener {
            @Override
            public void onClick(View v){
                actionListener.onPhotoClick(uriPath);
            }
        }
    }

    private class AddPhotoClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // At exactly five photos the tap is reported as reaching the limit instead of asking
            // for a new photo.
            if(photoHolders.size() == 5){
                actionListener.onAnalyticsEvent("photo_limit_reached", null);
            }else{
                actionListener.onAddPhotoClick();
            }

            // camera_tapped is reported on every tap, with the photo count as it was before any
            // photo is added.
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("photos_attached", photoHolders.size());
            actionListener.onAnalyticsEvent("camera_tapped", parameters);

        }
    }

    /**
     * Applies a fixed visibility to a view when an animation finishes, so a fade leaves it in its
     * final state.
     */
    private class FadeAnimationListener implements Animation.AnimationListener {
        private final View view;
        private final int endVisibility;

        public FadeAnimationListener(View viewToFade, int animationEndVisibility){
            this.view = viewToFade;
            this.endVisibility = animationEndVisibility;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation){
            view.setVisibility(endVisibility);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Photo callbacks receive the URI string exactly as it was passed to setPhotos.
     */
    public interface ActionListener{
        void onPhotoClick(final String uriPath);
        void onPhotoLongPress(final String uriPath);
        void onAddPhotoClick();
        void onAnalyticsEvent(final String name, final Map<String, Object> parameters);
    }
}
