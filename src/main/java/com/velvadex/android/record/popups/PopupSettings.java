/*
 * Holds one in-memory flag per record screen popup in an app-wide singleton. Each flag has a
 * method that sets it, a query, and a method that clears it. Only setting a flag posts
 * PopupAddedEvent; querying and clearing post nothing.
 */
package com.velvadex.android.record.popups;

import com.velvadex.android.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which record screen popups are waiting to be shown in this run of the app. Arming a popup posts
 * PopupAddedEvent, so the coordinator can show it at once when no other popup is up; a popup marks
 * itself shown when it has been shown, so it comes up once per arming.
 */
@Singleton
public class PopupSettings {

    /**
     * Injected after construction, so the set methods must not run before injection has finished.
     */
    @Inject
    EventBus eventBus;

    /**
     * Plain fields that are not persisted. Every flag starts false when the process starts, and
     * any set flags are lost with the process.
     */
    private boolean showRecordIntroCarousel;
    private boolean showTrainingPlanToday;
    private boolean showShoeConnectionDrawer;
    private boolean showAtlasAutoDetect;
    private boolean showCommunityMetrics;

    @Inject
    public PopupSettings() {
    }

    public void setShouldShowRecordIntroCarouselPopup() {
        // Setting a popup that is already set posts the event again, and the flag simply stays
        // true.
        showRecordIntroCarousel = true;
        // Posted after the flag is set, so a subscriber that calls the query while handling the
        // event sees true.
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowRecordIntroCarouselPopup() {
        return showRecordIntroCarousel;
    }

    public void setRecordIntroCarouselPopupShown() {
        // Clearing only lowers the flag, so a popup that was shown and cleared can be set again
        // later.
        showRecordIntroCarousel = false;
    }

    public void setShouldShowTrainingPlanTodayDialog() {
        showTrainingPlanToday = true;
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowTrainingPlanTodayPopup() {
        return showTrainingPlanToday;
    }

    public void setTrainingPlanTodayDialogShown() {
        showTrainingPlanToday = false;
    }

    public void setShouldShowShoeConnectionDrawerPopup() {
        showShoeConnectionDrawer = true;
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowShoeConnectionDrawerPopup() {
        return showShoeConnectionDrawer;
    }

    public void setShoeConnectionDrawerPopupShown() {
        showShoeConnectionDrawer = false;
    }

    public void setShouldShowAtlasAutoDetectPopup() {
        showAtlasAutoDetect = true;
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowAtlasAutoDetectPopup() {
        return showAtlasAutoDetect;
    }

    public void setAtlasAutoDetectPopupShown() {
        showAtlasAutoDetect = false;
    }

    public void setShouldShowCommunityMetrics() {
        showCommunityMetrics = true;
        eventBus.post(new PopupAddedEvent());
    }

    public boolean shouldShowCommunityMetrics() {
        return showCommunityMetrics;
    }

    public void setCommunityMetricsShown() {
        showCommunityMetrics = false;
    }
}
