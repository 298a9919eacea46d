/*
 * Collects first name, last name, gender and birthdate to finish registering a user whose email,
 * password or social login came from an earlier screen, then creates the account on a background
 * task. onCreateSafe takes the UserModel from saved state, from arguments or as a fresh instance.
 * onCreateViewSafe binds the views, starts a background lookup of the privacy standard that
 * presets the opt-in box, and refills fields from the model. Pressing next either shows one dialog
 * listing every problem or builds a User and starts MyCreateUserTask, whose result opens the
 * personalization screen or goes to email-in-use or exception handling.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.OptInVisibilityEvent;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CheckBox;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.promotional.Promotional;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The Class CompleteAccountFragment.
 */
public class CompleteAccountFragment extends BaseFragment
{
    /**
     * Used with String.matches, so the whole name must consist of one or more letters, hyphens,
     * apostrophes, periods or spaces: "Mary-Ann O'Neil" passes and "Anna2" fails on the digit.
     * Without extra flags Java treats \p{Alpha} as ASCII letters only.
     */
    private static final String NAME_REGEX_PATTERN =  "^[\\p{Alpha}\\-'. ]+";

    /** the update handler */
    private Handler uiHandler = new Handler();

    /** The key of the saved model. */
    private static final String MODEL_KEY = "CompleteAccountFragmentModel";

    /** The key of the saved uacf id. */
    private static final String UACF_ID_KEY = "CompleteAccountFragmentUacfId";

    /**
     * Bundle key shared by createArgs, onCreateSafe and onSaveInstanceStateSafe; the user is
     * stored under it in both arguments and saved state.
     */
    private static final String ARG_USER = "user";

    /**
     * Read only when the arguments hold no user model, to seed a new UserModel.
     */
    private static final String ARG_PASSWORD = "password";

    /**
     * Like the password key, read only when no user model was passed.
     */
    private static final String ARG_LOGIN_INFO = "loginInfo";

    /**
     * Set by the UserModel form of createArgs; when present the model is used as is and the
     * password and login-info keys are ignored.
     */
    private static final String ARG_USER_MODEL = "userModel";



    /** The model. */
    private UserModel model;

    /**
     * Set when the fragment is opened with arguments. It is the source of uacfId and is
     * restored from saved state.
     */
    private User user;







    /** The progress bar. */
    private View progressBar;

    /** The create user button. */
    private Button next;

    /** The first name text box. */
    private EditText fName;

    /**
     * Validated with the same pattern and empty check as the first name.
     */
    private EditText lName;

    /**
     * Only displays the chosen date; validation reads model.birthdate instead.
     */
    private TextView birthdate;

    /** The male checkbox. */
    private AppCompatRadioButton male;

    /** The female checkbox. */
    private AppCompatRadioButton female;

    /** The opt-in text. */
    private TextView optInText;

    /**
     * Hidden together with contactUsText outside the two Canadian locales.
     */
    private TextView uaStreetAddress;

    /**
     * Carries the clickable privacy policy and contact links in the Canadian locales.
     */
    private TextView contactUsText;

    /** The opt-in checkbox. */
    private CheckBox optIn;

    /**
     * Kept so a second tap on the birthdate field dismisses the previous picker before a new one
     * opens.
     */
    private DatePickerDialog dateDialog;

    /** The task that finds the privacy standard. */
    private MyFindPrivacyStandardTask privacyStandardTask;

    /** The task that creates the user. */
    private MyCreateUserTask createUserTask;

    /** the id in uacf database */
    private String uacfId;

    @Inject
    UserPreferredLanguageHelper userPreferredLanguageHelper;

    /** Manager class for promotional settings in cloud */
    @Inject
    PromotionalManager promotionalManager;

    /**
     * Supplies the empty User that validateAndSendUserInfo fills before creation.
     */
    @Inject
    UserManager userManager;

    /**
     * Receives the exception of a failed creation that is not an email-in-use case.
     */
    @Inject
    UaExceptionHandler uaExceptionHandler;

