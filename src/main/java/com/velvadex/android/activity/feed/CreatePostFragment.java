/*
 * Screen for writing a status post with optional photos, a privacy level and an optional Weibo
 * share. Text and photo URIs collect in a CreatePostData model, which is saved to the
 * instance-state bundle and restored in onCreateSafe. Feed settings are read by a background task
 * on start and written back on stop or when posting. Tapping the post item hands the model to
 * CreatePostIntentService, may share to Weibo through SocialManager, returns the model as the
 * activity result and finishes. Privacy and Weibo state live in model.feedSettings, which stays
 * null until the load task finishes or a post forces a direct read.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.TransferManager;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.HorizontalScrollingPhotoViewer;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.privacy.Privacy;

import java.io.File;
import java.util.Map;

import javax.inject.Inject;

public class CreatePostFragment extends BaseFragment {

    /**
     * Menu item id for the post action; it is added in onCreateOptionsMenuSafe and matched in
     * onOptionsItemSelectedSafe.
     */
    private static final int POST = 100;

    @Inject InputMethodManager inputMethodManager;
    @Inject FeedSettingsDao feedSettingsDao;
    @Inject SocialManager socialManager;
    @Inject PermissionsManager permissionsManager;
    /**
     * Must be bound under the ForActivity qualifier, because the injection adapter requests the
     * qualified key.
     */
    @ForActivity @Inject ImageCache imageCache;

    /**
     * Holds the post text, photo URIs and feed settings. It is stored under the key createPostData
     * in saved state, in the service intent and in the result intent.
     */
    private CreatePostData model;
    private BottomSheetAttachmentDialog attachmentDialog;

    private ImageView imgPrivacy;
    private TextView txtPrivacy;
    private EditText postContent;
    private View privacyView;
    private ImageView weiboPost;
    private ProgressBar socialConnectProgress;
    /**
     * Each task field is set once and never cleared, so load and save each start at most one task
     * per fragment instance.
     */
    private MyGetActivitySettingsTask getActivitySettingsTask;
    private MySaveActivitySettingsTask saveActivitySettingsTask;
	private HorizontalScrollingPhotoViewer horizontalScrollingPhotoViewer;

    /**
     * Bound to the looper of the thread that creates the fragment, so the delayed keyboard
     * runnable runs on that thread.
     */
    private Handler handler = new Handler();

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "create_status_post";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // On recreation the model comes back from the bundle with its photos, text and any loaded
        // settings; otherwise it starts empty.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("createPostData");
        }
        else {
            model = new CreatePostData();
        }
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.create_post);

        View view = inflater.inflate(R.layout.fragment_create_post, container, false);

        privacyView = view.findViewById(R.id.layoutPrivacy);
        txtPrivacy = (TextView) view.findViewById(R.id.txtPrivacySetting);
        imgPrivacy = (ImageView) view.findViewById(R.id.imgPrivacySetting);
        weiboPost = (ImageView) view.findViewById(R.id.weibo);
        postContent = (EditText) view.findViewById(R.id.txtPost);
        socialConnectProgress = (ProgressBar) view.findViewById(R.id.socialProgressBar);
		horizontalScrollingPhotoViewer = (HorizontalScrollingPhotoViewer) view.findViewById(R.id.horizontal_scroll_photo_viewer);

		// post photo
		horizontalScrollingPhotoViewer.setActionListener(new MyPhotoViewerListener())
				.setEmptyViewTextResId(R.string.add_photos_to_your_post);

        // events
        privacyView.setOnClickListener(new MyOnPrivacyClickListener());
        weiboPost.setOnClickListener(new MyOnWeiboClickListener());
        postContent.addTextChangedListener(new MyPostTextWatcher());

        // Text is restored only on recreation. setText fires the text watcher added above, which
        // writes the same text back into model.post.
        if (savedInstanceState != null && model.post != null) {
            postContent.setText(model.post);
        }

        return view;
    }

    @Override
    public void onResumeSafe() {
        socialConnectProgress.setVisibility(View.GONE);

        // show the keyboard after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(postContent, InputMethodManager.SHOW_IMPLICIT);
                postContent.requestFocus();
            }
        }, 200);

        // Redraws thumbnails from model.photoUris, which picks up any URIs onActivityResultSafe
        // added while another activity was in front.
        updatePhotos();
    }

    @Override
    public void onStartSafe() {
        // onStopSafe later adds SOFT_INPUT_STATE_HIDDEN on top of this adjust-resize mode.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        loadActivitySettings();

        // Permission events are handled only between start and stop, since onStopSafe unregisters.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Skips saving when settings never loaded, so a null settings object is never handed to
        // the save task.
        if (model.feedSettings != null) {
            saveActivitySettings();
        }

        eventBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        switch (item.getItemId()) {
            case POST:
                // An offline device gets a toast before any content check, and nothing is posted.
                if (!isDeviceConnected()) {
                    Toast.makeText(appContext, R.string.no_internet_share_workout, Toast.LENGTH_SHORT).show();
                } else if (model.post != null || (model.photoUris != null && model.photoUris.size() > 0)) {
					// feedSettings is loaded asynchronously on start; a post tapped before that
					// load completes reads the stored settings here.
					if (model.feedSettings == null) {
						model.feedSettings = feedSettingsDao.getActivitySettings();
					}
					// Saves the current privacy and Weibo choice in the background, so the next
					// settings load starts from them.
					saveActivitySettings();
					// The label is "with photo" when at least one URI is present. For example, one
					// photo gives "with photo", while a null or empty list gives "text only".
					analytics.trackGenericEvent(
							AnalyticsManager.EventCategory.ACTIVITY_FEED,
							"Status Post Submit",
							model.photoUris != null && !model.photoUris.isEmpty() ? "with photo" : "text only");

					Intent postIntent = new Intent(getActivity(), CreatePostIntentService.class);
					postIntent.putExtra("createPostData", model);
					getActivity().startService(postIntent);
					// The default message is the app-name invite string followed directly by the
					// brand short URL, with no separator.
					String defaultSocialString = getString(R.string.invite_join_title, appConfig.getAppName()) + appConfig.getBrandShortUrl();

					//如果用户自己输入了分享的文字，末尾附加MapMyFitness信息
					String sharedMessage = ((model.post == null || model.post.length() == 0) ? defaultSocialString : (model.post + "\n" + defaultSocialString));

					// The shared text is the default message alone when the post is null or empty;
					// otherwise it is the post, a newline, then the default. With the Weibo flag
					// on, a message of 270 characters or more shows a toast and is not shared,
					// while 269 characters is shared. The post has already gone to the service in
					// either case.
					if (model.feedSettings.getHasWeiboShare()) { // 判断用户是否分享到微博
						int len = sharedMessage.length(); // 文字首先长度验证
						if (len >= 270) {
							Toast.makeText(getContext(), R.string.charactersTooLong, Toast.LENGTH_LONG).show();
						} else { // 文字验证之后，进行分享
							MmfLogger.debug("SocialShare:upload onekeyShare");
							// Attaches the image file share_thumb_bitmap.jpg found under
							// TransferManager.sShareImagePath.
							socialManager.oneKeyShare(SocialNetwork.Weibo, sharedMessage, new File(TransferManager.sShareImagePath + "/share_thumb_bitmap.jpg"));
						}
					}

					// The caller receives the model under the same createPostData key with
					// RESULT_OK, before the screen finishes.
					Intent data = new Intent();
					data.putExtra("createPostData", model);
					setResult(Activity.RESULT_OK, data);

					finish();
				} else {
                    showToast(R.string.post_no_content);
                }
                break;
            // Up navigation only hides the keyboard and logs a cancel; the navigation itself is
            // left to other handlers.
            case android.R.id.home:
                if (getHostActivity() != null) {
					getHostActivity().hideKeyboard();
				}
				createCancelAnalytics();
				break;
        }

        // Always returns false, including for the post item, so the event is never reported as
        // consumed here.
        return false;
    }
    /**
     * Precondition.isConnected signals a missing connection by throwing UaException, which this
     * method turns into false.
     */
    private boolean isDeviceConnected() {
        try {
            Precondition.isConnected(appContext);
            return true;
        } catch (UaException e) {
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // Added in code with id POST and order 0, and always shown in the bar as a check icon.
        MenuItem postMenuItem = menu.add(Menu.NONE, POST, 0, R.string.post);

        MenuItemIconCompat.setIcon(getContext(), postMenuItem, R.drawable.ic_check_black);
        MenuItemCompat.setShowAsAction(postMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		// detect just the picture from the gallery.
		// differentiating between a camera image is done in photoviewer
		if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
			// Request code 1234 with RESULT_OK adds the URI returned in data. Camera results are
			// told apart instead by the viewer's attachment dialog holding a photo URI string.
			model.photoUris.add(data.getData());
		}
		// camera image. store the loaded image uri
		else if (horizontalScrollingPhotoViewer.getAttachmentDialog() != null
				&& horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUriString() != null
				&& resultCode == Activity.RESULT_OK) {

			// For a camera result the URI comes from the attachment dialog, not from data.
			model.photoUris.add(horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUri());
		}
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Pairs with onCreateSafe, which reads the same key back.
        outState.putParcelable("createPostData", model);
    }

    @Override
    public boolean onBackPressed() {
        if (getHostActivity() != null) {
			getHostActivity().hideKeyboard();
		}
		createCancelAnalytics();

        // A cancel is logged on every back press, before the superclass decides whether to consume
        // it.
        return super.onBackPressed();
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // Request codes 1, 2 or 3 start camera capture when areResultsGranted accepts the results.
        // Other codes, or rejected results, do nothing.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            int requestCode = event.getRequestCode();
            switch (requestCode) {
                // Take new photo
                case 1:
                case 2:
                case 3:
                    horizontalScrollingPhotoViewer.getAttachmentDialog().startCameraCaptureIntentForResult();
                    break;
            }
        }
    }

    private void loadActivitySettings() {
        if (getActivitySettingsTask == null) {
            getActivitySettingsTask = new MyGetActivitySettingsTask();
            getActivitySettingsTask.execute();
        }
    }

    private void saveActivitySettings() {
        if (saveActivitySettingsTask == null) {
            saveActivitySettingsTask = new MySaveActivitySettingsTask();
            saveActivitySettingsTask.execute();
        }
    }

	/**
	 * Converts each URI to its string form, in list order, for the viewer. A null list leaves the
	 * viewer untouched, while an empty list passes an empty array.
	 */
	private void updatePhotos() {
		if (model.photoUris != null) {
			String[] photoUriStrings = new String[model.photoUris.size()];
			for (int i = 0; i < model.photoUris.size(); i++) {
				photoUriStrings[i] = model.photoUris.get(i).toString();
			}
			horizontalScrollingPhotoViewer.setPhotos(photoUriStrings, imageCache);
		}
	}

	private void showToast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    private void updatePrivacyText() {
        // no stored privacy is shown as public
        int privacy = model.feedSettings.getPrivacy() != null ? model.feedSettings.getPrivacy().intValue() : 3;
        switch (privacy) {
            case 0:
                txtPrivacy.setText(R.string.me);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
                break;
            case 1:
                txtPrivacy.setText(R.string.privacyFriends);
                imgPrivacy.setImageResource(R.drawable.privacy_friends);
                break;
            case 3:
                txtPrivacy.setText(R.string.privacyPublic);
                imgPrivacy.setImageResource(R.drawable.privacy_public);
                break;
            default:
                txtPrivacy.setText(R.string.enDash);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
                break;
        }
    }

    private void validateSocialTokens() {
        // Turns the Weibo flag off when it is on but SocialManager reports no valid Weibo token,
        // so a loaded flag is not shown as on without a valid token.
        if (model.feedSettings.getHasWeiboShare() && !socialManager.socialAccessTokenValid(SocialNetwork.Weibo)) {
            model.feedSettings.setHasWeiboShare(false);
            updateWeiboButtons();
        }
    }

    private void createCancelAnalytics() {
        // if some exit event happens, then all data entered is lost. user cancelled
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                "Status Post Cancel", null);
    }

    @Override
    public void onDestroySafe() {
        super.onDestroySafe();
        // Clears the Weibo flag only in memory; nothing is saved here, so stored settings keep
        // whatever the last save wrote.
        if (model.feedSettings != null) {
            model.feedSettings.setHasWeiboShare(false);
        }
    }

    private void updateWeiboButtons() {
        // as in updatePrivacyText, no stored privacy is treated as public.
        if (model.feedSettings.getPrivacy() != null && model.feedSettings.getPrivacy().longValue() == Privacy.Level.PRIVATE.id) {
            weiboPost.setVisibility(View.GONE);
        }
        else {
            weiboPost.setVisibility(View.VISIBLE);

            if (model.feedSettings.getHasWeiboShare()) {
                weiboPost.setImageResource(R.drawable.weibo_onekey_on);
            }
            else {
                weiboPost.setImageResource(R.drawable.weibo_onekey_off);
            }
        }
    }

    private class MySaveActivitySettingsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... voids) {
            // Writes model.feedSettings as it stands at the moment the task body runs.
            feedSettingsDao.save(model.feedSettings);
            return null;
        }
    }

    private class MyGetActivitySettingsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... voids) {
            // Settings are assigned inside onExecute, and the view updates wait for onPostExecute.
            model.feedSettings = feedSettingsDao.getActivitySettings();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips view updates once the fragment is no longer added. Privacy and Weibo views
            // refresh first; validateSocialTokens may then switch the flag off and refresh the
            // Weibo button again.
            if (isAdded()) {
                updatePrivacyText();
                updateWeiboButtons();
                validateSocialTokens();
            }
        }
    }

    private class MySocialEnsureHandler implements SocialManager.SocialAchieveTokensHandler {

        @Override
        public void onSuccess() {
            // A token obtained after a Weibo tap switches sharing on. Cancel and failure only hide
            // the progress bar and leave the flag off.
            if (isAdded()) {
                socialConnectProgress.setVisibility(View.GONE);
                model.feedSettings.setHasWeiboShare(true);
                updateWeiboButtons();
            }
        }

        @Override
        public void onCancel() {
            if (isAdded()) {
                socialConnectProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed() {
            if (isAdded()) {
                socialConnectProgress.setVisibility(View.GONE);
            }
        }
    }

    private class MyPostTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the whole text after every edit, so model.post matches the field and is what
            // gets saved and posted.
            model.post = postContent.getText().toString();
        }
    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Status Post Edit Privacy", null);

            PrivacyDialog privacyDialog = PrivacyDialog.newInstance();
            privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level privacy) {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "Status Post Select Privacy", privacy.name());

                    // The level id is stored as a long, which is the form updateWeiboButtons
                    // compares against.
                    model.feedSettings.setPrivacy((long) privacy.id);

                    updatePrivacyText();
                    // Choosing PRIVATE also turns Weibo sharing off, because the Weibo button is
                    // hidden for that level.
                    if (privacy == Privacy.Level.PRIVATE) {
                        model.feedSettings.setHasWeiboShare(false);
                    }
                    updateWeiboButtons();
                }
            });
            privacyDialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    private class MyOnWeiboClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // If the flag is on, it is turned off. If it is off and the token is valid, it is
            // turned on. Otherwise the progress bar shows while SocialManager asks for a token,
            // and MySocialEnsureHandler handles the outcome. feedSettings must be loaded first.
            if (model.feedSettings.getHasWeiboShare()) {
                model.feedSettings.setHasWeiboShare(false);
                updateWeiboButtons();

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Weibo", "Off");
            }
			// weibo credentials good
            else if (socialManager.socialAccessTokenValid(SocialNetwork.Weibo)) {
                model.feedSettings.setHasWeiboShare(true);
                updateWeiboButtons();

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Weibo", "On");
            }
			// verify and update credentials
            else {
                socialConnectProgress.setVisibility(View.VISIBLE);
                socialManager.achieveWeiboAccessToken(SocialNetwork.Weibo, getActivity(), new MySocialEnsureHandler());
            }
        }
    }

	private class MyPhotoViewerListener implements HorizontalScrollingPhotoViewer.ActionListener {

		@Override
		public void onPhotoDelete(Uri photoRemoveUri) {
			// Removes the first URI equal to the deleted one, then rebuilds the viewer from the
			// list.
			model.photoUris.remove(photoRemoveUri);
			updatePhotos();
		}

		@Override
		public void onAnalyticsEvent(String action, Map<String, Object> extraData) {
			// Photo viewer events use the CREATE_POST category, unlike the ACTIVITY_FEED events
			// elsewhere, and pass the viewer's extra data along.
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.CREATE_POST, action, null, extraData);
		}
	}
}
