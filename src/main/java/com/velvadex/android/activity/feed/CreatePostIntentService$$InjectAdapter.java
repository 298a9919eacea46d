/*
 * Supplies Dagger with the binding that builds and field-injects CreatePostIntentService. The
 * linker calls attach first, which resolves one binding per injected field plus one for the parent
 * class's members. getDependencies then reports all of them as member dependencies, and get or
 * injectMembers copies a value from each resolved binding into the service. The binding fields
 * stay null until attach runs, so injection before linking would fail.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link CreatePostIntentService}
 */
public final class CreatePostIntentService$$InjectAdapter extends Binding<CreatePostIntentService> {
    private Binding<Context> appContext;
    private Binding<MmfSystemTime> mmfSystemTime;
    private Binding<AppConfig> appConfig;
    private Binding<UserManager> userManager;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<PhotoUploadIntentService> supertype;

    public CreatePostIntentService$$InjectAdapter() {
        // The first key is used when the service itself is requested and the members/ key when
        // only its fields are injected. The false flag marks the binding as not a singleton, so
        // each get returns a new instance.
        super("com.velvadex.android.activity.feed.CreatePostIntentService", "members/com.velvadex.android.activity.feed.CreatePostIntentService", false, CreatePostIntentService.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so it resolves to the qualified
        // application Context binding rather than an unqualified Context.
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", CreatePostIntentService.class, getClass().getClassLoader());
        mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", CreatePostIntentService.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", CreatePostIntentService.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CreatePostIntentService.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", CreatePostIntentService.class, getClass().getClassLoader());
        // Requested by the parent's members key, so only PhotoUploadIntentService's injected
        // fields are linked, not a way to construct it.
        supertype = (Binding<PhotoUploadIntentService>) linker.requestBinding("members/com.velvadex.android.activity.PhotoUploadIntentService", CreatePostIntentService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because the no-argument constructor needs no injected
        // values.
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(mmfSystemTime);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CreatePostIntentService get() {
        CreatePostIntentService result = new CreatePostIntentService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreatePostIntentService object) {
        object.appContext = appContext.get();
        object.mmfSystemTime = mmfSystemTime.get();
        object.appConfig = appConfig.get();
        object.userManager = userManager.get();
        object.activityStoryManager = activityStoryManager.get();
        // Parent fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }
}
