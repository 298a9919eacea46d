/*
 * Answers the internal-build question from the compile-time BuildConfig flag, fixed per build.
 */
package io.uacf.rollouts.internal;

import io.uacf.rollouts.BuildConfig;

public class RuntimeConfigurationImpl implements RuntimeConfiguration {

    @Override
    public boolean isInternalBuild() {
        return BuildConfig.IS_INTERNAL_BUILD;
    }
}
