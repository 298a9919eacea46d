/*
 * Immutable event holding the OfferConfigModel of the ad making the offer; the model is stored as
 * given and handed back by getOfferConfigModel.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.ads.OfferConfigModel;

/**
 * Posted when an ad offers to send its details by email; the host asks the user to confirm.
 */
public class AdOfferEmailEvent extends AbstractEvent {
	private final OfferConfigModel offerConfigModel;

	public AdOfferEmailEvent(OfferConfigModel offerConfigModel) {
		this.offerConfigModel = offerConfigModel;
	}

	public OfferConfigModel getOfferConfigModel() {
		return offerConfigModel;
	}


	@Override
	public String getEventName() {
		return "AdOfferEmailEvent";
	}
}
