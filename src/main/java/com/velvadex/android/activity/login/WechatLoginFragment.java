/*
 * Collects an email and password to bind a WeChat login to an account, then runs a chain of
 * asynchronous steps before the user is created. A valid form sends the stored refresh token to
 * SocialManager. RefreshTokenCallback saves the renewed openid and tokens and requests the WeChat
 * user info, and GetWechatUserInfoListener then starts a MyCreateUserTask. handleLoginResult turns
 * the task's result into navigation, a login event or an error. A serializable Model keeps the
 * form text, tokens and login info across pause and recreation, while an overlay covers the form
 * until a result or a 30-second timer clears it.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.auth.resp.RefreshWXAccessTokenResp;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment for gathering user credentials.
 *
 */
public class WechatLoginFragment extends BaseFragment {
    private static final String MODEL_KEY = "WechatLoginFragment";
    private static final String REFRESH_TOKEN = "RefreshToken";

    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextInputEditText mEmail;
    private TextInputEditText mPassword;
    private View mProgress;
    private View blurOverlay;
    private Button mBtnLogin;

    @Inject
    UserManager userManager;

    @Inject
    Provider<UserCreateProcess> userCreateProcessProvider;

    @Inject
    UaExceptionHandler uaExceptionHandler;

    @Inject
    UserPreferredLanguageHelper userPreferredLanguageHelper;

    @Inject
    SocialManager socialManager;

    @Inject
    EmailFormat emailFormat;

    private User user;
    private Model model;
    /**
     * Created on the thread that constructs the fragment, so the delayed reset posted in
     * beginInProgress runs on that thread's looper.
     */
    private Handler mUiHandler = new Handler();
    /**
     * Holds the pending create task so that onStopSafe and a new fetch can cancel it; onFinally
     * sets it back to null.
     */
    private MyCreateUserTask createUserTask;

    /**
     * The strings start empty so that onResumeSafe can put them into the fields before any input.
     * refreshToken and socialLoginInfo stay null until the arguments or the callbacks fill them.
     */
    private static class Model implements Serializable {
        String email = "";
        String accessToken = "";
        String openid = "";
        String password = "";
        String refreshToken;
        SocialManager.SocialLoginInfo socialLoginInfo;

    }

    public static Bundle createArgs(String refresh_token) {
        Bundle args = new Bundle();
        args.putString(REFRESH_TOKEN, refresh_token);
        return args;
    }

    @Inject
    public WechatLoginFragment() {
    }

