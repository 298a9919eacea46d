/*
 * Loads a user's profile photo into an ImageView through the image cache, appending a saved
 * timestamp to the photo URLs. Once bustProfilePhotoTimestampCache records a new time, the URLs
 * differ from the ones loaded before. The timestamp lives in its own SharedPreferences file.
 * setImageViewFromCache reads it in a background task, and onPostExecute then loads the image.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class UserProfilePhotoHack {
	private static final String USER_PROFILE_PHOTO_HACK = "userProfilePhotoHack";
	private static final String PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED = "currentPictureProfileLastSaved";

	@Inject
	MmfSystemTime mmfSystemTime;

	@Inject
	@ForActivity
	ImageCache imageCache;

	@Inject
	@ForApplication
	Context appContext;

	@Inject
	public UserProfilePhotoHack() {}

	/**
	 * Stores the current time in milliseconds as a string. Until this is first called there is no
	 * timestamp, and photo URLs are used unchanged.
	 */
	public void bustProfilePhotoTimestampCache() {
		SharedPreferences sharedPreferences = appContext.getSharedPreferences(
				USER_PROFILE_PHOTO_HACK, 0);
		sharedPreferences.edit().putString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED,
				String.valueOf(mmfSystemTime.currentTimeMillis()))
				.apply();

	}

	public void setImageViewFromCache(int profilePhotoSize, User user, ImageView imageView) {
		// roundImage is passed as false, so this entry point always takes the non-round branch
		// with the placeholder avatar.
		new MySetProfilePhotoTask(profilePhotoSize, user, imageView, false).execute();
	}

	private class MySetProfilePhotoTask extends ExecutorTask<Void, Void, ImageUrl> {

		private ImageUrl userProfilePhoto;
		private int profileImageSize;
		private ImageView imageView;
		private boolean roundImage;

		public MySetProfilePhotoTask(int profileImageSize, User user, ImageView imageView,
									 boolean roundImage) {
			this.profileImageSize = profileImageSize;
			this.imageView = imageView;
			this.roundImage = roundImage;
			// The photo reference is read when the task is created, before it runs in the
			// background.
			this.userProfilePhoto = user.getUserProfilePhoto();
		}

		@Override
		protected ImageUrl onExecute(Void... params) {

			SharedPreferences prefs = appContext.getSharedPreferences(USER_PROFILE_PHOTO_HACK, Context.MODE_PRIVATE);
			String timestamp = prefs.getString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED, null);

			// A missing or empty timestamp returns the original ImageUrl, so no suffix is added.
			return timestamp != null && timestamp.length() > 0 ? new UserProfileImageUrl(userProfilePhoto,
					timestamp) : userProfilePhoto;

		}

		@Override
		protected void onPostExecute(ImageUrl imageUrl) {
			// Both branches request a square image of profileImageSize on each side. Only the
			// non-round load supplies a placeholder drawable.
			if (roundImage) {
				imageCache.loadRoundImage(imageView,
						imageUrl.getCustom(profileImageSize, profileImageSize));
			}
			else {
				imageCache.loadImage(imageView,
						imageUrl.getCustom(profileImageSize, profileImageSize),
						R.drawable.avatar_run_male_80);
			}
		}
	}

	/**
	 * Wraps an ImageUrl and appends the timestamp directly to each size's URL; with timestamp
	 * "12345", ".../p.jpg" becomes ".../p.jpg12345". Parceling delegates to the wrapped URL, so
	 * the timestamp is not written into the Parcel.
	 */
	private class UserProfileImageUrl implements ImageUrl {

		private final ImageUrl userProfilePhoto;
		private final String timestamp;

		public UserProfileImageUrl(ImageUrl userProfilePhoto, String timestamp) {
			this.userProfilePhoto = userProfilePhoto;
			this.timestamp = timestamp;
		}

		@Override
		public String getSmall() {
			// cache buster!
			return userProfilePhoto.getSmall() + timestamp;
		}

		@Override
		public String getMedium() {
			// cache buster!
			return userProfilePhoto.getMedium() + timestamp;
		}

		@Override
		public String getLarge() {
			// cache buster!
			return userProfilePhoto.getLarge() + timestamp;
		}

		@Override
		public String getCustom(int maxWidth, int maxHeight) {
			// cache buster!
			return userProfilePhoto.getCustom(maxWidth, maxHeight) + timestamp;
		}

		@Override
		public int describeContents() {
			return userProfilePhoto.describeContents();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			userProfilePhoto.writeToParcel(dest, flags);
		}
	}
}
