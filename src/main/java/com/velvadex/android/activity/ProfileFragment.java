/*
 * Shows a user's profile: name, join year, hometown and photo from a User fetched by reference,
 * plus totals and weekly averages of distance, time, workouts and energy summed from weekly stats.
 * Each resume starts a network-only user fetch. MyUserCallBack stores and displays the user and,
 * when a join date exists, starts a weekly stats fetch from that date; MyUserStatsCallback then
 * fills the stats views. Each fetch is bracketed by beginProgress and endProgress under its own
 * key. The edit menu item, added when the reference matches the current user, opens
 * ProfileEditFragment for a result, and a returned image replaces the profile picture.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.WorkoutFormat;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsRef;

import java.util.List;

import javax.inject.Inject;

/**
 * Manages user profile & provides ability to edit
 */
public class ProfileFragment extends BaseFragment
{

	/**
	 * Separate progress keys let the user fetch and the stats fetch begin and end independently.
	 */
	private static final String MPC_USER = "user";
	private static final String MPC_STATS = "userStats";
	/**
	 * Request code given to the host when showing the edit screen and matched again in
	 * onActivityResultSafe.
	 */
	private static final int PROFILE_EDIT = 12345;
	/**
	 * Argument key written by createArgs and read back in onCreateSafe.
	 */
	public static final String USER_REF = "userRef";

	/**
	 * Set only by a successful user fetch. It is passed to the edit screen and read by
	 * populateUser.
	 */
	private User user;
	/**
	 * Weekly stats from the last successful stats fetch; populateUserStats reads it.
	 */
	private UserStats userStatsByWeek;

	/**
	 * Filled from the arguments in onCreateSafe. It is used for every user fetch and for the
	 * current-user check in the options menu.
	 */
	private EntityRef<User> userRef = null;

	//////////////////////////////
	// Views
	/////////////////////////////

	private ImageView profilePic;
	/**
	 * View references bound in onCreateViewSafe and written by populateUser and populateUserStats.
	 */
	private TextView name;
	private TextView totalDistance;
	private TextView totalWorkouts;
	private TextView memberSince;
	private TextView hometown;
	private TextView totalCalories;
	private TextView totalTime;
	
	/**
	 * Weekly average views, filled together with the matching totals.
	 */
	private TextView avgDistance;
	private TextView avgWorkouts;
	private TextView avgCalories;
	private TextView avgTime;

	private TextView profileAllCaloriesLabel;
	private TextView profileCaloriesLabel;


	//////////////////////////////
	// Services
	/////////////////////////////

	@Inject
	UserManager userManager;
	/**
	 * These services are package-visible so the inject adapter can assign them. They are null
	 * until injection has run.
	 */
	@Inject
	UserStatsManager userStatsManager;
	@Inject
	WorkoutFormat workoutFormat;
	@Inject
	DistanceFormat distanceFormat;
	@Inject
	CaloriesFormat caloriesFormat;
	@Inject
	DurationFormat durationFormat;

	@Inject
	UserProfilePhotoHack userProfilePhotoHack;

	//////////////////////////////
	// Bundle args
	/////////////////////////////

	public static Bundle createArgs(EntityRef userRef)
	{
		// The reference is stored as a Parcelable under USER_REF, the key onCreateSafe reads.
		Bundle args = new Bundle();
		args.putParcelable(USER_REF, userRef);
		return args;
    }

	//////////////////////////////
	// Callbacks
	/////////////////////////////

	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		// Without this flag onCreateOptionsMenuSafe is not called and the edit item never appears.
		setHasOptionsMenu(true);
		// The fragment must have been created with arguments, since getArguments is dereferenced
		// directly.
		userRef = getArguments().getParcelable(USER_REF);
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// attachToRoot is false, so the returned view is added to the container by the fragment
		// framework rather than here.
		View v = inflater.inflate(R.layout.profile, container, false);

		profilePic = (ImageView)v.findViewById(R.id.profile_image);
		name = (TextView)v.findViewById(R.id.profile_name);
		totalDistance = (TextView)v.findViewById(R.id.profileAllDistance);
		totalTime = (TextView)v.findViewById(R.id.profileAllTime);
		totalWorkouts = (TextView)v.findViewById(R.id.profileAllWorkouts);
		memberSince = (TextView)v.findViewById(R.id.member_since);
		hometown = (TextView)v.findViewById(R.id.user_location);
		totalCalories = (TextView)v.findViewById(R.id.profileAllCalories);

