/*
 * Drives the dashboard tab: it builds the tab view, asks DashboardModelManager for data and
 * redraws the weekly summary, intensity and recovery modules as result events arrive on the event
 * bus. register subscribes the controller to the bus and starts the dashboard and recovery
 * fetches. unregister unsubscribes and cancels pending work, so the handlers only receive events
 * between those two calls. Other bus events launch Atlas screens, dialogs and shop pages through
 * the host activity, and onActivityResultSafe handles what those screens return. A jump test
 * result can set shouldShowInsightCard, which the next recovery update consumes to show the
 * fatigue insight card once.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.adapter.IntensityModule;
import com.velvadex.android.activity.dashboard.adapter.NoInternetModule;
import com.velvadex.android.activity.dashboard.adapter.RecoveryModule;
import com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.FetchDashboardEvent;
import com.velvadex.android.activity.dashboard.event.FetchWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.LearnMoreEvent;
import com.velvadex.android.activity.dashboard.event.NoInternetEvent;
import com.velvadex.android.activity.dashboard.event.RecoveryFetchEvent;
import com.velvadex.android.activity.dashboard.event.ShowInfoEvent;
import com.velvadex.android.activity.dashboard.event.StartAtlasDebugToolEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.dashboard.event.UpdateWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;
import com.velvadex.android.activity.dashboard.event.intensity.FetchIntensityEvent;
import com.velvadex.android.activity.dashboard.event.intensity.UpdateIntensityModuleEvent;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.jumptest.debugtool.AtlasJumpTestDebugToolMainMenuActivity;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.dalnelia.Device;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Every cast of context to HostActivity requires the Context given to the constructor to be a
 * HostActivity; any other Context fails with a ClassCastException at the first such cast.
 */
public class DashboardTabController extends BaseTabController {
    private static final String TAG = "DashboardTabController";
    private static final String URL_LEARN_MORE = "https://www.gearshop.example/en-us/record-equipped?cid=MMF";

    /**
     * The injected fields have package access so the adapter in the same package can assign them
     * directly. They stay null until members injection has run, so register and onCreate must come
     * after it.
     */
    @Inject
    EventBus eventBus;

    @Inject
    DurationFormat durationFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    PaceSpeedFormat speedFormat;

    @Inject
    DashboardModelManager dashboardModelManager;

    @Inject
    WeeklySummaryModule weeklySummaryModule;

    @Inject
    IntensityModule intensityModule;

    @Inject
    RecoveryModule recoveryModule;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    NoInternetModule noInternetModule;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    SystemSettings systemSettings;

    @Inject
    RolloutManager rolloutManager;

    /**
     * Held as a Provider so that a callback is obtained only when the new pairing flow starts, in
     * onAddAtlasFootwearClickEvent.
     */
    @Inject
    Provider<AtlasOobeGearCallback> atlasOobeGearCallbackProvider;

    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    @Inject
    ShopNavigationHelper shopNavigationHelper;

    /**
     * Created once by bindTabView and then reused. The handlers that draw modules dereference it
     * directly, so it must be bound before those events arrive.
     */
    private DashboardTabView dashboardTabView;
    /**
     * Set when the jump test activity returns result code 42 and cleared by showInsightCard, so
     * the card appears once, on the first recovery update after that result.
     */
    private boolean shouldShowInsightCard;

    @Inject
    public DashboardTabController(@ForActivity Context context) {
        super(context);
    }

    @Override
    public DashboardTabController register() {
        eventBus.register(this);

        // fetchDashboard returns the manager, which lets recovery be fetched in the same chain.
        // Results come back later as bus events, which is why the controller registers itself
        // before fetching.
        dashboardModelManager
                .fetchDashboard()
                .fetchRecovery();

        return this;
    }

    @Override
    public DashboardTabController unregister() {
        eventBus.unregister(this);
        // cancel pairs with the fetches started in register and with the refetches the handlers
        // request.
        dashboardModelManager.cancel();
        return this;
    }

    @Override
    protected TabView bindTabView(Context context) {
        // Creates the view on the first call and attaches the pull-to-refresh listener. Later
        // calls return the same view and ignore their Context argument.
        if (dashboardTabView == null) {
            dashboardTabView = new DashboardTabView(context).setSwipeRefreshListener(new MyOnRefreshListener());
        }

        return dashboardTabView;
    }

    @Override
    protected void loadAds() {
        //TODO: Should we show ads in the dashboard?
    }

    @Override
    protected void onShowTabView() {
        // After the base class handling, the host activity's floating action button is hidden
        // while this tab is shown.
        super.onShowTabView();
        ((HostActivity)context).getFab().hide();
    }

