/*
 * Takes the user from the fragment arguments and fills the form from it. A picked photo is kept
 * twice: its URI for the upload and a downscaled bitmap for the preview and the result. The photo
 * path runs from the photo click through the system picker to onActivityResultSafe, which accepts
 * the image only if readPhoto can decode it. On save, the edited fields are written into the same
 * User object and MySaveTask sends it in the background, updating the user first and uploading the
 * photo second; onPostExecute then re-enables the button and either closes the screen or shows an
 * error.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.UserProfilePhotoUpdatedEvent;
import com.velvadex.android.media.MediaUploadManager;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Edits the current user's first and last name, hometown and profile photo (picked from the
 * phone's images) and saves them to the server. Opened from the user's own profile; on a
 * successful save the result is RESULT_OK, with the new photo as the "image" extra when one was
 * picked, and the screen closes.
 */
public class ProfileEditFragment extends BaseFragment
{
	/**
	 * Argument keys written by createArgs and read back in onCreateSafe.
	 */
	private static final String ARG_USER = "user";
	private static final String ARG_USER_REF = "userRef";
	/**
	 * Request code matched in onActivityResultSafe to recognise the picker's result.
	 */
	private static final int PICK_PHOTO = 1;
	/** The returned photo's longest side in pixels, small enough for a result intent. */
	private static final int PHOTO_SIZE = 160;

	@Inject UserManager userManager;
	@Inject UserProfilePhotoManager userProfilePhotoManager;
	@Inject MediaUploadManager mediaUploadManager;
	@Inject UserProfilePhotoHack userProfilePhotoHack;

	/**
	 * Edited in place: the save listener writes the new values into this object before the task
	 * sends it.
	 */
	private User user;
	private EntityRef<User> userRef;

	private EditText firstName;
	private EditText lastName;
	private EditText location;
	private ImageView photo;
	private View saveButton;
	/**
	 * URI of the accepted photo, set only after readPhoto succeeds; a non-null value is what makes
	 * the save task upload a photo.
	 */
	private Uri pickedPhoto;
	/**
	 * Kept in a field so onCreateViewSafe can show the preview again when the view is rebuilt, and
	 * so it can go into the result.
	 */
	private Bitmap pickedImage;

	public static Bundle createArgs(User user, EntityRef userRef)
	{
		Bundle args = new Bundle();
		args.putParcelable(ARG_USER, user);
		args.putParcelable(ARG_USER_REF, userRef);
		return args;
	}

	@Override
	public String getAnalyticsKey()
	{
		return "Profile_Edit";
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		user = getArguments().getParcelable(ARG_USER);
		userRef = getArguments().getParcelable(ARG_USER_REF);
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_profile_edit, container, false);
		getHostActivity().setContentTitle(R.string.editProfile);

		firstName = (EditText) view.findViewById(R.id.profile_edit_first_name);
		lastName = (EditText) view.findViewById(R.id.profile_edit_last_name);
		location = (EditText) view.findViewById(R.id.profile_edit_location);
		photo = (ImageView) view.findViewById(R.id.profile_edit_photo);
		photo.setOnClickListener(new MyPhotoClickListener());
		saveButton = view.findViewById(R.id.profile_edit_save);
		saveButton.setOnClickListener(new MySaveClickListener());

