/*
 * Runs the sign-up form for a new account. It collects email, first and last name, password,
 * birthdate, gender and agreement to the terms, validates them, and hands a new User to a
 * background task that creates the account and logs the user in. Form values live in a
 * serializable Model: onPauseSafe copies them from the views, onResumeSafe writes them back, and
 * onSaveInstanceStateSafe stores the Model in the bundle. A WeChat path can prefill name, email
 * and gender, started either by an auth event on the event bus or by a refresh token kept on the
 * application; the returned login info is kept in the Model and sent with the create call. The
 * task's result goes through handleLoginResult, which hands reconciliation to a helper, advances
 * the parent TourFragment, or reports the failure.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.auth.resp.RefreshWXAccessTokenResp;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.WXAuthSuccessEvent;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CenteredIconButton;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.squareup.otto.Subscribe;
import com.ua.oss.org.apache.http.util.TextUtils;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Success and the email-in-use login path both cast getParentFragment to TourFragment, so this
 * fragment expects to be hosted inside one.
 */
public class JoinFragment extends BaseFragment {
	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * Fragment's Model object.
	 */
	private static final String MODEL_KEY = "JoinFragmentModel";

	/**
	 * A task that creates and logs a user in in a background thread.
	 */
	private MyCreateUserTask createUserTask;

	/**
	 * The 'First Name' View.
	 */
	private TextInputEditText fName;

	/**
	 * The 'First Name' TextInputLayout
	 */
	private TextInputLayout fNameLayout;

	/**
	 * The 'Last Name' View.
	 */
	private TextInputEditText lName;

	/**
	 * The 'Last Name' TextInputLayout
	 */
	private TextInputLayout lNameLayout;

	/**
	 * The 'Email' View.
	 */
	private TextInputEditText email;

	/**
	 * The 'Email' TextInputLayout
	 */
	private TextInputLayout emailLayout;

	/**
	 * The 'Password' View.
	 */
	private TextInputEditText password;

	/**
	 * The 'Password' TextInputLayout
	 */
	private TextInputLayout passwordLayout;

	/**
	 * The 'DOB' View.
	 */
	private TextInputEditText birthdate;

	/**
	 * Male gender selection check box.
	 */
	private CheckBox male;

	/**
	 * Female gender selection check box.
	 */
	private CheckBox female;

	/**
	 * The privacy polices and terms of use agreement check box.
	 */
	private CheckBox isJoinAgreement;

	/**
	 * Shows the agreement text with clickable privacy policy and terms of use spans; tapping the
	 * text also flips isJoinAgreement through JoinAgreeMentClickListener.
	 */
	private com.velvadex.android.ui.widget.TextView joinAgreement;

	/**
	 * The 'Sign Up' Button.
	 */
	private Button joinButton;

	/**
	 * The progress bar view to show the loading process
	 */
	private ProgressBar progressBar;

	/**
	 * The sign up Text
	 */
	private com.velvadex.android.ui.widget.TextView signUpText;

	/**
	 * A list of strings that represent illegal names.
	 */
	private String[] mIllegalNames;

	/**
	 * WeChat sign up button.
	 */
	private CenteredIconButton btnSocialSettingsWeChatLogin;

	/**
	 * The UI Handler to handle all the asynchronous works on the UI thread.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * The email adapter.
	 */
	private ArrayAdapter<String> emailAdapter;

	/**
	 * The UserCreationAndLoginHelper, required, by dependency injection.
	 */
	@Inject
	UserCreationAndLoginHelper userCreationAndLoginHelper;

	/**
	 * The UserPreferredLanguageHelper, required, by dependency injection.
	 */
	@Inject
	UserPreferredLanguageHelper userPreferredLanguageHelper;

	/**
	 * Supplies the blank User that validateAndSendUserInfo fills before handing it to the create
	 * task.
	 */
	@Inject
	UserManager userManager;

	/**
	 * Used for the WeChat installation check, the WeChat login launch, the token refresh and the
	 * profile fetch.
	 */
	@Inject
	SocialManager socialManager;

	/**
	 * A Provider is injected so that each MyCreateUserTask obtains its UserCreateProcess only
	 * inside onExecute, when the task runs.
	 */
	@Inject
	Provider<UserCreateProcess> userCreateProcessProvider;

	/**
	 * Receives the exception of any failed create that is not an email-in-use case.
	 */
	@Inject
	UaExceptionHandler uaExceptionHandler;

