/*
 * Builds fresh module instances for one owner at each graph level, so modules such as
 * ActivityModule can keep that owner and provide it.
 */
package com.velvadex.android.config;

import android.support.v4.app.Fragment;

/**
 * Names the Dagger modules of each graph level: the application graph, the graph of an activity
 * (added to the application graph) and the graph of a fragment (added to its activity's graph).
 * Tests install another config to swap modules.
 */
public interface ModuleConfig {
    Object[] getApplicationModules(BaseApplication application);

    Object[] getActivityModules(BaseActivity activity);

    /**
     * Takes the support-library Fragment, so any such fragment can be given a graph.
     */
    Object[] getFragmentModules(Fragment fragment);
}
