/*
 * Builds and fills StatsDataManager instances for Dagger's object graph. The linker first calls
 * attach, which looks up one binding per injected field plus a members-only binding for the
 * DataManager superclass. getDependencies then reports all of these bindings. get constructs an
 * instance with the no-argument constructor and passes it to injectMembers, which copies each
 * binding's value into the matching package-visible field. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.common;

import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.record.hotness.LocationValidator;
import com.velvadex.android.sensor.gps.KalmanFilterWrapper;
import com.velvadex.android.sensor.gps.LocationLogger;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependencies and a {@code Provider} of instances for the
 * {@link com.velvadex.android.common.StatsDataManager} type.
 */
public final class StatsDataManager$$InjectAdapter extends Binding<StatsDataManager>
{
    /**
     * Each field holds the binding resolved in attach for the StatsDataManager field of the same
     * name, and stays null until attach runs.
     */
    private Binding<UserRoutePreferenceManager> routeManager;
    /**
     * Bound under the dagger.Lazy key, so injection supplies a Lazy handle and the
     * KalmanFilterWrapper itself is only created when that handle's get is first called.
     */
    private Binding<Lazy<KalmanFilterWrapper>> kalmanFilterWrapperLazyLoader;
    private Binding<UserManager> userManager;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<GearSettingsDao> gearSettingsDao;
    private Binding<NtpSystemTime> ntpSystemTime;
    private Binding<RecordTimerStorage> recordTimerStorage;
    private Binding<LocationLogger> locationLogger;
    private Binding<LocationProvider> locationProvider;
    private Binding<LocationValidator> locationValidator;
    /**
     * Members-only binding for the superclass; it injects the fields DataManager declares and is
     * never used to construct a DataManager.
     */
    private Binding<DataManager> supertype;

    public StatsDataManager$$InjectAdapter()
    {
        // Passes the provide key, the members key, true to mark the binding singleton so the graph
        // shares one instance (matching the class's Singleton annotation), and StatsDataManager as
        // the class that requires it.
        super("com.velvadex.android.common.StatsDataManager", "members/com.velvadex.android.common.StatsDataManager", true, StatsDataManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker)
    {
        // Keys are fully qualified type names, and each request names StatsDataManager as the
        // requester so that a missing binding is reported against it.
        routeManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", StatsDataManager.class, getClass().getClassLoader());
        kalmanFilterWrapperLazyLoader = (Binding<Lazy<KalmanFilterWrapper>>) linker.requestBinding("dagger.Lazy<com.velvadex.android.sensor.gps.KalmanFilterWrapper>", StatsDataManager.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", StatsDataManager.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", StatsDataManager.class, getClass().getClassLoader());
        gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", StatsDataManager.class, getClass().getClassLoader());
        ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", StatsDataManager.class, getClass().getClassLoader());
        recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", StatsDataManager.class, getClass().getClassLoader());
        locationLogger = (Binding<LocationLogger>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationLogger", StatsDataManager.class, getClass().getClassLoader());
        locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", StatsDataManager.class, getClass().getClassLoader());
        locationValidator = (Binding<LocationValidator>) linker.requestBinding("com.velvadex.android.record.hotness.LocationValidator", StatsDataManager.class, getClass().getClassLoader());
        // Requested by the superclass's members key rather than its provide key, so only
        // DataManager's field injection is linked.
        supertype = (Binding<DataManager>) linker.requestBinding("members/com.velvadex.android.common.DataManager", StatsDataManager.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally gather the complete set of dependencies of this injection type
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every dependency goes into the members set and getBindings is left untouched, because
        // the constructor takes no arguments and all dependencies arrive by field injection.
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(kalmanFilterWrapperLazyLoader);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(gearSettingsDao);
        injectMembersBindings.add(ntpSystemTime);
        injectMembersBindings.add(recordTimerStorage);
        injectMembersBindings.add(locationLogger);
        injectMembersBindings.add(locationProvider);
        injectMembersBindings.add(locationValidator);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public StatsDataManager get()
    {
        // The instance is only usable after injectMembers returns, since all of its collaborators
        // arrive as fields.
        StatsDataManager result = new StatsDataManager();
        injectMembers(result);
        return result;
    }

    /**
     * Injects {@code object}'s dependencies. The {@code object}'s dependencies are only available after
     * {@link #attach} is invoked with a linker from which new bindings can be requested.
     */
    @Override
    public void injectMembers(StatsDataManager object)
    {
        // Each get resolves its bound instance at this point; this class's fields are set first
        // and the superclass's fields last.
        object.routeManager = routeManager.get();
        object.kalmanFilterWrapperLazyLoader = kalmanFilterWrapperLazyLoader.get();
        object.userManager = userManager.get();
        object.systemFeatures = systemFeatures.get();
        object.gearSettingsDao = gearSettingsDao.get();
        object.ntpSystemTime = ntpSystemTime.get();
        object.recordTimerStorage = recordTimerStorage.get();
        object.locationLogger = locationLogger.get();
        object.locationProvider = locationProvider.get();
        object.locationValidator = locationValidator.get();
        // Hands DataManager's own fields to the superclass binding, so this adapter does not need
        // to know what they are.
        supertype.injectMembers(object);
    }
}
