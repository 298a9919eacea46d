/*
 * Dagger binding that builds VersionChecker with its no-argument constructor and then fills its
 * five @Inject fields. The Linker must call attach first, which resolves each field's binding by
 * key. get and injectMembers read through those bindings, so they would hit null fields if called
 * before attach. getDependencies reports all five as member-injection dependencies so the graph
 * can link and validate them.
 */
package com.velvadex.android.version;

import android.content.Context;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.settings.version.VersionStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} which creates instances of
 * {@code com.velvadex.android.version.VersionChecker} and performs member injection on them.
 */
public final class VersionChecker$$InjectAdapter extends Binding<VersionChecker> {

    /**
     * Resolved in attach. Each binding's get() supplies the value assigned to VersionChecker's
     * field of the same name.
     */
    private Binding<AppConfig> appConfig;
    private Binding<AppStoreHelper> appStoreHelper;
    private Binding<Context> context;
    private Binding<NtpSystemTime> ntpSystemTime;
    private Binding<VersionStatusManager> versionStatusManager;

    public VersionChecker$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, the singleton flag (false)
        // and the class recorded as requiring this binding.
        super(
        		"com.velvadex.android.version.VersionChecker", 
        		"members/com.velvadex.android.version.VersionChecker", 
        		false, 
        		VersionChecker.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, matching the annotated field, so the
        // application-level Context binding is requested.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", VersionChecker.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", VersionChecker.class, getClass().getClassLoader());
        appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", VersionChecker.class, getClass().getClassLoader());
        ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", VersionChecker.class, getClass().getClassLoader());
        versionStatusManager = (Binding<VersionStatusManager>) linker.requestBinding("com.velvadex.android.dal.settings.version.VersionStatusManager", VersionChecker.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(appStoreHelper);
        injectMembersBindings.add(ntpSystemTime);
        injectMembersBindings.add(versionStatusManager);
    }

    @Override
    public VersionChecker get() {
        // Not a singleton, so each call returns a fresh, fully injected VersionChecker. Its
        // constructor binds a Handler to the calling thread.
        VersionChecker result = new VersionChecker();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VersionChecker object) {
        object.context = context.get();
        object.appConfig = appConfig.get();
        object.appStoreHelper = appStoreHelper.get();
        object.ntpSystemTime = ntpSystemTime.get();
        object.versionStatusManager = versionStatusManager.get();
    }

}
