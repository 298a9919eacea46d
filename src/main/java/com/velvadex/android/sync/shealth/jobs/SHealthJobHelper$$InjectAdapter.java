/*
 * Dagger binding that builds SHealthJobHelper instances and fills their activityMapper field.
 * attach must run before get or injectMembers, because it looks up the ActivityMapper binding that
 * both of them read. getDependencies reports that binding as a members-injection dependency.
 */
package com.velvadex.android.sync.shealth.jobs;

import com.velvadex.android.sync.mapper.ActivityMapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code SHealthJobHelper}.
 */
public final class SHealthJobHelper$$InjectAdapter extends Binding<SHealthJobHelper> {
	private Binding<ActivityMapper> activityMapper;

	public SHealthJobHelper$$InjectAdapter() {
		super("com.velvadex.android.sync.shealth.jobs.SHealthJobHelper", "members/com.velvadex.android.sync.shealth.jobs.SHealthJobHelper", false, SHealthJobHelper.class);
	}
	@Override
	public void attach(Linker linker) {
			activityMapper = (Binding<ActivityMapper>)linker.requestBinding("com.velvadex.android.sync.mapper.ActivityMapper", SHealthJobHelper.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(activityMapper);
	}

	@Override
	public SHealthJobHelper get() {
	    SHealthJobHelper result = new SHealthJobHelper();
		// Builds with the no-argument constructor and then injects, so each call returns a new
		// helper.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SHealthJobHelper object) {
	object.activityMapper = activityMapper.get();
	}
}
