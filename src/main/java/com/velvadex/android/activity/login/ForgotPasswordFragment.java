/*
 * Lets a signed-out user request a password reset email. The address typed into the field is
 * validated, then a background task calls the identity SDK with the configured reset URL. On
 * completion a confirmation dialog appears, and its OK button clears the field and closes the
 * fragment. The typed text lives in a serializable model: it is copied from the field on pause,
 * back into it on resume, and saved in the instance state. A support link opens a ticket screen,
 * and nine quick taps on the reset-password view open debug settings.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.fennora.identity.sdk.UacfIdentitySdk;

import io.uacf.core.api.UacfApiException;

import java.io.Serializable;

import javax.inject.Inject;

public class ForgotPasswordFragment extends BaseFragment {

    private EditText email;
    private TextView contactSupport;

    /**
     * Holds the email between pause and resume and across recreation; onCreateSafe reads it back
     * from the saved bundle.
     */
    private Model model;
    private static final String MODEL_KEY = "ForgotPasswordFragmentModel";

    @Inject UacfIdentitySdk uacfIdentitySdk;
    @Inject AppConfig appConfig;
    @Inject MmfSystemTime mmfSystemTime;

    /**
     * At most one reset request is held at a time. The reference is cleared on stop, when a new
     * request replaces it, and in onFinally.
     */
    private MyResetPasswordTask resetPasswordTask;

    private View forgotPasswordIndicator;
    private Button submitButton;

    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Forgot_Password";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public void onStopSafe() {

        // Stopping cancels any pending request and drops the reference, so a later submit starts a
        // new task.
        if (resetPasswordTask != null) {
            resetPasswordTask.cancel();
            resetPasswordTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation the model saved by onSaveInstanceStateSafe is restored with its typed
            // email; otherwise a new model starts with an empty string.
            model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
        } else {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        getHostActivity().setContentTitle(R.string.help);

        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        forgotPasswordIndicator = rootView.findViewById(R.id.forgotPasswordIndicator);

        email = (EditText)rootView.findViewById(R.id.email);
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's Send action submits; other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateAndSendEmail();
                    handled = true;
                }
                return handled;
            }
        });

        submitButton = (Button)rootView.findViewById(R.id.submit);
        submitButton.setOnClickListener(new MySubmitOnClickListener());

        contactSupport = (TextView)rootView.findViewById(R.id.contactSupport);
        contactSupport.setOnClickListener(new MyContactSupportOnClickListener());

        rootView.findViewById(R.id.reset_password).setOnClickListener(new ResetPasswordClickListener());

        return rootView;
    }

    @Override
    public void onResumeSafe() {
        // Resume copies the model into the field and pause copies it back, so the model is current
        // by the time state is saved.
        email.setText(model.email);
    }

    @Override
    public void onPauseSafe() {
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (model != null) {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private void validateAndSendEmail() {

        email.setError(null);

        String emailStr = email.getText().toString();
        boolean valid = true;

        String somethingDoesntLookRight = getHostActivity().getResources().getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailRequired = getHostActivity().getResources().getString(R.string.emailRequired);

        StringBuilder sb = new StringBuilder();
        // Emptiness is the only check here; any non-empty text, for example "abc", is sent to the
        // server.
        if (emailStr.isEmpty()) {
            valid = false;
            sb.append(somethingDoesntLookRight).append(emailRequired);
            email.setError(emailRequired);
            analytics.trackResetPasswordAttempted("blank_email", getAnalyticsKey());
        }
        if (!valid) {

            // The message is the generic heading, a blank line, then the required-field text; both
            // the OK button and cancelling just dismiss it.
            AlertDialog alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getHostActivity(), R.style.MmfDialog_noTitle))
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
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
            getHostActivity().showDialogNowOrOnResume(alertDialog);
            // An empty submit fires two analytics events: "blank_email" above and "invalid_email"
            // here.
            analytics.trackResetPasswordAttempted("invalid_email", getAnalyticsKey());
        } else {
            // Any earlier request is cancelled and replaced, keeping only one task in flight.
            if (resetPasswordTask != null) {
                resetPasswordTask.cancel();
                resetPasswordTask = null;
            }
            resetPasswordTask = new MyResetPasswordTask(emailStr);
            resetPasswordTask.execute();
        }
    }

    private void showNextStepDialog(String message, DialogInterface.OnClickListener onClickListener) {

        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getHostActivity(), R.style.MmfDialog_noTitle))
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, onClickListener)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        getHostActivity().showDialogNowOrOnResume(alertDialog);
    }

    private class MyDialogOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // OK on the confirmation dialog clears the field, logs a success event, dismisses the
            // dialog and closes the fragment.
            email.setText(null);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "Reset Password", "Success");
            dialog.dismiss();
            finish();
        }
    }

    private class MySubmitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The button disables itself and is re-enabled 2000 ms later through a Handler on the
            // calling thread, which blocks rapid repeat submits.
            v.setEnabled(false);
            getHostActivity().hideKeyboard();
            validateAndSendEmail();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitButton.setEnabled(true);
                }
            }, 2000);
        }
    }

    private class MyContactSupportOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.trackContactSupportTapped(getAnalyticsKey());
            getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(false, "report_problem", "forgot_password"));
        }
    }

    private class ResetPasswordClickListener implements View.OnClickListener {

        private int clickCount = 0;
        private long clickTime = 0;

        @Override
        public void onClick(View v) {

            // Taps count as one run while each comes less than 1000 ms after the previous one; a
            // slower tap resets the count and counts as the first. For example, taps at 0, 400 and
            // 900 ms give a count of 3, and a tap at 2000 ms restarts at 1. The first tap ever
            // sees clickTime 0, so its delta is large and it resets.
            long clickMillis = mmfSystemTime.currentTimeMillis();
            long clickDelta = clickMillis - clickTime;

            if(clickDelta < 1000) {
                ++clickCount;
            } else {
                resetClick();
                ++clickCount;
            }

            clickTime = clickMillis;

            // Only the exact ninth tap opens debug settings; further quick taps count past 9
            // without opening it again.
            if(clickCount == 9) {
                // show debug settings
                getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
            }

        }

        private void resetClick() {
            clickCount = 0;
            clickTime = 0;
        }
    }

    private static class Model implements Serializable {
        private static final long serialVersionUID = 1L;

        private String email;

        public Model() {
            this.email = "";
        }
    }

    private class MyResetPasswordTask extends ExecutorTask<Void, Void, Boolean> {

        final String email;

        public MyResetPasswordTask(String email) {
            super();
            this.email = email;
        }

        @Override
        protected void onPreExecute() {
            forgotPasswordIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean onExecute(Void... voids) {
            // The configured reset URL is passed along with the address. A UacfApiException is
            // logged and turned into false instead of being thrown.
            String redirectUrl = appConfig.getPasswordResetUrl();
            try {
                uacfIdentitySdk.forgotPassword(email, redirectUrl);
            } catch (UacfApiException ex) {
                MmfLogger.error("IDM forgot password failed: ", ex);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The same confirmation dialog is shown for success and failure; only the analytics
            // reason differs ("Success" or "other").
            String failReason = success ? "Success" : "other";
            analytics.trackResetPasswordAttempted(failReason, getAnalyticsKey());

            showNextStepDialog(getString(R.string.confirmResetPassword, email), new MyDialogOnClickListener());

            forgotPasswordIndicator.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onFinally() {
            // Clears the fragment's reference once the task ends, so a finished task is not
            // cancelled later in onStopSafe or on the next submit.
            resetPasswordTask = null;
        }
    }
}