    /**
     * A Provider, so each create task obtains its process through get() when it runs.
     */
    @Inject
    Provider<UserCreateProcess> userCreateProcessProvider;

    /**
     * Registered only between onStartSafe and onStopSafe; also used to post events after creation
     * and when returning to login.
     */
    @Inject
    EventBus eventBus;

    /**
     * Used twice: by MyFindPrivacyStandardTask to preset the opt-in box, and by MyCreateUserTask
     * when storing promotional preferences.
     */
    @Inject
    PrivacyStandardHelper privacyStandardHelper;

    /**
     * Instantiates a new complete account fragment.
     */
    @Inject
    public CompleteAccountFragment()
    {
    }

    /* (non-Javadoc)
     * @see com.velvadex.android.config.BaseFragment#isAuthRequired()
     */
    @Override
    public boolean isAuthRequired()
    {
        return false;
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    /**
     * Arguments for opening the fragment from a password or social login. This form puts no user
     * model, so onCreateSafe builds one from the password and social login info.
     */
    public static Bundle createArgs(String password,
                                    SocialManager.SocialLoginInfo socialLoginInfo,
                                    User user)
    {
        Bundle args = new Bundle();
        args.putString(ARG_PASSWORD,
                       password);
        args.putParcelable(ARG_LOGIN_INFO,
                           socialLoginInfo);
        args.putParcelable(ARG_USER,
                           user);
        return args;
    }

    public static Bundle createArgs(UserModel userModel,
                                    User user)
    {
        // The model is passed whole, so any password and social login info it holds travel with
        // it.
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_MODEL,
                             userModel);
        args.putParcelable(ARG_USER,
                           user);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        super.onCreateSafe(savedInstanceState);

        // Saved state wins over the arguments. After recreation, the model, user and uacfId
        // come back.
        if (savedInstanceState != null)
        {
            // The user is coming back to the fragment and model already exists.
            model = (UserModel) savedInstanceState.getSerializable(MODEL_KEY);
            user = savedInstanceState.getParcelable(ARG_USER);
            // uacfId is restored from its own key rather than read from user again, so the value
            // at save time returns.
            uacfId = savedInstanceState.getString(UACF_ID_KEY);
        }
        else if (getArguments() != null)
        {
            // The user has just come to this fragment.
            Bundle args = getArguments();
            user = args.getParcelable(ARG_USER);
            // This may be null when the password/social-login form of createArgs was used.
            // A new model is then built from the password and social login info.
            model = (UserModel) args.getSerializable(ARG_USER_MODEL);
            if (model == null)
            {
                model = new UserModel();
                model.password = args.getString(ARG_PASSWORD);
                model.socialLoginInfo = args.getParcelable(ARG_LOGIN_INFO);
            }
            // A missing user leaves uacfId null, and the User built on submit then carries a null
            // uacfId.
            if (user != null)
            {
                uacfId = user.getUacfId();
            }
        }
        else
        {
            // No data to populate this fragment.  go get new UserModel
            model = new UserModel();
        }






    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View parentView = inflater.inflate(R.layout.fragment_complete_account, container, false);

        getHostActivity().setShowAppbar(false);

        TextView welcomeMsg = (TextView)parentView.findViewById(R.id.header_text);
        // The welcome header is upper-cased with the device's default locale.
        welcomeMsg.setText(getString(R.string.welcome_to_ua_mapmyrun, appConfig.getAppName()).toUpperCase());

        TextView needMoreDetails = (TextView)parentView.findViewById(R.id.weNeedAFewMoreDetails);
        needMoreDetails.setText(getString(R.string.we_need_a_few_more_details, appConfig.getAppName()));

        progressBar = parentView.findViewById(R.id.joinIndicator);

        fName = (EditText)parentView.findViewById(R.id.fName);
        fName.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));

        lName = (EditText)parentView.findViewById(R.id.lName);
        lName.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));

        male = (AppCompatRadioButton)parentView.findViewById(R.id.male);
        // Both radio buttons get the same listener type, which keeps the pair mutually exclusive
        // by hand.
        male.setOnClickListener(new MyGenderCheckboxClickListener());

        female = (AppCompatRadioButton)parentView.findViewById(R.id.female);
        female.setOnClickListener(new MyGenderCheckboxClickListener());

        birthdate = (TextView) parentView.findViewById(R.id.birthdate);
        birthdate.setHintTextColor(getResources().getColor(R.color.completeAccountTextColor));
        birthdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "birthdate",
                        "Entered");
                showDobDialog();
            }
        });


        next = (Button)parentView.findViewById(R.id.next);
        // Next only triggers validation; nothing is sent unless every check passes.
        next.setOnClickListener(new MyNextOnClickListener());

        optIn = (CheckBox) parentView.findViewById(R.id.opt_in);
        optIn.setOnClickListener(new MyCheckboxClickListener());

        optInText = (TextView) parentView.findViewById(R.id.optInText);

        contactUsText = (TextView) parentView.findViewById(R.id.contactUsText);

        uaStreetAddress = (TextView) parentView.findViewById(R.id.uaStreetAddress);

        // Starts a lookup only if none is running. onStopSafe clears the field, so the lookup runs
        // again when the view is rebuilt after a stop.
        if (privacyStandardTask == null)
        {
            privacyStandardTask = new MyFindPrivacyStandardTask(Locale.getDefault());
            privacyStandardTask.execute();
        }

        // Uses the same default locale as the lookup, so the text and the checkbox default refer
        // to one locale.
        updateOptInText(Locale.getDefault());

        // Refills the fields from the model, so values restored after recreation or passed in the
        // arguments reappear.
        if (model != null)
        {
            updateUserInformation();
        }



        return parentView;
    }

    @Override
    public void onStartSafe()
    {
        // Paired with the unregister in onStopSafe.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);

        // Both tasks are cancelled and their fields cleared, so a later onCreateViewSafe can start
        // a fresh privacy lookup.
        if (createUserTask != null)
        {
            createUserTask.cancel();
            createUserTask = null;
        }

        if (privacyStandardTask != null)
        {
            privacyStandardTask.cancel();
            privacyStandardTask = null;
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Saves the model with any values set by the user.
        try
        {
            // Copies the editable fields into the model, because only the model is saved; the
            // birthdate is already in it from the picker.
            model.fName = fName.getText().toString();
            model.lName = lName.getText().toString();
            model.male = male.isChecked();
            model.female = female.isChecked();
        }
        catch (NullPointerException e)
        {
            // If any view is missing, for example because the view was never created, an empty
            // model replaces the current one before saving and the error is logged.
            model = new UserModel();
            MmfLogger.error("Error saving to model.", e);
        }

        // The user is saved under the same key the arguments use, so onCreateSafe reads it the
        // same way on both paths.
        outState.putSerializable(MODEL_KEY, model);
        outState.putParcelable(ARG_USER, user);
        outState.putString(UACF_ID_KEY, uacfId);
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired()
    {
        return false;
    }

    /**
     * Update opt in text.
     *
     * @param locale locale to determine resource string to use
     */
    private void updateOptInText(Locale locale)
    {
        // Only locales equal to Locale.CANADA or Locale.CANADA_FRENCH take this branch; any other
        // country or an added variant gets the generic text.
        if (locale.equals(Locale.CANADA) || locale.equals(Locale.CANADA_FRENCH))
        {
            optInText.setText(getString(R.string.emailRegistrationOptIn_CA, appConfig.getAppName()));
            // Builds one sentence with both link words filled in, then finds each word with
            // indexOf so its span covers the first occurrence. If the privacy policy word starts
            // at index 20 and has 14 characters, its span runs from 20 to 34, end exclusive.
            String joinAgreementString = getString(R.string.privacyPolicyText, getString(R.string.privacyPolicy),
                    getString(R.string.contactUs));
            SpannableString joinAgreementSpannableString = new SpannableString(joinAgreementString);
            joinAgreementSpannableString.setSpan(new MyPrivacyPolicyClickableSpan(),
                    joinAgreementString.indexOf(getString(R.string.privacyPolicy)),
                    joinAgreementString.indexOf(getString(R.string.privacyPolicy)) + getString(R.string.privacyPolicy).length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinAgreementSpannableString.setSpan(new MyContactUsClickableSpan(),
                    joinAgreementString.indexOf(getString(R.string.contactUs)),
                    joinAgreementString.indexOf(getString(R.string.contactUs)) + getString(R.string.contactUs).length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            contactUsText.setText(joinAgreementSpannableString);
            // LinkMovementMethod lets the ClickableSpans receive taps.
            contactUsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            optInText.setText(R.string.emailRegistrationOptIn);
            contactUsText.setVisibility(View.GONE);
            uaStreetAddress.setVisibility(View.GONE);
        }
    }



    /**
     * Show the date of birth picker dialog.
     */
    private void showDobDialog()
    {
        // Only one picker exists at a time; the old one is dismissed before a new one is built.
        if (dateDialog != null)
        {
            dateDialog.dismiss();
            dateDialog = null;
        }

        // The picker opens on today's date moved back 18 years.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.add(Calendar.YEAR, -18);

        DateTime dateTime = new DateTime(cal.getTime());
        dateTime.setTimeZone(TimeZone.getDefault());

        // MyDatePickerSetListener stores the picked date in model.birthdate and shows it in the
        // text field.
        dateDialog = new DatePickerDialog(getActivity(),
                new MyDatePickerSetListener(),
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        dateDialog.show();
    }

    private void updateUserInformation()
    {
        fName.setText(model.fName);
        lName.setText(model.lName);

        male.setChecked(model.male);
        female.setChecked(model.female);

        // With no birthdate the field keeps showing its hint.
        if(model.birthdate != null)
        {
            DateTime dt = new DateTime(model.birthdate);
            birthdate.setText(dt.getLocaleDisplayDate(getContext()));
        }
    }

    private boolean regexValidateName(String name)
    {
        // String.matches must match the whole string, so one bad character anywhere fails the
        // name.
        return name.matches(NAME_REGEX_PATTERN);
    }

    /**
     * Make sure all the input validation is valid.
     * <p/>
     * If request is valid, build User and start a task to execute the user create.
     */
    private void validateAndSendUserInfo()
    {
        // reset errors
        this.fName.setError(null);
        this.lName.setError(null);
        this.male.setError(null);
        this.female.setError(null);
        this.birthdate.setError(null);

        // Email and password come from the model rather than from views, since this screen has no
        // fields for them.
        String email = model.email;
        String password = model.password;
        String fName = this.fName.getText().toString();
        String lName = this.lName.getText().toString();

        boolean validEntries = true;

        // The first error is prefixed with this heading and a blank line, and each later error
        // with one newline. A missing first name and missing gender give: heading, blank line,
        // first-name message, newline, gender message.
        String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight) + "\n\n";
        String firstNameRequired = getString(R.string.firstNameRequired);
        String lastNameRequired = getString(R.string.lastNameRequired);
        String birthDateRequired = getString(R.string.birthDateRequired);
        String birthDateAge13 = getString(R.string.birthDateAge13);
        String genderRequired = getString(R.string.genderRequired);

        StringBuilder sb = new StringBuilder();

        // Stays null when no date was picked; the birthdate-required check below relies on that.
        LocalDate birthdate = null;

        if (model.birthdate != null)
        {
            Calendar birthCal = Calendar.getInstance();
            birthCal.setTime(model.birthdate);
            birthdate = LocalDate.fromCalendar(birthCal);

            // checking if user is at least 13 years old
            Calendar thirteenCal = Calendar.getInstance();
            // The cutoff is the current moment minus 13 years, and a birthdate after it means
            // under 13. Someone born 12 years and 11 months ago falls after the cutoff and is
            // rejected; someone born 13 years and one day ago passes.
            thirteenCal.add(Calendar.YEAR,-13);

            if (birthCal.after(thirteenCal))
            {
                validEntries = false;
                sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(birthDateAge13);
                this.birthdate.setError(birthDateAge13);

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "birthdate",
                        "Under Age User");
            }
        }

        // A name that fails the pattern gets the same message as an empty one.
        if (fName.isEmpty() || !regexValidateName(fName))
        {
            validEntries = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(firstNameRequired);
            this.fName.setError(firstNameRequired);

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "First Name",
                    "Missing First Name");
        }

        if (lName.isEmpty() || !regexValidateName(lName))
        {
            validEntries = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(lastNameRequired);
            this.lName.setError(lastNameRequired);

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "Last Name",
                    "Missing Last Name");
        }

        // birthdate is set whenever a date was picked, even an under-age one, so this message
        // appears only when no date was chosen.
        if (birthdate == null)
        {
            validEntries = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(birthDateRequired);
            this.birthdate.setError(birthDateRequired);

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "birthdate",
                    "Missing Birthdate");
        }

        // The gender error is attached to the female button only, as one marker for the pair.
        if (!male.isChecked() && !female.isChecked())
        {
            validEntries = false;
            sb.append(sb.length() > 0 ? "\n" : somethingDoesntLookRight).append(genderRequired);
            this.female.setError(genderRequired);

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "gender",
                    "Missing Gender");
        }

        if (!validEntries)
        {
            // Every problem goes into one dialog; the entered values stay in the form.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getHostActivity(), R.style.MmfDialog_noTitle))
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            dialog.dismiss();
                        }
                    })
                    .create();
            getHostActivity().showDialogNowOrOnResume(dialog);
        }
        else
        {
            User user = userManager.newUser();

            user.setUacfId(uacfId);
            user.setEmail(email);
            user.setFirstName(fName);
            user.setLastName(lName);

            // Validation has ensured one button is checked, so not male here means female.
            if (male.isChecked())
            {
                user.setGender(Gender.MALE);
            }
            else
            {
                user.setGender(Gender.FEMALE);
            }

            user.setBirthdate(birthdate);

            // The device's time zone ID is stored, not an offset.
            String deviceTimeZoneId = TimeZone.getDefault().getID();
            user.setTimeZone(deviceTimeZoneId);

            Locale locale = Locale.getDefault();
            // A default locale whose country matches Locale.US gets imperial units; every other
            // country gets metric.
            if (locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country()))
            {
                user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
            }
            else
            {
                user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
            }

            // set user language based on location/country
            user.setPreferredLanguage(userPreferredLanguageHelper.findPreferredLanguage(locale));

            // Any running create task is cancelled first, so at most one creation is tracked in
            // the field.
            if (createUserTask != null)
            {
                createUserTask.cancel();
                createUserTask = null;
            }
            createUserTask = new MyCreateUserTask(email, password, user);
            createUserTask.execute();

        }
    }

    /**
     * Show the progress bar and make the 'next' button unclickable for a few seconds.
     */
    private void beginInProcess()
    {
        // The progress bar is made invisible again in handleCreateResults when the result arrives.
        progressBar.setVisibility(View.VISIBLE);

        next.setEnabled(false);
        // Re-enables next after 6000 ms, six seconds, whether or not the create task has finished.
        uiHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                next.setEnabled(true);
            }

        },6000);
    }

    /**
     * Show an alert dialog that the email is already in use.
     * (Give the option to go to the Login screen.)
     */
    private void showEmailAlreadyInUseDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getHostActivity(),
                                                                             R.style.MmfDialog_NoPadding))
                .setTitle(R.string.youAlreadyHaveAnAccount)
                .setMessage(R.string.emailAlreadyExists)
                .setPositiveButton(R.string.login,new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Passes the model's email on to the login screen flow.
                        navigateToLoginFragment(model.email);
                    }
                })
                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {

                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                })
                .create();
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    /**
     * If the user's email is already registered, pop back to the login screen.
     * Let them try to log in with that email.
     *
     * @param email
     */
    private void navigateToLoginFragment(String email)
    {
        getHostActivity().show(LoginFragment.class,
                               LoginFragment.createArgs());
        // The event carries the email and is posted after the login screen has been requested.
        eventBus.postAsync(new LoginUserInformationEvent(email));
    }

    /**
     * Handle the results from the create user task.
     *
     * @param result
     */
    private void handleCreateResults(UserLoginResult result)
    {
        // The task can finish after the fragment is detached; then the result is dropped and no
        // views are touched.
        if (isAdded())
        {
            progressBar.setVisibility(View.INVISIBLE);

            if (result.isSuccess())
            {
                // go to personalization screen
                getHostActivity().show(PersonalizationUserFragment.class, null);
            }
            else
            {
                handleException(result);
            }

            // Both events are posted whether creation succeeded or failed.
            eventBus.postAsync(new LoginEvent());
            eventBus.postAsync(new OptInVisibilityEvent(View.GONE));
        }
    }

    /**
     * In case of fail to create user show dialog or exception message
     *
     * @param result
     */
    private void handleException(UserLoginResult result)
    {
        // An email already in use gets a dialog offering login. Any other failure goes to the
        // exception handler and a failed-registration analytics event.
        if (result.isEmailInUse())
        {
            showEmailAlreadyInUseDialog();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                                        "Email",
                                        "Email Already Exists");
        }
        else
        {
            uaExceptionHandler.handleException(result.getUaException());
            analytics.trackRegistrationFailed(buildTrackRegistrationDimensions(false));
        }
    }

    private HashMap<String, Object> buildTrackRegistrationDimensions(boolean success)
    {
        HashMap<String, Object> dimensions = new HashMap<>();
        // The label comes from success; registration-site comes from the app config's brand name.
        dimensions.put("label", success ? "Success" : "Failed");
        dimensions.put("registration-site", appConfig.getBrandName());
        dimensions.put("registration-platform", "Android");
        return dimensions;
    }

    /**
     * The listener for the 'next' button.
     */
    private class MyNextOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            validateAndSendUserInfo();
        }
    }

    /**
     * The listener for the male / female checkboxes.
     */
    private class MyGenderCheckboxClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Checks the tapped button and unchecks the other, so exactly one stays selected after
            // a tap.
            if (v == male)
            {
            	male.setChecked(true);
            	female.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "gender",
                        "Male");
            }
            else if (v == female)
            {
            	female.setChecked(true);
            	male.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                        "gender",
                        "Female");
            }
        }
    }

    /**
     * The listener for the opt-in checkbox.
     */
    private class MyCheckboxClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {

        }
    }

    /**
     * the task to create the user.
     */
    private class MyCreateUserTask extends ExecutorTask<Void, Void, UserLoginResult>
    {

        /**
         * Fixed when the task is built in validateAndSendUserInfo.
         */
        final String email;
        final String password;
        final User user;

        public MyCreateUserTask(final String email, final String password, final User user)
        {
            this.email = email;
            this.password = password;
            this.user = user;
        }

        /* (non-Javadoc)
         * @see com.velvadex.android.dal.ExecutorTask#onPreExecute()
         */
        @Override
        protected void onPreExecute()
        {
            // Runs before the background work, so the progress bar and the disabled next button
            // show at once.
            beginInProcess();
        }

        @Override
        protected UserLoginResult onExecute(Void... params)
        {

            // Creates the account on the background thread; the result is returned even if the
            // promotional step below fails.
            UserLoginResult result = userCreateProcessProvider.get().process(user, email, password,
                    model.socialLoginInfo);

            // Promotional preferences are best effort: a UaException from the lookup or creation
            // is logged and the creation result is still returned.
            try
            {
                Promotional.PrivacyStandard privacyStandard = privacyStandardHelper.findPrivacyStandard(Locale.getDefault());

                // Promotional preferences are stored only when the result carries a reconcile
                // user.
                if (result.getReconcileUser() != null)
                {


                    promotionalManager.createPromotional(result.getReconcileUser() != null
                                    ? result.getReconcileUser()
                                    : user,
                            Locale.getDefault(),
                            privacyStandard,
                            optIn.isChecked());
                }

            }
            catch (UaException e)
            {
                MmfLogger.reportError("unable to create a user's promotional preference.", e);
            }


            return result;
        }

        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            handleCreateResults(result);
        }

        @Override
        protected void onFinally()
        {
            // Clears the field when the task ends, so onStopSafe and the next submit see no
            // running task.
            CompleteAccountFragment.this.createUserTask = null;
        }
    }

    private class MyFindPrivacyStandardTask extends ExecutorTask<Void, Void, Promotional.PrivacyStandard>
    {
        private Locale locale;

        public MyFindPrivacyStandardTask(Locale locale)
        {
            this.locale = locale;
        }

        @Override
        protected Promotional.PrivacyStandard onExecute(Void... params)
        {
            return privacyStandardHelper.findPrivacyStandard(locale);
        }

        @Override
        protected void onPostExecute(Promotional.PrivacyStandard privacyStandard)
        {
            // Skips the checkbox update if the fragment was detached in the meantime.
            if (isAdded())
            {
                updateOptIn(privacyStandard);
            }
        }

        @Override
        protected void onFinally()
        {
            // Clearing the field lets onCreateViewSafe start a new lookup the next time the view
            // is built.
            CompleteAccountFragment.this.privacyStandardTask = null;
        }
    }

    /**
     * Update the opt_in checkbox based on the privacy standard.
     *
     * @param privacyStandard the privacyStandard to compare
     */
    private void updateOptIn(Promotional.PrivacyStandard privacyStandard)
    {
        // A failed lookup leaves the box unchecked.
        if (privacyStandard == null)
        {
            optIn.setChecked(false);
            MmfLogger.error("PersonalizationUserFragment updateOptIn from JSON failed");
        }
        else
        {
            boolean isChecked;
            // Only the US standard checks the box by default; every other standard leaves it
            // unchecked.
            switch (privacyStandard)
            {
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

    /**
     * Link span over the privacy policy word; a tap opens the privacy policy through the host
     * activity.
     */
    private class MyPrivacyPolicyClickableSpan extends ClickableSpan
    {

        @Override
        public void onClick(View v)
        {
            WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), true);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Draws the link in the link colour, without underline and in the condensed medium
            // font; the contact span below uses the same style.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            ds.setUnderlineText(false);
            ds.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_condensed_medium)));

        }
    }

    /**
     * Link span over the contact word; a tap opens a chooser of apps that can send an email.
     */
    private class MyContactUsClickableSpan extends ClickableSpan
    {

        @Override
        public void onClick(View textView)
        {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "customerservice@company.example", null));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "customerservice@company.example");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.contactUs)));
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            ds.setUnderlineText(false);
            ds.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_condensed_medium)));

        }
    }

    private class MyDatePickerSetListener implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // The picked year, month and day become a LocalDate wrapped in a DateTime, which gives
            // both the stored time and the display text.
            DateTime receivedDate = new DateTime(new LocalDate(year,
                                                               monthOfYear,
                                                               dayOfMonth));

            // model.birthdate is what validation reads and what is saved; the text field only
            // displays it.
            model.birthdate = receivedDate.getTime();
            birthdate.setText(receivedDate.getLocaleDisplayDate(getContext()));

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                                        "birthdate",
                                        "Saved");
        }
    }
}
