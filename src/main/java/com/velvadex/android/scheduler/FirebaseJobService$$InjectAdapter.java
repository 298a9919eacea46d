/*
 * Dagger binding that creates a FirebaseJobService and injects its two sync fields, plus whatever
 * the JobService supertype declares. attach links the scheduler, the callback and a members-only
 * binding for JobService. getDependencies lists all three as members-injection dependencies. get
 * builds an instance with the no-argument constructor and runs injectMembers, which sets the
 * subclass fields and then delegates supertype injection on the same object.
 */
package com.velvadex.android.scheduler;

import com.firebase.jobdispatcher.JobService;
import com.velvadex.android.sync.engine.BackgroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncScheduler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FirebaseJobService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Owning the dependency links between {@code FirebaseJobService} and its dependencies.
 * - Injecting the members of {@code FirebaseJobService}'s supertypes.
 */
public final class FirebaseJobService$$InjectAdapter extends Binding<FirebaseJobService> {

	private Binding<MmfSyncScheduler> syncScheduler;
	private Binding<BackgroundSyncEngineCallback> backgroundSyncEngineCallback;
	private Binding<JobService> supertype;

    public FirebaseJobService$$InjectAdapter() {
        // singleton is false, so each get call builds a new service object.
        super("com.velvadex.android.scheduler.FirebaseJobService", "members/com.velvadex.android.scheduler.FirebaseJobService", /*singleton=*/false, FirebaseJobService.class);
    }

    @Override
    public void attach(Linker linker) {
		syncScheduler = (Binding<MmfSyncScheduler>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncScheduler", FirebaseJobService.class, getClass().getClassLoader());
		backgroundSyncEngineCallback = (Binding<BackgroundSyncEngineCallback>) linker.requestBinding("com.velvadex.android.sync.engine.BackgroundSyncEngineCallback", FirebaseJobService.class, getClass().getClassLoader());
        // Requests the members key of the library type JobService with mustHaveInjections false,
        // so linking succeeds even when JobService declares nothing to inject.
        supertype = (Binding<JobService>) linker.requestBinding("members/com.firebase.jobdispatcher.JobService", FirebaseJobService.class, getClass().getClassLoader(), /*mustHaveInjections*/ false, /*library*/ true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(syncScheduler);
        injectMembersBindings.add(backgroundSyncEngineCallback);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FirebaseJobService get() {
		FirebaseJobService result = new FirebaseJobService();
		injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FirebaseJobService object) {
		object.syncScheduler = syncScheduler.get();
        object.backgroundSyncEngineCallback = backgroundSyncEngineCallback.get();
        // Supertype injection runs after the subclass fields are set.
        supertype.injectMembers(object);
    }
}
