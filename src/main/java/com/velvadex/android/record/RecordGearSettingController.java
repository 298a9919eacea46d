/*
 * Drives the gear row on the recording screen: it shows the selected gear's image, brand and
 * model, or an "other shoes" placeholder, and opens the gear picker when the row is tapped.
 * Callers wire the views through the chained setters, then call register, which subscribes to the
 * event bus and starts an ExecutorTask that reads the stored gear setting. unregister unsubscribes
 * and cancels pending tasks. A change of activity type selects the first connected gear for walks
 * and for runs that are not hikes, and clears the selection for other types. Each task ends in
 * updateView, which needs all four views set. At most one fetch and one clear task exist at once;
 * each nulls its own field when it finishes.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ActivityTypeChangedEvent;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.gear.UserGearFragment;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearRef;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class RecordGearSettingController extends BaseController {
    /**
     * Request code passed to the host when opening the picker; onActivityResult here takes no
     * code, so the host must route the matching result to it.
     */
    private final static int REQUEST_GEAR = 2;
    
    @Inject @ForActivity Context context;
    @Inject GearSettingsDao gearSettingsDao;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject @ForActivity ImageCache imageCache;
    @Inject UserManager userManager;
    @Inject GearManager gearManager;
    @Inject EventBus eventBus;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject SelectedGearManager selectedGearManager;

    private View view;
    private AppCompatImageView gearImage;
    private ImageView emptyGearImage;
    private TextView gearBrand;
    private TextView gearDescription;

    /**
     * Lets unregister skip eventBus.unregister when register was never called.
     */
    private boolean eventBusRegistered = false;

    /**
     * Non-null while a task is pending; loadGearSettings and clearGear check these to avoid
     * starting a second copy.
     */
    private MyRemoveGearTask removeGearTask;
    private MyGearFetchTask gearFetchTask;

    @Override
    public RecordGearSettingController register() {
        eventBus.register(this);
        eventBusRegistered = true;
        loadGearSettings();
        return this;
    }
    
    @Override
    public RecordGearSettingController unregister() {
        // Only unsubscribes if register ran; the flag is not reset here.
        if (eventBusRegistered) {
            eventBus.unregister(this);
        }

        // Cancelling and nulling the field means a later register can start a fresh fetch at once.
        if (gearFetchTask != null) {
            gearFetchTask.cancel();
            gearFetchTask = null;
        }

        if (removeGearTask != null) {
            removeGearTask.cancel();
            removeGearTask = null;
        }

        return this;
    }

    public RecordGearSettingController setView(View view) {
        this.view = view;
        // Only setView attaches the click listener, so without it the row never opens the gear
        // picker.
        this.view.setOnClickListener(new MyOnGearClickListener());
        return this;
    }

    public RecordGearSettingController setGearImageView(AppCompatImageView imageView) {
        this.gearImage = imageView;
        return this;
    }

    public RecordGearSettingController setEmptyGearImageView(ImageView imageView) {
        this.emptyGearImage = imageView;
        return this;
    }

    public RecordGearSettingController setGearBrandTextView(TextView textView) {
        this.gearBrand = textView;
        return this;
    }

    public RecordGearSettingController setGearDescriptionTextView(TextView textView) {
        this.gearDescription = textView;
        return this;
    }

    /**
     * Re-reads the stored gear setting so the row shows a choice made in the picker.
     */
    public void onActivityResult() {
        loadGearSettings();
    }

    private void loadGearSettings() {
        // A call made while a fetch is pending is dropped, not queued, so a change saved after
        // that fetch read the setting shows only on the next load.
        if (gearFetchTask == null) {
            gearFetchTask = new MyGearFetchTask();
            gearFetchTask.execute();
        }
    }

    private void clearGear() {
        if (removeGearTask == null) {
            removeGearTask = new MyRemoveGearTask();
            removeGearTask.execute();
        }
    }

    /**
     * Must run after all four view setters; a null gear shows the placeholder icon with the
     * "other" and "otherShoes" strings.
     */
    private void updateView(Gear gear) {
        if (gear == null) {
            emptyGearImage.setVisibility(View.VISIBLE);
            gearImage.setVisibility(View.GONE);
            gearBrand.setText(R.string.other);
            gearDescription.setText(R.string.otherShoes);
        } else {
            gearImage.setVisibility(View.VISIBLE);
            // Clearing the bitmap first keeps the previous gear's picture from showing while
            // loadImage supplies the new one.
            gearImage.setImageBitmap(null);
            UserGearUtil.loadImage(imageCache, gear, gearImage, R.drawable.ic_wkosettings_nogear);
            gearBrand.setText(gear.getBrand());
            gearDescription.setText(gear.getModel());
            emptyGearImage.setVisibility(View.GONE);
        }
    }

    /**
     * Otto calls this for each ActivityTypeChangedEvent posted while the controller is registered.
     */
    @Subscribe
    public void onActivityTypeChangedEvent(ActivityTypeChangedEvent event) {
        setSelectedGear(event.getActivityType());
    }

    /**
     * Acts only when the new type's name differs from the currently selected record type; types
     * are compared by name alone, so two types with the same name count as unchanged.
     */
    public void onActivityTypeSelected(ActivityType activityType) {
        if (!activityTypeManagerHelper
                .getSelectedRecordActivityType()
                .getName()
                .equals(activityType.getName())) {
            setSelectedGear(activityType);
        }
    }
    
    private void setSelectedGear(ActivityType activityType) {
        // Walk, or run that is not also a hike, keeps gear; for example a type that is both run
        // and hike takes the else branch and clears the gear. For a walk with no first connected
        // gear set, the row is left unchanged.
        if (activityTypeManagerHelper.isWalk(activityType)
                || (activityTypeManagerHelper.isRun(activityType) && !activityTypeManagerHelper.isHike(activityType))) {
            if (selectedGearManager.isFirstConnectedGearSet()) {
                // The view is updated from the callback once the manager has set the gear, not
                // here.
                selectedGearManager.setSelectedGearFromSerialNumber(selectedGearManager.getFirstConnectedGearSerial(), new MySetSelectedGearCallback());
            }
        }
        else {
            clearGear();
        }
    }

    /**
     * Shows the gear of the UserGear that SelectedGearManager reports as newly selected.
     */
    private class MySetSelectedGearCallback implements SelectedGearManager.SetSelectedGearCallback {
        @Override
        public void onSelectedGearSet(UserGear userGear) {
            updateView(userGear.getGear());
        }
    }

    private class MyRemoveGearTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // The selection is cleared in onExecute; the placeholder is shown afterward in
            // onPostExecute.
            selectedGearManager.clearSelectedGear();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateView(null);
        }

        @Override
        protected void onFinally() {
            // Frees the slot so the next clearGear can start a new task; unregister also nulls it
            // when cancelling.
            removeGearTask = null;
        }
    }

    /**
     * The ForActivity context must be a HostActivity, or the cast in onClick throws
     * ClassCastException.
     */
    private class MyOnGearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(UserGearFragment.class,
                    UserGearFragment.createArgs(),
                    ((HostActivity) context).getContentFragment(), REQUEST_GEAR);
        }
    }

    private class MyGearFetchTask extends ExecutorTask<Void, Void, Void> {
        /**
         * Carries the fetched gear from onExecute to onPostExecute; it stays null when no gear id
         * is stored or the fetch throws, and null makes updateView show the placeholder.
         */
        Gear gear;

        @Override
        protected Void onExecute(Void... params) {
            try {
                GearSettings gearSettings = gearSettingsDao.getGearSetting();
                // Without a stored gear id nothing is fetched, so the row falls back to the
                // placeholder.
                if (gearSettings.getGearId() != null) {
                    gear = gearManager.fetchGear(GearRef.getBuilder()
                            .setId(gearSettings.getGearId())
                            .build());
                }
            }
            catch (UaException e) {
                // The failure is only logged; onPostExecute still runs with gear null and shows
                // the placeholder.
                MmfLogger.error("RecordGearSettingController MyGearFetchTask gearSettings failed", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateView(gear);
        }

        @Override
        protected void onFinally() {
            // Nulling the field lets the next loadGearSettings start a new fetch.
            gearFetchTask = null;
        }
    }
}
