/*
 * Shows a dialog that lists apps able to receive a plain-text share of one workout, taken from an
 * ActivityChooserModel backed by a history file. The list first shows at most three targets plus a
 * "see all" footer; tapping the footer lifts the limit and removes the footer. Tapping a target
 * starts a background task that loads the workout and its activity type if they are not cached
 * yet. It then rebuilds the share text with real distance and time, finds the tapped target again
 * by activity name and launches the intent the model returns. A DataSetObserver keeps the adapter
 * in step with the model until the dialog is dismissed.
 */
package com.velvadex.android.activity.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.social.ActivityChooserModel;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialRecordManager;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class ShareWorkoutDialog extends BaseDialogFragment {
	/**
	 * Default name for the file that holds the share history.
	 */
	public static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";
	/**
	 * Argument keys shared by createArgs and onCreateDialogSafe; only the workout key is written
	 * by createArgs.
	 */
	private static final String WORKOUT_REF = "workout";
	private static final String IMAGE_BITMAP = "bitmap";
	/**
	 * Passed to ActivityChooserModel.get, so every dialog using the default name shares one target
	 * history.
	 */
	private String mShareHistoryFileName = DEFAULT_SHARE_HISTORY_FILE_NAME;
	private ListView activityList;
	private ActivityChooserViewAdapter mAdapter;
	private WorkoutRef workoutRef;
	private Workout workout;
	private ActivityType activityType;
	private Bitmap mBitmap;
	private ActivityChooserModel mDataModel;
	private Context context;
	/**
	 * Set through setAutoShare; a non-null value makes onResumeSafe dismiss the dialog at once.
	 */
	private SocialNetwork network = null;
	/**
	 * Non-null while a share is in progress; the click listener starts no second task until
	 * onFinally clears it.
	 */
	private ShareWorkoutTask shareWorkoutTask;

	@Inject WorkoutManager workoutManager;
	@Inject UserManager userManager;
	@Inject ActivityTypeManagerHelper activityTypeManagerHelper;
	@Inject SocialRecordManager socialRecordManager;
	@Inject ActivityTypeManager activityTypeManager;
	@Inject ActionToVerbFormat actionToVerbFormat;
	
	/**
	 * Callers pass the result to setArguments; the dialog reads the reference back under the same
	 * key.
	 */
	public static Bundle createArgs(EntityRef workoutRef) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(WORKOUT_REF, workoutRef);
		return bundle;
	}
	
	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
		context = getActivity();
		// getArguments must not be null here, so the dialog has to be created with arguments, such
		// as the bundle from createArgs.
		if(getArguments().containsKey(WORKOUT_REF))
			workoutRef = (WorkoutRef) getArguments().getParcelable(WORKOUT_REF);
		if(getArguments().containsKey(IMAGE_BITMAP))
			mBitmap = getArguments().getParcelable(IMAGE_BITMAP);

		// Targets and footer rows are later inflated with this same inherited inflater.
		LayoutInflater inflater = layoutInflater;
		View view = inflater.inflate(R.layout.share_dialog, null);
		activityList = (ListView)view.findViewById(R.id.activityList);
		activityList.setOnItemClickListener(new MyOnItemClickListener());
		mDataModel = ActivityChooserModel.get(context, mShareHistoryFileName);
		// workout and activityType are still null at this point, so the first intent uses the
		// generic workout strings and zero distance and time; ShareWorkoutTask swaps in the real
		// values before launching.
		mDataModel.setIntent(getShareIntent(workout, activityType));
		mAdapter = new ActivityChooserViewAdapter();
		mAdapter.setDataModel(mDataModel);
		activityList.setAdapter(mAdapter);
		// With seven matching targets the list shows three rows plus the footer, so getCount
		// returns 4.
		mAdapter.setShowFooterView(true);
		mAdapter.setMaxActivityCount(3);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setView(view);

		return alertDialogBuilder.create();
	}
	
	@Override
	public void onResumeSafe() {
		// Auto-share mode closes the dialog as soon as it resumes instead of waiting for a tap.
		if(network != null) {
			//if we are auto-sharing, dismiss the dialog and let the user wait for the dialog to appear
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mDataModel != null) {
			try {
				// android.database.Observable throws IllegalStateException for an observer that
				// was never registered; it is swallowed so dismissing twice, or before any model
				// was attached, does no harm.
				mDataModel.unregisterObserver(mModelDataSetObserver);
			} catch (IllegalStateException ex) {
			}
		}
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}
	
	public void setAutoShare(SocialNetwork network){
		this.network = network;
	}
	
	/**
	 * Expands the list in place: the footer disappears and the row limit is lifted; both setters
	 * refresh the list only if the value actually changes.
	 */
	private void showPopupUnchecked(int maxActivityCount) {
		if (mAdapter.getDataModel() == null) {
			throw new IllegalStateException("No data model. " +
					"Did you call #setDataModel?");
		}
		mAdapter.setShowFooterView(false);
		mAdapter.setMaxActivityCount(maxActivityCount);
	}

	private void handleIntent(Intent intent) {
		// Intents carrying the "nativesocialkey" extra are not started here; the dialog is
		// dismissed in both cases.
		String nativeIntent = intent.getStringExtra("nativesocialkey");
		if(nativeIntent == null) {
			//intents flagged as native social shares are not launched here
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
		dismiss();
	}
	
	/**
	 * Either argument may be null; each null part falls back to a generic string resource, or to 0
	 * for distance and active time.
	 */
	private Intent getShareIntent(Workout workout, ActivityType activityType){
		StringBuilder message = new StringBuilder();

		// Append the workout status message
		message.append(socialRecordManager.getWorkoutStatusMessage(Utils.WorkoutStatus.COMPLETED, SocialNetwork.NONE,
				(activityType != null) ? activityTypeManagerHelper.getVerbNameLocale(activityType) : appContext.getString(R.string.workout),
					(workout != null && workout.getAggregates().getDistanceTotal() != null) ? workout.getAggregates().getDistanceTotal().doubleValue() : 0,
					(workout != null && workout.getAggregates().getActiveTimeTotal() != null) ? workout.getAggregates().getActiveTimeTotal().intValue() : 0,
				(activityType != null) ? activityTypeManagerHelper.getVerbNameLocale(activityType) : appContext.getString(R.string.doingWorkout),
				(activityType != null) ? activityTypeManagerHelper.getVerbNameLocale(activityType) : appContext.getString(R.string.didWorkout), ""));

		// The brand short URL always follows the status message on its own line.
		message.append("\n" + appConfig.getBrandShortUrl());

		Intent intent;
		// A text/plain ACTION_SEND intent is what the model matches against when it lists the
		// target apps.
		intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message.toString());
		intent.putExtra(Intent.EXTRA_SUBJECT, appContext.getString(R.string.myWorkout));
		return intent;
	}
	
	/**
	 * Adapter for rendering the list of activities as views, with an
	 * optional footer to expand the list.
	 */
	private class ActivityChooserViewAdapter extends BaseAdapter {

		private static final int ITEM_VIEW_TYPE_ACTIVITY = 0;

		private static final int ITEM_VIEW_TYPE_FOOTER = 1;

		/**
		 * getViewTypeCount reports this value, and the list view sizes its pool of recycled views
		 * from it.
		 */
		private static final int ITEM_VIEW_TYPE_COUNT = 3;

		/**
		 * Default value indicating that no limit in the number of displayed
		 * activities
		 */
		public static final int MAX_ACTIVITY_COUNT_UNLIMITED = Integer.MAX_VALUE;

		/**
		 * Overridden to 3 in onCreateDialogSafe and to MAX_ACTIVITY_COUNT_UNLIMITED by
		 * showPopupUnchecked.
		 */
		public static final int MAX_ACTIVITY_COUNT_DEFAULT = 4;

		private ActivityChooserModel mDataModel;

		private int mMaxActivityCount = MAX_ACTIVITY_COUNT_DEFAULT;

		private boolean mHighlightDefaultActivity;

		private boolean mShowFooterView;

		/**
		 * The footer can only be the last position, and only while it is shown; every other
		 * position is a target row.
		 */
		public int getItemViewType(int position) {
			if (mShowFooterView
					&& position == getCount() - 1) {
				return ITEM_VIEW_TYPE_FOOTER;
			} else {
				return ITEM_VIEW_TYPE_ACTIVITY;
			}
		}

		public int getViewTypeCount() {
			return ITEM_VIEW_TYPE_COUNT;
		}

		public int getCount() {
			int count = 0;
			int activityCount = mDataModel.getActivityCount();
			// Example: 2 targets under a limit of 3 gives 2 rows, plus 1 for the footer gives 3;
			// with no targets, only the footer remains.
			count = Math.min(activityCount, mMaxActivityCount);
			if (mShowFooterView) {
				count += 1;
			}
			return count;
		}

		public Object getItem(int position) {
			final int itemViewType = getItemViewType(position);
			switch (itemViewType) {
			case ITEM_VIEW_TYPE_FOOTER:
				return null;
			case ITEM_VIEW_TYPE_ACTIVITY:
				// Row positions map straight to model indices, because the footer always comes
				// after every target row.
				return mDataModel.getActivity(position);
			default:
				throw new IllegalArgumentException();
			}
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final int itemViewType = getItemViewType(position);
			switch (itemViewType) {
			case ITEM_VIEW_TYPE_FOOTER:
				// Footer views are marked by setting their id to ITEM_VIEW_TYPE_FOOTER, so a
				// recycled view is reused as a footer only if it carries that id.
				if (convertView == null
						|| convertView.getId() != ITEM_VIEW_TYPE_FOOTER) {
					convertView = layoutInflater.inflate(
							R.layout.share_list_item, parent, false);
					convertView.setId(ITEM_VIEW_TYPE_FOOTER);
					TextView titleView = (TextView) convertView
							.findViewById(R.id.title);
					titleView.setText(context.getString(R.string.abc_activity_chooser_view_see_all));
				}
				return convertView;

			case ITEM_VIEW_TYPE_ACTIVITY:
				if (convertView == null
						|| convertView.getId() != R.id.share_list_item) {
					convertView = layoutInflater.inflate(
							R.layout.share_list_item, parent, false);
				}
				PackageManager packageManager = context.getPackageManager();
				ImageView iconView = (ImageView) convertView
						.findViewById(R.id.icon);
				TextView titleView = (TextView) convertView
						.findViewById(R.id.title);
				ResolveInfo activity = (ResolveInfo) getItem(position);
				// Entries from this package take their icon and label resource ids straight from
				// the ResolveInfo; all others load them through the PackageManager.
				if (activity.activityInfo.packageName.equals("com.android.velvadex.share")) {
					//set the MMF icon and text
					iconView.setImageResource(activity.icon);
					titleView.setText(activity.labelRes);
				} else {
					iconView.setImageDrawable(activity.loadIcon(packageManager));
					titleView.setText(activity.loadLabel(packageManager));
				}
				return convertView;
			}
			throw new IllegalArgumentException();
		}

		/**
		 * Refreshes the list only when the limit really changes, avoiding a redraw for a repeated
		 * value.
		 */
		public void setMaxActivityCount(int maxActivityCount) {
			if (mMaxActivityCount != maxActivityCount) {
				mMaxActivityCount = maxActivityCount;
				notifyDataSetChanged();
			}
		}

		public void setShowFooterView(boolean showFooterView) {
			if (mShowFooterView != showFooterView) {
				mShowFooterView = showFooterView;
				notifyDataSetChanged();
			}
		}

		public ActivityChooserModel getDataModel() {
			return mDataModel;
		}

		/**
		 * Unregisters the observer from the old model before registering it on the new one, so the
		 * same model passed again ends up registered once instead of twice.
		 */
		public void setDataModel(ActivityChooserModel dataModel) {
			ActivityChooserModel oldDataModel = mAdapter.getDataModel();
			if (oldDataModel != null) {
				try {
					oldDataModel.unregisterObserver(mModelDataSetObserver);
				} catch (IllegalStateException ex) {
				}
			}
			mDataModel = dataModel;
			if (dataModel != null) {
				dataModel.registerObserver(mModelDataSetObserver);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Forwards the model's change and invalidation events to the adapter, so the list redraws when
	 * the target list or its order changes.
	 */
	private DataSetObserver mModelDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			mAdapter.notifyDataSetInvalidated();
		}
	};

	private class MyOnItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A footer tap expands the list synchronously; a target tap starts a share only when
			// no task is already running, so taps during a share are ignored.
			int itemViewType = parent.getAdapter().getItemViewType(position);
			if (itemViewType == ActivityChooserViewAdapter.ITEM_VIEW_TYPE_FOOTER) {
				showPopupUnchecked(ActivityChooserViewAdapter.MAX_ACTIVITY_COUNT_UNLIMITED);
			} else if(shareWorkoutTask == null){
				shareWorkoutTask = new ShareWorkoutTask(parent, position);
				shareWorkoutTask.execute();
			}
		}
		
	}
	
	/**
	 * Loads the workout data off the UI thread in onExecute, then finishes the share on the UI
	 * thread in onPostExecute; onFinally clears the running-task guard.
	 */
	private class ShareWorkoutTask extends ExecutorTask<Void,Void,Void>{
		private final AdapterView parent;
		private final int position;
		
		public ShareWorkoutTask(AdapterView parent, int position) {
			this.parent = parent;
			this.position = position;
		}
		@Override
		protected Void onExecute(Void... params) {
			try {
				// Loaded values are kept in the dialog's fields, so later taps reuse them instead
				// of fetching again.
				if (workout == null) {
					workout = workoutManager.fetchWorkout(workoutRef, true);
				}
				if (activityType == null) {
					activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
				}
			} catch (UaException e) {
				// A UaException is only logged; the null field it leaves is caught in
				// onPostExecute, which shows the failure toast.
				MmfLogger.error("Error encountered: ", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (workout != null && activityType != null) {
				// Remember the clicked activity by name, since its position
				// may change once the data model is refreshed
				String name = mAdapter.getDataModel().getActivity(position).activityInfo.name;
				mDataModel.setIntent(getShareIntent(workout, activityType));
				// Passing the same model again unregisters and re-registers the observer and
				// refreshes the list with the rebuilt intent.
				mAdapter.setDataModel(mDataModel);
				// Find the name of the activity and set that clicked position (which could have changed due to the async call)
				int loc = position;// Save the current pos if something goes wrong
				// Example: the tapped target was at position 2 but now sits at 0; the loop finds
				// its name at 0 and launches that one; if the name is gone, the old position is
				// used.
				for (int i = 0; i < mAdapter.getDataModel().getActivityCount(); i++) {
					if (mAdapter.getDataModel().getActivity(i).activityInfo.name.equals(name)) {
						loc = i;
						break;
					}
				}
				
				ActivityChooserViewAdapter adapter = (ActivityChooserViewAdapter)parent. getAdapter();
				int itemViewType = adapter.getItemViewType(loc);
				switch (itemViewType) {
				case ActivityChooserViewAdapter.ITEM_VIEW_TYPE_FOOTER:
					showPopupUnchecked(ActivityChooserViewAdapter.MAX_ACTIVITY_COUNT_UNLIMITED);
					break;
				case ActivityChooserViewAdapter.ITEM_VIEW_TYPE_ACTIVITY:
					// The model returns the intent for the chosen target, or null, in which case
					// nothing is launched and the dialog stays open.
					Intent launchIntent = mAdapter.getDataModel().chooseActivity(loc);
					if (launchIntent != null) {
						handleIntent(launchIntent);
					}
					break;
				default:
					throw new IllegalArgumentException();
				}		
			} else {
				// Reached when either fetch failed; the dialog stays open, so the user can tap
				// again after onFinally clears the guard.
				Toast.makeText(getContext(), R.string.shareWorkoutFailed, Toast.LENGTH_SHORT).show();
				MmfLogger.error("share workout failed: workout=" + workout + " activityType= " + activityType);
			}	
		}

		@Override
		protected void onFinally() {
			// Runs after both success and failure, letting a later tap start a new task.
			shareWorkoutTask = null;
		}	
	}
	
	private static class SetActivated {
		
		@SuppressLint("NewApi")
		public static void invoke(View view, boolean activated) {
			view.setActivated(activated);
		}
	}
	
	/**
	 * Compresses the bitmap as JPEG at quality 80 into a cache subfolder named share, creating
	 * only that last folder level if absent; the file is named by the current time in
	 * milliseconds, so two saves in the same millisecond would share one file.
	 */
	public File saveFile(Bitmap bm) throws IOException {
		String folderString = appContext.getCacheDir()+"/share/";
		File folder = new File(folderString);
		if (!folder.exists()) {
			folder.mkdir();
		}
		File myCaptureFile = new File(folderString+System.currentTimeMillis());
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
		return myCaptureFile;
	}
}
