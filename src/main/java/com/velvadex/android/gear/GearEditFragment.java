/*
 * Shows one piece of gear, either to add it to the user's gear or to edit, retire or delete an
 * existing UserGear link. onCreateSafe takes the UserGear or Gear from saved state or arguments,
 * and onCreateViewSafe builds the add layout when there is no UserGear and the edit layout
 * otherwise. In add mode, dialogs feed the start date, lifespan and starting distance into the
 * startDate, targetDistance and existingDistance fields. Button handlers build UserGear objects
 * and pass them to ExecutorTask subclasses that call GearManager, and a loader field stops a
 * second task of the same kind from starting. When gear is created, or the selected gear is
 * retired or deleted, the shared GearSettings record is updated and saved by another task.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.InlineEditRow;
import com.velvadex.android.activity.components.LinkEditRow;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides the UI for adding, editing, deleting, retiring gear.
 *
 */
public class GearEditFragment extends BaseFragment
{
    /**
     * Bundle keys shared by createArgs, onCreateSafe and onSaveInstanceStateSafe, so arguments and
     * saved state use the same layout.
     */
    public static final String EXTRA_USER_GEAR = "userGear";
    public static final String EXTRA_GEAR = "gear";
    public static final String EXTRA_IS_REACTIVATED = "isReactivated";
    /**
     * Default lifespans that setDistance falls back to when no usable value is given. They are
     * kept as text because they are shown directly in the lifespan row and parsed later by
     * distanceConvert.
     */
    private final static String DISTANCE_RECOMMEND_MI = "300";
    private final static String DISTANCE_RECOMMEND_KM = "480";
    /**
     * True when the screen was opened to reactivate retired gear; back, home and cancel then set
     * result code 13.
     */
    private boolean isReactivated;
    /**
     * Starting distance as typed in the add-distance dialog, in display units. Null means nothing
     * was typed or an import was chosen, and creation then sends an initial distance of 0.
     */
    private String existingDistance;
    /**
     * Lifespan as display-unit text; in add mode it is always set through setDistance.
     */
    private String targetDistance;
    /**
     * Chosen start date; only its year, month and day are read when a LocalDate is built from it.
     */
    private Calendar startDate;

    /**
     * A null userGear means add mode; a non-null one means the gear is already linked, so the edit
     * layout is shown.
     */
    private UserGear userGear;
    private Gear gear;
    private MeasurementSystem measurementSystem;
    /**
     * Filled in the background by MyGearSettingLoader, which onCreateSafe starts;
     * deselectCurrentUserGear loads it directly if it is still null.
     */
    private GearSettings gearSettings;

    @Inject MmfSystemTime mmfSystemTime;
    @Inject GearManager gearManager;
    @Inject UserManager userManager;
    @Inject WorkoutManager workoutManager;
    @Inject GearSettingsDao gearSettingsDao;
    @Inject PremiumManager premiumManager;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject @ForActivity ImageCache imageCache;

    /* Views */
    private TextView brand;
    private TextView name;
    private ImageView image;
    private LinearLayout editRows;
    private LinearLayout link;
    private LinkEditRow date;
    private LinkEditRow lifespan;
    private LinkEditRow startMiles;
    private ViewGroup editTopRow;
    private InlineEditRow nickname;
    private Button retire;
    private Button delete;
    private Button cancel;
    private Button save;
    private Button add;

    /* Loaders */
    private MyUpdateUserGearLoader myUpdateUserGearLoader;
    private MyDeleteUserGearLoader myDeleteUserGearLoader;
    private MyCreateUserGearLoader myCreateUserGearLoader;
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * Creates a {@link Bundle} with the arguments needed to instantiate a {@link GearEditFragment}.
     *
     * @param userGear the {@link UserGear} holding the userGear object, may be null
     */

    public static Bundle createArgs(UserGear userGear) {
        // Only EXTRA_USER_GEAR is set, so isReactivated reads back as false and onCreateSafe takes
        // the gear from the UserGear.
        Bundle bundle = new Bundle(1);

        bundle.putParcelable(EXTRA_USER_GEAR, userGear);

        return bundle;
    }

