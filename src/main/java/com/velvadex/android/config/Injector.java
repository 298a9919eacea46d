/*
 * Exposes the module configuration and the Dagger ObjectGraph used for injection.
 */
package com.velvadex.android.config;

import dagger.ObjectGraph;

/**
 * Dependency injection helper
 */
public interface Injector {
    ModuleConfig getModuleConfig();
    ObjectGraph getObjectGraph();
}
