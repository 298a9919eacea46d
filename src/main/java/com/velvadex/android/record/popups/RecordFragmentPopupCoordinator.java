/*
 * Shows at most one popup at a time over the record screen, walking a fixed priority list and
 * asking each popup whether it is due. Bus handlers mark popups as due through PopupSettings or
 * pass them data, and PopupAdded and PopupFinished events restart the walk. Callers must call
 * register() after injection, setRecordFragmentShown() once the screen is visible, and
 * unregister() when it goes away.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasAutoDetectEvent;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeStateChangedEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecordFragmentPopupCoordinator
{
    private final static String TAG = RecordFragmentPopupCoordinator.class.getSimpleName();

    @Inject
    @ForActivity
    Context context;

    @Inject
    EventBus eventBus;

    @Inject
    PopupSettings popupSettings;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    ShoeConnectionDrawerController shoeConnectionDrawerController;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    RecordTimer recordTimer;

    @Inject
    LocationPermissionsPopup locationPermissionsPopup;

    @Inject
    RecordIntroCarouselPopup recordIntroCarouselPopup;

    @Inject
    TrainingPlanTodayPopup trainingPlanTodayPopup;

    @Inject
    ShoeConnectionDrawerPopup shoeConnectionDrawerPopup;

    @Inject
    MvpNagPopup mvpNagPopup;

    @Inject
    AtlasAutoDetectPopup atlasAutoDetectPopup;

    @Inject
    PlusAppDeprecationPopup plusAppDeprecationPopup;

    @Inject
    CommunityMetricsPopup communityMetricsPopup;

    /**
     * register() fills this in priority order and unregister() empties it; showPopups() shows the
     * first entry whose shouldShow() is true.
     */
    private List<RecordFragmentPopup> recordFragmentPopups = new ArrayList<>();

    private boolean currentlyInPopupLoop = false;
    private boolean recordFragmentShown = false;
    private long registerStartTime;

    public RecordFragmentPopupCoordinator()
    {

    }

    public RecordFragmentPopupCoordinator register()
    {
        eventBus.register(this);

        recordFragmentPopups.add(locationPermissionsPopup);
        recordFragmentPopups.add(mvpNagPopup);
        recordFragmentPopups.add(recordIntroCarouselPopup);
        recordFragmentPopups.add(trainingPlanTodayPopup);
        // Order here matters, the coordinator walks through the list in the order that's entered here
        recordFragmentPopups.add(shoeConnectionDrawerPopup);
        recordFragmentPopups.add(atlasAutoDetectPopup);
        recordFragmentPopups.add(plusAppDeprecationPopup);
        recordFragmentPopups.add(communityMetricsPopup);

        registerStartTime = System.currentTimeMillis();

        return this;
    }

    public RecordFragmentPopupCoordinator setRecordFragmentShown()
    {
        recordFragmentShown = true;
        showPopups();
        return this;
    }

    public RecordFragmentPopupCoordinator unregister()
    {
        eventBus.unregister(this);

        // The loop flag is not reset here; a later showPopups() call that finds it set only clears
        // it and shows nothing.
        recordFragmentPopups.clear();
        recordFragmentShown = false;

        return this;
    }

    public List<RecordFragmentPopup> getRecordFragmentPopups()
    {
        // Returns the live list, not a copy, so changes made by callers alter the walk.
        return recordFragmentPopups;
    }

    /**
     * synchronized so that two calls on different threads cannot both pass the gate and show two
     * popups.
     */
    private synchronized void showPopups()
    {
        if (!currentlyInPopupLoop && recordFragmentShown && !recordTimer.isRecordingWorkout())
        {
            for (RecordFragmentPopup popup : recordFragmentPopups)
            {
                if (popup.shouldShow())
                {
                    // Set before showPopup() so that a PopupAddedEvent handled while the popup is
                    // up finds the loop busy.
                    currentlyInPopupLoop = true;
                    popup.showPopup();
                    // The delay is whole seconds since register(); for example, 4500 ms is logged
                    // as 4.
                    MmfLogger.info(TAG + " popup shown. delay= " + ((System.currentTimeMillis() - registerStartTime)/1000));
                    break;
                }
            }
        }
        else
        {
            // Also reached when a popup is already up, and then it only clears the flag; for
            // example, a second setRecordFragmentShown() during a popup lets the next
            // PopupAddedEvent start a new walk.
            currentlyInPopupLoop = false;
        }
    }

    @Subscribe
    public void onTrainingPlanSessionTodayEvent(TrainingPlanManager.TrainingPlanSessionTodayEvent event)
    {
        try
        {
            // Flags the popup only when no session href is stored. Nothing is shown here; the
            // popup waits for the next showPopups() walk.
            if (TrainingPlanSettings.getInstance(context).getCurrentSessionHRef() == null)
            {
                popupSettings.setShouldShowTrainingPlanTodayDialog();
                trainingPlanTodayPopup.setSessionText(event.sessionText);
                trainingPlanTodayPopup.setSessionRef(event.sessionRef);
            }
        }
        catch (IllegalStateException e)
        {
            MmfLogger.error("Error showing TP popup: " + e.toString());
        }
    }

    @Subscribe
    public void onAtlasShoeHomeStateChangedEvent(AtlasShoeHomeStateChangedEvent event)
    {
        // Only state 2 acts. The address is stored here because shouldShow() also requires it to
        // be non-null.
        if (event.getState() == 2)
        {
            shoeConnectionDrawerPopup.setDeviceAddress(event.getDeviceAddress());
            popupSettings.setShouldShowShoeConnectionDrawerPopup();
        }
    }

    @Subscribe
    public void onAtlasAutoDetectFoundEvent(AtlasAutoDetectEvent event)
    {
        // A shoe found during a workout cancels auto-detect instead of queuing a popup; events
        // with no shoe found are ignored.
        if(event.isShoeFound() && recordTimer.isRecordingWorkout())
        {
            deviceManagerWrapper.cancelAutoDetect();
        }
        else if (event.isShoeFound() && !recordTimer.isRecordingWorkout())
        {
            popupSettings.setShouldShowAtlasAutoDetectPopup();
        }
    }

    @Subscribe
    public void onPopupAddedEvent(PopupAddedEvent event)
    {
        if (!currentlyInPopupLoop)
        {
            showPopups();
        }
    }

    @Subscribe
    public void onPopupFinishedEvent(PopupFinishedEvent event)
    {
        // Cleared first, because showPopups() would otherwise only clear it and show nothing. The
        // walk then shows the next popup that is due.
        currentlyInPopupLoop = false;
        showPopups();
    }
}