    @Override
    public String getAnalyticsKey() {
        return "Wechat Login";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    public boolean isLoginFlowFragment() {
        return true;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public void onStartSafe() {
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        // Cancelling here keeps a task that has not run yet from starting after the fragment has
        // stopped; one already running still hands its result to onCancelled.
        if (createUserTask != null) {
            createUserTask.cancel();
            createUserTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            model = (Model) savedInstanceState
                    .getSerializable(MODEL_KEY);
        }
        getHostActivity().setNavDrawerLocked(true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_login, container, false);
        getHostActivity().setContentTitle(R.string.wechatAccountBind);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        if (model == null) {
            model = new Model();
        }
        Bundle args = getArguments();
        // The arguments replace any restored token on each view creation; RefreshTokenCallback
        // later swaps in the renewed token.
        model.refreshToken = args.getString(REFRESH_TOKEN);

        emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);

        mProgress = view.findViewById(R.id.wechat_login_progress);
        mEmail = (TextInputEditText) view.findViewById(R.id.email);
        mPassword = (TextInputEditText) view.findViewById(R.id.password);
        mBtnLogin = (Button) view.findViewById(R.id.bindAccount);
        mBtnLogin.setOnClickListener(new MyLoginClickListener());

        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // The isAdded check stops a send action that arrives after detachment from
                // reaching validation, which reads resources and the host activity.
                if (isAdded() && id == EditorInfo.IME_ACTION_SEND) { // Clicked on
                    // keyboard
                    // "send" button.
                    validateAndSendUserInfo();
                    return true;
                } else {
                    return false;
                }
            }
        });

        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        blurOverlay = view.findViewById(R.id.blurOverlay);
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Restores the text kept in the model, which is empty on first display and holds the last
        // typed values after a pause or recreation.
        mEmail.setText(model.email);
        mPassword.setText(model.password);
    }

    @Override
    public void onPauseSafe() {
        // Copies the typed text before the fragment leaves the foreground, so
        // onSaveInstanceStateSafe serializes it and onResumeSafe can put it back.
        model.email = mEmail.getText().toString();
        model.password = mPassword.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (model != null) {
            outState.putSerializable(MODEL_KEY, model);
        }

    }

    private void beginInProgress() {
        // Each call posts its own 30-second reset, which is never removed, so the overlay and
        // button come back even when no callback arrives.
        blurOverlay.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        mBtnLogin.setEnabled(false);

        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetLoginButtonStates();
            }
        }, 30 * 1000); // 30 seconds
    }

    private void resetLoginButtonStates() {
        blurOverlay.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.VISIBLE);
        mBtnLogin.setEnabled(true);
    }

    private class MyLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().hideKeyboard();
            validateAndSendUserInfo();
        }
    }

    private void validateAndSendUserInfo() {
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        String email = mEmail.getText().toString();
        // The formatted email is the value that is checked and stored, so validation sees the
        // normalized text rather than the raw input.
        email = emailFormat.format(email);
        StringBuilder validationSummaryBuffer = new StringBuilder();
        String password = mPassword.getText().toString();
        boolean isValid = true;

        // Check for an email address.
        String messagePrefix = getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailErrorMessage = getString(R.string.emailRequired);
        String pwErrorMessage = getString(R.string.passwordRequired);

        // check email
        if (TextUtils.isEmpty(email)) {
            isValid = false;
            validationSummaryBuffer.append(messagePrefix).append(emailErrorMessage);
            emailLayout.setError(emailErrorMessage);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Email", "invalid_email");
        }

        // Check for a valid password.

        if (password.length() < 6) {
            isValid = false;
            // If the email check already wrote the prefix, the password message is joined with a
            // single newline instead. When both checks fail, the text is the prefix, a blank line,
            // the email message, a newline, then the password message.
            if (validationSummaryBuffer.length() > 0) {
                messagePrefix = "\n";
            }
            validationSummaryBuffer.append(messagePrefix).append(pwErrorMessage);
            passwordLayout.setError(pwErrorMessage);
        }

        if (!isValid) {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getHostActivity(), R.style.MmfDialog_noTitle)).setMessage(validationSummaryBuffer.toString()).setPositiveButton(R.string.ok, new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }).create();
            getHostActivity().showDialogNowOrOnResume(dialog);
        } else {
            // The same User object is reused across attempts, so a retry overwrites its fields
            // rather than building a new user.
            if (user == null) {
                user = userManager.newUser();
            }
            user.setEmail(email);
            String timeZone = TimeZone.getDefault().getID();
            user.setTimeZone(timeZone);
            //set language the user is running
            Locale default_language = Locale.getDefault();
            // Compares three-letter country codes: a default locale of en_US gives USA and
            // imperial units, while fr_FR gives FRA and metric units.
            if (default_language.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country())) {
                // Set default user preference based on location.
                user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
            } else {
                user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
            }
            model.email = email;
            model.password = password;
            user.setPreferredLanguage(userPreferredLanguageHelper.findPreferredLanguage(default_language));
            // Starts the asynchronous chain with the current refresh token; no user is created
            // until RefreshTokenCallback and the info listener both succeed.
            socialManager.refreshToken(SocialNetwork.WeChat, model.refreshToken, new RefreshTokenCallback());
            beginInProgress();
        }
    }


    /**
     * Handle the result from login.
     *
     * @param result The result from login.
     */
    private void handleLoginResult(UserLoginResult result) {
        // Every result, success or failure, clears the progress overlay first. A task cancelled
        // before it ran has no result, and nothing more is done.
        resetLoginButtonStates();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            // A success that carries a reconcile user takes the account-completion path, which
            // records a registration success. Any other success posts a login event.
            if (result.getReconcileUser() != null) {
                navigateToCompleteAccountFragment(mPassword.getText().toString(),
                        result.getReconcileUser());
            } else {
                // We're done! Pass along the login event.
                postLoginEvent();
            }
        } else {
            handleException(result);
        }
    }

    /**
     * Post login event.
     */
    private void postLoginEvent() {
        // The event is posted before the isAdded check, so listeners receive it even if the
        // fragment is no longer attached.
        eventBus.postAsync(new LoginEvent());
        if (isAdded()) {
            getHostActivity().showDefaultHome();
        }
    }


    private void handleException(UserLoginResult result) {
        // An email-not-exist result shows the WeChat login-failure toast. Every other failure goes
        // to the shared exception handler and is tracked as a failed registration.
        if (result.isEmailNotExist()) {
            Toast.makeText(appContext, R.string.loginFailureInWechat, Toast.LENGTH_LONG).show();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Email", "Email Already Exists");
        } else {
            uaExceptionHandler.handleException(result.getUaException());
            analytics.trackRegistrationFailed(buildTrackRegistrationDimensions(false));
        }
    }

    private void navigateToCompleteAccountFragment(String password, User user) {
        SignUpFragment parent = (SignUpFragment) getParentFragment();

        analytics.trackRegistrationSuccess(buildTrackRegistrationDimensions(true));
    }

    private HashMap<String, Object> buildTrackRegistrationDimensions(boolean isSuccess) {
        HashMap<String, Object> dimensionsMap = new HashMap<String, Object>();
        // Success and failure tracking use the same dimensions; only the label differs.
        dimensionsMap.put("label", isSuccess ? "Success" : "Failed");
        dimensionsMap.put("registration-site", appConfig.getBrandName());
        dimensionsMap.put("registration-platform", "Android");
        return dimensionsMap;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //  Inner classes
    ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Task to create a user.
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
            // Shows the overlay again for the length of the task and posts another timed reset.
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params) {
            // Uses the values captured when the task was constructed rather than the model, so
            // later edits to the form do not affect a running task.
            return userCreateProcessProvider.get().process(email, password, socialLoginInfo);
        }

        @Override
        protected void onPostExecute(UserLoginResult result) {
            handleLoginResult(result);
        }

        @Override
        protected void onCancelled(UserLoginResult result) {
            handleLoginResult(result);
        }

        @Override
        protected void onFinally() {
            // Clearing the field after completion or cancellation lets onStopSafe and fetch see
            // that no task is pending.
            createUserTask = null;
        }
    }

    private class GetWechatUserInfoListener implements WechatManager.IGetWXUserInfo {

        @Override
        public void fetch(SocialManager.SocialLoginInfo socialLoginInfo) {
            // The listener can fire after the fragment is detached; in that case it returns at
            // once and starts nothing.
            if (!isAdded()) {
                return;
            }
            // Cancels any earlier task so that only one creation runs, using the latest login
            // info.
            if (createUserTask != null) {
                createUserTask.cancel();
                createUserTask = null;
            }
            model.socialLoginInfo = socialLoginInfo;
            // now that we have everything... create/save user
            createUserTask = new MyCreateUserTask(user, model.email, model.password, socialLoginInfo);
            createUserTask.execute();
        }

        @Override
        public void error(String msg) {
            if (!isAdded()) {
                return;
            }
            // Clears the overlay at once instead of waiting for the 30-second timer; the message
            // itself is not shown.
            resetLoginButtonStates();
        }
    }

    private class RefreshTokenCallback implements retrofit2.Callback<RefreshWXAccessTokenResp> {

        @Override
        public void onResponse(Call<RefreshWXAccessTokenResp> call, Response<RefreshWXAccessTokenResp> response) {
            if (!isAdded()) {
                return;
            }
            RefreshWXAccessTokenResp resp = response.body();
            // A non-2xx response still reaches onResponse with a null body; nothing is fetched
            // then, an error is shown and the progress state stays until the timeout, as on a
            // failure.
            if (resp == null) {
                Toast.makeText(appContext, R.string.mmdkErrorOther, Toast.LENGTH_SHORT).show();
                return;
            }
            // The renewed values replace the model's, so a later attempt sends the new refresh
            // token rather than the one from the arguments.
            model.openid = resp.openid;
            model.accessToken = resp.access_token;
            model.refreshToken = resp.refresh_token;
            socialManager.getWeChatInfo(resp.refresh_token, resp.access_token, resp.openid, new GetWechatUserInfoListener());
        }

        @Override
        public void onFailure(Call<RefreshWXAccessTokenResp> call, Throwable t) {
            // Only a no-connection message is shown; the request is not retried here.
            Toast.makeText(appContext, R.string.mmdkErrorNoConnection, Toast.LENGTH_SHORT).show();
        }

    }
}
