/*
 * Describes a brand challenge entity, with its dates, counts, flags and image URLs.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.Entity;
import android.content.Context;
import com.ua.zenvenix.EntityRef;
import java.util.Date;

/**
 * A brand (sponsored) challenge users can join.
 */
public interface BrandChallenge extends Entity<EntityRef<BrandChallenge>> {

    String getName();

    String getBrandName();

    Date getStartDate();

    Date getEndDate();

    /**
     * Counts and flags are boxed and so may be null; unboxing them directly can throw
     * NullPointerException.
     */
    Integer getParticipationCount();

    Boolean isFeatured();

    Integer getSortOrder();

    Boolean isMobile();

    String getWebEndpoint();

    /**
     * Image URLs need a Context, so they can only be resolved where one is available.
     */
    String getBrandImageUrl(Context context);

    String getFeaturedImageUrl(Context context);

    String getHeaderImageUrl(Context context);

    EntityRef<BrandChallenge> getRef();
}
