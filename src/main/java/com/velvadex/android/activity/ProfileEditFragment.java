package com.velvadex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Edits the current user's first and last name and saves them to the server. Opened from the
 * user's own profile; on a successful save the result is RESULT_OK and the screen closes.
 */
public class ProfileEditFragment extends BaseFragment
{
	private static final String ARG_USER = "user";
	private static final String ARG_USER_REF = "userRef";

	@Inject UserManager userManager;

	private User user;
	private EntityRef<User> userRef;

	private EditText firstName;
	private EditText lastName;
	private View saveButton;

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
		saveButton = view.findViewById(R.id.profile_edit_save);
		saveButton.setOnClickListener(new MySaveClickListener());

		if (user != null)
		{
			firstName.setText(user.getFirstName());
			lastName.setText(user.getLastName());
		}
		return view;
	}

	private class MySaveClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			String first = firstName.getText().toString().trim();
			String last = lastName.getText().toString().trim();
			if (user == null || TextUtils.isEmpty(first) || TextUtils.isEmpty(last))
			{
				Toast.makeText(getContext(), R.string.profile_edit_name_required, Toast.LENGTH_SHORT).show();
				return;
			}
			user.setFirstName(first);
			user.setLastName(last);
			saveButton.setEnabled(false);
			userManager.updateUser(user, new MySaveUserCallback());
		}
	}

	private class MySaveUserCallback implements SaveCallback<User>
	{
		@Override
		public void onSaved(User entity, UaException exception)
		{
			if (!isAdded())
			{
				return;
			}
			saveButton.setEnabled(true);
			if (exception == null)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
			{
				MmfLogger.error("Error updating the profile.", exception);
				Toast.makeText(getContext(), R.string.profile_edit_save_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
