/*
 * Lays out a photo screen whose Mode decides which subviews show and whether the photo composer
 * and bottom content sit in the full-width or the inset containers. setMode runs configureMode,
 * which sets visibilities and calls setLayoutMode to move the two views between containers. A
 * three-page ViewPager shows up to nine stats given to setStats, and tapping a stat reports its
 * model to the ActionListener. The download button captures the composer's base and overlay
 * bitmaps on the main thread, merges them in a background task and inserts the result into the
 * device image store. The dirty flag and the button state track whether edits exist since the last
 * save.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.model.ComposerStatModel;

import java.util.Date;
import java.util.List;

/**
 * View class that is contained on the Edit Photo Page containing all photo edit functionality
 */
@SuppressWarnings("NullableProblems")
public class EditPhotoView extends RelativeLayout
{
    /**
     * smaller subviews
     */
    private FrameLayout insetImageView;
    private FrameLayout insetBottomView;
    private PhotoComposer composerPhotoView;
    /**
     * Holds the stat pager and its tabs; it is visible only in VIEW_PHOTO, VIEW_PHOTO_FULL and
     * EDIT_PHOTO.
     */
    private View statViewPagerLayout;
    private ViewPager statViewPager;
    private ImageView composerStatsIcon;
    /**
     * Bottom row with the stats icon and download button, visible only in SELECT_PHOTO_FULL and
     * EDIT_PHOTO.
     */
    private View editPhotoControls;
    private HorizontalPhotoViewer photoViewer;
    private ImageView downloadImageButton;

    /**
     * large subviews
     */
    private FrameLayout fullImageView;
    /**
     * The full-width pair receives composerPhotoView and bottomView when setLayoutMode(true) runs;
     * the inset pair receives them otherwise.
     */
    private FrameLayout fullBottomView;

    /**
     * adapter and view state information
     */
    private StatViewPagerAdapter adapter;
    /**
     * The stat view tapped last, reset to the unselected colours when another stat is tapped.
     */
    private View selectedVpView;
    private ActionListener listener;

    /**
     * The bottom content view, moved between the full and inset bottom containers
     */
    private View bottomView;

    /**
     * Various flags
     */
    private boolean dirty;
    /**
     * Replaced in the constructor by the mode read from the layout attributes.
     */
    private Mode mode = Mode.EMPTY;

    /**
     * helpers
     */
    private AnalyticsManager analyticsManager;
    /**
     * At most one save task is referenced at a time: a new click cancels and replaces it, and the
     * task clears the field when it ends.
     */
    private SaveImageToGalleryTask saveImageToGalleryTask;


    /**
     * constructors
     */
    public EditPhotoView(@NonNull Context context)
    {
        this(context, null);
    }

