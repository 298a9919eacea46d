/*
 * Callback-only access to sponsor campaigns: one by reference, or a list by list reference. Each
 * call returns a Request for the pending fetch.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Fetches sponsor campaigns.
 */
public interface SponsorCampaignManager {

    Request fetchCampaign(SponsorCampaignRef sponsorCampaignRef, FetchCallback<SponsorCampaign> fetchCallback);

    Request fetchCampaigns(SponsorCampaignListRef sponsorCampaignRef, FetchCallback<EntityList<SponsorCampaign>> fetchCallback);
}