    public DashboardTabController onCreate() {
        // Does nothing if bindTabView has not run yet, so the view must be bound first for the
        // formatters, helpers and the three data modules to be attached.
        if (dashboardTabView != null) {
            dashboardTabView
                    .include(eventBus)
                    .include(durationFormat)
                    .include(distanceFormat)
                    .include(speedFormat)
                    .include(activityTypeManagerHelper)
                    .include(analyticsManager)
                    .addModule(weeklySummaryModule)
                    .addModule(intensityModule)
                    .addModule(recoveryModule);
        }

        return this;
    }

    public void showInsightCard() {
        FatigueInsightCard dialogFragment = new FatigueInsightCard();
        // The card receives whatever model the recovery module holds at this moment, which is the
        // one stored by the latest RecoveryFetchEvent, if any.
        dialogFragment.setModel(recoveryModule.getModel());
        FragmentTransaction transaction = ((HostActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "FatigueInsightCard");
        transaction.commit();

        // Clearing the flag keeps later recovery updates from adding another card.
        shouldShowInsightCard = false;
    }

    // region EVENTS
    @Subscribe
    public void onNoInternetEvent(NoInternetEvent event) {
        // Without a connection, the list is rebuilt with only the no-internet module and the
        // recovery module. The weekly summary and intensity modules come back at the next
        // showModules call.
        dashboardTabView
                .removeAllModules()
                .addModule(noInternetModule)
                .addModule(recoveryModule)
                .updateModules();
    }

    /**
     * These three fetch handlers only forward requests, and the week taken from the event, to the
     * model manager. They draw nothing themselves; drawing happens in the update handlers below.
     */
    @Subscribe
    public void onFetchDashboardEvent(FetchDashboardEvent event) {
        dashboardModelManager.fetchDashboard();
    }

    @Subscribe
    public void onFetchWeeklySummaryEvent(FetchWeeklySummaryEvent event) {
        dashboardModelManager.fetchWeeklySummary(event.getStartWeek());
    }

    @Subscribe
    public void onFetchIntensityEvent(FetchIntensityEvent event) {
        dashboardModelManager.fetchIntensity(event.getStartWeek());
    }

    @Subscribe
    public void onWeeklySummaryUpdateEvent(UpdateWeeklySummaryEvent event) {
        // Each update stores its model in its module and then rebuilds the full three-module list,
        // which also undoes the reduced list set by onNoInternetEvent.
        weeklySummaryModule.updateModel(event.getWeeklySummary());
        showModules();
    }

    @Subscribe
    public void onUpdateIntensityModuleEvent(UpdateIntensityModuleEvent event) {
        intensityModule.updateModel(event.getIntensity());
        showModules();
    }

    @Subscribe
    public void onRecoveryFetch(RecoveryFetchEvent event) {
        recoveryModule.updateModel(event.getRecovery());
        showModules();

        // Checked after the redraw, so the insight card is built from the recovery model just
        // stored.
        if (shouldShowInsightCard) {
            showInsightCard();
        }
    }

    @Subscribe
    public void onStartJumpTestEvent(StartJumpTestEvent event) {
        // There are three outcomes. With no connected Atlas, or a device whose wrapper is not an
        // AtlasDeviceWrapper, it only logs an error. An Atlas without jump test support opens its
        // detail screen using its address. A supported Atlas is handed to AtlasUiManager, and the
        // jump test starts with request code 1337, whose result onActivityResultSafe checks.
        Device currentDevice = deviceManagerWrapper.getConnectedAtlas();
        if (currentDevice == null) {
            // Don't allow starting Jump Test if not connected to an Atlas
            MmfLogger.error(TAG + " Cannot Start Jump Test with No Connected Atlas");
        } else {
            DeviceWrapper deviceWrapper = deviceManagerWrapper.getDeviceWrapperFromDevice(currentDevice);
            if (deviceWrapper != null && deviceWrapper instanceof AtlasDeviceWrapper) {
                AtlasDeviceWrapper atlasDeviceWrapper = (AtlasDeviceWrapper) deviceWrapper;
                if (atlasDeviceWrapper.hasJumpTestSupport()) {
                    // The preference manager gets the context and AtlasUiManager gets the device
                    // before the jump test intent is built and started.
                    AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(context);
                    AtlasUiManager.setJumpTestDevice(currentDevice);
                    ((HostActivity) context).startActivityForResult(AtlasUiManager.getJumpTestIntent(context), 1337);
                } else {
                    HostActivity.show(context, AtlasDetailFragment.class, AtlasDetailFragment.createArgs(currentDevice.getAddress(), null, true), false);
                }
            } else {
                MmfLogger.error(TAG + " Cannot Start Jump Test with Non Atlas Device");
            }
        }
    }

    @Subscribe
    public void onViewFatigueReportEvent(ViewFatigueReportEvent event) {
        context.startActivity(AtlasUiManager.getFatigueReportIntent(context));
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // Only connection changes for the two Atlas sensor types trigger a recovery refetch; other
        // sensors are ignored.
        if (event.getSensorType() == HwSensorEnum.ATLAS || event.getSensorType() == HwSensorEnum.ATLAS_V2) {
            dashboardModelManager.fetchRecovery();
        }
    }

    @Subscribe
    public void onLearnMoreEvent(LearnMoreEvent event) {
        shopNavigationHelper.goToTrainingDashboardRecoveryLearnMore();
    }

    @Subscribe
    public void onShowInfoEvent(ShowInfoEvent event) {
        RecoveryInfoCard dialogFragment = new RecoveryInfoCard();
        FragmentTransaction transaction = ((HostActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "RecoveryInfoCard");
        transaction.commit();
    }

    @Subscribe
    public void onAddAtlasFootwearClickEvent(AddAtlasFootwearClickEvent event) {
        // With the new pairing flow, AtlasUiManager is given the device manager, a callback from
        // the provider and the firmware callback before AtlasUpsellActivity starts with request
        // code 1020. Otherwise the connect intro fragment is shown and no result is awaited.
        if (rolloutManager.shouldShowNewPairingFlow()) {
            AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
            AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallbackProvider.get());
            AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
            Intent intent = new Intent(context, AtlasUpsellActivity.class);
            ((HostActivity) context).startActivityForResult(intent, 1020);
        } else {
            ((HostActivity) context).show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
        }
    }
    // endregion

    // region Private Methods
    private void showModules() {
        // Always clears and re-adds the three modules in the same order, so the on-screen order is
        // weekly summary, intensity, recovery, whichever update arrived.
        dashboardTabView
                .removeAllModules()
                .addModule(weeklySummaryModule)
                .addModule(intensityModule)
                .addModule(recoveryModule)
                .updateModules();
    }

    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // TODO: How do we determine which module should be refreshed with our current dashboard model type? For now, just clear the weekly summary and refresh everything.
            weeklySummaryModule.updateModel(null);
            // Redraws after clearing the weekly summary model, so that module shows no data until
            // the next weekly summary update.
            dashboardTabView.updateModules();

            dashboardModelManager.fetchDashboard();
            dashboardModelManager.fetchRecovery();
            // The spinner is stopped as soon as the fetches are requested, not when their results
            // arrive.
            dashboardTabView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // The jump test and the debug tool both start with request code 1337, so a result code of
        // 42 from either one arms the insight card for the next recovery update.
        if (requestCode == 1337 && resultCode == 42) {
            shouldShowInsightCard = true;
        }

        // Request code 1020 belongs to the upsell activity. LEARN_MORE opens a shop page, 100
        // opens the contact form tagged android_atlas, and any other result is ignored.
        if (requestCode == 1020) {
            if (resultCode == AtlasUpsellActivity.LEARN_MORE) {
                shopNavigationHelper.goToTrainingDashboardAddGearLearnMore();
            } else if (resultCode == 100) {
                // show contact us fragment
                ((HostActivity) context).show(ZendeskCreateTicketFragment.class,
                        ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
            }
        }
    }

    private void showEnableBluetoothDialog() {
        // The dialog is themed through a ContextThemeWrapper and handed to the host, which shows
        // it now or when it resumes. Both buttons share one listener class that tells them apart
        // by the which value.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MmfDialog_NoPadding))
                .setTitle(R.string.error)
                .setMessage(R.string.bluetoothErrorBluetoothNotOn)
                .setNegativeButton(R.string.ok, new MyDialogClickListener())
                .setPositiveButton(R.string.editSettings, new MyDialogClickListener())
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

        ((HostActivity) context).showDialogNowOrOnResume(builder.create());
    }

    private class MyDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button opens the system Bluetooth settings without dismissing the
            // dialog here, the negative button dismisses it, and any other value is ignored.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }

    }
    // endregion

    @Subscribe
    public void onStartAtlasDebugToolEvent(StartAtlasDebugToolEvent event) {
        // Gives the preference manager the context, then launches the debug tool with request code
        // 1337, the same code the jump test uses.
        AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(context);
        Intent debugToolMainActivity = new Intent(context, AtlasJumpTestDebugToolMainMenuActivity.class);
        ((HostActivity) context).startActivityForResult(debugToolMainActivity, 1337);
    }

}
