/*
 * Declares the body Gson reads from the rollouts service: only the @Expose list of variants is
 * mapped, and it is returned as stored.
 */
package io.uacf.rollouts.internal.service;

import com.google.gson.annotations.Expose;

import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.List;

/**
 * The rollouts service's answer: the variants of every rollout the request is in.
 */
public class VariantsResponse {
    @Expose
    private List<UacfVariant> variants;

    public List<UacfVariant> getVariants() {
        return variants;
    }
}
