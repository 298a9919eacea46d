package io.uacf.rollouts.internal;

/**
 * Read through RuntimeConfigurationImpl so callers need not touch BuildConfig directly.
 */
public interface RuntimeConfiguration {
    /**
     * Tells you if the app is an internal build. This maps to the buildType
     * value.
     *
     * @return true if this is an internal build.
     */
    boolean isInternalBuild();
}
