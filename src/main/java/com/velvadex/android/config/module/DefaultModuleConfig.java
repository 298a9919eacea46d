/*
 * Creates new module instances on every call, so each activity and each fragment gets modules of
 * its own. AndroidModule receives the application context, while ApplicationModule receives the
 * application itself.
 */
package com.velvadex.android.config.module;

import android.support.v4.app.Fragment;

import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.ModuleConfig;

/**
 * The modules the app runs with: AndroidModule and ApplicationModule for the application graph,
 * ActivityModule for each activity and FragmentModule for each fragment.
 */
public class DefaultModuleConfig implements ModuleConfig {

	@Override
	public Object[] getApplicationModules(BaseApplication application) {
		return new Object[] {
				new AndroidModule(application.getApplicationContext()),
				new ApplicationModule(application)
		};
	}

	@Override
	public Object[] getActivityModules(BaseActivity activity) {
		return new Object[] { new ActivityModule(activity) };
	}

	@Override
	public Object[] getFragmentModules(Fragment fragment) {
		// The fragment is not passed on, so FragmentModule cannot depend on which fragment it
		// serves.
		return new Object[] { new FragmentModule() };
	}
}
