/*
 * Builds and injects SponsorshipManager for Dagger's runtime graph. The Linker calls attach first
 * to resolve one binding per injected field by its string key, and getDependencies then reports
 * those bindings so the graph can check and link them. get creates the instance through the
 * no-argument constructor and fills its fields in injectMembers, so attach must have run before
 * either get or injectMembers is called.
 */
package com.velvadex.android.sponsorship;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<com.velvadex.android.sponsorship.SponsorshipManager>} for use with Dagger.
 */
public final class SponsorshipManager$$InjectAdapter extends Binding<SponsorshipManager> {

    private Binding<AppConfig> appConfig;
    private Binding<Context> context;
    private Binding<MmfSystemTime> mmfSystemTime;
    private Binding<EventBus> eventBus;
    private Binding<AnalyticsManager> analytics;
    private Binding<UserManager> userManager;
    private Binding<PremiumManager> premiumManager;
    private Binding<SponsorCampaignManager> campaignManager;

    /**
     * Creates a new binding to {@code com.velvadex.android.sponsorship.SponsorshipManager}.
     */
    public SponsorshipManager$$InjectAdapter() {
        // The provide key and the members key name the same class; the true flag marks the binding
        // as a singleton, so the graph hands out one shared SponsorshipManager.
        super("com.velvadex.android.sponsorship.SponsorshipManager", "members/com.velvadex.android.sponsorship.SponsorshipManager", true, SponsorshipManager.class);
    }

    /**
     * Links with other required bindings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key must match exactly the key under which a module or another adapter provides the
        // type, or linking fails for that dependency.
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", SponsorshipManager.class, getClass().getClassLoader());
        // The qualifier prefix makes this key resolve only to the Context bound with
        // @ForApplication, not to an unqualified Context.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SponsorshipManager.class, getClass().getClassLoader());
        mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", SponsorshipManager.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", SponsorshipManager.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", SponsorshipManager.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SponsorshipManager.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", SponsorshipManager.class, getClass().getClassLoader());
        campaignManager = (Binding<SponsorCampaignManager>) linker.requestBinding("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", SponsorshipManager.class, getClass().getClassLoader());
    }

    /**
     * Adds the dependencies of this binding to {@code getBindings} and {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eight bindings go into the members set and getBindings stays empty, because the
        // constructor takes no arguments and every dependency arrives through field injection.
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(context);
        injectMembersBindings.add(mmfSystemTime);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(campaignManager);
    }

    /**
     * Returns the fully provisioned instance.
     */
    @Override
    public SponsorshipManager get() {
        // Construction and field injection are separate steps, so the fields are still null inside
        // the constructor and are set only once injectMembers runs.
        SponsorshipManager result = new SponsorshipManager();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(SponsorshipManager object) {
        // Each get() call asks the linked binding for its current instance at injection time, so
        // the scope of each dependency decides whether instances are shared.
        object.appConfig = appConfig.get();
        object.context = context.get();
        object.mmfSystemTime = mmfSystemTime.get();
        object.eventBus = eventBus.get();
        object.analytics = analytics.get();
        object.userManager = userManager.get();
        object.premiumManager = premiumManager.get();
        object.campaignManager = campaignManager.get();
    }

}
