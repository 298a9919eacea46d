/*
 * Reports internal-build status straight from the generated build config's compile-time flag.
 */
package io.uacf.inbox.internal.build;

import io.uacf.inbox.BuildConfig;

public class RuntimeConfigurationImpl implements RuntimeConfiguration {

    @Override
    public boolean isInternalBuild() {
        return BuildConfig.IS_INTERNAL_BUILD;
    }
}
