/*
 * Runs the personalization step of the login flow, where the user sets height, weight, a profile
 * photo and an email opt-in before moving on. A `Model` holding the cached user, a photo reference
 * and the cached photo file is parceled into saved state and restored in `onCreateSafe`. The
 * height and weight pickers write into that cached user, and a photo picked through the attachment
 * sheet is copied into the external cache by a background task. The Done button starts a
 * background save that updates the user, may record the opt-in, and uploads the photo, then posts
 * a login event and opens the next screen. The three background tasks clear their own field when
 * they finish, and `onStopSafe` cancels them and unregisters from the event bus registered in
 * `onStartSafe`.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.utils.Utils;
import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.dialog.HeightDialog;
import com.velvadex.android.activity.dialog.WeightPickerDialog;
import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.OptInVisibilityEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.UserCreateEvent;
import com.velvadex.android.media.MediaUploadManager;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.promotional.Promotional;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;
import com.ua.zenvenix.util.Convert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class PersonalizationUserFragment extends BaseFragment {
	/**
	 * Bundle key for the parceled `Model`; the class-name prefix keeps it apart from other
	 * fragments' keys.
	 */
	private static final String MODEL_KEY = PersonalizationUserFragment.class.getSimpleName() + "_model";
	/**
	 * Inches per metre; the height picker works in inches, so 67 in becomes 67 / 39.3701 ≈ 1.70 m
	 * before it is stored.
	 */
	private static final double METER_IN_INCHES = 39.3701;
	/**
	 * Starting values for the pickers when the user has no stored height or weight.
	 */
	private static final int DEFAULT_HEIGHT = 67; // inches
	private static final int DEFAULT_WEIGHT = 150; // pounds
	private static final int MAX_IMAGE_SIZE = 100;
	/**
	 * The cached photo is named prefix + "yyyyMMdd_HHmmss" timestamp + this suffix.
	 */
	private static final String FILE_PREFIX = "IMG_";
	private static final String FILE_FROM = "Personalization";
	public static final String UA_EMAIL = "support@company.example";
	
	/**
	 * The application-scoped context, used after a successful save to clear the image cache.
	 */
	@Inject
	@ForApplication
	Context context;
	
	@Inject UserProfilePhotoManager userProfilePhotoManager;
	@Inject MediaUploadManager mediaUploadManager;
	@Inject UserManager userManager;
	@Inject UaExceptionHandler uaExceptionHandler;

	@Inject HeightFormat heightFormat;
	@Inject WeightFormat weightFormat;
	@Inject UserProfilePhotoHack userProfilePhotoHack;
	@Inject PromotionalManager promotionalManager;
	@Inject PermissionsManager permissionsManager;
	@Inject
	@ForActivity
	ImageCache imageCache;
	@Inject PrivacyStandardHelper privacyStandardHelper;
	@Inject AppConfig appConfig;
	/**
	 * State that must survive fragment recreation: the user being edited, the profile photo
	 * reference, and the copy of the chosen photo in the cache directory.
	 */
	private static class Model implements Parcelable {
		User user;
		UserProfilePhotoRef userProfilePhotoRef;
		File photoFile;
		
		public static final Creator<Model> CREATOR = new Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel in) {
                return new Model(in);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

		private Model(){}
			
		/**
		 * Fields must be read in the same order that `writeToParcel` writes them.
		 */
		private Model(Parcel in) {
			user = in.readParcelable(User.class.getClassLoader());
			userProfilePhotoRef = in.readParcelable(UserProfilePhotoRef.class.getClassLoader());
			// `File` is `Serializable`, so it travels as a serializable, and a null file comes
			// back as null.
			photoFile = (File) in.readSerializable();
        }

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(user, flags);
			dest.writeParcelable(userProfilePhotoRef, flags);
			dest.writeSerializable(photoFile);
		}
	}
	
	/**
	 * Starts with an empty model so fields are non-null on first creation; `onCreateSafe` replaces
	 * it when there is saved state.
	 */
	private Model model = new Model();
	
	private MyPhotoLoaderTask photoLoaderTask;
	private MySaveUserInformationTask saveUserInformationTask;
	/**
	 * Request code that `onActivityResultSafe` treats as a camera capture result.
	 */
	protected static final int ACTION_SELECT_CAMERA = 2;
	
	private BottomSheetAttachmentDialog attachmentDialog;

	private TextView profileImageButtonEditText;
	private TextView weightUnits;

	private View optInLayout;
	private CheckBox optIn;
	private RelativeLayout profileImageButtonFrame;
	private ImageView profileImageButton;
	private EditText height;
	private EditText weight;
	private Button doneButton;
	private View progressBar;
	
	private HeightDialog heightDialog;
	private WeightPickerDialog weightDialog;
	private TextView optInText;
	private TextView contactUsText;
	private TextView uaStreetAddress;
	
	private MyFindPrivacyStandardTask privacyStandardTask;
	
	/**
	 * The no-argument constructor is the one the inject adapter's `get` calls.
	 */
	@Inject
	public PersonalizationUserFragment(){
	}
	
	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		// Restores only on recreation; a first creation keeps the fresh empty `Model`.
		if(savedInstanceState != null){
			model = savedInstanceState.getParcelable(MODEL_KEY);
		}
	}

	@Override
	public String getAnalyticsKey() {
		return "Native_Login";
	}
	
	@Override
	public boolean isAuthRequired()
	{
		return false;
	}

	@Override
	public boolean isLoginFlowFragment() {
		return true;
	}
	
	@Override
	public boolean isShoeConnectionStateGradientBarRequired(){
		return false;
	}
	
	@Override
	public void onStartSafe() {
		// Paired with the `unregister` in `onStopSafe`, so the `@Subscribe` handlers below run
		// only while the fragment is started.
		eventBus.register(this);
	}
	
	@Override
	public void onStopSafe() {
		eventBus.unregister(this);
		
		// Cancelling and nulling each task lets the next start or view creation launch a new one
		// instead of seeing a stale field.
		if(photoLoaderTask != null){
			photoLoaderTask.cancel();
			photoLoaderTask = null;
		}
		
		if(saveUserInformationTask != null){
			saveUserInformationTask.cancel();
			saveUserInformationTask = null;
		}
		
		if(privacyStandardTask != null){
			privacyStandardTask.cancel();
			privacyStandardTask = null;
		}
	}
	
	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{ 
        final View view = inflater.inflate(R.layout.fragment_personalization, container, false); 
        
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.setBackgroundResource(R.drawable.splash_vector_bg);
		}
		
		// Hides the app bar and the connection gradient strip because this screen is part of
		// login.
		getHostActivity().setContentTitle(R.string.personalize);
		getHostActivity().setShowAppbar(false);
		getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);
		
        profileImageButtonFrame = (RelativeLayout) view.findViewById(R.id.profileImageButtonFrame);
        profileImageButton = (ImageView) view.findViewById(R.id.profileImageButton);
		profileImageButton.setOnClickListener(new ProfileImageClickListener());

		profileImageButtonEditText = (TextView) view.findViewById(R.id.profileImageButtonEditText);
		MyPersonalizeClickListener personalizeClickListener = new MyPersonalizeClickListener();

		doneButton = (Button) view.findViewById(R.id.done);
		doneButton.setOnClickListener(personalizeClickListener);
		
		
		height = (EditText) view.findViewById(R.id.height);
		height.setOnClickListener(personalizeClickListener);
		weight = (EditText) view.findViewById(R.id.weight);
		weightUnits = (TextView) view.findViewById(R.id.weightUnits);
		weight.setOnClickListener(personalizeClickListener);
		
		progressBar = view.findViewById(R.id.joinIndicator);

		attachmentDialog = new BottomSheetAttachmentDialog();

		optInLayout = view.findViewById(R.id.optin_layout);
		optIn = (CheckBox) view.findViewById(R.id.opt_in);
		optIn.setOnClickListener(new MyCheckboxClickListener());
		// Stays unchecked until the privacy-standard lookup returns; `updateOptIn` may then check
		// it.
		optIn.setChecked(false);
		optInText = (TextView) view.findViewById(R.id.optInText);
		contactUsText = (TextView) view.findViewById(R.id.contactUsText);
		uaStreetAddress = (TextView) view.findViewById(R.id.uaStreetAddress);

		// Starts a lookup only when none is running; the task's `onFinally` clears the field, so a
		// later view creation looks up again.
		if(privacyStandardTask == null){
			privacyStandardTask = new MyFindPrivacyStandardTask(Locale.getDefault());
			privacyStandardTask.execute();
		}

		// Formatting a zero value gives hints that show the user's units before any data is
		// loaded.
		height.setHint(heightFormat.format(0, false).toUpperCase());
		weight.setHint(weightFormat.formatWithoutDecimal(0).toUpperCase());
		
		updateOptInText(Locale.getDefault());
		return view; 
	}
	
	@Override
	public void onActivityCreatedSafe(Bundle savedInstanceState){
		getHostActivity().setNavDrawerLocked(true);
	}
	
	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
		// After recreation with a cached photo, the preview is reloaded from the URI the
		// attachment dialog still holds, or else from a FileProvider URI built for the cached file
		// using the app's provider authority.
		if(model.photoFile != null){
			Uri uri = attachmentDialog.getPhotoUri();
			if(uri == null){
				uri = FileProvider.getUriForFile(appContext, appConfig.getFileProviderKey(), model.photoFile);
			}
			executePhotoLoaderTask(uri);
		}
		
		updateProfileInfo();
	}
	
	@Override
	public void onPauseSafe() {
		// Closes any open picker when the fragment pauses; `showHeightDialog` and
		// `showWeightDialog` build new ones on the next tap.
		if (heightDialog != null){
			heightDialog.dismiss();
		}
		
		if (weightDialog != null){
			weightDialog.dismiss();
		}
	}
	
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		// Saves the model, including any unsaved height and weight edits on the cached user, so
		// `onCreateSafe` can restore it.
		outState.putParcelable(MODEL_KEY, model);
		outState.putString("uri", attachmentDialog == null ? null : attachmentDialog.getPhotoUriString());
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		// A successful camera capture or gallery pick first clears the current image and model
		// file, then loads the new one; a failed load shows the empty placeholder.
		if (requestCode == ACTION_SELECT_CAMERA && resultCode == Activity.RESULT_OK) {
			removeImage();
			executePhotoLoaderTask(attachmentDialog.getPhotoUri());
		} else if (requestCode == BottomSheetAttachmentDialog.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
			removeImage();
			if( data == null ) {
				showToast(R.string.error_image);
			} else {
				executePhotoLoaderTask(data.getData());
			}
		} else if(requestCode == ACTION_SELECT_CAMERA){
			// A cancelled camera keeps the photo chosen before, so both results show the stored one.
			updateImageView();
		}
	}

	@Subscribe
	public void onRequestPermissionsEvent(final RequestPermissionsEvent event){
		// Any of the three permission request codes, once all results are granted, starts camera
		// capture; a denial does nothing.
		if(permissionsManager.areResultsGranted(event.getGrantResults())){
			int requestCode = event.getRequestCode();
			switch (requestCode) {
				case PermissionsManager.REQUEST_CAMERA_PERMISSIONS:
				case PermissionsManager.REQUEST_STORAGE_PERMISSIONS:
				case PermissionsManager.REQUEST_CAMERA_STORAGE_PERMISSIONS:
					attachmentDialog.startCameraCaptureIntentForResult();
					break;
			}
		}
	}
	
	@Subscribe
	public void onOptInVisibilityEvent(final OptInVisibilityEvent event){
		// This visibility also decides whether the save task records the opt-in choice.
		optInLayout.setVisibility(event.getVisibility());
	}

	@Subscribe
	public void onUserCreateEvent(final UserCreateEvent event){
		// Unit-specific hints replace the zero-value hints once a user exists.
		if(userManager.isAuthenticated()){
			addHintText();
		}
	}

    /**
     * In Canadian locales, fill the app name into the opt-in text
     * and show the privacy policy and contact links
     */
    private void updateOptInText(Locale locale){
		// `Locale.equals` compares language, country and variant, so only exact en_CA or fr_CA
		// match; for example, en_US or plain French takes the else branch.
		if (locale.equals(Locale.CANADA) || locale.equals(Locale.CANADA_FRENCH)) {
			optInText.setText(getString(R.string.emailRegistrationOptIn_CA, appConfig.getAppName()));

			// Each clickable span covers the first occurrence of its label in the formatted text,
			// so both labels must appear in that text or `indexOf` gives -1 and `setSpan` fails.
			String fullText = getString(R.string.privacyPolicyText, getString(R.string.privacyPolicy), getString(R.string.contactUs));
			SpannableString spannableString = new SpannableString(fullText);
			spannableString.setSpan(new MyPrivacyPolicyClickableSpan(),
					fullText.indexOf(getString(R.string.privacyPolicy)),
					fullText.indexOf(getString(R.string.privacyPolicy)) + getString(R.string.privacyPolicy).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new MyContactUsClickableSpan(),
					fullText.indexOf(getString(R.string.contactUs)),
					fullText.indexOf(getString(R.string.contactUs)) + getString(R.string.contactUs).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			contactUsText.setText(spannableString);
			// Without `LinkMovementMethod` the `TextView` would not pass taps to the
			// `ClickableSpan`s.
			contactUsText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			optInText.setText(R.string.emailRegistrationOptIn);
			contactUsText.setVisibility(View.GONE);
			uaStreetAddress.setVisibility(View.GONE);
		}
	}
	
	private void addHintText() {
		height.setHint(getString(R.string.heightHintText, heightFormat.getUnits()));
		weight.setHint(getString(R.string.weightHintText, weightFormat.getUnits()));
	}

	private void executePhotoLoaderTask(Uri uri) {
		if(photoLoaderTask != null && model.photoFile != null){
			photoLoaderTask.cancel();
			photoLoaderTask = null;
		}
		
		// The task's `onPostExecute` stores the copied file in `model.photoFile` and refreshes the
		// preview.
		photoLoaderTask = new MyPhotoLoaderTask();
		photoLoaderTask.execute(uri);
	}

	private void showToast(int stringId) {
		Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
	}
	
	private void saveUserInformation(){
		// Cancels any earlier save before starting a new one, so only one save task is held at a
		// time.
		if(saveUserInformationTask != null){
			saveUserInformationTask.cancel();
			saveUserInformationTask = null;
		}
		
		saveUserInformationTask = new MySaveUserInformationTask();
		saveUserInformationTask.execute();
	}
	
	private void showHeightDialog() {
		// The pickers edit the cached user, so nothing opens until a user is authenticated and
		// loaded.
		if (getUser() == null) {
			MmfLogger.warn("User summary data is NULL or still loading.");
			return;
		}
		if (heightDialog != null) {
			heightDialog.dismiss();
			heightDialog = null;
		}
		
		// Stored height is in metres; for example, 1.80 m becomes about 70.9 in for the picker,
		// and no height starts it at 67 in.
		double heightInches = getUser().getHeight() == null ? DEFAULT_HEIGHT : Convert.meterToInch(getUser().getHeight());
		heightDialog = new HeightDialog();
		heightDialog.setArguments(heightInches, R.string.setHeight);
		heightDialog.setDialogListener(new PersonalizationHeightDialogListener());
		heightDialog.show(getChildFragmentManager(), "HeightDialog");
	}

	private void showWeightDialog() {
		if (getUser() == null) {
			MmfLogger.warn("User summary data is NULL or still loading.");
			return;
		}
		if (weightDialog != null) {
			weightDialog.dismiss();
			weightDialog = null;
		}
		// Stored weight is in kilograms; for example, 68 kg becomes about 149.9 lb, and no weight
		// starts the picker at 150 lb.
		double weightLbs = getUser().getWeight() == null ? DEFAULT_WEIGHT : Convert.kgToLbs(getUser().getWeight());
		weightDialog = new WeightPickerDialog();
		weightDialog.setArguments(weightLbs, R.string.setWeight);
		weightDialog.setDialogListener(new PersonalizationWeightDialogListener());
		weightDialog.show(getChildFragmentManager(), "WeightDialog");
	}
	
	private void updateImageView(){
		if(model.photoFile != null){
			// With a photo, the preview gets rounded corners, the edit label appears and the frame
			// is raised by 25 dp; without one, it shows the empty placeholder with no elevation.
			imageCache.loadRoundedCornerImage(profileImageButton, model.photoFile.getPath(), 8);
			profileImageButtonEditText.setVisibility(View.VISIBLE);
			ViewCompat.setElevation(profileImageButtonFrame, Utils.convertDpToPixel(25));
		} else {
			imageCache.loadImage(profileImageButton, R.drawable.profpic_empty);
			profileImageButtonEditText.setVisibility(View.GONE);
			ViewCompat.setElevation(profileImageButtonFrame, 0);
		}
	}

	private void removeImage() {
		// Clearing the bitmap and the model file first means a failed load leaves the placeholder
		// rather than the old photo.
		profileImageButton.setImageBitmap(null);
		model.photoFile = null;
		updateImageView();
	}
	
	private class ProfileImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (attachmentDialog == null || !attachmentDialog.isAdded()) {
				attachmentDialog.show(getFragmentManager(), "AttachmentDialog");
			}
		}
	}

	private class MyContactUsClickableSpan extends ClickableSpan {
		@Override
		public void onClick(View widget){

			// A `mailto` `SENDTO` intent offers only email apps in the chooser.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", UA_EMAIL, null));
			intent.putExtra(Intent.EXTRA_EMAIL, UA_EMAIL);
			startActivity(Intent.createChooser(intent, getString(R.string.contactUs)));
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the link in the link colour with the condensed font and no underline; the
			// privacy-policy span uses the same style.
			ds.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
			ds.setUnderlineText(false);
			ds.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_condensed_medium)));
		}
	}

	private class MyPrivacyPolicyClickableSpan extends ClickableSpan{

		@Override
		public void onClick(View v) {
			WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), true);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
			ds.setUnderlineText(false);
			ds.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_condensed_medium)));
		}
	}

	private class MyPersonalizeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Height and weight open pickers instead of taking typed input, so the keyboard is
			// hidden before any dialog opens.
			getHostActivity().hideKeyboard();
			switch(v.getId()) {
				case R.id.height:
					showHeightDialog();
					break;					
				case R.id.weight:
					showWeightDialog();
					break;
				case R.id.done:
					saveUserInformation();
					break;
			}
		}
	}

	private class PersonalizationWeightDialogListener implements WeightPickerDialog.DialogListener {
		public void onResult(double weight){
			// The picker returns pounds, which are converted to kilograms on the cached user;
			// nothing reaches the server until Done is pressed.
			getUser().setWeight(Convert.lbsToKg(weight));
			updateProfileInfo();
		}
	}
	
	private class PersonalizationHeightDialogListener implements HeightDialog.DialogListener {
		public void onResult(double value){
			// The picker returns inches, which are divided by inches per metre to store metres.
			getUser().setHeight(value / METER_IN_INCHES );
			updateProfileInfo();
		}
	}
	
	/**
	 * Copies the content at the first URI into a new file in the external cache directory in 1 KB
	 * chunks, and returns null if the source cannot be opened or the copy fails.
	 */
	private class MyPhotoLoaderTask extends ExecutorTask<Uri, Void, File> {
		@Override
		protected File onExecute(Uri... uris) {
			InputStream stream = null;
	        OutputStream out = null;
			try {
				// Going through `ContentResolver` lets the same code read gallery content URIs and
				// FileProvider camera URIs.
				stream = getContext().getContentResolver().openInputStream(uris[0]);
			} catch (FileNotFoundException e) {
				MmfLogger.error("Photo file not found.", e);
				return null;
			}
			File file = null;
			
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String fileName = FILE_PREFIX + timeStamp + FILE_FROM;
			file = new File(getContext().getExternalCacheDir(), fileName);
			
			try {
				out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[1024];
				    int length;
				    while ((length = stream.read(buffer)) != -1) {
				        out.write(buffer, 0, length);
				    }
				    
				    out.flush();
				} catch (IOException e) {
					MmfLogger.error("Photo was not able to be cached", e);
					file = null;
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						MmfLogger.error("Photo was not able to be cached", e);
					}
				}
			} catch (FileNotFoundException e) {
				MmfLogger.error("Photo file not found.", e);
				file = null;
			}
			
			return file;
		}
		
		@Override
		protected void onPostExecute(File result) {
			// Skips all UI work if the fragment has been detached while the copy ran.
			if(isAdded()){
				if(result == null){
					showToast(R.string.error_image);
				} else {
					model.photoFile = result;
					updateImageView();
				}
			}
		}
		
		@Override
		protected void onFinally() {
			// Clearing the field on completion lets the next load, or `onStopSafe`, see that no
			// task is running.
			photoLoaderTask = null;
		}

	}

	private class MyCheckboxClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v){

		}
	}

	private class MyFindPrivacyStandardTask extends ExecutorTask<Void, Void, Promotional.PrivacyStandard>{

		/**
		 * The locale is fixed when the task is created, not read again when it runs.
		 */
		private Locale locale;

		public MyFindPrivacyStandardTask(Locale locale) {
			this.locale = locale;
		}

		@Override
		protected Promotional.PrivacyStandard onExecute(Void... params){
			return privacyStandardHelper.findPrivacyStandard(locale);
		}

		@Override
		protected void onPostExecute(Promotional.PrivacyStandard privacyStandard) {
			if(isAdded()) {
				// Only touches the checkbox while the fragment is still attached.
				updateOptIn(privacyStandard);
			}
		}

		@Override
		protected void onFinally() {
			privacyStandardTask = null;
		}

	}

	private class MySaveUserInformationTask extends ExecutorTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Swapping Done for the progress indicator stops a second tap while the save runs.
			doneButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Boolean onExecute(Void... params) {
			try {
				// Sends the cached user with any height and weight edits made through the pickers.
				final User userUpdate = userManager.updateUser(getUser());

				// The opt-in is recorded only when the opt-in block is visible; the privacy
				// standard is looked up again here, and the checkbox state is sent with it.
				if (optInLayout.getVisibility() == View.VISIBLE) {
					Promotional.PrivacyStandard privacyStandard = privacyStandardHelper.findPrivacyStandard(Locale.getDefault());
					promotionalManager.createPromotional(userUpdate, Locale.getDefault(), privacyStandard, optIn.isChecked());
				}

				// The photo upload comes after the user update, so an exception here returns false
				// even though the user record was already updated.
				saveProfilePicture();
				return true;
			} catch (UaException e) {
				uaExceptionHandler.handleException(e);
			} catch (IOException e) {
				uaExceptionHandler.handleException(new UaException(e));
			}
			
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			if(success){
		        // Clearing the cache makes later screens load the newly uploaded profile photo.
		        imageCache.clear(context);
				eventBus.postAsync(new LoginEvent());
				updateProfileInfo();
				// Goes to the pairing screen when location permission is already granted,
				// otherwise to the location permission screen.
				if (permissionsManager.areLocationPermissionsGranted())
					getHostActivity().show(AtlasPairingEntryFragment.class, null, true);
				else
					getHostActivity().show(LocationPermissionFragment.class, null, true);
			}
		}
		
		@Override
		protected void onFinally(){
			saveUserInformationTask = null;
		}
	}
	
	private User getUser() {
		// The current user is fetched once and kept in the model, so picker edits build up on one
		// object and survive recreation through the parcel.
		if (model.user == null && userManager.isAuthenticated()) {
			model.user = userManager.getCurrentUser();
		}
		
		return model.user;
	}
	
	private void updateProfileInfo(){
		if(getUser() != null){
			// A missing or non-positive value leaves the field empty so its hint shows.
			if(getUser().getHeight() == null || getUser().getHeight() <= 0) {
				height.setText("");
			} else {
				height.setText(heightFormat.format(getUser().getHeight(), false).toUpperCase());
			}
			if(getUser().getWeight() == null || getUser().getWeight() <= 0) {
				weight.setText("");
				weightUnits.setVisibility(View.GONE);
			} else {
				weight.setText(weightFormat.getWeightWithoutDecimals(getUser().getWeight()));
				weightUnits.setText(weightFormat.getUnits());
				weightUnits.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void saveProfilePicture() throws IOException, UaException{
		// Uploads only when the cached copy still exists and can be read; otherwise the save
		// succeeds with no upload.
		if(model.photoFile != null && model.photoFile.exists() && model.photoFile.canRead()){
			Uri latestPhoto = Uri.fromFile(model.photoFile);
			// Builds the photo reference from the user id once and keeps it in the model for later
			// saves.
			if(model.userProfilePhotoRef == null){
				model.userProfilePhotoRef = UserProfilePhotoRef.getBuilder().setId(getUser().getId()).build();
			}
			// The upload goes to the reference of the current profile photo, then the photo
			// timestamp cache is reset.
			UserProfilePhoto profilePicture = userProfilePhotoManager.fetchCurrentProfilePhoto(model.userProfilePhotoRef);
			mediaUploadManager.uploadProfileImage(latestPhoto, profilePicture.getRef());
			
			userProfilePhotoHack.bustProfilePhotoTimestampCache();
		}
	}

	private void updateOptIn(Promotional.PrivacyStandard privacyStandard) {
		// A failed lookup leaves the user opted out and logs the failure.
		if (privacyStandard == null) {
			optIn.setChecked(false);
			MmfLogger.error("PersonalizationUserFragment updateOptIn from JSON failed");
		} else {
			//if privacy standard is US, check the box to opt users in, else leave unchecked for non-us users
			boolean isChecked;
			switch (privacyStandard) {
				case US:
					isChecked = true;
					break;
				default:
					isChecked = false;
					break;
			}
			optIn.setChecked(isChecked);
		}
	}
}
