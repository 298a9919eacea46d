/*
 * Dagger binding that creates a JobManager and sets its one application Context field. attach
 * links the ForApplication-qualified Context, and getDependencies lists it for members injection.
 * get builds a new instance on each call, since singleton is false, and then injectMembers copies
 * the Context in.
 */
package com.velvadex.android.scheduler;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<JobManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Owning the dependency links between {@code JobManager} and its dependencies.
 */
public final class JobManager$$InjectAdapter extends Binding<JobManager> {

	private Binding<Context> context;

    public JobManager$$InjectAdapter() {
        super("com.velvadex.android.scheduler.JobManager", "members/com.velvadex.android.scheduler.JobManager", /*singleton=*/false, JobManager.class);
    }

    @Override
    public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", JobManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
    }

    @Override
    public JobManager get() {
		JobManager result = new JobManager();
		injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(JobManager object) {
		// attach must have run first, or the context binding is null here.
		object.context = context.get();
    }
}
