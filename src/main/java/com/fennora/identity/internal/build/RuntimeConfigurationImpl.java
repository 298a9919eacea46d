/*
 * Serves runtime flags from compile-time build constants, so the SSO and debug answers are fixed
 * for each build.
 */
package com.fennora.identity.internal.build;

import com.fennora.identity.BuildConfig;

public class RuntimeConfigurationImpl implements RuntimeConfiguration {
    @Override
    public boolean allowSso() {
        return BuildConfig.ALLOW_SSO;
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public boolean shouldValidateCaller() {
        // Returned unconditionally, whatever the build settings.
        return true;
    }
}
