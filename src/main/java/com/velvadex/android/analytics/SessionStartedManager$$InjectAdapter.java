/*
 * Dagger binding that creates a SessionStartedManager with its no-argument constructor and sets
 * its five injected fields. attach resolves one binding per field by key, and getDependencies
 * lists them as members-injection dependencies. get builds the instance, then calls injectMembers
 * to copy in each binding's value. attach must run first, or the bindings are null.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.user.UserLocationStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@code SessionStartedManager} instances
 * and injects their annotated fields.
 */
public final class SessionStartedManager$$InjectAdapter extends Binding<SessionStartedManager>
{
    private Binding<Context> context;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<RecordTimer> recordTimer;
    private Binding<AppConfig> appConfig;
    private Binding<UserLocationStore> userLocationStore;

    public SessionStartedManager$$InjectAdapter()
    {
        // true marks the binding as a singleton, matching @Singleton on SessionStartedManager.
        super("com.velvadex.android.analytics.SessionStartedManager", "members/com.velvadex.android.analytics.SessionStartedManager", true, SessionStartedManager.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Only the Context bound under the ForApplication qualifier matches this key.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SessionStartedManager.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", SessionStartedManager.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", SessionStartedManager.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", SessionStartedManager.class, getClass().getClassLoader());
        userLocationStore = (Binding<UserLocationStore>) linker.requestBinding("com.velvadex.android.user.UserLocationStore", SessionStartedManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // None go into getBindings because there is no injected constructor; all five arrive
        // through fields.
        injectMembersBindings.add(context);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(userLocationStore);
    }

    @Override
    public SessionStartedManager get()
    {
        // Fields are null until injectMembers runs on the new instance.
        SessionStartedManager result = new SessionStartedManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SessionStartedManager object)
    {
        // Assigns package-visible fields directly, so these names must keep matching the fields in
        // SessionStartedManager.
        object.context = context.get();
        object.analyticsManager = analyticsManager.get();
        object.recordTimer = recordTimer.get();
        object.appConfig = appConfig.get();
        object.userLocationStore = userLocationStore.get();
    }
}
