/*
 * Read-only view of a sponsor campaign: its type, start and end dates, country, and sponsor name
 * and description, addressed through a SponsorCampaignRef.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.LocalDate;

/**
 * A sponsor's campaign shown with workouts.
 */
public interface SponsorCampaign extends Entity<EntityRef<SponsorCampaign>> {

    SponsorCampaignRef getRef();

    String getType();

    LocalDate getStartTime();

    LocalDate getEndTime();

    String getCountry();

    String getSponsorName();

    String getSponsorDescription();
}
