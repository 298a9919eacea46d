/*
 * Links the app's event bus, the analytics cache and two boolean debug settings to one view.
 * register subscribes the six ecommerce handlers, which all lead to a single snackbar check, while
 * updateOverlay reads counts from the cache only when called. Both settings are read from the
 * default shared preferences on every call, so flipping one takes effect on the next event or
 * update without rebuilding the controller. A view must be set before anything is shown; until
 * then both paths return without doing anything.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvadex.android.analytics.event.EcommCartEvent;
import com.velvadex.android.analytics.event.EcommCheckoutEvent;
import com.velvadex.android.analytics.event.EcommClickEvent;
import com.velvadex.android.analytics.event.EcommPromoEvent;
import com.velvadex.android.analytics.event.EcommPurchaseEvent;
import com.velvadex.android.analytics.event.EcommViewEvent;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AbstractEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Drives the debug analytics overlay of a HostActivity (non-release builds only, as only they
 * hand it a view). With the overlay setting (AnalyticsManager.OVERLAY_KEY) on, updateOverlay
 * lists the latest analytics events over the screen; with the snackbar setting
 * (AnalyticsManager.SNACKBAR_KEY) on, each ecommerce event is shown in a snackbar while the
 * activity is started (between register and unregister). Both settings are off by default.
 */
public class AnalyticsToolController {

    /**
     * How many of the latest events the overlay lists.
     */
    static final int MAX_OVERLAY_LINES = 20;

    @Inject
    EventBus eventBus;
    @Inject
    AnalyticsCache analyticsCache;
    @Inject
    @ForApplication
    Context context;

    /**
     * Null until setAnalyticsToolView runs; every path checks it first, so nothing is shown and
     * nothing fails when no view is given.
     */
    private AnalyticsToolView analyticsToolView;

    @Inject
    public AnalyticsToolController() {
    }

    public void setAnalyticsToolView(AnalyticsToolView analyticsToolView) {
        this.analyticsToolView = analyticsToolView;
    }

    /**
     * Events posted while the controller is not registered never reach the handlers below. Pair
     * each register with one unregister so the bus stops calling into this controller.
     */
    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * Shows the latest events when the overlay setting is on, hides the overlay otherwise. Does
     * nothing without a view.
     */
    public void updateOverlay() {
        if (analyticsToolView == null) {
            return;
        }
        if (getPreferences().getBoolean(AnalyticsManager.OVERLAY_KEY, false)) {
            analyticsToolView.logs(buildLines()).overlay();
        } else {
            analyticsToolView.hide();
        }
    }

    @Subscribe
    public void onEcommPromoEvent(EcommPromoEvent event) {
        showSnackbar(event);
    }

    @Subscribe
    public void onEcommClickEvent(EcommClickEvent event) {
        showSnackbar(event);
    }

    @Subscribe
    public void onEcommViewEvent(EcommViewEvent event) {
        showSnackbar(event);
    }

    @Subscribe
    public void onEcommCartEvent(EcommCartEvent event) {
        showSnackbar(event);
    }

    @Subscribe
    public void onEcommCheckoutEvent(EcommCheckoutEvent event) {
        showSnackbar(event);
    }

    @Subscribe
    public void onEcommPurchaseEvent(EcommPurchaseEvent event) {
        showSnackbar(event);
    }

    private void showSnackbar(AbstractEvent event) {
        if (analyticsToolView != null && getPreferences().getBoolean(AnalyticsManager.SNACKBAR_KEY, false)) {
            // Shows only the event's fixed name, e.g. "EcommCartEvent"; the checkout step is not
            // shown.
            analyticsToolView.snackbar(event.getEventName(), null);
        }
    }

    /**
     * One line per cached event name with its count, e.g. "feed_story_liked (3)", the last
     * MAX_OVERLAY_LINES names first seen.
     */
    private List<String> buildLines() {
        List<String> lines = new ArrayList<>();
        // Lines follow the iteration order of the cache's map. The count is the size of each
        // name's list.
        for (Map.Entry<String, List<Object>> entry : analyticsCache.getEvents().entrySet()) {
            lines.add(entry.getKey() + " (" + entry.getValue().size() + ")");
        }
        return lines.size() > MAX_OVERLAY_LINES ? lines.subList(lines.size() - MAX_OVERLAY_LINES, lines.size()) : lines;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
