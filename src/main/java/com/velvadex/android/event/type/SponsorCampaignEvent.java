/*
 * Immutable event whose single campaign reference is set at construction and returned as is, so a
 * null passed in reaches subscribers unchanged.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;

/**
 * Posted with the sponsor campaign running now, or null when there is none.
 */
public class SponsorCampaignEvent extends AbstractEvent {
	private final SponsorCampaign sponsorCampaign;

	public SponsorCampaignEvent(SponsorCampaign sponsorCampaign) {
		this.sponsorCampaign = sponsorCampaign;
	}

	public SponsorCampaign getSponsorCampaign() {
		return sponsorCampaign;
	}


	@Override
	public String getEventName() {
		return "SponsorCampaignEvent";
	}
}
