/*
 * Shows the native registration form, validates it and creates an account in a background task,
 * optionally prefilled from a WeChat sign-in. Form values live in a serializable UserModel that is
 * written back on pause, reloaded on resume and carried across recreation in the saved-state
 * bundle. The join button runs validateAndSendUserInfo, which either lists every failure in one
 * dialog or builds a User and starts MyCreateUserTask, whose result reaches handleLoginResult.
 * WeChat data comes either from a stored refresh token on attach or from an auth event on the bus,
 * and both paths end in GetWxUserInfo, which fills the form and stores the social login info on
 * the model. beginInProgress and resetSignupButtonStates bracket each network wait.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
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
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.WXAuthSuccessEvent;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.squareup.otto.Subscribe;
import com.ua.oss.org.apache.http.util.TextUtils;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceStateSafe stores the model and onCreateViewSafe reads
     * it back.
     */
    private static final String MODEL_KEY = "JoinFragmentModel";

    /**
     * One or more letters, hyphens, apostrophes, dots or spaces; String.matches requires the whole
     * name to fit, so "O'Neil-Smith" passes while "Anna2" fails.
     */
    public static final String NAME_REGEX_PATTERN = "^[\\p{Alpha}\\-'. ]+";

    private View blurOverlay;
    private RadioButton male;
    private RadioButton female;
    private ProgressBar progressBar;
    private TextInputLayout emailLayout;
    private TextInputLayout fNameLayout;
    private TextInputLayout lNameLayout;
    private TextInputLayout birthdateLayout;
    private TextInputLayout passwordLayout;
    private CheckBox isJoinAgreement;
    private TextInputEditText email;
    private TextInputEditText birthdate;
    private TextInputEditText fName;
    private TextInputEditText lName;
    private TextInputEditText password;
    /**
     * The running account-creation task, or null; cancelled before a new one starts, cleared by
     * onStopSafe and cleared by the task itself in onFinally.
     */
    private MyCreateUserTask createUserTask;

    private View btnSocialSettingsWeChatLogin;

    /**
     * Holds form values between pause and resume and across recreation; the birthdate is set only
     * by the date picker, never parsed back from its text field.
     */
    private UserModel model;
    /**
     * Created on the thread that constructs the fragment; it is used only for the delayed button
     * reset posted by beginInProgress.
     */
    private Handler uiHandler = new Handler();
    private Button joinButton;
    private ArrayAdapter<String> emailAdapter;

    @Inject
    UserPreferredLanguageHelper userPreferredLanguageHelper;

    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    UserCreationAndLoginHelper userCreationAndLoginHelper;
    @Inject
    SocialManager socialManager;
    @Inject
    Provider<UserCreateProcess> userCreateProcessProvider;
    @Inject
    EmailFormat emailFormat;

    /**
     * Returns an empty bundle; nothing in this class reads fragment arguments.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public boolean isLoginFlowFragment(){
        return true;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        // Also passed as the screen key to the signup-attempted and signup-success analytics calls
        // below.
        return "Native_Registration";
    }

    /**
     * A refresh token held by the application starts a chain: the token refresh, then
     * RefreshWxAccessTokenCallBack fetches the profile, then GetWxUserInfo fills the form.
     */
    @Override
    public void onAttachSafe(Activity activity) {
        String refreshToken = ((BaseApplication)appContext).refreshToken;
        if (!TextUtils.isEmpty(refreshToken)) {
            socialManager.refreshToken(SocialNetwork.WeChat, refreshToken, new RefreshWxAccessTokenCallBack());
        }
    }

    private class RefreshWxAccessTokenCallBack implements Callback<RefreshWXAccessTokenResp> {
        @Override
        public void onResponse(Call<RefreshWXAccessTokenResp> call, Response<RefreshWXAccessTokenResp> response) {
            // A non-2xx response still reaches onResponse with a null body; nothing is fetched
            // then.
            RefreshWXAccessTokenResp resp = response.body();
            if (resp == null) {
                return;
            }
            // The refreshed tokens and open ID from the response body are used to fetch the
            // profile into a new GetWxUserInfo.
            socialManager.getWeChatInfo(resp.refresh_token, resp.access_token, resp.openid, new GetWxUserInfo());
        }

        @Override
        public void onFailure(Call<RefreshWXAccessTokenResp> call, Throwable t) {
            // Any transport failure shows the no-connection toast, and the form is left as it is.
            Toast.makeText(appContext, R.string.mmdkErrorNoConnection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);

        getHostActivity().setContentTitle(R.string.signup);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        emailAdapter = new ArrayAdapter<>(appContext, R.layout.username_list_item);

        // Restores the model saved by onSaveInstanceStateSafe; a fresh start gets an empty model,
        // which onResumeSafe then copies into the fields.
        if (savedInstanceState != null) {
            model = (UserModel) savedInstanceState.getSerializable(MODEL_KEY);
        } else {
            model = new UserModel();
        }

        emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
        email = (TextInputEditText) view.findViewById(R.id.email);

        fNameLayout = (TextInputLayout) view.findViewById(R.id.fName_layout);
        fName = (TextInputEditText) view.findViewById(R.id.fName);

        lNameLayout = (TextInputLayout) view.findViewById(R.id.lName_layout);
        lName = (TextInputEditText) view.findViewById(R.id.lName);

        passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
        password = (TextInputEditText) view.findViewById(R.id.password);
        password.setTransformationMethod(new PasswordTransformationMethod());

        birthdateLayout = (TextInputLayout) view.findViewById(R.id.birthdate_layout);
        birthdate = (TextInputEditText) view.findViewById(R.id.birthdate);
        // The birthdate field opens the date picker instead of taking typed input.
        birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDobDialog();
            }
        });

        male = (RadioButton) view.findViewById(R.id.male);
        male.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
        // Both gender buttons get the same listener type, which keeps the pair mutually exclusive.
        male.setOnClickListener(new MyCheckboxClickListener());

        female = (RadioButton) view.findViewById(R.id.female);
        female.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
        female.setOnClickListener(new MyCheckboxClickListener());

        btnSocialSettingsWeChatLogin = view.findViewById(R.id.btnSocialSettingsWeChatLogin);
        btnSocialSettingsWeChatLogin.setOnClickListener(new MyWeChatSignUpListener());

        //build the join agreement text
        String joinAgreementString = getString(R.string.joinAgreement,
                getString(R.string.privacyPolicy),
                getString(R.string.termsOfUse));

        // Each link gets a click span and a size span over the same range found with indexOf.
        // Example: if the privacy-policy text starts at index 20 and is 14 characters long, both
        // its spans cover 20 to 34, end excluded.
        SpannableString joinAgreementSpannableString = new SpannableString(joinAgreementString);

        //set the privacy policy link
        joinAgreementSpannableString.setSpan(new MyPrivacyPolicyClickableSpan(),
                joinAgreementString.indexOf(getString(R.string.privacyPolicy)),
                joinAgreementString.indexOf(getString(R.string.privacyPolicy))
                        + getString(R.string.privacyPolicy).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set the terms of use link
        joinAgreementSpannableString.setSpan(new MyTermsOfUseClickableSpan(),
                joinAgreementString.indexOf(getString(R.string.termsOfUse)),
                joinAgreementString.indexOf(getString(R.string.termsOfUse))
                        + getString(R.string.termsOfUse).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the privacy policy text size a tad bigger
        joinAgreementSpannableString.setSpan(new RelativeSizeSpan(1.1f),
                joinAgreementString.indexOf(getString(R.string.privacyPolicy)),
                joinAgreementString.indexOf(getString(R.string.privacyPolicy))
                        + getString(R.string.privacyPolicy).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the terms of use text size a tad bigger
        joinAgreementSpannableString.setSpan(new RelativeSizeSpan(1.1f),
                joinAgreementString.indexOf(getString(R.string.termsOfUse)),
                joinAgreementString.indexOf(getString(R.string.termsOfUse))
                        + getString(R.string.termsOfUse).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        isJoinAgreement = (CheckBox) view.findViewById(R.id.isjoinAgreement);
        TextView joinAgreement = (TextView) view.findViewById(R.id.joinAgreement);
        joinAgreement.setText(joinAgreementSpannableString);
        // LinkMovementMethod is what lets taps on the two ClickableSpans reach their onClick; the
        // view's own listener toggles the agreement checkbox.
        joinAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        joinAgreement.setOnClickListener(new JoinAgreeMentClickListener());

        joinButton = (Button) view.findViewById(R.id.signup);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "Registration",
                        "Submitted");
                getHostActivity().hideKeyboard();
                // Analytics records the submission before validation, so failed attempts are
                // counted as well.
                validateAndSendUserInfo();
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        blurOverlay = view.findViewById(R.id.blurOverlay);

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        getHostActivity().setNavDrawerLocked(true);
    }

    @Override
    public void onResumeSafe() {
        // Copies the model back into the views after creation or a return from the background.
        try {
            email.setText(model.email);
            fName.setText(model.fName);
            lName.setText(model.lName);
            if (model.birthdate != null) {
                DateTime dt = new DateTime(model.birthdate);
                birthdate.setText(dt.getServerDisplayDate(getContext()));
            }
            password.setText(model.password);
            male.setChecked(model.male);
            // Male wins: if the model has male set, female is forced off whatever the model says.
            if (model.male) {
                female.setChecked(false);
            } else {
                female.setChecked(model.female);
            }
        } catch (NullPointerException e) {
            // A null model or view reference lands here, and the model is replaced by a blank one
            // so resume can go on.
            model = new UserModel();
            MmfLogger.error("Error loading from model.", e);
        }
    }

    @Override
    public void onPauseSafe() {
        // Copies the form back into the model; the birthdate is skipped because
        // MyDatePickerSetListener stored it when it was picked.
        try {
            model.email = email.getText().toString();
            model.fName = fName.getText().toString();
            model.lName = lName.getText().toString();
            model.male = male.isChecked();
            model.female = female.isChecked();
            model.password = password.getText().toString();
        } catch (NullPointerException e) {
            model = new UserModel();
            MmfLogger.error("Error saving to model.", e);
        }
    }

    @Override
    public void onStartSafe() {
        // Registration lasts from start to stop, so onWeChatAuthSuccessEvent is delivered only
        // while the fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);

        // Stopping abandons any submission in flight, and the cleared reference means the next
        // submit starts a new task.
        if (createUserTask != null) {
            createUserTask.cancel();
            createUserTask = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                "Registration",
                "Back");
        ((BaseApplication)appContext).refreshToken = "";
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // UserModel must stay Serializable, both for this call and for the cast in
        // onCreateViewSafe.
        outState.putSerializable(MODEL_KEY, model);
    }

    private class MyWeChatSignUpListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without the WeChat app installed only a toast is shown. Otherwise login starts and
            // the social login index is set to 1, which onWeChatAuthSuccessEvent checks before it
            // acts on the auth result.
            if(!socialManager.isWechatExist()){
                Toast.makeText(appContext, R.string.noWechatInstalled, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(appContext, R.string.wechat_loading, Toast.LENGTH_SHORT).show();
                socialManager.login(SocialNetwork.WeChat);
                ((BaseApplication)appContext).setsSocialLoginIndex(1);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Wechat Registration", "Success");
            }
        }
    }

    /**
     * Clears all earlier errors, copies the form into the model, then checks each rule in order
     * and collects one message per failure. The first message is prefixed by the header and a
     * blank line, later ones by a newline. Example: an empty email and no gender give the header,
     * a blank line, the email message, a newline and the gender message. Failures are also logged
     * as analytics codes and shown in one dialog. Only when every rule passes is a User built and
     * a create task started.
     */
    private void validateAndSendUserInfo(){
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
        birthdateLayout.setError(null);
        birthdateLayout.setErrorEnabled(false);

        model.email = email.getText().toString();
        // The email goes through EmailFormat before the empty check, so both the check and the
        // account use the formatted value.
        model.email = emailFormat.format(model.email);
        model.password = password.getText().toString();
        model.fName = fName.getText().toString();
        model.lName = lName.getText().toString();
        model.male = male.isChecked();
        model.female = female.isChecked();

        boolean valid = true;
        String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight) + "\n\n";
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

        // Cache of the fields which failed validation
        final ArrayList<String> analyticsValidationErrors = new ArrayList<>();
        // Stays null unless a date was picked; the null check further down turns that into the
        // birthdate-required error.
        LocalDate birthdate = null;

        if (model.birthdate != null) {
            final Calendar birthCal = Calendar.getInstance();
            birthCal.setTime(model.birthdate);
            birthdate = LocalDate.fromCalendar(birthCal);

            // The cutoff is now minus 13 years, and a birth instant after it fails. Example:
            // someone whose 13th birthday is tomorrow was born after the cutoff and is rejected,
            // while someone who turned 13 yesterday passes.
            final Calendar thirteenCal = Calendar.getInstance();
            thirteenCal.add(Calendar.YEAR, -13);
            if (birthCal.after(thirteenCal)) {
                valid = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(birthDateAge13);
                this.birthdate.setError(birthDateAge13);
                analyticsValidationErrors.add("birthdate_invalid");
            }
        }

        if (TextUtils.isEmpty(model.email)) {
            valid = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(emailRequired);
            emailLayout.setError(emailRequired);
            analyticsValidationErrors.add("invalid_email");
        }

        // Under isZH the last name is checked before the first name, which changes only the order
        // of lines in the dialog.
        if (Utils.isZH(getContext())) {
            if (TextUtils.isEmpty(model.lName) || !regexValidateName(model.lName)) {
                valid = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(lastNameRequired);
                lNameLayout.setError(lastNameRequired);
                analyticsValidationErrors.add("last_name_error");
            }

            if (TextUtils.isEmpty(model.fName) || !regexValidateName(model.fName)) {
                valid = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(firstNameRequired);
                fNameLayout.setError(firstNameRequired);
                analyticsValidationErrors.add("first_name_error");
            }
        } else {
            if (TextUtils.isEmpty(model.fName) || !regexValidateName(model.fName)) {
                valid = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(firstNameRequired);
                fNameLayout.setError(firstNameRequired);
                analyticsValidationErrors.add("first_name_error");
            }

            if (TextUtils.isEmpty(model.lName) || !regexValidateName(model.lName)) {
                valid = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(lastNameRequired);
                lNameLayout.setError(lastNameRequired);
                analyticsValidationErrors.add("last_name_error");
            }
        }

        // Runs only if every earlier rule passed, so it never stacks on a name-format error; a
        // true result from the helper marks both name fields.
        if(valid && UserInfoHelper.checkNameLegality(getContext(), model.fName, model.lName)){
            valid = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(illegalName);
            lNameLayout.setError(illegalName);
            fNameLayout.setError(illegalName);
            analyticsValidationErrors.add("Illegal Name");
        }

        if (birthdate == null) {
            valid = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(birthDateRequired);
            birthdateLayout.setError(birthDateRequired);
            analyticsValidationErrors.add("birthdate_blank");
        }

        // Reads the buttons themselves rather than the model copy, and shows the error on the
        // female button.
        if (!male.isChecked() && !female.isChecked()) {
            valid = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(genderRequired);
            female.setError(genderRequired);
            analyticsValidationErrors.add("gender_blank");
        }
        // The length comes from the field's current text: 5 characters fail and 6 pass.
        if(password.length() < 6){
            valid = false;
            sb.append(sb.length() >0 ? "\n" : somethingDoesntLookRight).append(passwordRequired);
            passwordLayout.setError(passwordRequired);
            analyticsValidationErrors.add("pw_too_short");
        }
        // A missing agreement adds only a dialog line; no field gets an error marker.
        if(!isJoinAgreement.isChecked()){
            valid = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(privacyTermsRequired);
        }


        if (!valid) {
            // Analytics receives the codes collected above, one per failed rule.
            analytics.trackSignupAttempted(analyticsValidationErrors, getAnalyticsKey());

            final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle))
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.ok, new OkButton())
                    .setOnCancelListener(new OnCancel())
                    .create();
            getHostActivity().showDialogNowOrOnResume(dialog);
        } else {
            final User user = userManager.newUser();
            user.setEmail(model.email);
            user.setFirstName(model.fName);
            user.setLastName(model.lName);
            // Validation guarantees one button is checked, so not-male means female here.
            user.setGender(male.isChecked() ? Gender.MALE : Gender.FEMALE);
            user.setBirthdate(birthdate);
            final TimeZone timeZone = TimeZone.getDefault();
            final String deviceTimeZoneId = timeZone.getID();
            // The device's default time-zone ID is sent unchanged.
            user.setTimeZone(deviceTimeZoneId);

            Locale locale = Locale.getDefault();
            // Only a locale whose ISO3 country equals that of Locale.US gets imperial units; en_GB
            // or fr_FR gets metric.
            if (locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country())) {
                user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
            } else {
                user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
            }
            user.setPreferredLanguage(userPreferredLanguageHelper.findPreferredLanguage(locale));

            // Run the create user process in a background task, cancelling any earlier one.
            if (createUserTask != null) {
                createUserTask.cancel();
                createUserTask = null;
            }
            // The task gets the social login info that GetWxUserInfo stored on the model, or the
            // model's current value if WeChat was not used.
            createUserTask = new MyCreateUserTask(user, model.email, model.password, model.socialLoginInfo);
            createUserTask.execute();
        }
    }

    private boolean regexValidateName(String name) {
        return name.matches(NAME_REGEX_PATTERN);
    }

    /**
     * Hides the join button behind the progress bar and overlay and blocks both sign-up routes.
     * The delayed reset restores them after 30 * 1000 = 30,000 ms even if no result arrives. The
     * runnable is never removed, so it also fires after an earlier reset, and then only reapplies
     * the same states.
     */
    private void beginInProgress() {
        joinButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        blurOverlay.setVisibility(View.VISIBLE);
        joinButton.setEnabled(false);
        btnSocialSettingsWeChatLogin.setClickable(false);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetSignupButtonStates();
            }
        }, 30 * 1000);
    }

    /**
     * The exact inverse of beginInProgress, so calling it more than once changes nothing further.
     */
    private void resetSignupButtonStates() {
        joinButton.setEnabled(true);
        btnSocialSettingsWeChatLogin.setClickable(true);
        joinButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        blurOverlay.setVisibility(View.GONE);
    }

    /**
     * Opens the picker at the stored birthdate, or 18 years before today when none is set, and
     * caps it at 13 years before today so a younger date can't be chosen.
     */
    private void showDobDialog() {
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

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new MyDatePickerSetListener(),
                year, month, day);
        dialog.setTitle(R.string.setDOB);

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.add(Calendar.YEAR, -13);

        DateTime minimumRequiredDate = new DateTime(cal.getTime());

        // setMaxDate needs API 11; older devices get no cap, but the 13-year rule in
        // validateAndSendUserInfo still applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.getDatePicker().setMaxDate(minimumRequiredDate.getTimeInMillis());
        }
        dialog.show();
    }

    private class MyCheckboxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Compares by identity with the two fields, so only those buttons react; the tapped
            // one is forced on and the other off.
            if (v == male) {
                male.setChecked(true);
                female.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "gender",
                        "Male");

            } else if (v == female) {
                female.setChecked(true);
                male.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "gender",
                        "Female");

            }
        }
    }

    private class MyDatePickerSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picker's year, month and day go straight into LocalDate, and the resulting
            // instant is stored on the model, where validation and onResumeSafe read it.
            DateTime receivedDate = new DateTime(new LocalDate(year, monthOfYear, dayOfMonth));
            model.birthdate = receivedDate.getTime();
            birthdate.setText(receivedDate.getLocaleDisplayDate(getContext()));
        }
    }

    /**
     * Both dialog handlers only dismiss, leaving the form and its error markers as they were.
     */
    private class OkButton implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    private class OnCancel implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    }

    private class MyTermsOfUseClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View textView) {
            WebViewFragment.showTermsOfUseIntent(getHostActivity(), true);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Draws the link in the link color and regular font, with the default underline
            // removed.
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            textPaint.setUnderlineText(false);
            textPaint.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_regular)));
        }
    }

    private class MyPrivacyPolicyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), true);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Same styling as the terms-of-use span, so both links look alike.
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            textPaint.setUnderlineText(false);
            textPaint.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_regular)));
        }
    }

    /**
     * Carries the user and credentials taken at submit time, so later edits to the form do not
     * change a request already running.
     */
    private class MyCreateUserTask extends ExecutorTask<Void, Void, UserLoginResult> {
        final User user;
        final String email;
        final String password;
        final SocialManager.SocialLoginInfo socialLoginInfo;

        public MyCreateUserTask(User user, String email, String password, SocialManager.SocialLoginInfo socialLoginInfo) {
            this.user = user;
            this.email = email;
            this.password = password;
            this.socialLoginInfo = socialLoginInfo;
        }

        @Override
        protected void onPreExecute() {
            // Puts the screen into its progress state before the request starts.
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params) {
            // A UserCreateProcess is taken from the provider when the task runs; its result
            // carries the success, email-in-use, reconcile or error data that handleLoginResult
            // reads.
            return userCreateProcessProvider.get().process(user, email, password, socialLoginInfo);
        }

        @Override
        protected void onPostExecute(UserLoginResult result) {
            handleLoginResult(result);
        }

        @Override
        protected void onCancelled(UserLoginResult result) {
            // A cancelled task also goes through handleLoginResult, so the buttons are reset; a
            // null result stops there.
            handleLoginResult(result);
        }

        @Override
        protected void onFinally() {
            // Drops the fragment's reference so a finished task is not cancelled again later.
            createUserTask = null;
        }
    }

    /**
     * Resets the buttons first, so every outcome leaves the form usable. On success it hands a
     * reconcile user and the model to the helper, or shows personalization when a current user now
     * exists; if neither holds, nothing more happens. A failure goes to handleException.
     */
    private void handleLoginResult(UserLoginResult result) {
        resetSignupButtonStates();
        // A task cancelled before it ran has no result; only the button states are reset.
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            analytics.trackSignupAttemptedSuccess(getAnalyticsKey());
            if (result.getReconcileUser() != null) {
                userCreationAndLoginHelper.handleReconciliationUser(result, model);
            } else {
                if (userManager.hasCurrentUser()) {
                    getHostActivity().show(PersonalizationUserFragment.class, null);
                }
            }
        } else {
            handleException(result);
        }
    }

    private void handleException(UserLoginResult result) {
        // Email in use offers the login dialog; any other failure goes to the shared exception
        // handler and is tracked with failure dimensions built by the helper.
        if (result.isEmailInUse()) {
            showEmailAlreadyInUseDialog();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Email", "Email Already Exists");
        } else {
            uaExceptionHandler.handleException(result.getUaException());
            analytics.trackRegistrationFailed(userCreationAndLoginHelper.buildTrackRegistrationDimensions(false));
        }
    }

    private void showEmailAlreadyInUseDialog() {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding))
                .setTitle(R.string.youAlreadyHaveAnAccount)
                .setMessage(R.string.emailAlreadyExists)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the email field's current text to the login screen.
                        navigateToLoginFragment(email.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create();

        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    private class JoinAgreeMentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "Website",
                    "Webview_Terms_Of_Use");
            // Each tap flips the checkbox, so unchecked becomes checked and back, and the
            // analytics event is sent on every tap.
            isJoinAgreement.setChecked(!isJoinAgreement.isChecked());
        }
    }

    private void navigateToLoginFragment(String email) {
        // The login screen is shown first, then the email is posted on the bus asynchronously for
        // a subscriber to pick up.
        getHostActivity().show(LoginFragment.class, LoginFragment.createArgs());
        eventBus.postAsync(new LoginUserInformationEvent(email));
    }

    /**
     * Common end of both WeChat paths: fills the form from the profile and ends the progress
     * state.
     */
    public class GetWxUserInfo implements WechatManager.IGetWXUserInfo {
        @Override
        public void fetch(SocialManager.SocialLoginInfo loginInfo) {
            // Only the first name is filled, taken from the WeChat name.
            fName.setText(loginInfo.getName());
            String socialGender = loginInfo.getGender();
            // Gender is compared case-insensitively, so "Male" checks male; an unrecognized value
            // clears both buttons, while null leaves them as they were.
            if (socialGender != null) {
                if (socialGender.toLowerCase().equals("male")) {
                    male.setChecked(true);
                    female.setChecked(false);
                } else if (socialGender.toLowerCase().equals("female")) {
                    male.setChecked(false);
                    female.setChecked(true);
                } else {
                    male.setChecked(false);
                    female.setChecked(false);
                }
            }
            // Stored on the model so the next submit passes it to the create process along with
            // the form data.
            model.socialLoginInfo = loginInfo;
            // Ends the progress state started in onWeChatAuthSuccessEvent.
            resetSignupButtonStates();
        }

        @Override
        public void error(String err) {
            // Touches the views only while the fragment is attached.
            if (isAdded()) {
                resetSignupButtonStates();
            }
        }
    }

    @Subscribe
    public void onWeChatAuthSuccessEvent(WXAuthSuccessEvent wxAuthSuccessEvent) {
        // Acts only when the WeChat button on this screen set index 1 and the fragment is
        // attached. It then shows progress and exchanges the auth code for the profile, which ends
        // in GetWxUserInfo.
        if (((BaseApplication) appContext).getsSocialLoginIndex() == 1
                && isAdded()) {
            beginInProgress();
            socialManager.getWeChatInfo(wxAuthSuccessEvent.getCode(), new GetWxUserInfo());
        }
    }
}