    /**
     * Creates a {@link Bundle} with the arguments needed to instantiate a {@link GearEditFragment}.
     *
     * @param userGear the {@link UserGear} holding the userGear object, may be null
     * @param isReactivated the isReactivated boolean, true if reactivating retired gear
     */

    public static Bundle createArgs(UserGear userGear, boolean isReactivated) {
        Bundle bundle = new Bundle(2);

        bundle.putParcelable(EXTRA_USER_GEAR, userGear);
        bundle.putBoolean(EXTRA_IS_REACTIVATED, isReactivated);

        return bundle;
    }

    /**
     * Creates a {@link Bundle} with the arguments needed to instantiate a {@link GearEditFragment}.
     *
     * @param gear the {@link Gear} holding the gear object, may be null
     */

    public static Bundle createArgs(Gear gear) {
        // Passing a Gear alone leaves EXTRA_USER_GEAR unset, so the fragment opens in add mode.
        Bundle bundle = new Bundle(1);
        
        bundle.putParcelable(EXTRA_GEAR, gear);

        return bundle;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Saved state takes priority over arguments. It already holds the gear written by
        // onSaveInstanceStateSafe, so the UserGear lookup below is needed only on first creation.
        if(savedInstanceState != null) {
            userGear = savedInstanceState.getParcelable(EXTRA_USER_GEAR);
            gear = savedInstanceState.getParcelable(EXTRA_GEAR);
            isReactivated = savedInstanceState.getBoolean(EXTRA_IS_REACTIVATED);
        } else {
            userGear = getArguments().getParcelable(EXTRA_USER_GEAR);
            gear = getArguments().getParcelable(EXTRA_GEAR);
            isReactivated = getArguments().getBoolean(EXTRA_IS_REACTIVATED);
            // A UserGear carries its own Gear, which replaces any EXTRA_GEAR argument so the
            // header matches the linked gear.
            if(userGear != null) {
                gear = userGear.getGear();
            }
        }

        // Must be read before the views are built, because the unit labels and the default
        // lifespan depend on it.
        measurementSystem = userManager.getCurrentUser().getDisplayMeasurementSystem();
        // Runs while the view is being created; gearSettings is set once the task completes.
        new MyGearSettingLoader().execute();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_gear_edit, container, false);

        brand = (TextView) rootView.findViewById(R.id.gearEditBrand);
        name = (TextView) rootView.findViewById(R.id.gearEditName);
        image = (ImageView) rootView.findViewById(R.id.gearEditImage);
        editRows = (LinearLayout) rootView.findViewById(R.id.gearEditRows);
        link = (LinearLayout) rootView.findViewById(R.id.gearEditLink);
        editTopRow = (ViewGroup) rootView.findViewById(R.id.gearEditTopRow);
        retire = (Button) rootView.findViewById(R.id.gearEditRetireBtn);
        delete = (Button) rootView.findViewById(R.id.gearEditDeleteBtn);
        cancel = (Button) rootView.findViewById(R.id.gearEditCancel);
        save = (Button) rootView.findViewById(R.id.gearEditSave);
        add = (Button) rootView.findViewById(R.id.gearEditAdd);

        /* populate UI */
        brand.setText(gear.getBrand());
        name.setText(gear.getModel());

        retire.setOnClickListener(new MyOnRetireClick());
        delete.setOnClickListener(new MyOnDeleteButtonClick());
        cancel.setOnClickListener(new MyOnCancelClick());
        save.setOnClickListener(new MyOnSaveButtonClick());
        add.setOnClickListener(new MyOnCreateButtonClick());
        link.setOnClickListener(new MyOnLinkButtonClick());

        // No UserGear means the gear is being added; otherwise it is being edited and the title
        // becomes the model name.
        if(userGear == null) {
            populateAddGear();
            getHostActivity().setContentTitle(getString(R.string.addShoe));
        } else {
            getHostActivity().setContentTitle(gear.getModel());
            populateEditGear();
        }

