/*
 * Immutable event holding the new photo Bitmap by reference; subscribers share that one Bitmap
 * rather than a copy.
 */
package com.velvadex.android.event.type;

import android.graphics.Bitmap;

/**
 * Posted when the user changed the profile photo, with the new image.
 */
public class UserProfilePhotoUpdatedEvent extends AbstractEvent {
	private final Bitmap image;

	public UserProfilePhotoUpdatedEvent(Bitmap image) {
		this.image = image;
	}

	public Bitmap getImage() {
		return image;
	}


	@Override
	public String getEventName() {
		return "UserProfilePhotoUpdatedEvent";
	}
}
