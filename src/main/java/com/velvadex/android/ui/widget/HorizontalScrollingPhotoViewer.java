/*
 * Shows attached photos in pre-inflated cells with a delete button on each, a photo count, and an
 * empty state when there are none. setPhotos rebuilds the cells from an array of URI strings,
 * wrapping each in a PhotoCellModel that loads the image and reports deletes through
 * ActionListener; the displayed list changes only on the next setPhotos call. Tapping add either
 * flashes a limit message when five photos are present or opens a BottomSheetAttachmentDialog,
 * which getAttachmentDialog exposes afterwards.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HorizontalScrollingPhotoViewer extends FrameLayout {

    private LinearLayout mainContent;
    private LinearLayout photoContainer;
    private ImageView addPhotoButton;
    private FloatingActionButton emptyStateAddPhotoButton;
    private TextView photoCount;
    private TextView photoLimitReached;
    private LinearLayout emptyView;

    /**
     * Replaced each time an add tap opens a dialog; null until the first such tap.
     */
    private BottomSheetAttachmentDialog bottomSheetAttachmentDialog;

    private int emptyViewTextId;

    private ArrayList<PhotoCellModel> photoCellModels = new ArrayList<>();
    private HorizontalScrollingPhotoViewer.ActionListener actionListener;

    public HorizontalScrollingPhotoViewer(Context context) {
        super(context);
        initView();
    }

    public HorizontalScrollingPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalScrollingPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalScrollingPhotoViewer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public HorizontalScrollingPhotoViewer setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
        return this;
    }

    public HorizontalScrollingPhotoViewer setEmptyViewTextResId(int textId){
        this.emptyViewTextId = textId;
        return this;
    }

    public HorizontalScrollingPhotoViewer setPhotos(String[] uriPaths, ImageCache imageCache){
        reset();

        // Empty strings are skipped but keep their index, so [a, "", b] fills cells 0 and 2 and
        // leaves cell 1 hidden; entries past the container's child count are dropped.
        for(int i = 0; i < uriPaths.length; i++){
            if(i < photoContainer.getChildCount() && !uriPaths[i].isEmpty()) {
                FrameLayout photoCell = (FrameLayout) photoContainer.getChildAt(i);

                View photoFrameLayout = inflate(getContext(), R.layout.photo_picker_photo_old, null);
                photoCell.addView(photoFrameLayout);
                photoCell.setVisibility(View.VISIBLE);

                photoCellModels.add(new PhotoCellModel(photoFrameLayout, uriPaths[i], imageCache));
            }
        }

        // Same toggle as showEmptyView, driven by how many models were created.
        mainContent.setVisibility(photoCellModels.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(photoCellModels.isEmpty() ? View.VISIBLE : View.GONE);

        if(emptyViewTextId > 0) {
            TextView emptyViewText = (TextView) emptyView.findViewById(R.id.empty_view_text2);
            emptyViewText.setText(emptyViewTextId);
        }

        // The count is the number of models created, not the array length, so skipped entries are
        // not counted.
        photoCount.setText(getResources().getString(R.string.photo_count, Integer.toString(photoCellModels.size())));
        photoCount.setTextColor(getResources().getColor(R.color.mmfMainText));

        return this;
    }

    public void showEmptyView(boolean visible){
        mainContent.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout becomes this FrameLayout's
        // child.
        View view = inflate(getContext(), R.layout.horizontal_scrolling_photo_picker, null);
        mainContent = (LinearLayout) view.findViewById(R.id.main_content);
        photoContainer = (LinearLayout) view.findViewById(R.id.photo_container);
        AddPhotoClickListener addPhotoClickListener = new AddPhotoClickListener();

        addPhotoButton = (ImageView) view.findViewById(R.id.addPhotoButton);
        emptyStateAddPhotoButton = (FloatingActionButton)view.findViewById(R.id.emptyStateAddPhotoButton);

        // Both add buttons share one listener, so the five-photo check and the analytics apply to
        // either.
        addPhotoButton.setOnClickListener(addPhotoClickListener);
        emptyStateAddPhotoButton.setOnClickListener(addPhotoClickListener);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        photoCount = (TextView) view.findViewById(R.id.photo_count);
        photoLimitReached = (TextView) view.findViewById(R.id.photo_limit_reached);

        addView(view);
    }

    /**
     * Returns the most recently created dialog, or null if no add tap has opened one.
     */
    public BottomSheetAttachmentDialog getAttachmentDialog(){
        return bottomSheetAttachmentDialog;
    }

    private void reset() {
        photoCellModels.clear();
        // Every child cell is emptied and hidden, so setPhotos always starts from a blank
        // container.
        for(int i = 0; i < photoContainer.getChildCount(); i++){
            FrameLayout frameLayout = (FrameLayout) photoContainer.getChildAt(i);
            //remove existing view
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
        }
    }

    private class PhotoCellModel {
        Uri imageUri;

        public PhotoCellModel(View parentView, String uriPath, ImageCache imageCache) {
            // Parsed once; the same Uri is used for loading and is handed back on delete.
            this.imageUri = Uri.parse(uriPath);

            ImageView photo = (ImageView) parentView.findViewById(R.id.photo);

            imageCache.loadImage(photo, imageUri);

            ImageView deletePhotoButton = (ImageView) parentView.findViewById(R.id.closeButton);

            deletePhotoButton.setOnClickListener(new DeletePhotoClickListener());
        }

        private class DeletePhotoClickListener implements OnClickListener {

            @Override
            public void onClick(View v) {
                // Reports the analytics event first, then hands the Uri to the listener; the cell
                // itself is not removed here.
                actionListener.onAnalyticsEvent("photo_deleted", null);
                actionListener.onPhotoDelete(imageUri);
            }
        }
    }

    private class AddPhotoClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // At exactly five photos the count label is swapped for the limit message at once;
            // after a 2000 ms delay both fade over 1000 ms, and the listeners leave the count
            // VISIBLE and the message GONE.
            if(photoCellModels.size() == 5){
                photoLimitReached.setVisibility(VISIBLE);
                photoCount.setVisibility(GONE);

                Animation countShowAnimation = new AlphaAnimation(0,1);
                countShowAnimation.setDuration(1000);
                countShowAnimation.setStartOffset(2000);
                countShowAnimation.setAnimationListener(new FadeAnimationListener(photoCount, View.VISIBLE));

                Animation limitHideAnimation = new AlphaAnimation(1,0);
                limitHideAnimation.setDuration(1000);
                limitHideAnimation.setStartOffset(2000);
                limitHideAnimation.setAnimationListener(new FadeAnimationListener(photoLimitReached, View.GONE));

                // Clearing any running fade first lets a repeated tap restart the sequence from
                // the beginning.
                photoCount.clearAnimation();
                photoCount.startAnimation(countShowAnimation);

                photoLimitReached.clearAnimation();
                photoLimitReached.startAnimation(limitHideAnimation);
                actionListener.onAnalyticsEvent("photo_limit_reached", null);
            }else {
                // A new dialog is created on every tap below the limit and stored for
                // getAttachmentDialog.
                bottomSheetAttachmentDialog = new BottomSheetAttachmentDialog();
                // The cast requires this view's context to be a HostActivity.
                bottomSheetAttachmentDialog.show(((HostActivity)getContext()).getSupportFragmentManager(), "BottomSheetAttachmentDialog");
            }

            // Sent on every tap, with the count as it was before any new photo.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("photos_attached", photoCellModels.size());
            actionListener.onAnalyticsEvent("camera_tapped", parameters);
        }
    }

    /**
     * Sets the view's final visibility when its fade ends, since an AlphaAnimation alone leaves
     * visibility unchanged.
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

    public interface ActionListener{
        /**
         * Receives the Uri parsed from the string originally given to setPhotos.
         */
        void onPhotoDelete(Uri imageUri);
        void onAnalyticsEvent(final String name, final Map<String, Object> parameters);
    }
}