        // Added through the child fragment manager into the frameZappos container, so the ad
        // fragment follows this fragment's lifecycle.
        if(premiumManager.showAds()) {
            /* inflate zappos banner Ad */
            getChildFragmentManager().beginTransaction().add(R.id.frameZappos, new GearZapposAdFragment()).commit();
        }

        /* Load image */
        imageCache.loadImage(image, gear.getPhotoUrl());

        return rootView;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // Gear is saved separately from UserGear so that add mode, where userGear is null, can
        // still restore its header.
        outState.putParcelable(EXTRA_GEAR, gear);
        outState.putParcelable(EXTRA_USER_GEAR, userGear);
        outState.putBoolean(EXTRA_IS_REACTIVATED, isReactivated);
    }
 
    @Override
    public boolean onBackPressed() {
        // Leaving a reactivation screen by back reports result code 13; otherwise no result is set
        // here.
        if(isReactivated) {
            setResult(13);
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // The toolbar home button is handled like back for reactivation.
        if(item.getItemId() == android.R.id.home && isReactivated) {
            setResult(13);
        }
        return super.onOptionsItemSelectedSafe(item);
    }

    /**
     * Populates the activity UI when gear is not linked to the user
     */
    private void populateAddGear() {
        // In the add layout the top row and save are hidden and only add is shown; cancel is
        // hidden at the end of this method.
        editTopRow.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);
        date = new LinkEditRow(getActivity(), R.string.startDate, new MyStarDateClickListener());
        lifespan = new LinkEditRow(getActivity(), R.string.setLifespan, new MyLifespanClick());
        // The nickname field capitalises words and is capped at 48 characters.
        nickname = new InlineEditRow(getActivity(), R.string.nickname, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nickname.setCharacterLimit(48);
        startMiles = new LinkEditRow(getActivity(), measurementSystem == MeasurementSystem.IMPERIAL ? R.string.addMiles : R.string.addKm,
                new MyAddMilesClick());
        TextView textView = (TextView) startMiles.getView().findViewById(R.id.rowLabel);

        //Keep the label on a single line
        textView.setLines(1);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Null makes setDistance fall back to the recommended lifespan; lifespan must already
        // exist because setDistance writes into it.
        setDistance(null);
        nickname.setHint(getString(R.string.nicknameHint));

        if(userGear != null && userGear.getName() != null &&
                !userGear.getName().equals(gear.getModel()) && !userGear.getName().trim().isEmpty()) {
            nickname.setValueText(userGear.getName());
        }

        // The starting distance begins at zero, and existingDistance stays null until the
        // add-distance dialog returns a value.
        startMiles.setLinkText(getString(R.string.zero));

        // Both distance rows get unit labels, and the lifespan hint is filled with the unit word
        // and lower-cased.
        if(measurementSystem == MeasurementSystem.IMPERIAL) {
            lifespan.setUnits(getString(R.string.mile));
            lifespan.setSubLabel(String.format(getString(R.string.setLifespanHint),
                    getString(R.string.mileText)).toLowerCase());
            startMiles.setUnits(getString(R.string.mile));
        } else {
            lifespan.setUnits(getString(R.string.km));
            startMiles.setUnits(getString(R.string.km));

            lifespan.setSubLabel(String.format(getString(R.string.setLifespanHint),
                    getString(R.string.kmText)).toLowerCase());
        }

        // Rows appear in addView order: date, lifespan, starting distance, nickname.
        editRows.addView(date.getView());
        editRows.addView(lifespan.getView());
        editRows.addView(startMiles.getView());
        editRows.addView(nickname.getView());

        // Must run after date is created, since it writes into the date row.
        populateStartDate();
        date.showBottomSeparator(true);
        nickname.showBottomSeparator(true);
        cancel.setVisibility(View.GONE);
    }

    /**
     * Populates the activity UI when gear is linked to the user
     */
    private void populateEditGear() {
        // In the edit layout only start date and nickname are shown, and the date row gets no
        // click listener, so the date cannot be changed here.
        editTopRow.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        date = new LinkEditRow(getActivity(), R.string.startDate, null);
        nickname = new InlineEditRow(getActivity(), R.string.nickname, InputType.TYPE_CLASS_TEXT);
        nickname.setHint(getString(R.string.nicknameHint));
        editRows.addView(date.getView());
        editRows.addView(nickname.getView());

        // The nickname stays empty when the stored name equals the model name, which is the
        // default name the add button uses.
        if(!userGear.getName().equals(gear.getModel())) {
            nickname.setValueText(userGear.getName());
        }

        date.getLink().setTextColor(getResources().getColor(R.color.mmfSupportingText));
        populateStartDate();
        date.showBottomSeparator(true);
        nickname.showBottomSeparator(true);
    }

    /**
     * Initiate the start date with the purchase date, or the current time for new gear,
     * and format it to "E, MMMM d"
     */
    private void populateStartDate() {
        // For linked gear the stored purchase date is copied into a new Calendar. Only year, month
        // and day are set, so the time of day stays at the current time.
        if(userGear != null) {
            LocalDate tempDate = userGear.getPurchaseDate();
            startDate = Calendar.getInstance();
            startDate.set(tempDate.getYear(), tempDate.getMonth(), tempDate.getDayOfMonth());
        } else {
            startDate = Calendar.getInstance();
        }

        // Uses the same pattern and formatting as updateDateView, so both paths show the date in
        // the same way.
        date.setLinkText(DateFormat.format(com.velvadex.android.common.Utils.getLocalizedDateFormat("E, MMMM d"), startDate).toString());
    }

    /**
     * Sets the startDate Calendar to the given date and updates the link text.
     */
    private void updateDateView(LocalDate localDate) {
        // Changes the existing startDate, so populateStartDate must have run first; the LocalDate
        // month is passed to Calendar.set unchanged.
        startDate.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
        date.setLinkText(DateFormat.format(com.velvadex.android.common.Utils.getLocalizedDateFormat("E, MMMM d"), startDate).toString());
    }

    /**
     * Sets the target distance text
     * @param distance a distance to set, if null or invalid, the distance is set to a default
     * depending on the measurement system
     */
    private void setDistance(String distance) {
        // Null, empty or leading-zero input falls back to the default. In imperial, "0" or "050"
        // becomes "300", while "450" is kept as typed.
        if(distance == null || distance.equals("") || distance.startsWith("0")) {
            if(measurementSystem == MeasurementSystem.IMPERIAL) {
                targetDistance = DISTANCE_RECOMMEND_MI;
            } else {
                targetDistance = DISTANCE_RECOMMEND_KM;
            }
        } else {
            targetDistance = distance;
        }
        lifespan.setLinkText(targetDistance);
    }

    /**
     * Clears the existing distance, shows the imports text and uses the given date as start date
     */
    private void setImportDate(LocalDate localDate) {
        // Choosing import clears any typed starting distance, so creation sends an initial
        // distance of 0. The imports label replaces the number, and its units are hidden.
        existingDistance = null;
        startMiles.setLinkText(getString(R.string.imports));
        startMiles.getUnits().setVisibility(View.GONE);
        updateDateView(localDate);
    }

    /**
     * Sets the existing distance text
     */
    private void setExistingDistance(String distance) {
        // The dialog text is stored as typed; it is parsed and converted only when the add button
        // builds the UserGear.
        existingDistance = distance;
        startMiles.setLinkText(distance);
        startMiles.getUnits().setVisibility(View.VISIBLE);
    }

    /**
     * Converts distance from the chosen measurement system to meters
     */
    private double distanceConvert(String distance) {
        // Returns 0.0 when parsing fails, after showing an error toast, so a bad entry becomes a
        // zero distance instead of stopping creation.
        double distanceConvert = 0.0;
        try {
            // NumberFormat uses the default locale, so a decimal comma is accepted where that
            // locale uses one. Parsing stops at the first character it cannot use, so "12abc"
            // yields 12.
            double distanceF = NumberFormat.getInstance().parse(distance).doubleValue();
            if(measurementSystem == MeasurementSystem.IMPERIAL) {
                // The unit comes from the display measurement system, matching the units shown
                // beside the rows.
                distanceConvert = Utils.milesToMeters(distanceF);
            } else {
                distanceConvert = Utils.kmToMeters(distanceF);
            }
        } catch (ParseException e) {
            Toast.makeText(getActivity(), R.string.gear_distance_popup_error, Toast.LENGTH_SHORT).show();
        }
        return distanceConvert;
    }

    /**
     * Calculate total distance for imported workout
     */
    private double calculateDistance(List<Workout> importedWorkouts) {
        // Adds up each workout's aggregate distance total; an empty list gives 0.
        double distance = 0;

        for (Workout workout : importedWorkouts) {
            distance += workout.getAggregates().getDistanceTotal();
        }
        return distance;
    }

    /**
     * Disable button clicks while processing
     */
    private void disableButtons() {
        // All five buttons are switched together, including those hidden in the current mode.
        add.setEnabled(false);
        delete.setEnabled(false);
        retire.setEnabled(false);
        cancel.setEnabled(false);
        save.setEnabled(false);
    }

    /**
     * Enable button clicks
     */
    private void enableButtons() {
        add.setEnabled(true);
        delete.setEnabled(true);
        retire.setEnabled(true);
        cancel.setEnabled(true);
        save.setEnabled(true);
    }

    /**
     * Remove Gear id from the dal if it exists, called when deleting or retiring shoes.
     */
    private void deselectCurrentUserGear() {
        // Falls back to a direct read when the background load has not finished yet.
        if(gearSettings == null) {
            gearSettings = gearSettingsDao.getGearSetting();
        }
        // Clears the stored selection only when it points at this UserGear, and clears its id,
        // gear id, thumbnail and device address together. It reads userGear, so it needs a linked
        // gear.
        if(gearSettings.getUserGearId() != null && gearSettings.getUserGearId().equals(userGear.getRef().getId())) {
            gearSettings.setUserGearId(null);
            gearSettings.setGearId(null);
            gearSettings.setGearThumbnailUrl(null);
            gearSettings.setGearDeviceAddress(null);
            MySaveGearSettingsLoader loader = new MySaveGearSettingsLoader();
            loader.execute();
        }
    }

    private class MySaveGearSettingsLoader extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // Saves whatever gearSettings holds when the task runs, so changes made just before
            // execute are included.
            gearSettingsDao.save(gearSettings);
            return null;
        }
    }

    private class MyGearSettingLoader extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            gearSettings = gearSettingsDao.getGearSetting();
            return null;
        }

    }

    /**
     * Deletes the linked UserGear, then clears the stored selection if needed and closes the
     * screen.
     */
    private class MyDeleteUserGearLoader extends ExecutorTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(true);
            }
        }

        @Override
        protected Void onExecute(Void... params) {

            // A UaException is passed to uaExceptionHandler and the task is cancelled.
            try{
                gearManager.deleteUserGear(userGear.getRef());
            }catch(UaException exp){
                uaExceptionHandler.handleException(exp);
                cancel();
            }catch(Exception ex){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Compares the stored selection with the reference of the UserGear that was just
            // deleted.
            deselectCurrentUserGear();

            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            finish();
            myDeleteUserGearLoader = null;
        }
    }

    /**
     * Patches the linked UserGear with the partial object given to execute, which has either only
     * retired or only name set.
     */
    private class MyUpdateUserGearLoader extends ExecutorTask<UserGear, Void, Void> {

        @Override
        protected void onPreExecute() {
            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(true);
            }
        }

        @Override
        protected Void onExecute(UserGear... params) {

            // A null patch skips the request.
            UserGear userGearToPatch = params[0];

            if(userGearToPatch != null) {
                try{
                    gearManager.updateUserGear(userGear.getRef(), userGearToPatch);
                }catch(UaException exp){
                    uaExceptionHandler.handleException(exp);
                    cancel();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            finish();
            myUpdateUserGearLoader = null;
        }
    }

    /**
     * Creates a UserGear from the add form. On success it makes the new link the selected gear in
     * settings and shows GearAddedFragment.
     */
    private class MyCreateUserGearLoader extends ExecutorTask<UserGear, Void, UserGear> {

        @Override
        protected void onPreExecute() {
            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(true);
            }
        }

        @Override
        protected UserGear onExecute(UserGear... params) {

            UserGear newUserGear = null;
            UserGear userGearToCreate = params[0];

            if(userGearToCreate != null) {
                try{
                    newUserGear = gearManager.createUserGear(userGearToCreate);
                }catch(UaException exp){
                    uaExceptionHandler.handleException(exp);
                    myCreateUserGearLoader = null;
                    cancel();
                }
            }
            return newUserGear;
        }

        @Override
        protected void onPostExecute(UserGear result) {
            // Everything here, including the settings update, runs only while the fragment is
            // attached, because getHostActivity drives the spinner and the navigation.
            if(isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);

                // Copies the new link's ids, thumbnail and device address into settings: the same
                // four fields that deselectCurrentUserGear clears.
                gearSettings.setUserGearId(result.getRef().getId());
                gearSettings.setGearId(result.getGear().getRef().getId());
                gearSettings.setGearThumbnailUrl(result.getGear().getThumbnailUrl());
                gearSettings.setGearDeviceAddress(result.getDeviceAddress());

                MySaveGearSettingsLoader loader = new MySaveGearSettingsLoader();
                loader.execute();
                myCreateUserGearLoader = null;

                // Moves to the confirmation screen through the host activity instead of finishing.
                getHostActivity().show(GearAddedFragment.class, GearAddedFragment.createArgs(), true);
            }
        }
    }

    private class MyOnLinkButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hands the product URL to the system as an ACTION_VIEW intent, which picks the app
            // that opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gear.getProductUrl()));
            startActivity(intent);
        }
    }

    private class MyOnCancelClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The buttons stay disabled because the screen closes right after.
            disableButtons();
            // Reactivation reports 13, adding reports RESULT_CANCELED, and editing leaves the
            // result unset.
            if(isReactivated) {
                GearEditFragment.this.setResult(13);
            } else if(userGear == null){
                GearEditFragment.this.setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    private class MyOnRetireClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableButtons();
            // The patch starts empty, so only the retired flag is sent.
            UserGear patchUserGear = gearManager.createEmptyUserGearObject();

            patchUserGear.setRetired(true);

            // Result code 12 is set only when a new update starts; the selection is cleared even
            // when an update was already pending.
            if(myUpdateUserGearLoader == null) {
                myUpdateUserGearLoader = new MyUpdateUserGearLoader();
                myUpdateUserGearLoader.execute(patchUserGear);
                GearEditFragment.this.setResult(12);
            }

            deselectCurrentUserGear();
        }
    }

    private class MyOnDeleteButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The buttons stay disabled while the dialog is open and are re-enabled only if the
            // user cancels in it.
            disableButtons();

            GearDeleteDialog gearDeleteDialog = GearDeleteDialog.getInstance();
            gearDeleteDialog.setListener(new GearDeleteDialog.GearDialogListener() {

                @Override
                public void onDeleteSelected() {
                    if(myDeleteUserGearLoader == null) {
                        myDeleteUserGearLoader = new MyDeleteUserGearLoader();
                        myDeleteUserGearLoader.execute();
                        // Result code 11 is set only when a new delete starts.
                        GearEditFragment.this.setResult(11);
                    }
                }

                @Override
                public void onCancelSelected() {
                    enableButtons();
                }
            });

            gearDeleteDialog.show(getFragmentManager(), "DeleteGearDialog");
        }
    }

    private class MyOnCreateButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableButtons();

            // This local shadows the userGear field, which stays null in add mode; the field is
            // not changed here.
            UserGear userGear = gearManager.createEmptyUserGearObject();
            userGear.setGear(gear);

            // An empty nickname falls back to the model name, which populateEditGear later treats
            // as no nickname.
            if(nickname.getValueString().length() > 0) {
                userGear.setName(nickname.getValueString());
            } else {
                userGear.setName(gear.getModel());
            }

            // startDate holds today, a date picked in the picker, or the import date from the
            // add-distance dialog.
            userGear.setPurchaseDate(new LocalDate(startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)));

            // The lifespan text is converted to meters; for example, "300" in imperial goes
            // through Utils.milesToMeters(300.0).
            userGear.setTargetDistance(distanceConvert(targetDistance));

            // Null means no distance was typed or an import was chosen, so the initial distance is
            // 0.
            if(existingDistance == null) {
                userGear.setInitialDistance(0);
            } else {
                userGear.setInitialDistance(distanceConvert(existingDistance));
            }

            if(myCreateUserGearLoader == null) {
                myCreateUserGearLoader = new MyCreateUserGearLoader();
                myCreateUserGearLoader.execute(userGear);
            }

        }
    }

    private class MyOnSaveButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableButtons();

            UserGear patchUserGear = gearManager.createEmptyUserGearObject();

            // When the name is still the model name and the nickname is blank, there is nothing to
            // send, so the screen closes without a result. Otherwise the nickname text is sent as
            // it is, including blank text when a custom name existed.
            if(userGear.getName().equals(gear.getModel()) && nickname.getValueString().trim().isEmpty()) {
                GearEditFragment.this.finish();
            } else {
                patchUserGear.setName(nickname.getValueString());
                if(myUpdateUserGearLoader == null) {
                    myUpdateUserGearLoader = new MyUpdateUserGearLoader();
                    myUpdateUserGearLoader.execute(patchUserGear);

                    // Result code 10 is set only when a new update actually starts.
                    GearEditFragment.this.setResult(10);
                }
            }
        }
    }

    private class MyAddMilesClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The dialog starts with the typed distance, null when none, and the current start
            // date.
            GearAddDistanceDialog gearAddDistanceDialog = GearAddDistanceDialog.getInstance(existingDistance, new LocalDate(
                    startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH),
                    startDate.get(Calendar.DAY_OF_MONTH)));

            // Choosing import clears the typed distance and moves the start date, while a typed
            // distance leaves the start date as it is.
            gearAddDistanceDialog.setListener(new GearAddDistanceDialog.GearAddDistanceListener() {
                @Override
                public void onLocalDateResult(LocalDate localDate) {
                    setImportDate(localDate);
                }
                @Override
                public void onDistanceResult(String distance) {
                    setExistingDistance(distance);
                }

            });
            gearAddDistanceDialog.show(getFragmentManager(), "AddMilesDialog");
        }
    }

    private class MyStarDateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The picker opens at startDate. The month it returns is zero-based like
            // Calendar.MONTH and is passed into LocalDate unchanged.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        LocalDate localDate = new LocalDate(year, monthOfYear, dayOfMonth);
                        updateDateView(localDate);
                    }
                }, startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));

            // setMaxDate needs API 11; it blocks start dates later than the current time from
            // mmfSystemTime.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            	dialog.getDatePicker().setMaxDate(mmfSystemTime.currentTimeMillis());
            }
            dialog.show();
        }

    }

    private class MyLifespanClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens with the current lifespan text. The result goes through setDistance, so an
            // empty or leading-zero entry resets to the default.
            GearSetLifespanDialog  gearSetLifespanDialog = GearSetLifespanDialog.getInstance(targetDistance);
            gearSetLifespanDialog.setLifespanDialogListener(new GearSetLifespanDialog.LifespanDialogListener() {
                @Override
                public void onResult(String distance) {

                    setDistance(distance);

                }
            });
            gearSetLifespanDialog.show(getFragmentManager(), "LifespanDialog");
        }
    }

}