	/**
	 * Normalizes the typed email before it is validated and before it is sent.
	 */
	@Inject
	EmailFormat emailFormat;

	/**
	 * The first/last name field pattern: letters, '-', ''', '.' and space.
	 */
	public static final String NAME_REGEX_PATTERN = "^[\\p{Alpha}\\-'. ]+";

	/**
	 * Inflates the join form and wires up its fields and listeners.
	 */
	@Override
	public View onCreateViewSafe(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself.
		View view = inflater.inflate(R.layout.join, container, false);

		emailAdapter = new ArrayAdapter<String>(appContext, R.layout.username_list_item);

		// Only the Model is restored here; the views are filled from it later in onResumeSafe,
		// once the whole hierarchy has been found and wired.
		if (savedInstanceState != null) {
			model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
		} else {
			model = new Model();
		}

		// One listener instance is shared by the four text fields; it tells them apart by view id.
		MyFocusChangeListener myFocusChangeListener = new MyFocusChangeListener();

		emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
		email = (TextInputEditText) view.findViewById(R.id.email);
		email.setOnFocusChangeListener(myFocusChangeListener);

		fNameLayout = (TextInputLayout) view.findViewById(R.id.fName_layout);
		fName = (TextInputEditText) view.findViewById(R.id.fName);
		fName.setOnFocusChangeListener(myFocusChangeListener);

		lNameLayout = (TextInputLayout) view.findViewById(R.id.lName_layout);
		lName = (TextInputEditText) view.findViewById(R.id.lName);
		lName.setOnFocusChangeListener(myFocusChangeListener);

		passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
		password = (TextInputEditText) view.findViewById(R.id.password);
		password.setOnFocusChangeListener(myFocusChangeListener);

		birthdate = (TextInputEditText) view.findViewById(R.id.birthdate);
		// The birthdate field is filled only through the date picker, which also records the
		// chosen date in model.birthdate.
		birthdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDobDialog();
			}
		});

		male = (CheckBox) view.findViewById(R.id.male);
		// Both boxes use the same listener logic, which turns them into a two-way exclusive
		// choice.
		male.setOnClickListener(new MyCheckboxClickListener());

		female = (CheckBox) view.findViewById(R.id.female);
		female.setOnClickListener(new MyCheckboxClickListener());

		btnSocialSettingsWeChatLogin = (CenteredIconButton) view
				.findViewById(R.id.btnSocialSettingsWeChatLogin);
		btnSocialSettingsWeChatLogin
				.setOnClickListener(new MyWeChatSignUpListener());

		String joinAgreementString = getString(R.string.joinAgreement,
				getString(R.string.privacyPolicy),
				getString(R.string.termsOfUse));
		SpannableString joinAgreementSpannableString = new SpannableString(
				joinAgreementString);

		joinAgreementSpannableString.setSpan(new MyPrivacyPolicyClickableSpan(),
				joinAgreementString.indexOf(getString(R.string.privacyPolicy)),
				joinAgreementString.indexOf(getString(R.string.privacyPolicy))
						+ getString(R.string.privacyPolicy).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		joinAgreementSpannableString.setSpan(new MyTermsOfUseClickableSpan(),
				joinAgreementString.indexOf(getString(R.string.termsOfUse)),
				joinAgreementString.indexOf(getString(R.string.termsOfUse))
						+ getString(R.string.termsOfUse).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both links are drawn 1.1 times the surrounding text size, over the same ranges as their
		// click spans.
		joinAgreementSpannableString.setSpan(new RelativeSizeSpan(1.1f),
				joinAgreementString.indexOf(getString(R.string.privacyPolicy)),
				joinAgreementString.indexOf(getString(R.string.privacyPolicy))
						+ getString(R.string.privacyPolicy).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		joinAgreementSpannableString.setSpan(new RelativeSizeSpan(1.1f),
				joinAgreementString.indexOf(getString(R.string.termsOfUse)),
				joinAgreementString.indexOf(getString(R.string.termsOfUse))
						+ getString(R.string.termsOfUse).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


		isJoinAgreement = (CheckBox) view.findViewById(R.id.isjoinAgreement);

		joinAgreement = (TextView) view.findViewById(R.id.joinAgreement);
		joinAgreement.setText(joinAgreementSpannableString);
		// The custom movement method is what lets the clickable spans inside the text receive
		// taps.
		joinAgreement.setMovementMethod(CustomLinkMovementMethod.getInstance());
		joinAgreement.setOnClickListener(new JoinAgreeMentClickListener());

		joinButton = (Button) view.findViewById(R.id.signup);
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The submit event is tracked before validation, so every press is counted, valid
				// or not.
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT,
						"Registration", "Submitted");

				getHostActivity().hideKeyboard();
				validateAndSendUserInfo();
			}
		});

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		signUpText = (TextView) view.findViewById(R.id.sign_up_text);

		mIllegalNames = appContext.getResources().getStringArray(
				R.array.illegal_name);
		return view;
	}

	@Override
	public void onViewCreatedSafe(final View view,
			final Bundle savedInstanceState) {
		// A non-empty refresh token left on the application starts a WeChat token refresh, and its
		// callback then fetches the WeChat profile and prefills the form.
		super.onViewCreatedSafe(view, savedInstanceState);
		// Refresh the WeChat access token and fetch the user info
		BaseApplication baseApplication = (BaseApplication) appContext;
		String refreshToken = baseApplication.refreshToken;
		if (!TextUtils.isEmpty(refreshToken)) {
			socialManager.refreshToken(SocialNetwork.WeChat, refreshToken,
					new RefreshWxAccessTokenCallBack());
		}
	}

	@Override
	public void onResumeSafe() {

		// The views are refilled from the Model on each resume; a NullPointerException from a
		// missing view or Model field resets to a blank Model and is logged instead of crashing.
		try {
			/**
			 * Update the fields.
			 */

			email.setText(model.email);

			fName.setText(model.fName);

			lName.setText(model.lName);

			// onPauseSafe does not write birthdate, because the date picker stores model.birthdate
			// directly at the moment of selection.
			if (model.birthdate != null) {
				DateTime dt = new DateTime(model.birthdate);
				birthdate.setText(dt.getServerDisplayDate(getContext()));
			}

			password.setText(model.password);

			male.setChecked(model.male);

			// If both flags were saved as true, male wins and female is cleared, which keeps the
			// choice exclusive.
			if (model.male) {
				female.setChecked(false);
			} else {
				female.setChecked(model.female);
			}

		} catch (NullPointerException npe) {
			model = new Model();
			MmfLogger.error("Error loading from model.", npe);
		}
	}

	@Override
	public void onPauseSafe() {

		// Names and email are trimmed when stored, but the password is kept exactly as typed.
		try {
			/**
			 * Update the model.
			 */
			model.email = email.getText().toString().trim();

			model.fName = fName.getText().toString().trim();

			model.lName = lName.getText().toString().trim();

			model.male = male.isChecked();

			model.female = female.isChecked();

			model.password = password.getText().toString();

		} catch (NullPointerException npe) {
			model = new Model();
			MmfLogger.error("Error saving to model.", npe);
		}
	}

	@Override
	public boolean isAuthRequired() {
		return false;
	}

	/**
	 * Bus registration.
	 */
	@Override
	public void onStartSafe() {
		// Registration lasts from start to stop, so WeChat auth events reach this fragment only
		// while it is started.
		eventBus.register(this);
	}

	/**
	 * Bus unregistration.
	 */
	@Override
	public void onStopSafe() {
		// Stopping also cancels any running create task; that task's onCancelled then restores the
		// progress views.
		eventBus.unregister(this);

		if (createUserTask != null) {
			createUserTask.cancel();
			createUserTask = null;
		}
	}

	@Override
	public boolean onBackPressed() {
		analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
				"Registration", "Back");

		// Clear the WeChat refresh token
		BaseApplication baseApplication = (BaseApplication) appContext;
		// Clearing the token means onViewCreatedSafe, which skips an empty token, will not refresh
		// and prefill from WeChat the next time this screen is created.
		baseApplication.refreshToken = "";
		return super.onBackPressed();
	}

	/**
	 * Serialize the fragment.
	 */
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		// Only the Model is saved, and onCreateViewSafe reads it back under the same key; every
		// field of the Model, socialLoginInfo included, has to be serializable for this write to
		// succeed.
		outState.putSerializable(MODEL_KEY, model);
	}

	/**
	 * Gaining focus is tracked as "Entered" and losing it as "Saved", under an action chosen by
	 * field id; views with any other id produce no event.
	 */
	private class MyFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			String analyticsLabel;
			if (hasFocus) {
				analyticsLabel = "Entered";
			} else {
				analyticsLabel = "Saved";
			}
			switch (view.getId()) {
			case R.id.fName:
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "First Name",
						analyticsLabel);
				break;
			case R.id.lName:
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "Last Name",
						analyticsLabel);
				break;
			case R.id.email:
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "Email",
						analyticsLabel);
				break;
			case R.id.password:
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "Password",
						analyticsLabel);
				break;
			default:
				break;
			}
		}

	}

	private class MyCheckboxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A click has already toggled the box, so it is forced back to checked and the other
			// box is cleared; a click can therefore never leave both boxes unchecked.
			if (v == male) {
				male.setChecked(true);
				female.setChecked(false);
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "gender",
						"Male");
			} else if (v == female) {
				female.setChecked(true);
				male.setChecked(false);
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "gender",
						"Female");
			}
		}
	}

	/**
	 * Validates the form and, if valid, starts creating the user.
	 */
	private void validateAndSendUserInfo() {
		// All errors from the previous attempt are cleared first, so only this attempt's problems
		// are shown.
		emailLayout.setError(null);
		emailLayout.setErrorEnabled(false);
		fNameLayout.setError(null);
		fNameLayout.setErrorEnabled(false);
		lNameLayout.setError(null);
		lNameLayout.setErrorEnabled(false);
		passwordLayout.setError(null);
		passwordLayout.setErrorEnabled(false);
		male.setError(null);
		female.setError(null);
		birthdate.setError(null);

		String email = this.email.getText().toString().trim();
		email = emailFormat.format(email);

		// Unlike onPauseSafe, this step trims the password, and the trimmed value is the one
		// checked and sent.
		String password = this.password.getText().toString().trim();
		String fName = this.fName.getText().toString().trim();
		String lName = this.lName.getText().toString().trim();

		/**
		 * Assume no errors.
		 */
		boolean valid = true;
		boolean nameValid = true;
		// The first failing check appends this heading before its message, and each later one
		// appends a newline instead. For example, a missing email and a missing gender give the
		// heading, a blank line, emailRequired, then genderRequired on the next line.
		String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight)
				+ "\n\n";
		String emailRequired = getString(R.string.emailRequired);
		String firstNameRequired = getString(R.string.firstNameRequired);
		String lastNameRequired = getString(R.string.lastNameRequired);
		String illegalName = getString(R.string.illegal_name);
		String birthDateRequired = getString(R.string.birthDateRequired);
		String birthDateAge13 = getString(R.string.birthDateAge13);
		String genderRequired = getString(R.string.genderRequired);
		String passwordRequired = getString(R.string.passwordRequired);
		String privacyTermsRequired = getString(R.string.privacyPolicyAndTermRequired);

		StringBuilder sb = new StringBuilder();
		ArrayList<String> analyticsValidationErrors = new ArrayList<>();

		LocalDate birthdate = null;

		// A birthdate later than exactly 13 years before the current moment fails. For example,
		// with now at 10 March of year Y, thirteenCal is 10 March of Y-13 at the current time, and
		// a birthdate of 11 March of Y-13 is after it and fails.
		if (model.birthdate != null) {
			Calendar birthCal = Calendar.getInstance();
			birthCal.setTime(model.birthdate);

			birthdate = LocalDate.fromCalendar(birthCal);

			Calendar thirteenCal = Calendar.getInstance();
			thirteenCal.add(Calendar.YEAR, -13);

			if (birthCal.after(thirteenCal)) {
				valid = false;
				sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
						.append(birthDateAge13);
				this.birthdate.setError(birthDateAge13);
				analyticsValidationErrors.add("birthdate_invalid");
			}
		}

		if (TextUtils.isEmpty(email)) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(emailRequired);
			emailLayout.setError(emailRequired);
			analyticsValidationErrors.add("invalid_email");
		}

		// A last name fails if it is blank or does not match NAME_REGEX_PATTERN; this failure is
		// tracked as its own analytics event rather than added to analyticsValidationErrors.
		if (TextUtils.isEmpty(lName) || !regexValidateName(lName)) {
			valid = false;
			nameValid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(lastNameRequired);
			lNameLayout.setError(lastNameRequired);
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Last Name",
					"Missing Last Name");
		}

		if (TextUtils.isEmpty(fName) || !regexValidateName(fName)) {
			valid = false;
			nameValid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(firstNameRequired);
			fNameLayout.setError(firstNameRequired);
			analyticsValidationErrors.add("first_name_error");
		}

		// The illegal-name check runs only when both names passed the format checks, so a
		// malformed name gets a single error.
		if (nameValid && nameIsIllegal(fName, lName)) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(illegalName);
			lNameLayout.setError(illegalName);
			fNameLayout.setError(illegalName);
			analyticsValidationErrors.add("Illegal Name");
		}

		// The local birthdate is set only when model.birthdate exists, so this fires exactly when
		// no date was picked; a date that is too recent already failed above and does not fail
		// again here.
		if (birthdate == null) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(birthDateRequired);
			this.birthdate.setError(birthDateRequired);
			analyticsValidationErrors.add("birthdate_blank");
		}

		if (!male.isChecked() && !female.isChecked()) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(genderRequired);
			// The gender error is shown on the female box only.
			female.setError(genderRequired);
			analyticsValidationErrors.add("gender_blank");
		}

		// Length is measured after trimming. For example, "  abc12 " trims to "abc12", which has
		// length 5 and fails.
		if (password.length() < 6) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(passwordRequired);
			passwordLayout.setError(passwordRequired);
			analyticsValidationErrors.add("pw_too_short");
		}

		// A missing agreement only adds a dialog line and an analytics event; no field gets an
		// error.
		if (!isJoinAgreement.isChecked()) {
			valid = false;
			sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight)
					.append(privacyTermsRequired);
			analytics.trackGenericEvent(
					AnalyticsManager.EventCategory.ACCOUNT, "Policy", "Disagree Policy");
		}

		if (!valid) {

			analytics.trackSignupAttempted(analyticsValidationErrors, this
					.getClass().getName());

			AlertDialog dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(getActivity(),
							R.style.MmfDialog_noTitle)).setMessage(
							sb.toString()).setNegativeButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();

			getHostActivity().showDialogNowOrOnResume(dialog);
		} else {
			// The new User carries the validated values; the FEMALE fallback is reached only when
			// female is checked, because validation has already required one box to be checked.
			User user = userManager.newUser();
			user.setEmail(email);
			user.setFirstName(fName);
			user.setLastName(lName);
			user.setGender(male.isChecked() ? Gender.MALE : Gender.FEMALE);
			user.setBirthdate(birthdate);

			TimeZone timeZone = TimeZone.getDefault();
			String deviceTimeZoneId = timeZone.getID();

			user.setTimeZone(deviceTimeZoneId);

			Locale locale = Locale.getDefault();

			// Only a default locale whose country is the US gets imperial units; every other
			// locale, including one with no country (whose ISO3 code is empty), gets metric.
			if (locale.getISO3Country().equalsIgnoreCase(
					Locale.US.getISO3Country())) {
				user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
			} else {
				user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
			}

			user.setPreferredLanguage(userPreferredLanguageHelper
					.findPreferredLanguage(locale));

			// Any earlier task is cancelled and dropped before a new one starts, so the fragment
			// keeps only the newest task.
			if (createUserTask != null) {
				createUserTask.cancel();
				createUserTask = null;
			}
			// The trimmed password goes into the Model because handleLoginResult passes
			// model.password on when reconciling a user.
			model.password = password;
			// model.socialLoginInfo is set only after a WeChat profile fetch, so a plain email
			// sign-up passes null.
			createUserTask = new MyCreateUserTask(user, email, password,
					model.socialLoginInfo);

			createUserTask.execute();
		}

	}

	/**
	 * Spaces are removed, then each list entry is searched as a case-sensitive substring of each
	 * name alone and of both concatenations, in either order. This catches an entry split across
	 * first and last name: with an entry "abcd", a first name "ab" and a last name "c d" join into
	 * "abcd" and match.
	 */
	private boolean nameIsIllegal(String fName, String lName) {
		boolean isIllegal = false;

		String fNameNoSpace = fName.replace(" ", "");
		String lNameNoSpace = lName.replace(" ", "");

		for (String illegalName : mIllegalNames) {
			if (fNameNoSpace.contains(illegalName)
					|| lNameNoSpace.contains(illegalName)
					|| (fNameNoSpace + lNameNoSpace).contains(illegalName)
					|| (lNameNoSpace + fNameNoSpace).contains(illegalName)) {
				isIllegal = true;
				break;
			}
		}

		return isIllegal;
	}

	/**
	 * while the whole name is required, each part of it will have to be checked
	 * for matching the predefined naming structure
	 *
	 * @param name
	 *            the name part to check
	 * @return true if the name matches the standard naming format
	 */
	private boolean regexValidateName(String name) {
		// String.matches requires the whole name to match. In Java's default mode \p{Alpha} covers
		// only ASCII letters, so a name with an accented letter does not match.
		return name.matches(NAME_REGEX_PATTERN);
	}

	/**
	 * Private class to create a user in a background thread.
	 */
	private class MyCreateUserTask extends
			ExecutorTask<Void, Void, UserLoginResult> {

		/**
		 * These values are captured when the task is built, so edits to the form after submitting
		 * do not change what is sent.
		 */
		final User user;
		final String email;
		final String password;
		final SocialManager.SocialLoginInfo socialLoginInfo;

		public MyCreateUserTask(User user, String email, String password,
				SocialManager.SocialLoginInfo socialLoginInfo) {
			this.user = user;
			this.email = email;
			this.password = password;
			this.socialLoginInfo = socialLoginInfo;
		}

		@Override
		protected void onPreExecute() {
			// Puts the form into its in-progress state before the background work begins.
			beginInProgress();
		}

		@Override
		protected UserLoginResult onExecute(Void... params) {
			// A UserCreateProcess is taken from the provider at execution time and performs the
			// create-and-login call with the captured values.
			return userCreateProcessProvider.get().process(user, email,
					password, socialLoginInfo);
		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			handleLoginResult(result);
		}

		/**
		 * A cancelled task still goes through the same result handling, which puts the progress
		 * bar and WeChat button back. One cancelled before it ran has no result, and only those are
		 * put back.
		 */
		@Override
		protected void onCancelled(UserLoginResult result) {
			handleLoginResult(result);
		}

		@Override
		protected void onFinally() {
			// Clears the fragment's reference once the task ends, so a later submit or onStopSafe
			// does not cancel a finished task.
			createUserTask = null;
		}
	}

	/**
	 * Shows the spinner to indicate that the login is in progress.
	 */
	private void beginInProgress() {
		// Hides the sign-up label behind the spinner and blocks both submit paths. After 6000 ms
		// (6 seconds) the join button alone is enabled again, whether or not the request has
		// finished. The WeChat button stays unclickable until handleLoginResult or a WeChat
		// callback restores it.
		progressBar.setVisibility(View.VISIBLE);
		signUpText.setVisibility(View.GONE);
		joinButton.setEnabled(false);
		btnSocialSettingsWeChatLogin.setClickable(false);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				joinButton.setEnabled(true);
			}
		}, 6000);
	}

	/**
	 * Method to show the date picker for DOB selection.
	 */
	private void showDobDialog() {

		// The picker opens on the saved birthdate, or on the date 18 years before today when none
		// is set.
		DateTime dobDate;
		if (model.birthdate != null) {
			dobDate = new DateTime(model.birthdate);
		} else {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.add(Calendar.YEAR, -18);
			dobDate = new DateTime(cal.getTime());
		}

		int year = dobDate.getYear();
		int month = dobDate.getMonth();
		int day = dobDate.getDay();

		DatePickerDialog dialog = new DatePickerDialog(
				new ContextThemeWrapper(getActivity(),
						R.style.CustomDialogTheme),
				new MyDatePickerSetListener(), year, month, day);

		// The latest selectable day is 13 years before now, matching the age check in
		// validateAndSendUserInfo. Below Honeycomb no maximum is set, and that check alone rejects
		// a date that is too recent.
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.add(Calendar.YEAR, -13);
		DateTime minimumRequiredDate = new DateTime(cal.getTime());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialog.getDatePicker().setMaxDate(
					minimumRequiredDate.getTimeInMillis());
		}

		dialog.show();
	}

	private class MyDatePickerSetListener implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// DatePickerDialog reports monthOfYear zero-based (January is 0), and the value is
			// handed to LocalDate unchanged.
			LocalDate localDate = new LocalDate(year, monthOfYear, dayOfMonth);

			DateTime receivedDate = new DateTime(localDate);
			// The picked date is stored in the Model at once, and both validation and onResumeSafe
			// read it from there.
			model.birthdate = receivedDate.getTime();
			birthdate.setText(receivedDate
					.getLocaleDisplayDate(JoinFragment.this.getContext()));

			analytics.trackGenericEvent(
					AnalyticsManager.EventCategory.ACCOUNT, "birthdate",
					"Saved");
		}
	}

	/**
	 * Helper method to determine the next TourChild to show based on the
	 * UserLoginResult.
	 * 
	 * @param result
	 *            The UserLoginResult to handle, or null for a task cancelled before it ran.
	 */
	private void handleLoginResult(UserLoginResult result) {
		// Every call hides the spinner, shows the label and makes the WeChat button clickable
		// again; the join button is left to the delayed re-enable in beginInProgress.
		progressBar.setVisibility(View.INVISIBLE);
		signUpText.setVisibility(View.VISIBLE);
		btnSocialSettingsWeChatLogin.setClickable(true);
		if (result == null) {
			return;
		}
		if (result.isSuccess()) {

			analytics.trackSignupAttemptedSuccess(getAnalyticsKey());

			// On success, a reconcile user is handed to the helper together with the stored
			// password and WeChat info. Otherwise the parent TourFragment advances, and nothing
			// happens if there is no parent.
			if (result.getReconcileUser() != null) {
				userCreationAndLoginHelper.handleReconciliationUser(
						getParentFragment(), result, model.password,
						model.socialLoginInfo);
			} else {
				TourFragment tourFragment = (TourFragment) getParentFragment();
				if (tourFragment != null) {
					tourFragment.navigate();
				}
			}
		} else {
			// Every unsuccessful result, including email in use, is routed to handleException.
			handleException(result);
		}
	}

	@Subscribe
	public void onWeChatAuthSuccessEvent(WXAuthSuccessEvent wxAuthSuccessEvent) {
		BaseApplication baseApplication = (BaseApplication) appContext;
		// Acts only when the login index holds 1, the value MyWeChatSignUpListener sets, and the
		// fragment is still attached. The event's code then goes to getWeChatInfo, which reports
		// back through GetWxUserInfo.
		if (baseApplication.getsSocialLoginIndex() == 1 && isAdded()) {
			beginInProgress();
			socialManager.getWeChatInfo(wxAuthSuccessEvent.getCode(),
					new GetWxUserInfo());
		}
	}

	/**
	 * Receives WeChat profile data from both the auth-event path and the refresh-token path.
	 */
	public class GetWxUserInfo implements WechatManager.IGetWXUserInfo {
		@Override
		public void fetch(SocialManager.SocialLoginInfo socialLoginInfo) {
			// Only the first name field is filled from the WeChat name; the last name is left for
			// the user to type.
			fName.setText(socialLoginInfo.getName());
			email.setText(socialLoginInfo.getEmail());
			// set gender
			String gender = socialLoginInfo.getGender();
			// Gender is compared in lowercase: an unrecognized value clears both boxes, while a
			// null gender leaves them as they were.
			if (gender != null) {
				if (gender.toLowerCase().equals("male")) {
					male.setChecked(true);
					female.setChecked(false);
				} else if (gender.toLowerCase().equals("female")) {
					male.setChecked(false);
					female.setChecked(true);
				} else {
					male.setChecked(false);
					female.setChecked(false);
				}
			}
			// Kept in the Model so the next submit sends it with the create request and so it is
			// saved with the instance state.
			model.socialLoginInfo = socialLoginInfo;

			// set views status
			progressBar.setVisibility(View.INVISIBLE);
			// Only the spinner and the WeChat button are restored here; the sign-up label hidden
			// by beginInProgress stays hidden, and this path has no isAdded check.
			btnSocialSettingsWeChatLogin.setClickable(true);
		}

		@Override
		public void error(String error) {
			// Views are touched only while the fragment is attached; the error text is not shown
			// to the user.
			if (isAdded()) {
				progressBar.setVisibility(View.INVISIBLE);
				btnSocialSettingsWeChatLogin.setClickable(true);
			}
		}
	}

	/**
	 * Handles the token refresh started in onViewCreatedSafe; a response body supplies the refresh
	 * token, access token and openid used to fetch the profile.
	 */
	private class RefreshWxAccessTokenCallBack implements
			retrofit2.Callback<RefreshWXAccessTokenResp> {

		@Override
		public void onResponse(Call<RefreshWXAccessTokenResp> call,
				Response<RefreshWXAccessTokenResp> response) {
			// A missing body, as on an error status, is ignored.
			RefreshWXAccessTokenResp refreshWXAccessTokenResp = response
					.body();
			if (refreshWXAccessTokenResp == null) {
				return;
			}
			socialManager.getWeChatInfo(
					refreshWXAccessTokenResp.refresh_token,
					refreshWXAccessTokenResp.access_token,
					refreshWXAccessTokenResp.openid, new GetWxUserInfo());
		}

		@Override
		public void onFailure(Call<RefreshWXAccessTokenResp> call, Throwable t) {
			// A transport failure shows only a short no-connection toast and leaves the form as it
			// is.
			Toast.makeText(appContext, R.string.mmdkErrorNoConnection,
					Toast.LENGTH_SHORT).show();
		}
	}

	private class MyWeChatSignUpListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			/**
			 * First check the weChat app is exist or not
			 */
			if (!socialManager.isWechatExist()) {
				Toast.makeText(appContext, R.string.noWechatInstalled,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(appContext, R.string.wechat_loading,
						Toast.LENGTH_SHORT).show();
				socialManager.login(SocialNetwork.WeChat);
				// mark the login as coming from WeChat
				((BaseApplication) appContext).setsSocialLoginIndex(1);
				// The "Success" label is sent as soon as the WeChat login is launched, before any
				// result is known.
				analytics.trackGenericEvent(
						AnalyticsManager.EventCategory.ACCOUNT, "Wechat Registration",
						"Success");
			}
		}
	}

	private void handleException(UserLoginResult result) {
		// An email-in-use result gets its own dialog offering to log in; every other failure goes
		// to the shared exception handler and is recorded as a failed registration.
		if (result.isEmailInUse()) {

			showEmailAlreadyInUseDialog();
			analytics.trackGenericEvent(
					AnalyticsManager.EventCategory.ACCOUNT, "Email",
					"Email Already Exists");

		} else {

			uaExceptionHandler.handleException(result.getUaException());

			analytics
					.trackRegistrationFailed(userCreationAndLoginHelper
							.buildTrackRegistrationDimensions(false));

		}
	}

	private void showEmailAlreadyInUseDialog() {
		AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(
				getActivity(), R.style.MmfDialog_NoPadding))
				.setTitle(R.string.youAlreadyHaveAnAccount)
				.setMessage(R.string.emailAlreadyExists)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The current email field text, trimmed but not run through
								// emailFormat, is passed on to the login screen.
								navigateToLoginFragment(email.getText()
										.toString().trim());
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling with back or an outside tap dismisses the dialog the same way
						// the cancel button does.
						dialog.dismiss();
					}
				}).create();

		getHostActivity().showDialogNowOrOnResume(dialog);
	}

	private void navigateToLoginFragment(String email) {
		// Navigation happens only when a parent TourFragment exists, but the email event is posted
		// on the bus in either case.
		TourFragment tourFragment = (TourFragment) getParentFragment();
		if (tourFragment != null) {
			tourFragment.navigate(TourChild.LOGIN);
		}
		eventBus.postAsync(new LoginUserInformationEvent(email));
	}

	@Override
	public String getAnalyticsKey() {
		// The same constant key is passed to trackSignupAttemptedSuccess on a successful sign-up.
		return "Native_Registration";
	}

	public static Bundle createArgs() {
		// Returns an empty bundle; the fragment reads no arguments.
		Bundle args = new Bundle();
		return args;
	}

	/**
	 * Holds everything the form needs across pause, resume and recreation. birthdate starts null
	 * and only the date picker sets it, so validation reads null as "no date picked".
	 */
	private static class Model implements Serializable {
		private static final long serialVersionUID = 1L;
		private String email = "";
		private String fName = "";
		private String lName = "";
		private Date birthdate;
		private boolean male = false;
		private boolean female = false;
		/**
		 * The password is kept so the field can be refilled and so the value can be passed on
		 * during reconciliation.
		 */
		private String password = "";
		private SocialManager.SocialLoginInfo socialLoginInfo = null;
	}

	/**
	 * Assigned in onCreateViewSafe, and replaced with a blank Model if restoring or saving the
	 * views hits a null.
	 */
	private Model model;

	private class MyTermsOfUseClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View textView) {
			// Opens the terms of use page through the host activity.
			WebViewFragment.showTermsOfUseIntent(getHostActivity(), true);
		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			// Both link spans draw their text in linkTextColor without the default underline.
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
			textPaint.setUnderlineText(false);
		}
	}

	private class JoinAgreeMentClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
					"Website", "Webview_Terms_Of_Use");
			// Tapping the agreement text flips the checkbox just as tapping the box itself would.
			isJoinAgreement.setChecked(!isJoinAgreement.isChecked());
		}
	}

	private class MyPrivacyPolicyClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View v) {
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
					"Website", "Privacy_Policy");
			// Tracks the tap, then opens the privacy policy page through the host activity.
			WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), true);
		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
			textPaint.setUnderlineText(false);
		}
	}

}
