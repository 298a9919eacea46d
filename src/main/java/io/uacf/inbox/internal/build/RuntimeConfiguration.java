package io.uacf.inbox.internal.build;

/**
 * Build settings that are read at runtime from one common point.
 */
public interface RuntimeConfiguration {

    /**
     * True only for builds of the internal flavor.
     */
    boolean isInternalBuild();
}