    public EditPhotoView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EditPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditPhotoView,
                defStyleAttr, 0);

        // Index 0 is the first attribute of the EditPhotoView styleable, used as an ordinal into
        // Mode: a missing attribute gives 0, which is EMPTY, and 5 gives EDIT_PHOTO; a value
        // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        int modeValue = array.getInt(0, 0);
        mode = Mode.values()[modeValue];

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned view is this view, so the lookups below search this
        // view's own children.
        View mainView = inflater.inflate(R.layout.edit_photo_view, this, true);

        //bind insets
        fullImageView = (FrameLayout) mainView.findViewById(R.id.full_image_container);
        insetImageView = (FrameLayout) mainView.findViewById(R.id.inset_image_container);
        bottomView = mainView.findViewById(R.id.bottom_content);
        fullBottomView = (FrameLayout) mainView.findViewById(R.id.full_bottom_container);
        insetBottomView = (FrameLayout) mainView.findViewById(R.id.inset_bottom_container);

        editPhotoControls = mainView.findViewById(R.id.edit_photo_bottom_row);
        composerStatsIcon = (ImageView) mainView.findViewById(R.id.composer_stats_icon);
        composerStatsIcon.setOnClickListener(new ComposerStatIconListener());

        photoViewer = (HorizontalPhotoViewer) mainView.findViewById(R.id.horizontal_photo_viewer);
        composerPhotoView = (PhotoComposer) mainView.findViewById(R.id.composer_photo_view);

        statViewPager = (ViewPager) mainView.findViewById(R.id.stat_view_pager);

        TabLayout tabLayout = (TabLayout) mainView.findViewById(R.id.composer_tab_layout);
        // The tabs follow the pager's pages, and the adapter keeps that count between 0 and 3.
        tabLayout.setupWithViewPager(statViewPager);


        adapter = new StatViewPagerAdapter();
        statViewPager.setAdapter(adapter);
        // A limit of two pages on each side keeps all three pages instantiated at once.
        statViewPager.setOffscreenPageLimit(2);

        statViewPagerLayout = mainView.findViewById(R.id.stat_view_layout);
        downloadImageButton = (ImageView) mainView.findViewById(R.id.download_image_button);
        downloadImageButton.setOnClickListener(new ImageDownloadButtonClickListener());

        // Runs only after every subview is bound, because configureMode touches all of them.
        configureMode();
        array.recycle();
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager)
    {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Configures the view for a mode option.  This view contains a mode attribute to set any of the listed modes
     */
    private void configureMode()
    {
        // VIEW_PHOTO_FULL, SELECT_PHOTO_FULL and EDIT_PHOTO use the full layout and the rest use
        // the inset one; only EDIT_PHOTO puts the composer in edit mode.
        switch(mode)
        {
            case EMPTY:
                photoViewer.setVisibility(VISIBLE);
                photoViewer.showEmptyView(true);

                composerPhotoView.setEditMode(false);
                statViewPagerLayout.setVisibility(GONE);

                editPhotoControls.setVisibility(GONE);

                // EMPTY also turns off the small stat text that the inset layout would otherwise
                // use.
                setLayoutMode(false);
                break;

            case VIEW_PHOTO_FULL:
                photoViewer.showEmptyView(false);
                photoViewer.setVisibility(View.GONE);
                composerPhotoView.setEditMode(false);
                statViewPagerLayout.setVisibility(View.VISIBLE);
                setLayoutMode(true);
                editPhotoControls.setVisibility(GONE);
                break;

            case VIEW_PHOTO:
                photoViewer.showEmptyView(false);
                photoViewer.setVisibility(View.GONE);
                composerPhotoView.setEditMode(false);
                statViewPagerLayout.setVisibility(View.VISIBLE);
                setLayoutMode(false);
                editPhotoControls.setVisibility(View.GONE);
                break;

            case SELECT_PHOTO_FULL:
                photoViewer.showEmptyView(false);
                photoViewer.setVisibility(View.VISIBLE);
                composerPhotoView.setEditMode(false);
                statViewPagerLayout.setVisibility(GONE);
                setLayoutMode(true);
                editPhotoControls.setVisibility(VISIBLE);
                composerStatsIcon.setImageResource(R.drawable.composer_stats_icon);
                break;

            case EDIT_PHOTO:
                photoViewer.showEmptyView(false);
                photoViewer.setVisibility(View.GONE);
                composerPhotoView.setEditMode(true);
                statViewPagerLayout.setVisibility(VISIBLE);
                setLayoutMode(true);
                editPhotoControls.setVisibility(VISIBLE);
                // The active icon marks EDIT_PHOTO; tapping the icon toggles between this mode and
                // SELECT_PHOTO_FULL.
                composerStatsIcon.setImageResource(R.drawable.composer_stats_icon_active);
                downloadImageButton.setEnabled(true);
                break;

            case SELECT_PHOTO:
                photoViewer.showEmptyView(false);
                photoViewer.setVisibility(VISIBLE);
                composerPhotoView.setEditMode(false);
                statViewPagerLayout.setVisibility(GONE);
                setLayoutMode(false);
                editPhotoControls.setVisibility(GONE);
                break;
        }
    }

    /**
     * Updates the view to a new layout mode.  The two options are full width and inset.
     * @param fullMode whether or not to set the view to full mode, otherwise the inset layout is used
     */
    private void setLayoutMode(boolean fullMode)
    {
        ViewGroup imageParent = (ViewGroup) composerPhotoView.getParent();
        ViewGroup bottomParent = (ViewGroup) bottomView.getParent();
        // If either view has no parent, nothing is moved and the current layout stays.
        if(imageParent == null || bottomParent == null)
        {
            return;
        }

        // In the inset layout the composer is kept square using its height.
        composerPhotoView.setSquareByHeight(!fullMode);

        // Both views are removed from their current parents first, because Android rejects adding
        // a child that already has a parent.
        imageParent.removeView(composerPhotoView);
        bottomParent.removeView(bottomView);

        if (fullMode)
        {
            fullImageView.addView(composerPhotoView);
            fullBottomView.addView(bottomView);
        }
        else
        {
            insetImageView.addView(composerPhotoView);
            insetBottomView.addView(bottomView);
        }

        // Small text is used only in the inset layout outside EMPTY, e.g. VIEW_PHOTO gives true,
        // while VIEW_PHOTO_FULL and EMPTY give false.
        composerPhotoView.setUseSmallStatText(!fullMode && !mode.equals(Mode.EMPTY));

        composerPhotoView.drawBaseImage(!fullMode);
        // Redraw and re-measure after the re-parenting, so the new containers and sizes take
        // effect.
        invalidate();
        requestLayout();
    }

    /**
     * @param mode       the mode to set to
     */
    public void setMode(Mode mode)
    {
        // Setting the current mode again does nothing, so configureMode and its re-parenting run
        // only on a real change.
        if (this.mode != mode)
        {
            this.mode = mode;
            configureMode();
        }
    }

    /**
     * @return The mode this view is currently in
     */
    public Mode getMode()
    {
        return mode;
    }

    /**
     * triggers various flows when a photo is edited
     */
    public void photoEdited()
    {
        // Only the first edit after a save changes the button; dirty stays true until a save
        // succeeds, and repeated edits are ignored.
        if (!dirty)
        {
            dirty = true;
            downloadImageButton.setEnabled(true);
            downloadImageButton.setImageResource(R.drawable.composer_download_icon);
        }
    }

    /**
     * Sets all the available stats for the stat ViewPager
     * @param stats  the list of all stats
     */
    public void setStats(List<ComposerStatModel> stats)
    {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page with the new
        // list.
        adapter.setStats(stats);
        adapter.notifyDataSetChanged();
    }

    /**
     * @return The current PhotoComposer view this composer is displaying
     */
    public PhotoComposer getPhotoComposer()
    {
        return composerPhotoView;
    }

    /**
     * Sets an ActionListener for this view to use when the user takes actions to switch modes, select stats and edit photos
     * @param listener the listener to notify
     */
    public void setActionListener(ActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * @return The ActionListener instance being used by this view
     */
    public ActionListener getActionListener()
    {
        return listener;
    }

    private class SaveImageToGalleryTask extends ExecutorTask<Void, Void, Boolean>
    {
        private Bitmap bitmapRoot;
        private Bitmap bitmapBase;

        /**
         * Takes the bitmaps from the views on the main thread, before the task is executed.
         */
        private void captureBitmaps()
        {
            try
            {
                // Drawing caches are turned on only long enough to copy them and are switched off
                // again below.
                getPhotoComposer().getBaseImage().setDrawingCacheEnabled(true);
                getPhotoComposer().getLocalRootView().setDrawingCacheEnabled(true);
                // createBitmap copies the cache into a new bitmap, so the copy stays usable after
                // the cache is disabled.
                bitmapRoot = Bitmap.createBitmap(getPhotoComposer().getLocalRootView().getDrawingCache());
                bitmapBase = Bitmap.createBitmap(getPhotoComposer().getBaseImage().getDrawingCache());
                getPhotoComposer().getBaseImage().setDrawingCacheEnabled(false);
                getPhotoComposer().getLocalRootView().setDrawingCacheEnabled(false);
            }
            catch (Throwable e)
            {
                // Any failure leaves one or both bitmaps null, which makes onExecute return false.
                MmfLogger.error("Ran into exception trying to save photo to gallery: " + e);
            }
        }

        @Override
        protected Boolean onExecute(Void... voids)
        {
            Date date = new Date();
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);
            try
            {
                // A failed capture ends the task with false, so onPostExecute re-enables the
                // download button.
                if (bitmapBase == null || bitmapRoot == null)
                {
                    return false;
                }

                // The base image is drawn first and the overlay on top of it; the description
                // passed is empty.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), overlay(bitmapBase, bitmapRoot), date + ".jpg", "");
                // The captured copies are recycled only after a successful insert.
                bitmapBase.recycle();
                bitmapRoot.recycle();
                if (analyticsManager != null)
                {
                    analyticsManager.trackImageSaved();
                }

            }
            catch (Throwable e)
            {
                MmfLogger.error("Ran into exception trying to save photo to gallery: " + e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // On failure the button is re-enabled with the download icon so the user can retry. On
            // success it stays disabled with the saved icon until photoEdited runs.
            if (result)
            {
                Toast.makeText(getContext(), R.string.image_downloaded, Toast.LENGTH_SHORT).show();
                // Clearing dirty lets the next photoEdited call enable the button again.
                dirty = false;
            }
            else
            {
                downloadImageButton.setEnabled(true);
                downloadImageButton.setImageResource(R.drawable.composer_download_icon);
            }
        }

        @Override
        protected void onFinally()
        {
            saveImageToGalleryTask = null;
        }

        private Bitmap overlay(Bitmap bmp1, Bitmap bmp2)
        {
            // The result takes the base bitmap's size and config, and the overlay is drawn at the
            // top-left corner, so any part of it beyond the base bounds is cut off.
            Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, new Matrix(), null);
            canvas.drawBitmap(bmp2, 0, 0, null);
            return bmOverlay;
        }
    }

    /**
     * The click listener for the download button on the edit photo view
     * This is a private class as there should not be an external need to use this instance, as logic as to when to start the task is handled internally
     */
    private class ImageDownloadButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The button is disabled and shows the saved icon before the task starts; it comes
            // back only on failure or after the next edit.
            downloadImageButton.setEnabled(false);
            downloadImageButton.setImageResource(R.drawable.composer_download_icon_saved);
            if (saveImageToGalleryTask != null)
            {
                // A task still pending is cancelled and replaced rather than run alongside the new
                // one.
                saveImageToGalleryTask.cancel();
                saveImageToGalleryTask = null;
            }
            saveImageToGalleryTask = new SaveImageToGalleryTask();
            // Capture happens here, on the main thread, before execute hands the merge and insert
            // to the background.
            saveImageToGalleryTask.captureBitmaps();
            saveImageToGalleryTask.execute();
        }
    }

    /**
     * The click listener for the stat icon button on the edit photo view
     * This is a private class as there should not be an external need to use this instance
     */
    private class ComposerStatIconListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // From any mode other than EDIT_PHOTO, a tap switches to EDIT_PHOTO.
            if (mode == Mode.EDIT_PHOTO)
            {
                setMode(Mode.SELECT_PHOTO_FULL);
            }
            else
            {
                setMode(Mode.EDIT_PHOTO);
            }
        }
    }

    /**
     * OnClickListener for stat selection view
     * This is used for the stats shown in the stat view pager
     */
    public class ComposerDrawerStatOnClickListener implements OnClickListener
    {
        private final ComposerStatModel stat;

        public ComposerDrawerStatOnClickListener(ComposerStatModel stat)
        {
            this.stat = stat;
        }

        @Override
        public void onClick(View v)
        {
            // The previously tapped stat loses its background (resource 0 clears it) and returns
            // to black text with the drawer icon colour. The cast requires every view using this
            // listener to be a ComposerStatView.
            if (selectedVpView != null)
            {
                selectedVpView.setBackgroundResource(0);
                ((ComposerStatView) selectedVpView).updateColor(getResources().getColor(R.color.black), getResources().getColor(R.color.drawerItemIcon));
            }
            // With no listener, only a warning is logged and selectedVpView keeps the earlier
            // view.
            if (listener != null)
            {
                selectedVpView = v;
                v.setBackgroundResource(R.drawable.bg_edit_image_green);
                ((ComposerStatView) v).updateColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
                // Reports the model bound when the page was filled, not one read back from the
                // view at tap time.
                listener.drawerStatClicked(stat);

                v.setBackgroundResource(0);
                ((ComposerStatView) v).updateColor(getResources().getColor(R.color.black), getResources().getColor(R.color.drawerItemIcon));
            }
            else
            {
                MmfLogger.warn("EditPhotoView: Listener was null");
            }
        }
    }

    /**
     * This view pager adapter is used for the stat view pager on the Edit Photo page
     * Currently only set to a max of 9 stats on the page
     */
    private class StatViewPagerAdapter extends PagerAdapter
    {
        private List<ComposerStatModel> stats;
        /**
         * The adapter reports three pages until setStats sets the count.
         */
        private int count = 3;

        @Override
        public int getCount()
        {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's object is its view, as returned by instantiateItem.
            return view == object;
        }

        /**
         * instantiateItem never adds pages to the container, so nothing is removed here either.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ComposerStatView stat1 = null;
            ComposerStatView stat2 = null;
            ComposerStatView stat3 = null;
            View view = null;
            // Each position maps to one fixed page view with three stat slots, found by id inside
            // this layout.
            if (stats != null)
            {
                switch (position)
                {
                    case 0:
                        view = findViewById(R.id.page_one);
                        stat1 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_1);
                        stat2 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_2);
                        stat3 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_3);
                        break;

                    case 1:
                        view = findViewById(R.id.page_two);
                        stat1 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_4);
                        stat2 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_5);
                        stat3 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_6);
                        break;

                    case 2:
                        view = findViewById(R.id.page_three);
                        stat1 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_7);
                        stat2 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_8);
                        stat3 = (ComposerStatView) view.findViewById(R.id.composer_drawer_stat_9);
                        break;
                }

                // Each page holds three stats, e.g. with 7 stats page 2 starts at index 6, fills
                // only its first slot, and skips slots two and three because 7 is not greater than
                // 7 or 8.
                int realPos = position * 3;
                // The first slot is always filled, since count keeps position * 3 below the list
                // size.
                stat1.setStat(stats.get(realPos), false);
                stat1.setOnClickListener(new ComposerDrawerStatOnClickListener(stat1.getStat()));

                if (stats.size() > realPos + 1)
                {
                    stat2.setStat(stats.get(realPos + 1), false);
                    stat2.setOnClickListener(new ComposerDrawerStatOnClickListener(stat2.getStat()));
                }

                if (stats.size() > realPos + 2)
                {
                    stat3.setStat(stats.get(realPos + 2), false);
                    stat3.setOnClickListener(new ComposerDrawerStatOnClickListener(stat3.getStat()));
                }
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        public void setStats(List<ComposerStatModel> stats)
        {
            this.stats = stats;
            int remainder = 0;
            // A partial last page counts as one more page.
            if (stats.size() % 3 > 0)
            {
                remainder = 1;
            }
            // Rounds up to whole pages of three: 7 stats give 7 / 3 + 1 = 3 pages, 6 stats give 2,
            // and an empty list gives 0; the layout has only three pages, so more are not shown.
            count = Math.min(3, stats.size() / 3 + remainder);
        }
    }

    /**
     * Listener interface to receive user action callbacks.
     */
    public interface ActionListener
    {
        void changedEditMode(boolean editMode);
        /**
         * Called by the stat click listener with the tapped stat's model.
         */
        void drawerStatClicked(ComposerStatModel statModel);
    }

    /**
     * The possible modes this view can be set to
     */
    public enum Mode
    {
        EMPTY,
        VIEW_PHOTO,
        VIEW_PHOTO_FULL,
        SELECT_PHOTO,
        SELECT_PHOTO_FULL,
        EDIT_PHOTO
    }
}
