package com.velvadex.android.event.type;

import com.velvadex.android.social.SocialNetwork;

/**
 * Creates a social share type event so that social share can be started
 * 
 */
public class SocialShareTypeEvent {

	private SocialNetwork socialNetwork;
	
	/**
	 * The network is fixed at construction; there is no setter.
	 */
	public SocialShareTypeEvent(SocialNetwork socialNetwork) {
		this.socialNetwork = socialNetwork;
	}

	/**
	 * Indicates the social network is going to be shared.
	 */
	public SocialNetwork getSocialNetwork() {
		return socialNetwork;
	}

}
