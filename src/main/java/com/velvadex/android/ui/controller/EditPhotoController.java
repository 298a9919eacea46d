package com.velvadex.android.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.model.LayoutStatType;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EditPhotoView;
import com.velvadex.android.ui.widget.HorizontalPhotoViewer;
import com.velvadex.android.ui.widget.PhotoComposer;
import com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionLayer;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EditPhotoController extends BaseController {

    /**
     * Distance must exceed this value before a MAP stat is offered. The same distance total gates
     * the DISTANCE stat at anything above zero.
     */
    private final static int MIN_DISTANCE_FOR_MAP = 500;

    /**
     * Storage bundle key.
     */
    private final static String MODEL_KEY = "model";

    /**
     * App context.
     */
    @ForApplication
    @Inject
    Context appContext;

    /**
     * Context.
     */
    @ForActivity
    @Inject
    Context context;

    /**
     * Image cache.
     */
    @ForActivity
    @Inject
    ImageCache imageCache;

    /**
     * Heart Rate Zones Manager
     */
    @Inject
    HeartRateZonesManager heartRateZonesManager;

    /**
     * Distance formatting
     */
    @Inject
    DistanceFormat distanceFormat;

    /**
     * Duration formatting
     */
    @Inject
    DurationFormat durationFormat;

    /**
     * Calories formatting
     */
    @Inject
    CaloriesFormat caloriesFormat;

    /**
     * Pace/speed formatting
     */
    @Inject
    PaceSpeedFormat paceSpeedFormat;

    /**
     * Cadence formatting
     */
    @Inject
    CadenceFormat cadenceFormat;

    /**
     * Analytics.
     */
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Permissions manager for camera permission usage.
     */
    @Inject
    PermissionsManager permissionsManager;

    /**
     * Event bus.
     */
    @Inject
    EventBus eventBus;

    /**
     * ActivityTypeManagerHelper to access activity type information.
     */
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Record settings, used for the speed override.
     */
    @Inject
    RecordSettingsStorage recordSettingsStorage;

    /**
     * The attachment dialog. Kept so that camera capture can be started once
     * permissions are granted.
     */
    private BottomSheetAttachmentDialog attachmentDialog;

    private EditPhotoView editPhotoView;
    private HorizontalPhotoViewer horizontalPhotoViewer;
    private PhotoComposer photoComposer;

    private List<ComposerStatModel> availableStats;
    private List<ComposerStatModel> composerStats;

    // The position in the composerStats array of the currently selected stat
    private int selectedStatPosition;
    private ComposerStatModel selectedStat;

    /**
     *Used for holding the stat that was replaced by the "empty stat" so that if the user undoes the
     *stat clearing action, the stat will be restored. The key is the index/position of the stat and the
     *value is the cleared stat.
     */
    private SparseArray<ComposerStatModel> clearedStats;

    private Model model;

    /**
     * Parcelable state that survives instance-state saves. The stat lists and the selection live
     * on the controller itself and are lost on recreation.
     */
    private static class Model implements Parcelable {
        List<String> photoCellUris = new ArrayList<>();
        String heroImageUri;
        String newAttachmentUri;
        String photoToReplaceUri;

        boolean photosLoaded;

        // Archived instance of stats so that when the user backs out of the photo editor,
        // we can restore the original stats that were made when the photo editor was opened.
        List<ComposerStatModel> archivedStats;

        public Model() {

        }

        /**
         * Restores only the URIs and the loaded flag, read in the same order writeToParcel writes
         * them. archivedStats is not parcelled, so it is null after a restore.
         */
        protected Model(Parcel in) {
            photoCellUris = in.createStringArrayList();
            heroImageUri = in.readString();
            newAttachmentUri = in.readString();
            photoToReplaceUri = in.readString();
            photosLoaded = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeStringList(photoCellUris);
            parcel.writeString(heroImageUri);
            parcel.writeString(newAttachmentUri);
            parcel.writeString(photoToReplaceUri);
            parcel.writeByte((byte) (photosLoaded ? 1 : 0));
        }

        public static final Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
            public Model createFromParcel(Parcel in) {
                return new Model(in);
            }

            public Model[] newArray(int size) {
                return new Model[size];
            }
        };
    }

    @Override
    public BaseController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public BaseController unregister() {
        eventBus.unregister(this);
        return this;
    }

    /**
     * Sets up the views and their listeners
     * @param composerLayout The layout for the whole compositing view
     */
    public void setComposerLayout(EditPhotoView composerLayout) {
        editPhotoView = composerLayout;
        horizontalPhotoViewer = (HorizontalPhotoViewer) composerLayout.findViewById(R.id.horizontal_photo_viewer);
        horizontalPhotoViewer.setActionListener(new PhotoViewerActionListener());

        photoComposer = composerLayout.getPhotoComposer();
        photoComposer.setPhotoComposerListener(new MyPhotoComposerListener());
    }

    public EditPhotoController onCreate(Bundle savedInstanceState) {
        // A missing bundle or missing key gives a fresh empty Model. Otherwise the parcelled one
        // is reused, so model is never null after onCreate.
        if (savedInstanceState == null || !savedInstanceState.containsKey(MODEL_KEY)) {
            model = new Model();
        } else {
            model = savedInstanceState.getParcelable(MODEL_KEY);
        }
        return this;
    }

    public void onResume() {
        // Requires setComposerLayout to have run first, since horizontalPhotoViewer and
        // editPhotoView are used unguarded.
        horizontalPhotoViewer.setPhotos(model.photoCellUris, model.heroImageUri, imageCache);
        // Re-announces edit mode on resume so the host restores its edit-mode UI after recreation.
        if (editPhotoView.getMode() == EditPhotoView.Mode.SELECT_PHOTO_FULL || editPhotoView.getMode() == EditPhotoView.Mode.EDIT_PHOTO) {
            editPhotoView.getActionListener().changedEditMode(true);
        }
    }

    public EditPhotoController onSaveInstanceState(Bundle outState) {
        if (model != null) {
            outState.putParcelable(MODEL_KEY, model);
        }
        return this;
    }

    /**
     * @return The attachment composition of the custom layout and key (if set)
     */
    public AttachmentComposition getAttachmentComposition() {

        // Builds one LAYOUT layer whose values follow composerStats order. Requires setWorkout to
        // have run, or composerStats is null here.
        AttachmentComposition attachment = new AttachmentComposition();
        AttachmentCompositionLayer compositionLayer = new AttachmentCompositionLayer();
        compositionLayer.setType(getCompositionType());
        compositionLayer.setKey(getCompositionKey());

        // Add values based on the user's selection.
        ArrayList<AttachmentCompositionLayer.Value> values = new ArrayList<>();
        for(ComposerStatModel stat : composerStats) {
            // Each LayoutStatType maps to one layer value. Note that AVG_CADENCE is sent as
            // AVG_STRIDE_CADENCE, and a type with no case is dropped silently.
            switch (stat.type) {
                case DISTANCE:
                    values.add(AttachmentCompositionLayer.Value.DISTANCE);
                    break;
                case DURATION:
                    values.add(AttachmentCompositionLayer.Value.DURATION);
                    break;
                case CALORIES:
                    values.add(AttachmentCompositionLayer.Value.CALORIES);
                    break;
                case AVG_PACE:
                    values.add(AttachmentCompositionLayer.Value.AVG_PACE);
                    break;
                case AVG_SPEED:
                    values.add(AttachmentCompositionLayer.Value.AVG_SPEED);
                    break;
                case AVG_CADENCE:
                    values.add(AttachmentCompositionLayer.Value.AVG_STRIDE_CADENCE);
                    break;
                case AVG_HR:
                    values.add(AttachmentCompositionLayer.Value.AVG_HEART_RATE);
                    break;
                case INTENSITY:
                    values.add(AttachmentCompositionLayer.Value.INTENSITY);
                    break;
                case MAP:
                    values.add(AttachmentCompositionLayer.Value.MAP);
                    break;
                case EMPTY:
                    values.add(AttachmentCompositionLayer.Value.EMPTY);
                    break;
            }
        }
        compositionLayer.setValues(values);

        attachment.getLayers().add(compositionLayer);
        return attachment;
    }

    private AttachmentCompositionLayer.Key getCompositionKey() {
        return AttachmentCompositionLayer.Key.STATS_3_SOUTH_LOGO_NORTHEAST;
    }

    /**
     * Tied to the fixed key STATS_3_SOUTH_LOGO_NORTHEAST, so this is always 3 slots.
     */
    private int getStatCount() {
        switch(getCompositionKey()) {
            default:
                return 3;
        }
    }

    private AttachmentCompositionLayer.Type getCompositionType() {
        return AttachmentCompositionLayer.Type.LAYOUT;
    }

    /**
     * Gets the photo uri that is to be attached. This should be added to the
     * attachment composition.
     * @return The URI String
     */
    public String getPhotoUriString() { return model.newAttachmentUri; }

    /**
     * @return The photo uri that will be replaced by the current new photo.
     */
    public String getPhotoToReplaceUriString() {return model.photoToReplaceUri;}

    /**
     * Updates the photoComposer view and the list of stats based
     * on the user's selection.
     * Also removes the new selected stat if it exists in the stats list and sets
     * the old stat to the position of that stat.
     * @param newStat The new stat the user selected
     */
    public void selectedNewStat(ComposerStatModel newStat) {
        // Remove the stat from the current position if it exists in the stat list
        if (selectedStat != null && newStat.type != selectedStat.type) {
            // If this new stat already exists in the stat view,
            // then put the old stat into its spot
            int dupeStatPosition = -1; // negative if not existing
            // EMPTY is never treated as a duplicate, so several slots may hold EMPTY at once.
            for (int i = 0; i < composerStats.size(); i++) {
                if (newStat.type != LayoutStatType.EMPTY && composerStats.get(i).type == newStat.type) {
                    dupeStatPosition = i;
                    break;
                }
            }

            // Put this new stat into the new spot. The old stat is then pushed into the
            // spot of where the dupe stat used to be, if it exists.
            ComposerStatModel existingStat = composerStats.get(selectedStatPosition);
            // Swap rather than duplicate. For example, picking DURATION for slot 0 when DURATION
            // sits in slot 2 moves slot 0's old stat into slot 2.
            if (dupeStatPosition >= 0) {
                composerStats.set(dupeStatPosition, existingStat);
            }
            composerStats.set(selectedStatPosition, newStat);

            // Remove a cleared stat if it's selected (so that when a user hard undoes they don't
            // get a disabled stat)
            if (clearedStats != null) {
                // Drops any saved undo entry of the same type so that undoing a clear cannot bring
                // back a second copy of the stat.
                int clearedStatDupeKey = -1;
                for (int i = 0; i < clearedStats.size(); i++) {
                    int key = clearedStats.keyAt(i);
                    if (clearedStats.get(key).type == newStat.type) {
                        clearedStatDupeKey = key;
                        break;
                    }
                }
                if (clearedStatDupeKey >= 0) {
                    clearedStats.remove(clearedStatDupeKey);
                }
            }
        }

        photoComposer.setStats(composerStats);

        // The selection is reset even when the type did not change, so each pick needs a fresh
        // onStatSelection.
        selectedStat = null;
        selectedStatPosition = -1;
        editPhotoView.photoEdited();
    }

    private class MyPhotoComposerListener implements PhotoComposer.PhotoComposerListener {
        @Override
        public void onEditImageClick() {
            // Double-brace init creates an anonymous HashMap subclass holding a reference to this
            // listener.
            Map<String, Object> properties = new HashMap<String, Object>() {{
                put("screen_name", "edit_photo");
            }};
            analyticsManager.trackGenericEvent("screen_viewed", properties);
            // Archives the stats before editing so that resetSettings can restore them when the
            // user backs out.
            storeCurrentSettings();
            editPhotoView.setMode(EditPhotoView.Mode.EDIT_PHOTO);
            editPhotoView.getActionListener().changedEditMode(true);
        }

        @Override
        public void onStatSelection(ComposerStatModel stat, int position) {
            selectedStat = stat;
            selectedStatPosition = position;
            editPhotoView.setMode(EditPhotoView.Mode.EDIT_PHOTO);
        }

        @Override
        public void onStatSelectedTwice(ComposerStatModel stat, int position) {
            // Undo/Redo the stat clearing if the user has already selected the stat
            // that was just selected.
            selectedStat = null;
            // A second tap on an EMPTY slot restores the stat saved for that position, if any. A
            // second tap on any other slot saves it by position and blanks it.
            if (stat.type == LayoutStatType.EMPTY) {
                if (clearedStats != null && clearedStats.get(position) != null) {
                    composerStats.set(position, clearedStats.get(position));
                }
            } else {
                if (clearedStats == null) {
                    clearedStats = new SparseArray<>();
                }
                clearedStats.put(position, composerStats.get(position));
                composerStats.set(position, new ComposerStatModel(LayoutStatType.EMPTY, "", ""));
            }
            photoComposer.setStats(composerStats);
        }
    }

    public List<String> getOrderedPhotoList() {
        List<String> photoList = new ArrayList<>();

        // make sure we have photos
        if (!model.photoCellUris.isEmpty()) {

            // find the index of the hero image
            int index = 0;
            // The first URI equal to heroImageUri wins. If none match, index stays 0 and the first
            // photo is treated as the hero.
            for (String uri : model.photoCellUris) {
                if (uri.equals(model.heroImageUri)) {
                    index = model.photoCellUris.indexOf(uri);
                    break;
                }
            }

            // remove the hero image to be inserted at the front later
            List<String> remaining = new ArrayList<>(model.photoCellUris);
            String heroUri = remaining.remove(index);

            photoList.add(heroUri);

            // add the rest of the photos in the original order
            photoList.addAll(remaining);
        }

        return photoList;
    }

    public boolean hasPhotosLoaded() {
        return model.photosLoaded;
    }

    public boolean hasPhotos() {
        if (!model.photoCellUris.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setMode(EditPhotoView.Mode mode) {
        editPhotoView.setMode(mode);
    }

    public void disableEdit() {
        editPhotoView.getPhotoComposer().disableEdit();
    }

    public void setPhotos(String[] uriPaths) {
        setPhotos(Arrays.asList(uriPaths));
    }

    private void setPhotos(List<String> uriPaths) {
        model.photosLoaded = true;
        model.photoCellUris.clear();
        for (String uriPath : uriPaths) {
            // Empty strings are skipped. A null entry would throw here.
            if (!uriPath.isEmpty()) {
                model.photoCellUris.add(uriPath);
            }
        }

        updatePhotos();
    }

    private void updatePhotos() {
        boolean heroImageFound = false;
        if (model.photoCellUris != null) {
            for (String uriPath : model.photoCellUris) {
                if (!uriPath.isEmpty()) {
                    // Overwritten on each non-empty entry until a match, so the flag reflects only
                    // a match found before the break.
                    heroImageFound = uriPath.equals(model.heroImageUri);
                    if (heroImageFound) {
                        break;
                    }
                }
            }
        }

        // If there is no hero image, then set it
        if (!model.photoCellUris.isEmpty() && !heroImageFound) {
            setHeroImage(model.photoCellUris.get(0));
        } else if (model.photoCellUris.isEmpty()) {
            setHeroImage(null);
        }

        horizontalPhotoViewer.setPhotos(model.photoCellUris, model.heroImageUri, imageCache);
        photoComposer.updateImageCount(model.photoCellUris.size());
        editPhotoView.photoEdited();
    }

    public void setEmptyViewTextResId(int resId) {
        horizontalPhotoViewer.setEmptyViewTextResId(resId);
    }

    private class PhotoViewerActionListener implements HorizontalPhotoViewer.ActionListener {
        @Override
        public void onPhotoClick(String uri) {
            if (!uri.equals(model.heroImageUri)) {
                onAnalyticsEvent("hero_image_changed", null);
            }
            setHeroImage(uri);
        }

        @Override
        public void onPhotoLongPress(String uri) {
            showPhotoOptionsSheet(uri);
        }

        @Override
        public void onAnalyticsEvent(String event, Map<String, Object> attrs) {
            if (attrs == null) {
                attrs = new HashMap<>();
            }
            attrs.put("screen_name", "record_finish");
            analyticsManager.trackGenericEvent(event, attrs);
        }

        @Override
        public void onAddPhotoClick() {
            attachmentDialog = new BottomSheetAttachmentDialog();
            attachmentDialog.setAttachmentListener(new MyAttachmentListener());
            attachmentDialog.show(((HostActivity) context).getSupportFragmentManager(),
                    "BottomSheetAttachmentDialog");
        }
    }

    /**
     * Sets the visibility of the EditPhotoView
     * @param show Whether to show or not
     */
    public void showEditPhotoView(boolean show) {
        editPhotoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setWorkout(Workout workout, ActivityType activityType) {
        WorkoutAggregates agg = workout.getAggregates();

        availableStats = new ArrayList<>();

        // Distance
        if(agg.getDistanceTotal() != null && agg.getDistanceTotal() > 0 ) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.DISTANCE,
                    distanceFormat.format(agg.getDistanceTotal()),
                    distanceFormat.getLabelWithUnits(false)));
        }

        // Duration
        if(agg.getActiveTimeTotal() != null ) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.DURATION,
                    durationFormat.formatShort(agg.getActiveTimeTotal().intValue()),
                    context.getResources().getString(LayoutStatType.DURATION.getDisplayString())));
        }

        // Calories
        if(agg.getMetabolicEnergyTotal() != null ) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.CALORIES,
                    caloriesFormat.formatFromJoules(agg.getMetabolicEnergyTotal().longValue(), true, false),
                    context.getResources().getString(LayoutStatType.CALORIES.getDisplayString())));
        }

        // Pace/Speed
        if( agg.getSpeedAvg() != null && agg.getSpeedAvg() > 0 ) {
            LayoutStatType statType = LayoutStatType.AVG_PACE;
            // Bike activities, or the record speed override, show speed instead of pace.
            if (activityTypeManagerHelper.isBike(activityType) || recordSettingsStorage.isSpeedOverride()) {
                statType = LayoutStatType.AVG_SPEED;
            }
            availableStats.add(new ComposerStatModel(
                    statType,
                    paceSpeedFormat.format(1.0 / agg.getSpeedAvg(), activityType, true, false),
                    paceSpeedFormat.getPaceOrSpeedLabel(context, activityType, true)));
        }

        // Cadence
        if(agg.getCadenceAvg() != null && agg.getCadenceAvg().intValue() > 0 ) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.AVG_CADENCE,
                    cadenceFormat.format(agg.getCadenceAvg().intValue(), activityType, false),
                    cadenceFormat.getAvgLabel(activityType)));
        }

        // Heart Rate
        if(agg.getHeartRateAvg() != null && agg.getHeartRateAvg().intValue() != 0) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.AVG_HR,
                    String.valueOf(agg.getHeartRateAvg()),
                    context.getResources().getString(LayoutStatType.AVG_HR.getDisplayString())));

            Double intensityAvg = agg.getIntensityAvg(heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(agg.getHeartRateMax()));
            // Unboxing throws if getIntensityAvg returns null.
            if (intensityAvg != 0) {
                availableStats.add(new ComposerStatModel(
                        LayoutStatType.INTENSITY,
                        String.format(context.getString(R.string.formatted_percent), intensityAvg.intValue()),
                        context.getResources().getString(LayoutStatType.INTENSITY.getDisplayString())));
            }
        }

        // Map
        if( agg.getDistanceTotal() != null && agg.getDistanceTotal() > MIN_DISTANCE_FOR_MAP ) {
            availableStats.add(new ComposerStatModel(
                    LayoutStatType.MAP,
                    String.valueOf(0.0),
                    context.getResources().getString(LayoutStatType.MAP.getDisplayString())));
        }

        // Add an 'Empty' stat to clear stats
        availableStats.add(new ComposerStatModel(
                LayoutStatType.EMPTY,
                String.valueOf(0.0),
                context.getResources().getString(LayoutStatType.EMPTY.getDisplayString())));

        editPhotoView.setStats(availableStats);

        // Get our layout
        if (composerStats == null) {
            // If the layout doesn't already exist, get the default one
            composerStats = new ArrayList<>();

            // Find the three composerStats to use.
            for(int i = 0; i < getStatCount(); i++) {
                if(availableStats.size() > i) {
                    composerStats.add(availableStats.get(i));
                } else {
                    composerStats.add(new ComposerStatModel(
                            LayoutStatType.EMPTY,
                            String.valueOf(0.0),
                            context.getResources().getString(LayoutStatType.EMPTY.getDisplayString())));
                }
            }
        } else {
            // Just update the values so that the user's type selection stays the same.
            ArrayList<ComposerStatModel> newComposerStats = new ArrayList<>();
            // Rebuilt in availableStats order rather than slot order, so slot positions can
            // change. Types no longer available drop out, and a type held in two slots (EMPTY) is
            // added once per matching slot.
            for (ComposerStatModel availableComposerStatModel : availableStats) {
                for (int i = 0; i < composerStats.size(); i++) {
                    if (composerStats.get(i).type == availableComposerStatModel.type) {
                        newComposerStats.add(new ComposerStatModel(
                                availableComposerStatModel.type,
                                availableComposerStatModel.value,
                                availableComposerStatModel.label));
                    }
                }
            }
            composerStats = newComposerStats;
        }

        photoComposer.setStats(composerStats);
    }

    /**
     * Processes an incoming photo, determines if it is valid and otherwise, replaces
     * the old one or adds a new one.
     * @param newPhotoUri The new URI of the photo
     * @param oldPhotoUri The URI of the photo to be replaced. NULL if none
     */
    public void handleIncomingPhoto(String newPhotoUri, String oldPhotoUri) {
        if (!containsPhoto(newPhotoUri)) {
            if (oldPhotoUri != null) {
                replacePhotoInfo(oldPhotoUri, newPhotoUri);
            } else {
                addPhotoInfo(newPhotoUri);
                // Fires after the fifth photo is added and on every add beyond that. No add is
                // refused here.
                if (model.photoCellUris.size() > 4) {
                    analyticsManager.trackGenericEvent("photo_limit_reached", null);
                }
            }
        } else {
            Toast.makeText(appContext, R.string.photo_attached_error,
                    Toast.LENGTH_SHORT).show();
        }
        // Always runs, including on a duplicate, so a stale replace target cannot apply to the
        // next incoming photo.
        clearAttachmentUris();
    }

    private void setHeroImage(String heroImageUri) {
        model.heroImageUri = heroImageUri;
        horizontalPhotoViewer.updateHeroImage(heroImageUri);
        if (heroImageUri != null) {
            EditPhotoView.Mode currentMode = editPhotoView.getMode();
            // If it is in EMPTY mode, move to SELECT PHOTO mode
            if (currentMode == EditPhotoView.Mode.EMPTY) {
                // A mode change only moves EMPTY to SELECT_PHOTO, so other modes such as
                // EDIT_PHOTO are kept when the hero changes.
                editPhotoView.setMode(EditPhotoView.Mode.SELECT_PHOTO);
                editPhotoView.setMode(EditPhotoView.Mode.SELECT_PHOTO);
            }
            photoComposer.setBaseImage(imageCache, heroImageUri);
        } else {
            // A null hero means no photos remain, so the composer image is cleared and the view
            // returns to EMPTY.
            photoComposer.clearBaseImage();
            editPhotoView.setMode(EditPhotoView.Mode.EMPTY);
        }
    }

    private void showPhotoOptionsSheet(String uri) {
        PhotoOptionsBottomSheetDialog fragment = new PhotoOptionsBottomSheetDialog();
        fragment.init(uri, new MyPhotoOptionListener());
        fragment.show(((HostActivity) context).getSupportFragmentManager(),
                "PhotoOptionsBottomSheetDialog");
    }

    private void clearAttachmentUris() {
        model.newAttachmentUri = null; // clear out potentially stale data
        model.photoToReplaceUri = null;
    }

    private void showAttachmentSheet() {
        attachmentDialog = new BottomSheetAttachmentDialog();
        attachmentDialog.setAttachmentListener(new MyAttachmentListener());
        attachmentDialog.show(((HostActivity) context).getSupportFragmentManager(),
                "BottomSheetAttachmentDialog");
    }

    private class MyAttachmentListener implements BottomSheetAttachmentDialog.AttachmentListener {
        @Override
        public void onPhotoTaken(String photoUri) {
            model.newAttachmentUri = photoUri;
        }
    }

    private class MyPhotoOptionListener implements PhotoOptionsBottomSheetDialog.PhotoOptionsListener {
        @Override
        public void onPhotoDelete(String uri) {
            removePhoto(uri);
        }

        @Override
        public void onSetHeroPhoto(String uri) {
            if (!uri.equals(model.heroImageUri)) {
                onAnalyticsEvent("hero_image_changed", null);
            }
            setHeroImage(uri);
        }

        @Override
        public void onPhotoReplace(String oldPhotoUri) {
            model.photoToReplaceUri = oldPhotoUri;
            // The replace target is stored first, then read back through
            // getPhotoToReplaceUriString once the new photo arrives.
            showAttachmentSheet();
        }

        @Override
        public void onAnalyticsEvent(String event, Map<String, Object> attrs) {
            if (attrs == null) {
                attrs = new HashMap<>();
            }
            attrs.put("screen_name", "record_finish");
            analyticsManager.trackGenericEvent(event, attrs);
        }
    }

    private void addPhotoInfo(String photoUri) {
        model.photoCellUris.add(photoUri);
        updatePhotos();
    }

    private void removePhoto(String uri) {
        model.photoCellUris.remove(uri);
        updatePhotos();
        // Once the last photo is gone the host leaves edit mode and composer editing is turned
        // off.
        if (model.photoCellUris.size() < 1) {
            editPhotoView.getActionListener().changedEditMode(false);
            photoComposer.disableEdit();
        }
    }

    private void replacePhotoInfo(String oldPhotoUri, String newPhotoUri) {
        // If oldPhotoUri is absent, indexOf returns -1 and set throws.
        int index = model.photoCellUris.indexOf(oldPhotoUri);
        model.photoCellUris.set(index, newPhotoUri);
        updatePhotos();
    }

    private boolean containsPhoto(String photoUri) {
        return model.photoCellUris.contains(photoUri);
    }

    private void storeCurrentSettings() {
        model.archivedStats = new ArrayList<>(composerStats); // copy this list so that we are not returning a pointer to it
    }

    public void resetSettings() {
        // Reset to our archived settings
        if (model.archivedStats == null) {
            return;
        }
        composerStats = new ArrayList<>(model.archivedStats); // copy the list so we don't overwrite the archive
        photoComposer.setStats(composerStats);
    }

    /**
     * Gets the currently composed stats as strings.
     * @return The list of stats as lowercased LayoutStatType toString.
     */
    public List<String> getStats() {
        // The capacity matches the slot count. EMPTY slots are left out, so zero to three names
        // are returned.
        List<String> stats = new ArrayList<>(getStatCount());
        for (ComposerStatModel stat : composerStats) {
            if (stat.type != LayoutStatType.EMPTY) {
                stats.add(stat.type.toString().toLowerCase());
            }
        }
        return stats;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionsManager.areResultsGranted(grantResults)) {
            switch (requestCode) {
                // Request codes 1 to 3 all resume camera capture through the kept attachment
                // dialog. Other codes and denied results are ignored.
                case 1:
                case 2:
                case 3:
                    if (attachmentDialog != null) {
                        attachmentDialog.startCameraCaptureIntentForResult();
                    } else {
                        MmfLogger.error("Attachment Dialog was null, which should never happen: ", new UaException());
                    }
                    break;
            }
        }
    }

}
