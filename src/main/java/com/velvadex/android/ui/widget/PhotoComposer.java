/*
 * A square photo card with a stack of children, bottom to top: a center-cropped photo, a gradient
 * overlay, a multi-photo icon, a one-page ViewPager holding three stat views, an edit hint and a
 * full-size click catcher. Setters change flags such as hasImage, displayMode, editable and
 * editMode, then call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the
 * adapter then destroys the page and instantiateItem rebuilds it from those flags. Stat taps go to
 * the display listener in display mode and to the composer listener when editable; the composer
 * listener also tracks the selected stat view.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestListener;
import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.model.LayoutStatType;

import java.util.ArrayList;
import java.util.List;

public class PhotoComposer extends FrameLayout {

    private final ImageView baseImage;
    private final ImageView gradImage;
    private final ImageView multPhotoImage;
    private final ViewPager layoutViewPager;
    private final View editImage;
    /**
     * A full-size transparent overlay. While it is visible it takes every tap, and a tap turns
     * editing on through the listener.
     */
    private View clickView;

    private ImageCache imageCache;
    private String baseImageUri;

    private ComposerViewAdapter adapter;
    /**
     * Set by setBaseImage and setBaseImageForShareAsync and cleared only by clearBaseImage. It
     * drives square measuring, stat colors and the stat row height.
     */
    private boolean hasImage;
    private boolean displayMode;
    private boolean editable;
    /**
     * Makes the edit hint appear only on the first setBaseImage made outside display mode.
     */
    private boolean editImageShownOnce;
    private boolean useSmallStatText = false;

    /**
     * The page last built by instantiateItem. It stays null until the ViewPager creates that page.
     */
    private View rootView;

    private boolean squareByHeight;

    private ComposerStatModel stat1;
    private ComposerStatModel stat2;
    private ComposerStatModel stat3;

    private View selectedView;
    /**
     * Rebuilt on each instantiateItem. It holds only the stat views that the layout contained and
     * that were filled.
     */
    private List<ComposerStatView> statViews;

    private List<ComposerStatModel> stats;

    private PhotoComposerListener listener;
    private DisplayClickListener displayClickListener;

    /**
     * The corner style last drawn. It starts as true, which matches the rounded gradient set in
     * the constructor.
     */
    private boolean useRoundedCorners = true;

    private RequestListener<Bitmap> mapCallback;
    /**
     * Decides only whether stat views get the edit background when the page is rebuilt. Whether
     * taps select stats depends on editable.
     */
    private boolean editMode;

    public PhotoComposer(Context context) {
        this(context, null);
    }

    public PhotoComposer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoComposer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children are added in drawing order, so each later child sits above the ones before it,
        // and clickView ends up on top.
        baseImage = new ImageView(context);
        baseImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(baseImage);

        gradImage = new ImageView(context);
        gradImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gradImage.setImageResource(R.drawable.composer_gradient_rounded);
        gradImage.setVisibility(View.GONE);
        addView(gradImage);

        multPhotoImage = new ImageView(context);
        RelativeLayout.LayoutParams multPhotoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.fragment_margin);
        multPhotoParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        multPhotoImage.setLayoutParams(multPhotoParams);
        multPhotoImage.setVisibility(GONE);

        addView(multPhotoImage);

        layoutViewPager = new ViewPager(context);
        layoutViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter = new ComposerViewAdapter(context);
        layoutViewPager.setAdapter(adapter);
        addView(layoutViewPager);

        // Inflated without attaching and then added, so it stacks above the pager.
        editImage = LayoutInflater.from(context).inflate(R.layout.edit_image_view, this, false);
        addView(editImage);
        editImage.setVisibility(View.GONE);

        clickView = new View(context);
        clickView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Does nothing unless a composer listener is set. Otherwise it hides the hint and itself,
        // makes stats editable, notifies the listener and rebuilds the page so the stat views take
        // the new state.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    editImage.setVisibility(View.GONE);
                    clickView.setVisibility(View.GONE);
                    editable = true;
                    listener.onEditImageClick();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        addView(clickView);
        clickView.setVisibility(View.GONE);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public void setSquareByHeight(boolean squareByHeight) {
        this.squareByHeight = squareByHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an image the frame measures normally. With one, a single spec is used for both
        // axes, so a 300px-wide spec gives a 300x300 card, or a square based on height when
        // squareByHeight is set.
        if (!hasImage) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (squareByHeight) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * Returns the current page, or null before the pager has built it.
     */
    public View getLocalRootView() {
        return rootView;
    }

    public ImageView getBaseImage() {
        return baseImage;
    }

    public void setDisplayMode(boolean displayMode) {
        this.displayMode = displayMode;
        adapter.notifyDataSetChanged();
    }

    public void setDisplayClickListener(DisplayClickListener displayClickListener) {
        this.displayClickListener = displayClickListener;
    }

    /**
     * Draws the photo rounded unless the card is in display mode, and forces a reload even when
     * the corner style has not changed. Outside display mode the click catcher becomes visible, so
     * the first tap starts editing.
     */
    public void setBaseImage(ImageCache imageCache, String imagePath) {
        hasImage = true;
        baseImageUri = imagePath;
        this.imageCache = imageCache;
        drawBaseImage(!displayMode, true);
        if(displayMode) {
            editImage.setVisibility(View.GONE);
        } else {
            if(!editImageShownOnce) {
                editImage.setVisibility(View.VISIBLE);
                editImageShownOnce = true;
            }
        }

        clickView.setVisibility(displayMode? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads through the caller's callback with square corners and shows the square-cornered
     * gradient. Unlike setBaseImage, it leaves the hint, the click catcher and useRoundedCorners
     * alone.
     */
    public void setBaseImageForShareAsync(ImageCache imageCache, String imagePath, RequestListener<Drawable> glide) {
        hasImage = true;
        baseImageUri = imagePath;
        this.imageCache = imageCache;
        this.imageCache.loadImageWithCallback(baseImage, baseImageUri, glide);

        gradImage.setImageResource(R.drawable.composer_gradient);
        gradImage.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void setMapCallback(RequestListener<Bitmap> mapCallback) {
        this.mapCallback = mapCallback;
    }

    /**
     * Shows a placeholder but keeps hasImage as it was, so measuring and stat colors still follow
     * the previous state.
     */
    public void showLoading() {
        baseImage.setImageResource(R.drawable.loading_photo);
        editImage.setVisibility(GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turning hasImage off makes the next rebuild use black text and, outside display mode, the
     * taller 0.4 stat row. The click catcher becomes INVISIBLE rather than GONE, so it stops
     * taking taps but keeps its place in the layout.
     */
    public void clearBaseImage() {
        baseImage.setImageDrawable(null);
        gradImage.setVisibility(GONE);
        if(editImageShownOnce) {
            editImage.setVisibility(GONE);
        }
        clickView.setVisibility(INVISIBLE);
        hasImage = false;
        adapter.notifyDataSetChanged();
    }

    public void setPhotoComposerListener(PhotoComposerListener listener) {
        this.listener = listener;
    }

    /**
     * The list needs at least three entries: positions 0, 1 and 2 feed the three stat views, and a
     * shorter list throws before the page is rebuilt. The list is stored as given, so getStats
     * returns that same list.
     */
    public void setStats(List<ComposerStatModel> stats) {
        this.stats = stats;
        this.stat1 = stats.get(0);
        this.stat2 = stats.get(1);
        this.stat3 = stats.get(2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like the single-argument setStats but also replaces the image cache that the stat
     * views load with.
     */
    public void setStats(List<ComposerStatModel> stats, ImageCache imageCache) {
        this.stats = stats;
        this.stat1 = stats.get(0);
        this.stat2 = stats.get(1);
        this.stat3 = stats.get(2);
        this.imageCache = imageCache;
        adapter.notifyDataSetChanged();
    }

    public List<ComposerStatModel> getStats() {
        return stats;
    }

    /**
     * The badge shows only in display mode. A count of 0 or 1 hides it, 2 to 4 pick the matching
     * icon, and any larger count, such as 9, uses the icon for 5.
     */
    public void updateImageCount(int count) {
        if(displayMode) {
            switch (count) {
                case 0:
                case 1:
                    multPhotoImage.setVisibility(GONE);
                    break;
                case 2:
                    multPhotoImage.setVisibility(VISIBLE);
                    multPhotoImage.setImageResource(R.drawable.multiple_photo_icon_2);
                    break;
                case 3:
                    multPhotoImage.setVisibility(VISIBLE);
                    multPhotoImage.setImageResource(R.drawable.multiple_photo_icon_3);
                    break;
                case 4:
                    multPhotoImage.setVisibility(VISIBLE);
                    multPhotoImage.setImageResource(R.drawable.multiple_photo_icon_4);
                    break;
                default:
                    multPhotoImage.setVisibility(VISIBLE);
                    multPhotoImage.setImageResource(R.drawable.multiple_photo_icon_5);
                    break;
            }
        } else {
            multPhotoImage.setVisibility(GONE);
        }
    }

    /**
     * This public form always forces a reload.
     */
    public void drawBaseImage(boolean roundCornered) {
        drawBaseImage(roundCornered, true);
    }

    /**
     * Reloads only when the corner style changes or forceRefresh is set. Rounded drawing goes
     * through loadRoundedCornerImage and uses the rounded gradient. Without an image it clears the
     * card through clearBaseImage instead.
     */
    private void drawBaseImage(boolean roundCornered, boolean forceRefresh) {
        if(roundCornered != useRoundedCorners || forceRefresh) {
            useRoundedCorners = roundCornered;
            if (hasImage) {
                if (roundCornered) {
                    imageCache.loadRoundedCornerImage(baseImage, baseImageUri, 8);
                    gradImage.setImageResource(R.drawable.composer_gradient_rounded);
                } else {
                    imageCache.loadImage(baseImage, baseImageUri);
                    gradImage.setImageResource(R.drawable.composer_gradient);
                }
                gradImage.setVisibility(View.VISIBLE);
            } else {
                clearBaseImage();
            }
        }
    }

    /**
     * Stops stat selection and rebuilds the page. If an image is set, the click catcher comes back
     * so a tap can turn editing on again.
     */
    public void disableEdit() {
        editable = false;
        adapter.notifyDataSetChanged();
        if(hasImage) {
            clickView.setVisibility(VISIBLE);
        } else {
            clickView.setVisibility(GONE);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Updates the live stat views at once and stores the flag so the next rebuild applies it too.
     */
    public void setUseSmallStatText(boolean useSmallStatText) {
        this.useSmallStatText = useSmallStatText;
        if(statViews != null && !statViews.isEmpty()) {
            for (ComposerStatView statView : statViews) {
                statView.setSmallText(useSmallStatText);
            }
        }
    }

    /**
     * Callbacks for editing: choosing a stat, tapping the already chosen stat again, and tapping
     * the image to start editing.
     */
    public interface PhotoComposerListener {
        void onStatSelection(ComposerStatModel stat, int position);

        void onStatSelectedTwice(ComposerStatModel stat, int position);

        void onEditImageClick();
    }

    /**
     * Called only while the card is in display mode.
     */
    public interface DisplayClickListener {
        void onStatClick();

        void onImageClick();
    }

    /**
     * Binds one stat model and its fixed position to the clicks of its view.
     */
    protected class ComposerStatOnClickListener implements View.OnClickListener {
        private final ComposerStatModel stat;
        private final int position;

        protected ComposerStatOnClickListener(ComposerStatModel stat, int position) {
            this.stat = stat;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // In display mode a tap on an EMPTY stat counts as a tap on the image.
            if (displayMode && displayClickListener != null) {
                if(stat.type != LayoutStatType.EMPTY) {
                    displayClickListener.onStatClick();
                } else {
                    displayClickListener.onImageClick();
                }
            }
            if (editable) {
                // A second tap on the selected view first fires onStatSelectedTwice, using the
                // view's own position. Selection is then applied again, so both callbacks run, in
                // that order.
                if (selectedView == v && listener != null) {
                    listener.onStatSelectedTwice(stat, ((ComposerStatView) v).getViewPosition());
                }
                if (listener != null) {
                    // Resets every stat view to the unselected background, then marks only the
                    // tapped one.
                    for (View view : statViews) {
                        view.setBackgroundResource(R.drawable.bg_edit_image);
                    }
                    selectedView = v;
                    v.setBackgroundResource(R.drawable.bg_edit_image_selected);
                    listener.onStatSelection(stat, position);
                } else {
                    MmfLogger.warn("PhotoComposer: Listener was null");
                }
            }
        }

    }

    /**
     * Set on the page root, so in display mode a tap outside the stat views counts as an image
     * tap.
     */
    private class ImageLayerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (displayMode && displayClickListener != null) {
                displayClickListener.onImageClick();
            }
        }
    }

    private class ComposerViewAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        ComposerViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds the only page from the current fields, and overwrites rootView and statViews each
         * time.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            rootView = layoutInflater.inflate(R.layout.composer_layout_3_stats, container, false);
            rootView.setOnClickListener(new ImageLayerClickListener());

            View statRow = rootView.findViewById(R.id.stat_row);
            // Editing with no photo gets a stat row at 40% of the page height; every other case
            // gets 25%. On a 300px-high page that is 120px versus 75px.
            if(!hasImage && !displayMode) {
                PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) statRow.getLayoutParams();
                params.getPercentLayoutInfo().heightPercent = 0.4f;
                statRow.requestLayout();
            } else {
                PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) statRow.getLayoutParams();
                params.getPercentLayoutInfo().heightPercent = 0.25f;
                statRow.requestLayout();
            }

            // White text and accent over a photo, dark colors on a blank card.
            int textColor = ContextCompat.getColor(PhotoComposer.this.getContext(),
                    hasImage ? R.color.white : R.color.black);
            int accentColor = ContextCompat.getColor(PhotoComposer.this.getContext(),
                    hasImage ? R.color.white : R.color.drawerItemIcon);

            statViews = new ArrayList<>();
            ComposerStatView viewStat1 = (ComposerStatView) rootView.findViewById(R.id.composer_stat_1);
            // Each view is filled only when the layout contains it and stat1 is set. All three
            // checks test stat1, which setStats assigns together with stat2 and stat3.
            if (viewStat1 != null && stat1 != null) {
                // A map stat gets the share callback before setStat, so the callback is in place
                // when the stat is bound.
                if(stat1.type == LayoutStatType.MAP && mapCallback != null) {
                    viewStat1.setSocialShareCallback(mapCallback);
                }
                viewStat1.setStat(stat1, true, imageCache);
                viewStat1.setViewPosition(0);
                viewStat1.setOnClickListener(new ComposerStatOnClickListener(stat1, 0));
                viewStat1.updateColor(textColor, accentColor);
                // Resource 0 removes the background when the card is not in edit mode.
                viewStat1.setBackgroundResource(editMode ? R.drawable.bg_edit_image : 0);
                viewStat1.setSmallText(useSmallStatText);
                statViews.add(viewStat1);
            }

            ComposerStatView viewStat2 = (ComposerStatView) rootView.findViewById(R.id.composer_stat_2);
            if (viewStat2 != null && stat1 != null) {
                if(stat2.type == LayoutStatType.MAP && mapCallback != null) {
                    viewStat2.setSocialShareCallback(mapCallback);
                }
                viewStat2.setStat(stat2, true, imageCache);
                viewStat2.setViewPosition(1);
                viewStat2.setOnClickListener(new ComposerStatOnClickListener(stat2, 1));
                viewStat2.updateColor(textColor, accentColor);
                viewStat2.setBackgroundResource(editMode ? R.drawable.bg_edit_image : 0);
                viewStat2.setSmallText(useSmallStatText);
                statViews.add(viewStat2);
            }

            ComposerStatView viewStat3 = (ComposerStatView) rootView.findViewById(R.id.composer_stat_3);
            if (viewStat3 != null && stat1 != null) {
                if(stat3.type == LayoutStatType.MAP && mapCallback != null) {
                    viewStat3.setSocialShareCallback(mapCallback);
                }
                viewStat3.setStat(stat3, true, imageCache);
                viewStat3.setViewPosition(2);
                viewStat3.setOnClickListener(new ComposerStatOnClickListener(stat3, 2));
                viewStat3.updateColor(textColor, accentColor);
                viewStat3.setBackgroundResource(editMode ? R.drawable.bg_edit_image : 0);
                viewStat3.setSmallText(useSmallStatText);
                statViews.add(viewStat3);
            }

            // The adapter adds the page to the container itself, as PagerAdapter requires.
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        /**
         * With POSITION_NONE, every notifyDataSetChanged destroys and rebuilds the page, which is
         * how flag changes reach the stat views.
         */
        @Override
        public int getItemPosition(Object object) {
             return POSITION_NONE;
        }
    }
}
