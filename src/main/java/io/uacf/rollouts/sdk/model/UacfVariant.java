/*
 * Carries one rollout's assignment: names and numbers for both the rollout and the chosen variant.
 * Gson maps the four @Expose fields.
 */
package io.uacf.rollouts.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * The variant of one rollout (experiment) this user or device is in.
 */
public class UacfVariant {
    @Expose
    private String rolloutName;
    @Expose
    private int rolloutVersion;
    @Expose
    private String variantName;
    @Expose
    private int variantIndex;

    /**
     * Gives Gson a no-argument constructor to use when parsing; the fields keep their defaults,
     * null and 0, until they are set.
     */
    public UacfVariant() {
    }

    /**
     * Sets all four fields at once, with no checks, for code that builds a variant rather than
     * parsing one.
     */
    public UacfVariant(String rolloutName, int rolloutVersion, String variantName, int variantIndex) {
        this.rolloutName = rolloutName;
        this.rolloutVersion = rolloutVersion;
        this.variantName = variantName;
        this.variantIndex = variantIndex;
    }

    public String getRolloutName() {
        return rolloutName;
    }

    public int getRolloutVersion() {
        return rolloutVersion;
    }

    public String getVariantName() {
        return variantName;
    }

    public int getVariantIndex() {
        return variantIndex;
    }
}