		avgDistance = (TextView)v.findViewById(R.id.profileDistance);
		avgTime = (TextView)v.findViewById(R.id.profileTime);
		avgWorkouts = (TextView)v.findViewById(R.id.profileWorkouts);
		avgCalories = (TextView)v.findViewById(R.id.profileCalories);

		profileAllCaloriesLabel = (TextView)v.findViewById(R.id.profileAllCaloriesLabel);
		profileCaloriesLabel = (TextView)v.findViewById(R.id.profileCaloriesLabel);

		return v;
	}

	@Override
	public void onActivityCreatedSafe(Bundle savedInstanceState)
	{
		getHostActivity().setContentTitle(R.string.profile);
	}

	@Override
	public String getAnalyticsKey()
	{
		return "user_profile";
	}

	@Override
	public void onResumeSafe()
	{
		// Progress opens before the fetch, and MyUserCallBack ends it on both success and failure.
		progressController.beginProgress(MPC_USER);
		// NETWORK_ONLY bypasses the cache, so every resume reloads the user from the network.
		userManager.fetchUser(userRef, CachePolicy.NETWORK_ONLY, new MyUserCallBack());
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
	{
		// Only PROFILE_EDIT results are handled. The picture changes only for RESULT_OK with an
		// "image" extra, so a cancelled edit keeps the current photo.
		switch (requestCode) {
			case PROFILE_EDIT:
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras().containsKey("image")) {
					Bitmap image = data.getParcelableExtra("image");
					profilePic.setImageBitmap(image);
				}
		}
	}

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
	{
		// only display the edit options menu item only for the current user
		if (userRef.getId().equals(userManager.getCurrentUserRef().getId())) {
			MenuItem editMenuItem = menu.add(Menu.NONE, R.id.menu_profile_edit, Menu.NONE, R.string.edit);
			MenuItemIconCompat.setIcon(getContext(), editMenuItem, R.drawable.ic_action_edit_black);
			MenuItemCompat.setShowAsAction(menu.getItem(0), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item)
	{

		// Defaults to true so the edit case reports the item as handled; any other id is left to
		// the superclass.
		boolean result = true;

		switch (item.getItemId())
		{
			case R.id.menu_profile_edit:
				// This fragment is the target with PROFILE_EDIT, so the edit screen's result
				// returns through onActivityResultSafe.
				getHostActivity().show(ProfileEditFragment.class, ProfileEditFragment.createArgs(user, userRef), this, PROFILE_EDIT);
				break;

			default:
				result = super.onOptionsItemSelectedSafe(item);
				break;
		}

		return result;
	}

	//////////////////////////////
	// Callbacks
	/////////////////////////////

	private class MyUserCallBack implements FetchCallback<User>
	{
		/**
		 * On success it stores and shows the user, then chains the stats fetch only when a join
		 * date is present.
		 */
		@Override
		public void onFetched(User result, UaException exception)
		{
			if (exception == null) {
				user = result;
				populateUser();

				if (user.getDateJoined() != null) {
					// The stats key opens before the user key is ended below.
					progressController.beginProgress(MPC_STATS);

					// The join date is turned into a LocalDate from DateTime's year, month and
					// day, so weekly periods are requested starting from joining.
					DateTime startDate = new DateTime(user.getDateJoined());
					UserStatsRef weekStatsRef = UserStatsRef.getBuilder().setUser(user.getRef())
							.setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.WEEK)
							.setIncludeSummaries(true)
							.setStartDate(new LocalDate(startDate.getYear(), startDate.getMonth(), startDate.getDay()))
							.build();

					userStatsManager.fetchUserStats(weekStatsRef, new MyUserStatsCallback());
				}
			}
			else {
				MmfLogger.error("Failed to load user", exception);
			}

			// Reached on both success and failure, which ends the MPC_USER progress begun in
			// onResumeSafe.
			progressController.endProgress(MPC_USER);
		}
	}

	private class MyUserStatsCallback implements FetchCallback<UserStats>
	{
		@Override
		public void onFetched(UserStats result, UaException exception)
		{
			if (exception == null) {
				userStatsByWeek = result;
				populateUserStats();
			}
			else {
				MmfLogger.error("Failed to load user stats", exception);
			}

			// Reached on both paths, which balances the MPC_STATS beginProgress in MyUserCallBack.
			progressController.endProgress(MPC_STATS);
		}
	}

	//////////////////////////////
	// Internal Methods
	/////////////////////////////

	private void populateUser()
	{
		// Skips all updates once the fragment is detached, since getString and the views need an
		// attached fragment.
		if (isAdded() && user != null)
		{
			name.setText(UserInfoHelper.getUserName(user, appContext));

			if (user.getDateJoined() != null) {
				DateTime dateJoined = new DateTime(user.getDateJoined());

				// Only the join year appears in the member-since text.
				memberSince.setText(getString(R.string.profileMemberSince, dateJoined.getYear()));
			}
			else {
				MmfLogger.warn("User's activation date is NULL.");
			}

			// An empty or null address leaves the hometown view unchanged and logs a warning.
			if (!TextUtils.isEmpty(UserInfoHelper.getAddress(user, appContext))) {
				hometown.setText(UserInfoHelper.getAddress(user, appContext));
			}
			else {
				MmfLogger.warn("User's hometown is NULL.");
			}

			// Pixel size computed from 60 by Utils.calculateDpiPixels and handed to the photo
			// helper with the target view.
			int profileImageSize = Utils.calculateDpiPixels(60);

			userProfilePhotoHack.setImageViewFromCache(profileImageSize, user, profilePic);
		}
	}

	private void populateUserStats()
	{
		if (isAdded()) {
			// An empty or absent summary list leaves the stats views unchanged, and it also keeps
			// the divisions below from dividing by zero weeks.
			if (userStatsByWeek.hasSummaryStats() && userStatsByWeek.getSummaryStats().size() > 0) {
				List<Stats> statsByWeek = userStatsByWeek.getSummaryStats();

				// Every weekly summary is summed. For example, weekly distances 10, 0 and 5 give a
				// total of 15 and an average of 15 / 3 = 5.
				Double totalDistance = 0.0;
				Double totalTime = 0.0;
				int totalWorkouts = 0;
				Double totalCalories = 0.0;

				for (Stats stats : statsByWeek) {
					totalDistance += stats.getDistance();
					totalTime += stats.getDuration();
					totalWorkouts += stats.getActivityCount();
					totalCalories += stats.getEnergy();
				}

				// Weeks counts list entries, including weeks with no activity, so averages are per
				// listed week, not per active week.
				int weeks = statsByWeek.size();

				if (totalDistance > 0) {
					this.totalDistance.setText(distanceFormat.formatLong(totalDistance, true, false));
					avgDistance.setText(distanceFormat.formatLong(totalDistance / weeks, true, false));
				}
				else {
					// A zero total is formatted with the second flag false, unlike the non-zero
					// branch above.
					this.totalDistance.setText(distanceFormat.formatLong(0.0, false, false));
					avgDistance.setText(distanceFormat.formatLong(0.0, false, false));
				}

				if (totalTime > 0) {
					// Time is truncated to int before dividing, so integer division applies: a
					// total of 125 over 2 weeks shows 62.
					this.totalTime.setText(durationFormat.formatText(totalTime.intValue()));
					avgTime.setText(durationFormat.formatText(totalTime.intValue() / weeks));
				}
				else {
					this.totalTime.setText(durationFormat.formatText(0));
					avgTime.setText(durationFormat.formatText(0));
				}

                this.totalWorkouts.setText(workoutFormat.formatLong(totalWorkouts));
				// Integer division drops the remainder: 7 workouts over 2 weeks shows 3.
				avgWorkouts.setText(workoutFormat.formatLong(totalWorkouts / weeks));

				// The energy total is truncated to long, and the average divides that long value:
				// 1000.9 over 3 weeks gives 1000 and 333.
				this.totalCalories.setText(caloriesFormat.formatFromJoules(totalCalories.longValue(), false, false));
				avgCalories.setText(caloriesFormat.formatFromJoules(totalCalories.longValue() / weeks, false, false));
			}
		}
    }
}
