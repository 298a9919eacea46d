/*
 * Runs the native login screen, where the user signs in either with an email and password or
 * through WeChat. Email login runs validateAndSendCredentials, then MyLoginEmailPasswordTask, then
 * handleLoginResults. WeChat login starts from the button in socialManager.login, returns as a
 * WXAuthSuccessEvent on the event bus, and continues through an access-token call (MyCallBack), a
 * user-info fetch (GetWechatUserInfoListener) and MyLoginWithSocialNetworkTask into the same
 * handleLoginResults. A result either opens the default home screen, hands a user needing more
 * details to UserCreationAndLoginHelper, or reports the failure, while beginInProgress and
 * resetLoginButtonStates switch the spinner and buttons around each attempt. A serializable Model
 * keeps the typed email, the wrong-password count and the WeChat openid and refresh token across
 * pauses and state saves.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.auth.resp.GetWxAccessTokenResp;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.WXAuthSuccessEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.Gender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment
{

    /**
     * Bundle key under which the Model is stored in onSaveInstanceStateSafe and read back in
     * onCreateSafe.
     */
    private static final String MODEL_KEY = "LoginFragmentModel";

    /**
     * Assigned in onCreateSafe; the resume, pause and error paths all dereference it, so they
     * depend on onCreateSafe having run.
     */
    private Model model;

    private View progressSpinner;
    private View blurOverlay;
    private Button loginButton;

    private TextInputLayout emailLayout;
    private TextInputEditText email;
    private TextInputLayout passwordLayout;
    private TextInputEditText password;

    private View mWeChatLoginButton;
    /**
     * At most one task of each kind is held; a field is nulled on cancel or in the task's
     * onFinally, so a non-null value means that attempt has not finished.
     */
    private MyLoginEmailPasswordTask loginEmailPasswordTask;
    private MyLoginWithSocialNetworkTask loginWithSocialNetworkTask;

    @Inject SocialManager socialManager;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject Provider<UserLoginProcess> userLoginProcessProvider;
    @Inject UserCreationAndLoginHelper userCreationAndLoginHelper;
    @Inject InputMethodManager inputMethodManager;
    /**
     * Bound to the Looper of the thread that constructs the fragment; used only for the 30 second
     * fallback that re-enables the buttons.
     */
    private Handler uiHandler = new Handler();

    @Inject
    public LoginFragment()
    {
    }

    /**
     * The screen takes no arguments, so the Bundle is empty.
     */
    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Native_Login";
    }

    @Override
    public boolean isLoginFlowFragment() {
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
    public void onStartSafe()
    {
        // Registered before any login is sent, so the bus handlers below are active for the whole
        // started period.
        eventBus.register(this);

        // When both fields already hold text at start, for example after a stop cancelled an
        // attempt, the login is sent again without a tap.
        if (!TextUtils.isEmpty(email.getText().toString())
                && !TextUtils.isEmpty(password.getText().toString()))
        {
            validateAndSendCredentials();
        }
    }

    @Override
    public void onStopSafe()
    {
        // Both tasks are cancelled and nulled, so a later start creates fresh ones rather than
        // reusing a cancelled task.
        eventBus.unregister(this);

        if (loginEmailPasswordTask != null)
        {
            loginEmailPasswordTask.cancel();
            loginEmailPasswordTask = null;
        }

        if (loginWithSocialNetworkTask != null)
        {
            loginWithSocialNetworkTask.cancel();
            loginWithSocialNetworkTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Restores the email, retry count and WeChat tokens after recreation; otherwise starts
        // with an empty email and a count of zero.
        if (savedInstanceState != null)
        {
            model = (Model)savedInstanceState.getSerializable(MODEL_KEY);
        }
        else
        {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState)
    {
        // Every view field is assigned here, and onStartSafe and validateAndSendCredentials read
        // them, so this must run before those.
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        getHostActivity().setContentTitle(R.string.login);

        // Hide gradient toolbar on Login Screen.
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        progressSpinner = view.findViewById(R.id.loginIndicator);
        blurOverlay = view.findViewById(R.id.blurOverlay);

        emailLayout = (TextInputLayout)view.findViewById(R.id.email_layout);
        email = (TextInputEditText)view.findViewById(R.id.email);

        passwordLayout = (TextInputLayout)view.findViewById(R.id.password_layout);
        password = (TextInputEditText)view.findViewById(R.id.password);
        // The transformation is set in code, so the password stays masked whatever the layout
        // declares.
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;

                // Editor actions arriving after the fragment is detached are ignored, since
                // validation reads resources and the host activity.
                if (isAdded())
                {
                    // Only the IME send action submits; any other action returns false, so the
                    // system's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEND)
                    {
                        validateAndSendCredentials();
                        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        handled = true;
                    }
                }
                return handled;
            }
        });

        View forgotPassword = view.findViewById(R.id.forgot_password);
        forgotPassword.setOnClickListener(new MyForgotPasswordClickListener());

        mWeChatLoginButton = view.findViewById(R.id.login_with_wechat);
        mWeChatLoginButton.setOnClickListener(new MyWeChatLoginButton());

        loginButton = (Button)view.findViewById(R.id.login);
        loginButton.setOnClickListener(new MyLoginClickListener());

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        getHostActivity().setNavDrawerLocked(true);
    }

    @Override
    public void onResumeSafe()
    {
        // Pairs with onPauseSafe: the email typed before a pause, or restored from saved state, is
        // written back into the field.
        email.setText(model.email);
    }


    @Override
    public void onPauseSafe()
    {
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Only a Model that exists is saved; onCreateSafe's restore then reads whatever was stored
        // under MODEL_KEY.
        if (model != null)
        {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private class MyForgotPasswordClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Tracks the tap, hides the keyboard so it does not cover the next screen, then opens
            // ForgotPasswordFragment.
            analytics.trackForgotPasswordTapped(getAnalyticsKey());
            getHostActivity().hideKeyboard();
            getHostActivity().show(ForgotPasswordFragment.class, ForgotPasswordFragment.createArgs());
        }
    }

    private class MyLoginClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            getHostActivity().hideKeyboard();
            validateAndSendCredentials();
        }
    }

    /**
     * WeChat sign-in task: onPreExecute shows the spinner, onExecute runs a fresh UserLoginProcess
     * on the social info, onPostExecute routes the result, and onFinally clears the fragment's
     * reference.
     */
    private class MyLoginWithSocialNetworkTask
            extends ExecutorTask<Void, Void, UserLoginResult>
    {
        final SocialManager.SocialLoginInfo socialLoginInfo;

        public MyLoginWithSocialNetworkTask(SocialManager.SocialLoginInfo socialLoginInfo)
        {
            this.socialLoginInfo = socialLoginInfo;
        }

        @Override
        protected void onPreExecute()
        {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params)
        {
            return userLoginProcessProvider.get().process(socialLoginInfo);
        }

        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            // The "Wechat Login" label makes handleException send every failure of this task to
            // the WeChat binding screen, whatever its code.
            handleLoginResults("Wechat Login", socialLoginInfo, result);
        }

        @Override
        protected void onFinally()
        {
            loginWithSocialNetworkTask = null;
        }
    }

    private class MyLoginEmailPasswordTask
            extends ExecutorTask<Void, Void, UserLoginResult>
    {
        final String email;
        final String password;

        public MyLoginEmailPasswordTask(String email, String password)
        {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute()
        {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params)
        {
            // The email and password are captured in the constructor, so edits made to the fields
            // during the attempt do not change what is sent.
            return userLoginProcessProvider.get().process(email, password);
        }

        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            // No social info on this path, so a reconciliation carries only the typed password.
            handleLoginResults("Login", null, result);
        }

        @Override
        protected void onFinally()
        {
            loginEmailPasswordTask = null;
        }
    }

    /**
     * Clears earlier field errors, then checks only that each field is non-empty; failures show a
     * dialog, and success starts a new email login task.
     */
    private void validateAndSendCredentials()
    {
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        String email = this.email.getText().toString();
        String password = this.password.getText().toString();
        boolean valid = true;
        // Header placed once at the top of the dialog message; reassigned below when a second
        // error follows the first.
        String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight)
                + "\n\n";

        String emailRequired = getString(R.string.emailRequired);
        String passwordRequired = getString(R.string.passwordRequired);

        StringBuilder sb = new StringBuilder();
        List<String> validationErrors = new ArrayList<>();

        if (email.isEmpty())
        {
            valid = false;
            sb.append(somethingDoesntLookRight).append(emailRequired);
            emailLayout.setError(emailRequired);
            validationErrors.add("blank_email");
        }

        if (password.isEmpty())
        {
            valid = false;
            // With both fields empty the message becomes header, blank line, emailRequired, a
            // single newline, then passwordRequired, and the analytics list is ["blank_email",
            // "blank_pw"]; with only the password empty it is header, blank line,
            // passwordRequired.
            if (sb.length() > 0)
            {
                somethingDoesntLookRight = "\n";
            }
            sb.append(somethingDoesntLookRight).append(passwordRequired);
            passwordLayout.setError(passwordRequired);
            validationErrors.add("blank_pw");
        }

        if (!valid)
        {
            analytics.trackLoginAttempted(validationErrors, getAnalyticsKey());

            final AlertDialog dialog =
                    new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                                                                    R.style.MmfDialog_noTitle))

                            .setMessage(sb.toString())
                            .setPositiveButton(R.string.ok,
                                               new DialogInterface.OnClickListener()
                                               {
                                                   @Override
                                                   public void onClick(
                                                           DialogInterface dialog,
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

            // Puts the buttons back in their idle state before the dialog appears, so the user can
            // retry after closing it.
            resetLoginButtonStates();

            getHostActivity().showDialogNowOrOnResume(dialog);
        }
        else
        {
            // Any earlier email attempt is cancelled first, so only one is ever outstanding.
            if (loginEmailPasswordTask != null)
            {
                loginEmailPasswordTask.cancel();
                loginEmailPasswordTask = null;
            }

            loginEmailPasswordTask = new MyLoginEmailPasswordTask(email, password);
            loginEmailPasswordTask.execute();
        }
    }

    /**
     * Hides the login button, shows the spinner and overlay, and blocks both login buttons for the
     * length of an attempt.
     */
    private void beginInProgress()
    {
        loginButton.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.VISIBLE);
        blurOverlay.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        mWeChatLoginButton.setClickable(false);
        // Fallback: 30 * 1000 ms = 30 seconds later the buttons are restored even if no result or
        // error has arrived; each call posts its own runnable.
        uiHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                resetLoginButtonStates();
            }
        }, 30 * 1000);
    }

    /**
     * Reverse of beginInProgress; it can run more than once per attempt, for example on the result
     * and again when the 30 second fallback fires.
     */
    private void resetLoginButtonStates()
    {
        blurOverlay.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        mWeChatLoginButton.setClickable(true);
    }

    private void handleLoginResults(String loginMethod,
                                    SocialManager.SocialLoginInfo socialLoginInfo,
                                    UserLoginResult result)
    {
        // Buttons are restored first on every outcome, including success.
        resetLoginButtonStates();
        if (result.isSuccess())
        {
            // A success that still carries a reconcile user means more details are needed; the
            // returned profile fills a UserModel for UserCreationAndLoginHelper instead of
            // finishing the login.
            if (result.getReconcileUser() != null)
            {
                analytics.trackLoginAttempted("more_info_required",
                                              getAnalyticsKey());
                UserModel userModel = new UserModel();
                // Taken from the password field even on the WeChat path, where the field may be
                // empty.
                userModel.password = password.getText().toString();
                userModel.socialLoginInfo = socialLoginInfo;
                userModel.fName = result.getReconcileUser().getFirstName();
                userModel.lName = result.getReconcileUser().getLastName();
                // Both flags stay false when the returned gender is neither MALE nor FEMALE.
                userModel.male = result.getReconcileUser().getGender() == Gender.MALE;
                userModel.female = result.getReconcileUser().getGender() == Gender.FEMALE;
                userModel.email = result.getReconcileUser().getEmail();

                LocalDate localDate = result.getReconcileUser().getBirthdate();
                if (localDate != null)
                {
                    // The date's numbers go straight into GregorianCalendar, giving a Date at
                    // midnight in the default time zone.
                    userModel.birthdate = new GregorianCalendar(localDate.getYear(),
                                                                localDate.getMonth(),
                                                                localDate.getDayOfMonth())
                            .getTime();
                }

                userCreationAndLoginHelper.handleReconciliationUser(result, userModel);
            }
            else
            {
                postLoginEvent();
            }
        }
        else
        {
            handleException(loginMethod, result.getUaException());
        }
    }

    /**
     * Receives the WeChat user info fetch: fetch replaces any running social task with a new one
     * for the returned info, and error only restores the buttons; both do nothing once the
     * fragment is detached.
     */
    private class GetWechatUserInfoListener implements WechatManager.IGetWXUserInfo
    {
        @Override
        public void fetch(SocialManager.SocialLoginInfo socialLoginInfo)
        {
            if (isAdded())
            {
                if (loginWithSocialNetworkTask != null)
                {
                    loginWithSocialNetworkTask.cancel();
                    loginWithSocialNetworkTask = null;
                }

                loginWithSocialNetworkTask = new MyLoginWithSocialNetworkTask(socialLoginInfo);
                loginWithSocialNetworkTask.execute();
            }
        }

        @Override
        public void error(String reason)
        {
            if (isAdded())
            {
                resetLoginButtonStates();
            }
        }
    }

    private void postLoginEvent()
    {
        // Posted asynchronously on the bus before navigation, so subscribers are told even if the
        // fragment is no longer attached.
        eventBus.postAsync(new LoginEvent());

        analytics.trackLoginAttempted("Success",
                                      getAnalyticsKey());

        // Navigation only happens while attached; a detached fragment still posts the event and
        // analytics but does not change screens.
        if (isAdded())
        {
            getHostActivity().showDefaultHome();
        }
    }


    /**
     * Routes failures by path: any WeChat failure opens the binding screen, NOT_AUTHENTICATED
     * counts wrong passwords, and any other code goes to uaExceptionHandler.
     */
    private void handleException(String loginMethod, UaException uaException)
    {
        if ("Wechat Login".equalsIgnoreCase(loginMethod))
        {
            WeChatAccountNoBind();

        }
        else if (uaException.getCode() == UaException.Code.NOT_AUTHENTICATED)
        {
            // The count lives in Model, so it survives state saves: the first failure shows a
            // short loginFailure toast, and the second and later ones show a long
            // loginFailureRetry toast.
            model.wrongPasswordRetry++;

            if (model.wrongPasswordRetry == 1)
            {
                Toast.makeText(getActivity(), R.string.loginFailure, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getActivity(), R.string.loginFailureRetry, Toast.LENGTH_LONG)
                     .show();
            }

            analytics.trackLoginAttempted("incorrect_email_or_pw",
                                          getAnalyticsKey());
        }
        else // Handle unexpected error case.
        {
            // Any other code, for example a network failure, is passed to the shared handler and
            // tracked as "network_error".
            uaExceptionHandler.handleException(uaException);
            analytics.trackLoginAttempted("network_error",
                                          getAnalyticsKey());
        }
    }

    /**
     * Handler for the login user information event.
     *
     * @param event event bus event. Contains the email to fill in
     */
    @Subscribe
    public void onLoginUserInformationEvent(LoginUserInformationEvent event)
    {
        if ((email != null) && (event != null))
        {
            email.setText(event.getEmail());
        }
    }

    private void WeChatAccountNoBind()
    {
        // Passes on the refresh token that MyCallBack stored in the model.
        if (isAdded())
        {
            getHostActivity().show(WechatAuthSuccessFragment.class,
                                   WechatAuthSuccessFragment.createArgs(model.refreshToken));
        }
    }

    @Subscribe
    public void onWeChatAuthEvent(WXAuthSuccessEvent e)
    {
        // Acts only when the application's social login index is 0, the value the WeChat button on
        // this screen sets before starting login; events seen while the index holds another value
        // are ignored.
        if (((BaseApplication)appContext).getsSocialLoginIndex() == 0)
        {

            if (!isAdded())
            {
                return;
            }

            // The spinner stays up until the user-info listener, the login task result or the 30
            // second fallback restores the buttons.
            beginInProgress();

            socialManager.achieveAccessToken(SocialNetwork.WeChat,
                                             e.getCode(),
                                             new MyCallBack());
        }

    }

    /**
     * Callback for the WeChat access-token request: onResponse saves the openid and refresh token
     * in the model, then asks socialManager for the user info using both tokens; onFailure shows a
     * no-connection toast.
     */
    private class MyCallBack implements retrofit2.Callback<GetWxAccessTokenResp>
    {
        @Override
        public void onResponse(Call<GetWxAccessTokenResp> call,
                               Response<GetWxAccessTokenResp> response)
        {
            GetWxAccessTokenResp respObj = response.body();

            model.openid = respObj.getOpenid();
            // Stored so WeChatAccountNoBind can later pass this token to the binding screen.
            model.refreshToken = respObj.refresh_token;

            socialManager.getWeChatInfo(respObj.refresh_token,
                                        respObj.access_token,
                                        model.openid,
                                        new GetWechatUserInfoListener());
        }

        @Override
        public void onFailure(Call<GetWxAccessTokenResp> call, Throwable t)
        {
            // Uses appContext rather than the activity, so the toast can show even if the fragment
            // has detached meanwhile.
            Toast.makeText(appContext, R.string.mmdkErrorNoConnection, Toast.LENGTH_SHORT)
                 .show();
        }
    }


    private static class Model implements Serializable
    {
        /**
         * A fixed serialVersionUID keeps saved bundles readable across builds as long as the
         * fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Defaults to an empty string, so onResumeSafe never sets a null email into the field.
         */
        String email = "";
        int wrongPasswordRetry = 0;
        String openid;
        String refreshToken;
    }

    private class MyWeChatLoginButton implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Stops early with a toast when WeChat is not installed; otherwise sets the login
            // index to 0 so onWeChatAuthEvent accepts the reply, then starts the WeChat login.
            if (!socialManager.isWechatExist())
            {
                Toast.makeText(appContext, R.string.noWechatInstalled, Toast.LENGTH_LONG)
                     .show();
            }
            else
            {
                Toast.makeText(appContext, R.string.wechat_loading, Toast.LENGTH_SHORT).show();
                ((BaseApplication)appContext).setsSocialLoginIndex(0);

                socialManager.login(SocialNetwork.WeChat);
                // Tracked as "Success" when the WeChat login starts, before any result is known.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                                            "Wechat Login",
                                            "Success");
            }
        }
    }
}