		// With no user the fields stay empty, and the save listener later refuses the form.
		if (user != null)
		{
			firstName.setText(user.getFirstName());
			lastName.setText(user.getLastName());
			if (user.getLocation() != null)
			{
				location.setText(user.getLocation().getLocality());
			}
		}
		if (pickedImage != null)
		{
			photo.setImageBitmap(pickedImage);
		}
		return view;
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick, or a result without a URI, changes nothing.
		if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
		{
			pickedImage = readPhoto(data.getData());
			// The URI is recorded only after decoding succeeds, so an unreadable image is never
			// uploaded.
			if (pickedImage == null)
			{
				Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
				return;
			}
			pickedPhoto = data.getData();
			photo.setImageBitmap(pickedImage);
		}
	}

	/** The picked image scaled to PHOTO_SIZE, or null when it can't be read. */
	private Bitmap readPhoto(Uri uri)
	{
		// try-with-resources closes the stream even when decoding fails; openInputStream may
		// return null, which the next line handles.
		try (InputStream in = getContext().getContentResolver().openInputStream(uri))
		{
			Bitmap image = in == null ? null : BitmapFactory.decodeStream(in);
			if (image == null)
			{
				return null;
			}
			// The factor is capped at 1, so small images are never enlarged; for example a
			// 3200x2400 image gives 160/3200 = 0.05 and scales to 160x120, while a 100x80 image
			// keeps factor 1.
			float scale = Math.min(1f, (float) PHOTO_SIZE / Math.max(image.getWidth(), image.getHeight()));
			// Rounding plus the floor of 1 keeps each side at least one pixel; for example a
			// 4000x10 image gets factor 0.04, and its height of 0.4 rounds to 0 and is raised to
			// 1.
			return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
					Math.max(1, Math.round(image.getHeight() * scale)), true);
		}
		catch (IOException | SecurityException e)
		{
			// SecurityException covers a URI this app has no permission to read.
			MmfLogger.error("Unable to read the picked photo.", e);
			return null;
		}
	}

	private class MyPhotoClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// ACTION_GET_CONTENT with an image MIME type lets any installed picker return an image
			// URI.
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// Started from the fragment, so the result comes back to this fragment with
			// PICK_PHOTO.
			startActivityForResult(pick, PICK_PHOTO);
		}
	}

	private class MySaveClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			String first = firstName.getText().toString().trim();
			String last = lastName.getText().toString().trim();
			// Both names must be non-blank after trimming; a missing user ends up here as well.
			if (user == null || TextUtils.isEmpty(first) || TextUtils.isEmpty(last))
			{
				Toast.makeText(getContext(), R.string.profile_edit_name_required, Toast.LENGTH_SHORT).show();
				return;
			}
			user.setFirstName(first);
			user.setLastName(last);
			// A location is created so the locality can be set for a user who had none.
			if (user.getLocation() == null)
			{
				user.setLocation(new LocationImpl());
			}
			// A blank hometown is stored as an empty string, not null.
			user.getLocation().setLocality(location.getText().toString().trim());
			// Stays disabled until onPostExecute, so a second tap cannot start a parallel save.
			saveButton.setEnabled(false);
			new MySaveTask().execute();
		}
	}

	/**
	 * Saves the user, then uploads the picked photo as the user's profile photo.
	 */
	private class MySaveTask extends ExecutorTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean onExecute(Void... params)
		{
			try
			{
				// The user is saved first; if this throws, no upload is tried.
				userManager.updateUser(user);
				if (pickedPhoto != null)
				{
					// The user's current profile photo is fetched by user id, and its ref is the
					// upload target.
					UserProfilePhoto profilePhoto = userProfilePhotoManager.fetchCurrentProfilePhoto(
							UserProfilePhotoRef.getBuilder().setId(user.getId()).build());
					mediaUploadManager.uploadProfileImage(pickedPhoto, profilePhoto.getRef());
					userProfilePhotoHack.bustProfilePhotoTimestampCache();
				}
				return true;
			}
			catch (UaException | IOException e)
			{
				// A failure in either step returns false; a user update that already went through
				// stays saved.
				MmfLogger.error("Error updating the profile.", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean saved)
		{
			// The task can finish after the fragment has been detached, and touching views or
			// setting a result then would fail.
			if (!isAdded())
			{
				return;
			}
			// Re-enabled in both outcomes so that a failed save can be retried.
			saveButton.setEnabled(true);
			if (saved)
			{
				if (pickedPhoto != null)
				{
					eventBus.post(new UserProfilePhotoUpdatedEvent(pickedImage));
					// The extra is the scaled bitmap, kept small by PHOTO_SIZE.
					setResult(Activity.RESULT_OK, new Intent().putExtra("image", pickedImage));
				}
				else
				{
					setResult(Activity.RESULT_OK);
				}
				finish();
			}
			else
			{
				Toast.makeText(getContext(), R.string.profile_edit_save_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
