/*
 * Dagger 1 binding that creates a LineGraphHelper and fills its injected fields. The linker calls
 * attach first, which resolves one binding per injected field from its key string. getDependencies
 * then reports those bindings so the graph can link them. get builds an instance with the no-arg
 * constructor and hands it to injectMembers, which copies each binding's value into the matching
 * field. Every field here mirrors an @Inject field of LineGraphHelper, so a field added or removed
 * there needs a matching field, key, dependency entry and assignment here.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injection adapter for LineGraphHelper, injecting its members.
 */
public final class LineGraphHelper$$InjectAdapter extends Binding<LineGraphHelper>
{
    /**
     * One binding per injected field of LineGraphHelper. Each stays null until attach runs, so get
     * or injectMembers called before linking would fail on the first dereference.
     */
    private Binding<Context> context;
    private Binding<PremiumManager> premiumManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    /**
     * These bind a Provider rather than a value, so the helper receives a Provider object and can
     * ask it for a data object each time it builds a graph.
     */
    private Binding<Provider<LineGraphData.ElevationData>> elevationDataProvider;
    private Binding<Provider<LineGraphData.SpeedData>> speedDataProvider;
    private Binding<Provider<LineGraphData.HeartRateData>> heartRateDataProvider;
    private Binding<Provider<LineGraphData.PowerData>> powerDataProvider;
    private Binding<Provider<LineGraphData.CadenceData>> cadenceDataProvider;
    private Binding<Provider<LineGraphData.StrideLengthData>> strideLengthDataProvider;
    private Binding<CadenceFormat> cadenceFormat;
    private Binding<ElevationFormat> elevationFormat;
    private Binding<PaceSpeedFormat> paceSpeedFormat;
    private Binding<UserManager> userManager;
    private Binding<DurationFormat> durationFormat;
    private Binding<HeartRateZonesManager> heartRateZonesManager;
    private Binding<StrideLengthFormat> strideLengthFormat;


    public LineGraphHelper$$InjectAdapter()
    {
        // In Dagger 1 these are the provide key, the members-injection key, the singleton flag
        // (true, matching @Singleton on the class) and the requiring class.
        super("com.velvadex.android.graphs.line.LineGraphHelper", "members/com.velvadex.android.graphs.line.LineGraphHelper", true, LineGraphHelper.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // The key carries the ForApplication qualifier ahead of the type, so it resolves only to a
        // Context bound with that qualifier. The key must match the module's binding exactly, or
        // linking fails.
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LineGraphHelper.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>)linker.requestBinding("com.velvadex.android.premium.PremiumManager", LineGraphHelper.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", LineGraphHelper.class, getClass().getClassLoader());
        // The nested data classes are named with '$' inside the Provider key, which is the binary
        // class name form the key strings use.
        elevationDataProvider = (Binding<Provider<LineGraphData.ElevationData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$ElevationData>", LineGraphHelper.class, getClass().getClassLoader());
        speedDataProvider = (Binding<Provider<LineGraphData.SpeedData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$SpeedData>", LineGraphHelper.class, getClass().getClassLoader());
        heartRateDataProvider = (Binding<Provider<LineGraphData.HeartRateData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$HeartRateData>", LineGraphHelper.class, getClass().getClassLoader());
        powerDataProvider = (Binding<Provider<LineGraphData.PowerData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$PowerData>", LineGraphHelper.class, getClass().getClassLoader());
        cadenceDataProvider = (Binding<Provider<LineGraphData.CadenceData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$CadenceData>", LineGraphHelper.class, getClass().getClassLoader());
        strideLengthDataProvider = (Binding<Provider<LineGraphData.StrideLengthData>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.line.LineGraphData$StrideLengthData>", LineGraphHelper.class, getClass().getClassLoader());
        cadenceFormat = (Binding<CadenceFormat>)linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", LineGraphHelper.class, getClass().getClassLoader());
        elevationFormat = (Binding<ElevationFormat>)linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", LineGraphHelper.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>)linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", LineGraphHelper.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", LineGraphHelper.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", LineGraphHelper.class, getClass().getClassLoader());
        heartRateZonesManager = (Binding<HeartRateZonesManager>)linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", LineGraphHelper.class, getClass().getClassLoader());
        strideLengthFormat = (Binding<StrideLengthFormat>)linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", LineGraphHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Everything goes into injectMembersBindings and nothing into getBindings, because the
        // helper's constructor takes no arguments and all its dependencies arrive through fields.
        injectMembersBindings.add(context);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(elevationDataProvider);
        injectMembersBindings.add(speedDataProvider);
        injectMembersBindings.add(heartRateDataProvider);
        injectMembersBindings.add(powerDataProvider);
        injectMembersBindings.add(cadenceDataProvider);
        injectMembersBindings.add(strideLengthDataProvider);
        injectMembersBindings.add(cadenceFormat);
        injectMembersBindings.add(elevationFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(heartRateZonesManager);
        injectMembersBindings.add(strideLengthFormat);
    }

    @Override
    public LineGraphHelper get()
    {
        // Dagger caches the result because the binding is marked singleton, so this normally runs
        // once per graph.
        LineGraphHelper result = new LineGraphHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphHelper object)
    {
        // Each get() here reads a binding resolved in attach, and the values land in
        // package-visible and protected fields of the helper.
        object.context = context.get();
        object.premiumManager = premiumManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.elevationDataProvider = elevationDataProvider.get();
        object.speedDataProvider = speedDataProvider.get();
        object.heartRateDataProvider = heartRateDataProvider.get();
        object.powerDataProvider = powerDataProvider.get();
        object.cadenceDataProvider = cadenceDataProvider.get();
        object.strideLengthDataProvider = strideLengthDataProvider.get();
        object.cadenceFormat = cadenceFormat.get();
        object.elevationFormat = elevationFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.userManager = userManager.get();
        object.durationFormat = durationFormat.get();
        object.heartRateZonesManager = heartRateZonesManager.get();
        object.strideLengthFormat = strideLengthFormat.get();
    }
}
