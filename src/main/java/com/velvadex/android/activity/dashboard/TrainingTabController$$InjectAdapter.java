/*
 * Connects TrainingTabController to a Dagger 1 object graph. attach asks the Linker for one
 * binding per dependency, and getDependencies reports those bindings back. get builds the
 * controller from the activity-qualified Context, then injectMembers fills the twelve @Inject
 * fields and hands the object to the BaseTabController members binding. attach must run before get
 * or injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Holds one Binding per injected dependency. The constructor argument, each field and the
 * supertype's members are all resolved through these fields.
 */
public final class TrainingTabController$$InjectAdapter extends Binding<TrainingTabController> {
    private Binding<Context> contextBinding;
    private Binding<AppConfig> appConfigBinding;
    private Binding<EventBus> eventBusBinding;
    private Binding<ActivityTypeManager> activityTypeManagerBinding;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelperBinding;
    private Binding<DistanceFormat> distanceFormatBinding;
    private Binding<DurationFormat> durationFormatBinding;
    private Binding<UserManager> userManagerBinding;
    private Binding<PremiumManager> premiumManagerBinding;
    private Binding<SponsorshipManager> sponsorshipManagerBinding;
    private Binding<TrainingPlanManager> trainingPlanManagerBinding;
    private Binding<TrainingPlanSettings> trainingPlanSettingsBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<BaseTabController> supertypeBinding;

    /**
     * Registers the provide key and the "members/" key for the controller. The false argument
     * marks the binding as not a singleton, so each get() call builds a new controller.
     */
    public TrainingTabController$$InjectAdapter() {
        super("com.velvadex.android.activity.dashboard.TrainingTabController", "members/com.velvadex.android.activity.dashboard.TrainingTabController", false, TrainingTabController.class);
    }

    @Override public void attach(Linker linker) {
        // The key carries the ForActivity qualifier, so only a Context bound under that qualifier
        // satisfies it; an unqualified Context binding would not match.
        contextBinding = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", TrainingTabController.class, getClass().getClassLoader());
        appConfigBinding = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", TrainingTabController.class, getClass().getClassLoader());
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", TrainingTabController.class, getClass().getClassLoader());
        activityTypeManagerBinding = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", TrainingTabController.class, getClass().getClassLoader());
        activityTypeManagerHelperBinding = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", TrainingTabController.class, getClass().getClassLoader());
        distanceFormatBinding = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", TrainingTabController.class, getClass().getClassLoader());
        durationFormatBinding = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", TrainingTabController.class, getClass().getClassLoader());
        userManagerBinding = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", TrainingTabController.class, getClass().getClassLoader());
        premiumManagerBinding = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", TrainingTabController.class, getClass().getClassLoader());
        sponsorshipManagerBinding = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager", TrainingTabController.class, getClass().getClassLoader());
        trainingPlanManagerBinding = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", TrainingTabController.class, getClass().getClassLoader());
        trainingPlanSettingsBinding = (Binding<TrainingPlanSettings>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanSettings", TrainingTabController.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", TrainingTabController.class, getClass().getClassLoader());
        // Requests the members-injection binding of the superclass, not a provider, so
        // BaseTabController's own @Inject fields can be filled on this same instance.
        supertypeBinding = (Binding<BaseTabController>) linker.requestBinding("members/com.velvadex.android.activity.dashboard.BaseTabController", TrainingTabController.class, getClass().getClassLoader(), false, true);
    }

    /**
     * The Context goes into getBindings because it is needed to call the constructor. Everything
     * else is only needed to inject fields after construction, so it goes into
     * injectMembersBindings.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        injectMembersBindings.add(appConfigBinding);
        injectMembersBindings.add(eventBusBinding);
        injectMembersBindings.add(activityTypeManagerBinding);
        injectMembersBindings.add(activityTypeManagerHelperBinding);
        injectMembersBindings.add(distanceFormatBinding);
        injectMembersBindings.add(durationFormatBinding);
        injectMembersBindings.add(userManagerBinding);
        injectMembersBindings.add(premiumManagerBinding);
        injectMembersBindings.add(sponsorshipManagerBinding);
        injectMembersBindings.add(trainingPlanManagerBinding);
        injectMembersBindings.add(trainingPlanSettingsBinding);
        injectMembersBindings.add(analyticsManagerBinding);
        injectMembersBindings.add(supertypeBinding);
    }

    @Override public TrainingTabController get() {
        TrainingTabController result = new TrainingTabController(contextBinding.get());
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(TrainingTabController object) {
        object.appConfig = appConfigBinding.get();
        object.eventBus = eventBusBinding.get();
        object.activityTypeManager = activityTypeManagerBinding.get();
        object.activityTypeManagerHelper = activityTypeManagerHelperBinding.get();
        object.distanceFormat = distanceFormatBinding.get();
        object.durationFormat = durationFormatBinding.get();
        object.userManager = userManagerBinding.get();
        object.premiumManager = premiumManagerBinding.get();
        object.sponsorshipManager = sponsorshipManagerBinding.get();
        object.trainingPlanManager = trainingPlanManagerBinding.get();
        object.trainingPlanSettings = trainingPlanSettingsBinding.get();
        object.analyticsManager = analyticsManagerBinding.get();
        supertypeBinding.injectMembers(object);
    }
}
