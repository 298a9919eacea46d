/*
 * Builds AndroidLocationClient instances for Dagger's object graph and fills their eleven @Inject
 * fields. The linker calls attach first, which looks up one binding per dependency key.
 * getDependencies then reports those bindings so the graph can link them. get and injectMembers
 * read from the bindings, so they need attach to have run; before that the binding fields are null
 * and injection fails with a NullPointerException.
 */
package com.velvadex.android.sensor.gps.client;

import android.location.LocationManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type parameter is the class it injects. The class is final and adds no state beyond one
 * binding per injected field of the client.
 */
public final class AndroidLocationClient$$InjectAdapter extends Binding<AndroidLocationClient>
    {
        /**
         * Each field holds the resolved binding for the client field of the same name. These
         * fields are set in attach and read in injectMembers.
         */
        private Binding<EventBus> eventBus;
        private Binding<RolloutManager> rolloutManager;
        private Binding<LocationManager> androidLocationManager;
        private Binding<LocationProvider> locationProvider;
        private Binding<MmfSystemTime> mmfSystemTime;
        private Binding<NtpSystemTime> ntpSystemTime;
        private Binding<SystemSettings> systemSettings;
        private Binding<PermissionsManager> permissionsManager;
        private Binding<GpsStatusManager> gpsStatusManager;
        private Binding<AnalyticsManager> analyticsManager;
        private Binding<RecordHarness> recordHarness;

        public AndroidLocationClient$$InjectAdapter() {
            // The first key is the plain class name used when the client itself is requested. The
            // second, with the "members/" prefix, is the key for field injection only. get below
            // always calls new, so each request yields a fresh client.
            super("com.velvadex.android.sensor.gps.client.AndroidLocationClient", "members/com.velvadex.android.sensor.gps.client.AndroidLocationClient", false, AndroidLocationClient.class);
        }

        
        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Each key string must match the fully qualified name that some module provides, or
            // linking fails for that key. AndroidLocationClient.class is passed as the requester
            // so a failure names it, and this class's own loader is used to find other adapters.
            eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AndroidLocationClient.class, getClass().getClassLoader());
            rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", AndroidLocationClient.class, getClass().getClassLoader());
            androidLocationManager = (Binding<LocationManager>) linker.requestBinding("android.location.LocationManager", AndroidLocationClient.class, getClass().getClassLoader());
            locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", AndroidLocationClient.class, getClass().getClassLoader());
            mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", AndroidLocationClient.class, getClass().getClassLoader());
            ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", AndroidLocationClient.class, getClass().getClassLoader());
            systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", AndroidLocationClient.class, getClass().getClassLoader());
            permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", AndroidLocationClient.class, getClass().getClassLoader());
            gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", AndroidLocationClient.class, getClass().getClassLoader());
            analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AndroidLocationClient.class, getClass().getClassLoader());
            recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", AndroidLocationClient.class, getClass().getClassLoader());
        }

        
        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Every dependency goes into the members set and none into getBindings, because the
            // client is built with a no-argument constructor and all eleven values arrive through
            // fields.
            injectMembersBindings.add(eventBus);
            injectMembersBindings.add(rolloutManager);
            injectMembersBindings.add(androidLocationManager);
            injectMembersBindings.add(locationProvider);
            injectMembersBindings.add(mmfSystemTime);
            injectMembersBindings.add(ntpSystemTime);
            injectMembersBindings.add(systemSettings);
            injectMembersBindings.add(permissionsManager);
            injectMembersBindings.add(gpsStatusManager);
            injectMembersBindings.add(analyticsManager);
            injectMembersBindings.add(recordHarness);

        }

        @Override
        public AndroidLocationClient get() {
            // Construction and injection are separate steps, so injectMembers can also fill a
            // client that was created elsewhere.
            AndroidLocationClient result = new AndroidLocationClient();
            injectMembers(result);
            return result;
        }

        @Override
        public void injectMembers(AndroidLocationClient object) {
            // Each call to get on a binding follows that binding's own scope, so a dependency may
            // come back as a shared instance or a new one. Fields are assigned in declaration
            // order.
            object.eventBus = eventBus.get();
            object.rolloutManager = rolloutManager.get();
            object.androidLocationManager = androidLocationManager.get();
            object.locationProvider = locationProvider.get();
            object.mmfSystemTime = mmfSystemTime.get();
            object.ntpSystemTime = ntpSystemTime.get();
            object.systemSettings = systemSettings.get();
            object.permissionsManager = permissionsManager.get();
            object.gpsStatusManager = gpsStatusManager.get();
            object.analyticsManager = analyticsManager.get();
            object.recordHarness = recordHarness.get();
        }
    }
