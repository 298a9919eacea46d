/*
 * Dagger binding that builds and injects GoalDurationDialog. attach looks up the members-injection
 * binding of DurationDialog, getDependencies reports it, and both get and injectMembers hand the
 * dialog to it. attach must run before get or injectMembers, since until then supertype is null.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.dialog.DurationDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * GoalDurationDialog Injector 
 *
 */
public final class GoalDurationDialog$$InjectAdapter extends Binding<GoalDurationDialog> 
{
	private Binding<DurationDialog> supertype;

	/**
	 * Constructor 
	 */
	public GoalDurationDialog$$InjectAdapter() 
	{
		// The provide key, the members key prefixed with "members/", false for not a singleton so
		// each get builds a new dialog, and the class that requires the binding.
		super("com.velvadex.android.activity.goals.GoalDurationDialog", "members/com.velvadex.android.activity.goals.GoalDurationDialog", false, GoalDurationDialog.class);
	}

	/**
	 * attach 
	 * @param linker the linker
	 */
	@Override
	public void attach(Linker linker) 
	{
		supertype = (Binding<DurationDialog>) linker.requestBinding("members/com.velvadex.android.activity.dialog.DurationDialog", GoalDurationDialog.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * getDependencies 
	 * @param getBindings the get bindings
	 * @param injectMembersBindings the inject members bindings
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) 
	{
		// The class declares no injected fields of its own, so its only dependency is the member
		// injection inherited from DurationDialog, and getBindings stays empty.
		injectMembersBindings.add(supertype);
	}

	/**
	 * get 
	 * @return GoalDurationDialog 
	 */
	@Override
	public GoalDurationDialog get() 
	{
		GoalDurationDialog result = new GoalDurationDialog();
		// A freshly constructed dialog has none of the DurationDialog fields set until this call
		// fills them.
		injectMembers(result);
		return result;
	}

	/**
	 * injectMembers 
	 * @param object the object
	 */
	@Override
	public void injectMembers(GoalDurationDialog object) 
	{
		supertype.injectMembers(object);
	}

}
