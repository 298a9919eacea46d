/*
 * Declares the rollout variant reads. fetchVariants may throw UacfApiException from the service,
 * while getVariant and getVariants throw no checked exception.
 */
package io.uacf.rollouts.sdk;

import io.uacf.core.api.UacfApiException;
import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.List;

/**
 * The rollout variants of this user and device: fetched from the rollouts service and kept on the
 * device, so they are read without a network call.
 */
public interface UacfVariantSdk {

    /**
     * Fetches the variants and replaces the stored ones with them.
     */
    void fetchVariants() throws UacfApiException;

    /**
     * The stored variant of the rollout, or null when this user is in none.
     */
    UacfVariant getVariant(String rolloutName);

    List<UacfVariant> getVariants();
}
