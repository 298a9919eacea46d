package com.ua.ralteto.ui.oobe.connection;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.dalnelia.ui.ScreenDrawingUtil;
import com.ua.dalnelia.ui.ScreenDrawingView;
import com.ua.qualevel.core.util.TimedEventCallback;
import com.ua.qualevel.core.util.TimedEventController;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.connection.ConnectionFragmentBundleBuilder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that forms the base of showing the progress and fragments to show a user to
 * connect their headphones via bluetooth.
 * <p>
 * This is an abstract class. Subclasses must fill in the abstract audio device methods.
 */
public abstract class JblConnectionActivity extends ConnectionActivity {
    private static final String CONNECT_DEVICE_FRAGMENT_TAG = "connectDeviceFragment";
    private static final String SEARCHING_FRAGMENT_TAG = "searchingFragment";
    private static final String CONNECTING_FRAGMENT_TAG = "connectingFragment";
    private static final String BT_CONNECT_FRAGMENT_TAG = "btConnectFragment";
    private static final String READY_FRAGMENT_TAG = "readyFragment";
    private static final String NOT_READY_FRAGMENT_TAG = "notReadyFragment";
    private static final String CONNECTION_TIP_ONE_TAG = "connectionTipOne";
    private static final String CONNECTION_TIP_TWO_TAG = "connectionTipTwo";
    private static final String CONNECTION_TIP_THREE_TAG = "connectionTipThree";
    private static final String CURRENT_FRAGMENT = "currentFragment";
    private static final String TIMER_TIME = "timerTime";

    /**
     * How long to wait during the scanning fragment to perform a connection.
     */
    private static final long SEARCHING_MODE_TIME = 3000;

    /**
     * How long to wait after returning from Bluetooth Settings before doing the next operation.
     */
    private static final long RETURN_FROM_BT_SETTINGS_MODE_TIME = 1000;

    /**
     * How long inbetween each tip shown for when the user cannot connect.
     */
    private static final long TROUBLESHOOTING_FRAGMENT_INTERVAL = 7000;

    private static final float HELPER_CIRCLE_X_PERCENT = 0.31528F;
    private static final float HELPER_CIRCLE_Y_PERCENT = 0.74F;

    /**
     * The request code for Bluetooth settings.
     */
    private static final int BT_CONNECT_REQUEST = 28;

    /**
     * Timer for transitioning between modes.
     */
    private TimedEventController timer = new TimedEventController();

    /**
     * Contains bluetooth utility functions.
     */
    private BluetoothConnectivityUtil bluetoothConnectivityUtil;

    /**
     * Shows what fragment we are currently on, for restoring of {@code OnSaveInstanceState}.
     */
    private String currentFragmentTag;

    @SuppressWarnings("FieldCanBeLocal")
    private long timerTime;

    /**
     * Header view that contains a prebuilt title and message layout, so we don't need to
     * inflate multiple times.
     */
    private View headerView;

    private ScreenDrawingView drawingView;

    private ViewGroup viewGroup;

    /**
     * Controls if the back button is enabled or disabled. On by default.
     */
    private boolean backButtonEnabled = true;

    @Override
    public void onBackPressed() {
        // While the back button is hidden, pressing back does nothing, so the user cannot leave
        // during the connecting, ready or not-ready screens.
        if (backButtonEnabled) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewGroup = (ViewGroup) findViewById(android.R.id.content);

        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header,
                (ViewGroup) findViewById(R.id.header_frame), false);
        setActionBarCenterView(getActionBarCenterView());
        setButtonTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        showActionBar(true);
        setConnectionFragmentSpecifiers(getConnectionFragments(), CONNECT_DEVICE_FRAGMENT_TAG);
        setTroubleshootingFragmentSpecifiers(getTroubleshootingFragments(),
                TROUBLESHOOTING_FRAGMENT_INTERVAL);
        JblCustomFonts fonts = JblCustomFonts.getInstance();
        bluetoothConnectivityUtil = new BluetoothConnectivityUtil.Builder(this)
                .setButtonColor(DialogInterface.BUTTON_POSITIVE, R.color.common_ua_text_color_red)
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.common_ua_text_color_dark)
                .setButtonTypeface(DialogInterface.BUTTON_POSITIVE, fonts.getAlertTitleTypeface())
                .setButtonTypeface(DialogInterface.BUTTON_NEGATIVE, fonts.getAlertTitleTypeface())
                .setTitleTypeface(fonts.getAlertTitleTypeface())
                .setMessageTypeface(fonts.getAlertMsgTypeface())
                .build();
        setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow only starts when Bluetooth is on; otherwise the utility shows its
                // prompt, and it does not stack a second copy if one is already visible.
                if (bluetoothConnectivityUtil.isConnected(JblConnectionActivity.this)) {
                    JblConnectionActivity.this.connectButtonTapped();
                    showSearchingFragment();
                    beginConnectionFlow();
                } else {
                    bluetoothConnectivityUtil.showIfNotAlreadyShown(JblConnectionActivity.this);
                }
            }
        });
        showBackButton(true);
        showButton(true);
        startConnectionFlow();
        // The starting tag is set after the flow starts so that onSaveInstanceState and
        // onWindowFocusChanged never see a null tag on the first screen.
        currentFragmentTag = CONNECT_DEVICE_FRAGMENT_TAG;
    }

    /**
     * Callback method for when the user taps the button on the connect device screen.
     * All logic for this tap will be handled by the implementing activity that extends
     * the JblConnectionActivity.
     */
    protected void connectButtonTapped() {
    }

    @Override
    protected View getHeaderForFragment(FragmentSpecifier spec) {
        // Without a specifier there is no header; otherwise the shared header view is refilled and
        // returned.
        return spec == null ? null : setupHeaderView(headerView, spec);
    }

    /**
     * Generates {@link FragmentSpecifier} objects with information needed to be shown as the
     * fragments for the troubleshooting viewpager.
     *
     * @return A list of {@code FragmentSpecifier} objects.
     */
    private List<FragmentSpecifier> getTroubleshootingFragments() {
        List<FragmentSpecifier> fragments = new ArrayList<>();
        fragments.add(getConnectionTipOne());
        fragments.add(getConnectionTipTwo());
        fragments.add(getConnectionTipThree());
        return fragments;
    }

    private View getActionBarCenterView() {
        View view = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_connection_action_bar_center_view, actionBarCenterFrame, false);
        return view;
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown as
     * the first screen of tips
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getConnectionTipOne() {
        Bundle bundle = getTroubleshootingBundle(CONNECTION_TIP_ONE_TAG,
                R.string.troubleshooting_connection_tip_1_label,
                R.string.troubleshooting_connection_tip_1_msg,
                R.drawable.connection_tip_1, true);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown as
     * the second screen of tips
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getConnectionTipTwo() {
        Bundle bundle = getTroubleshootingBundle(CONNECTION_TIP_TWO_TAG,
                R.string.troubleshooting_connection_tip_2_label,
                R.string.troubleshooting_connection_tip_2_msg,
                R.drawable.connection_tip_2, false);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown as
     * the third screen of tips
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getConnectionTipThree() {
        Bundle bundle = getTroubleshootingBundle(CONNECTION_TIP_THREE_TAG,
                R.string.troubleshooting_connection_tip_3_label,
                R.string.troubleshooting_connection_tip_3_msg,
                R.drawable.connection_tip_3, false);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a bundle with information required to be shown as a {@link JblConnectionFragment}
     */
    private Bundle getTroubleshootingBundle(String identifier, int titleId, int msgId,
                                            int drawableId, boolean setOnCreate) {
        return new ConnectionFragmentBundleBuilder()
                .setIdentifier(identifier)
                .setTitleStringId(titleId)
                .setMessageStringId(msgId)
                .setImageDrawableId(drawableId)
                .usesViewPager(true)
                .build();
    }

    /**
     * Generates the {@link FragmentSpecifier} objects for the main connection screens,
     * keyed by their tags.
     *
     * @return The specifiers with the appropriate data.
     */
    private Map<String, FragmentSpecifier> getConnectionFragments() {
        Map<String, FragmentSpecifier> fragments = new HashMap<>();
        fragments.put(CONNECT_DEVICE_FRAGMENT_TAG, getConnectDeviceFragment());
        fragments.put(SEARCHING_FRAGMENT_TAG, getSearchingFragment());
        fragments.put(BT_CONNECT_FRAGMENT_TAG, getBtFragment());
        fragments.put(CONNECTING_FRAGMENT_TAG, getFinishingFragment());
        fragments.put(READY_FRAGMENT_TAG, getReadyFragment());
        fragments.put(NOT_READY_FRAGMENT_TAG, getNotReadyFragment());
        return fragments;
    }

    /**
     * Shows the fragment indicating the user's device is ready. Additionally shows the proper button.
     */
    protected void showReadyFragment() {
        resumeConnectionFlow();
        currentFragmentTag = READY_FRAGMENT_TAG;
        // Each show method records the tag before switching fragments, so save and restore always
        // match the visible screen.
        setConnectionFragment(currentFragmentTag);
        showProgressBar(false);
        showButton(true);
        showBackButton(false);
        setButtonText(R.string.ready_text);
        // The button is reused from screen to screen, so its text and listener are replaced here;
        // restoreButton puts the listener back after recreation.
        setButtonListener(getReadyButtonListener());
    }

    /**
     * Generates the listener used for when the ready screen is showing and a user taps the button.
     *
     * @return The listener.
     */
    private View.OnClickListener getReadyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHowToWearActivity();
            }
        };
    }

    /**
     * Shows the {@link JblHowToWearActivity} and completes the process.
     */
    protected void showHowToWearActivity() {
        Intent intent = new Intent(this, JblHowToWearActivity.class);
        Bundle extraBundle = new Bundle();
        extraBundle.putBoolean("oobePath", true);
        intent.putExtras(extraBundle);
        startActivity(intent);
        // The how-to-wear screen is started before completing so the setup flow ends with it
        // already on top.
        completeProcess();
    }

    /**
     * Shows the fragment for users that don't want to setup right now. Additionally shows the proper button.
     */
    private void showNotReadyFragment() {
        resumeConnectionFlow();
        currentFragmentTag = NOT_READY_FRAGMENT_TAG;
        setConnectionFragment(currentFragmentTag);
        showProgressBar(false);
        showButton(true);
        showBackButton(false);
        setButtonText(R.string.connection_exit_setup_btn_text);
        setButtonListener(getNotReadyButtonListener());
    }

    /**
     * Generates the listener used for when the "not ready" screen is showing and a user taps the button.
     *
     * @return The listener.
     */
    private View.OnClickListener getNotReadyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving from the not-ready screen reports RESULT_OK, unlike back, which reports
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    /**
     * Shows the fragment indicating the user's device is currently searching for a connection.
     * Additionally shows the proper button.
     */
    private void showSearchingFragment() {
        resumeConnectionFlow();
        currentFragmentTag = SEARCHING_FRAGMENT_TAG;
        setConnectionFragment(currentFragmentTag);
        showProgressBar(true);
        showBackButton(true);
        showButton(false);
    }

    /**
     * Shows the fragment indicating the user's device is in the process of finishing setup.
     * Additionally shows the proper button.
     */
    private void showConnectingFragment() {
        resumeConnectionFlow();
        currentFragmentTag = CONNECTING_FRAGMENT_TAG;
        setConnectionFragment(currentFragmentTag);
        showProgressBar(true);
        showButton(false);
        showBackButton(false);
    }

    /**
     * Shows the lost connection {@link AlertDialog} to the user.
     */
    protected void showLostConnectionDialog() {
        showDialog(R.string.connection_lost_connection_label, R.string.connection_lost_connection_msg);
    }

    protected void showGenericErrorDialog() {
        showDialog(R.string.connection_error_dialog_title, R.string.connection_error_dialog_message);
    }

    private void showDialog(@StringRes int title, @StringRes int message) {
        AlertDialog.OnClickListener positiveOnClickListener = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Try again checks the connection at once rather than starting a new timed search.
                JblConnectionActivity.this.goToNextFragmentIfConnected();
                dialog.dismiss();
            }
        };
        AlertDialog.OnClickListener negativeOnClickListener = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JblConnectionActivity.this.showNotReadyFragment();
                dialog.dismiss();
            }
        };
        AlertDialogUtil dialogUtil = getDialogUtil(title, message,
                R.string.connection_lost_try_again_btn_text, positiveOnClickListener,
                R.string.connection_lost_skip_setup_btn_text, negativeOnClickListener);
        dialogUtil.show();
    }

    private AlertDialogUtil getDialogUtil(int titleString, int msgString,
                                          int posMsg, AlertDialog.OnClickListener posOnClick,
                                          int negMsg, AlertDialog.OnClickListener negOnClick) {
        // The dialog cannot be cancelled, so the user has to pick retry or skip setup and the flow
        // never stalls behind a dismissed dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ua_dialog_style)
                .setCancelable(false)
                .setTitle(titleString)
                .setMessage(msgString)
                .setPositiveButton(posMsg, posOnClick)
                .setNegativeButton(negMsg, negOnClick);
        JblCustomFonts fonts = JblCustomFonts.getInstance();
        AlertDialogUtil util = new AlertDialogUtil(builder)
                .setTitleTypeface(fonts.getAlertTitleTypeface())
                .setMessageTypeface(fonts.getAlertMsgTypeface())
                .setButtonColor(DialogInterface.BUTTON_POSITIVE, R.color.common_ua_text_color_red)
                .setButtonTypeface(DialogInterface.BUTTON_POSITIVE, fonts.getAlertTitleTypeface())
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.common_ua_text_color_dark)
                .setButtonTypeface(DialogInterface.BUTTON_NEGATIVE, fonts.getAlertTitleTypeface());
        return util;
    }

    @Override
    public void showBackButton(boolean enable) {
        super.showBackButton(enable);
        // This flag mirrors the visibility so onBackPressed can block back exactly when the button
        // is hidden.
        backButtonEnabled = enable;
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown that
     * asks the user to turn on their device.
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getConnectDeviceFragment() {
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setTitleStringId(R.string.connection_connect_device_label)
                .setMessageStringId(R.string.connection_connect_device_msg)
                .setImageDrawableId(R.drawable.jbl_render_searching_blinks)
                .setButtonId(R.string.connection_light_not_blinking)
                .setIsImageAnimated(true)
                .setIdentifier(CONNECT_DEVICE_FRAGMENT_TAG)
                .build();
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown while
     * searching for the user's JBL Headphones.
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getSearchingFragment() {
        Bundle bundle = getConnectionBundle(SEARCHING_FRAGMENT_TAG, R.string.connection_setting_up_label,
                R.string.connection_setting_up_msg, R.drawable.searching_blinks, true);
        // The searching, connecting and not-ready screens set this flag false, and only the ready
        // screen sets it true.
        bundle.putBoolean("startMoiree", false);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown while
     * the user's headphones are finishing up their setup.
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getFinishingFragment() {
        Bundle bundle = getConnectionBundle(CONNECTING_FRAGMENT_TAG,
                R.string.connection_finishing_label, R.string.connection_finishing_msg,
                R.drawable.blue_light_blink, true);
        bundle.putBoolean("startMoiree", false);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown that
     * the user's headphones are setup and ready.
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getReadyFragment() {
        Bundle bundle = getConnectionBundle(READY_FRAGMENT_TAG,
                R.string.connection_ready_label, R.string.connection_ready_msg, R.drawable.jbl_hr_able_no_light, false);
        bundle.putBoolean("startMoiree", true);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object with the proper data telling the user
     * to connect their bluetooth headphones.
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getBtFragment() {
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(BT_CONNECT_FRAGMENT_TAG)
                .setTitleStringId(R.string.connection_connect_bt_label)
                .setMessageStringId(R.string.connection_connect_bluetooth_msg)
                .setImageDrawableId(R.drawable.bluetooth_connect_audio)
                .setExtraTextId(R.string.connection_connect_bluetooth_extra)
                .build();
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Generates a {@link FragmentSpecifier} object containing the proper data to be shown that
     * the user wants to exit setup.
     *
     * @return The specifier with the appropriate data.
     */
    private FragmentSpecifier getNotReadyFragment() {
        Bundle bundle = getConnectionBundle(NOT_READY_FRAGMENT_TAG,
                R.string.connection_not_ready_label, R.string.connection_not_ready_msg,
                R.drawable.jbl_hr_disabled, false);
        bundle.putBoolean("startMoiree", false);
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    private Bundle getConnectionBundle(String identifier, int titleId, int msgId, int drawableId, boolean isAnimated) {
        return new ConnectionFragmentBundleBuilder()
                .setIdentifier(identifier)
                .setTitleStringId(titleId)
                .setMessageStringId(msgId)
                .setImageDrawableId(drawableId)
                .setIsImageAnimated(isAnimated)
                .build();
    }

    /**
     * Instantiates the callback that is used to listen to when an audio device's state changes.
     */
    private void beginConnectionFlow() {
        // Stopping before starting keeps a single pending callback; this method is reentered from
        // the disconnect handler and the settings callback, and without the stop two transitions
        // could fire.
        timer.stopTimer();
        // If no connect event arrives within SEARCHING_MODE_TIME (3000 ms), the timer checks the
        // connection anyway and moves on.
        timer.startTimer(SEARCHING_MODE_TIME, getConnectionTimerCallback());
        AudioConnectionListener audioConnectionListener = new AudioConnectionListener() {
            @Override
            public void onAudioDeviceConnected(@NonNull BluetoothDevice btDevice) {
                goToNextFragmentIfConnected();
            }

            @Override
            public void onAudioDeviceDisconnected(@NonNull BluetoothDevice btDevice) {
                // A disconnect resets the flow: the pending check is cancelled, the searching
                // screen is shown again and a new search with a new listener begins.
                timer.stopTimer();
                showSearchingFragment();
                beginConnectionFlow();
            }
        };
        beginAudioDeviceSearch(audioConnectionListener);
    }

    /**
     * Generates the {@link TimedEventCallback} that will be used during each connection attempt.
     * @return The callback.
     */
    private TimedEventCallback getConnectionTimerCallback() {
        return new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                goToNextFragmentIfConnected();
            }
        };
    }

    /**
     * Start searching for an audio device.
     *
     * @param listener A {@link AudioConnectionListener} as a result of providing this listener,
     *                 it is expected the implementing class calls the interface methods at the
     *                 appropriate time.
     */
    protected abstract void beginAudioDeviceSearch(@NonNull AudioConnectionListener listener);

    /**
     * Check if we are connected to an audio device.
     *
     * @return true if connected to audio device, false otherwise.
     */
    protected abstract boolean isAudioDeviceConnected();

    /**
     * Call this to stop searching for an audio device.
     */
    protected abstract void stopAudioDeviceSearch();

    @Override
    public void onPause() {
        super.onPause();
        // This null check guards against onPause running after a failed onCreate; onResume has no
        // such guard and expects the utility to exist.
        if (bluetoothConnectivityUtil != null) {
            bluetoothConnectivityUtil.unRegisterBroadcastReceiver(this);
        }
        // The timer is paused, not stopped, so a pending transition survives a trip to another
        // activity such as Bluetooth settings.
        timer.pauseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This resumes the timer paused in onPause, or the paused one set up in onActivityResult
        // or restoreTimer.
        timer.resumeTimer();
        bluetoothConnectivityUtil.registerBroadcastReceiver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_FRAGMENT, currentFragmentTag);
        // A remaining time of zero is treated as "no timer running" and is not saved, so restore
        // does not start a zero-length timer.
        if (timer.getTime() != 0) {
            outState.putLong(TIMER_TIME, timer.getTime());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(CURRENT_FRAGMENT)) {
            currentFragmentTag = savedInstanceState.getString(CURRENT_FRAGMENT);
        }
        if (savedInstanceState.containsKey(TIMER_TIME)) {
            timerTime = savedInstanceState.getLong(TIMER_TIME);
        }
        // A timer is rebuilt only when a nonzero remaining time was saved; a saved value of zero
        // is never written, so timerTime stays at its field default of 0 and no timer is restored.
        if (timerTime != 0) {
            restoreTimer();
        }
        restoreButton();
    }

    /**
     * Restore the timer with the current fragment tag and last known remaining time.
     */
    private void restoreTimer() {
        // Only the searching and Bluetooth-settings screens run a timed transition, so only they
        // get a timer back; every other tag returns without touching the timer.
        switch (currentFragmentTag) {
            case SEARCHING_FRAGMENT_TAG:
                timer.startTimer(timerTime, getConnectionTimerCallback());
                break;
            case BT_CONNECT_FRAGMENT_TAG:
                timer.startTimer(timerTime, getBtSettingsCallback());
                break;
            default:
                return;
        }
        // The restored timer is left paused on purpose, because onResume follows restore and
        // resumes it, so the countdown continues from the saved remaining time instead of firing
        // early.
        timer.pauseTimer();
    }

    /**
     * Checks to see which fragment we were last on to know which button we should be looking at.
     */
    private void restoreButton() {
        // Button listeners are not kept across recreation, so the listener that matches the saved
        // screen is set again; screens not listed here keep the listener installed in onCreate.
        switch (currentFragmentTag) {
            case BT_CONNECT_FRAGMENT_TAG:
                setButtonListener(getBtConnectListener());
                break;
            case READY_FRAGMENT_TAG:
                setButtonListener(getReadyButtonListener());
                break;
            case NOT_READY_FRAGMENT_TAG:
                setButtonListener(getNotReadyButtonListener());
                break;
            default:
                break;
        }
    }

    /**
     * Check if the audio device is connected and if so, stop searching and start the connection
     * process. If not, display to the user that they need to connect their bluetooth headphones
     * to setup their device.
     */
    private void goToNextFragmentIfConnected() {
        // Both the timer and the connect listener lead here, so the timer is stopped first to keep
        // a second call from following the first.
        timer.stopTimer();
        // When connected, the search is stopped before the connecting screen and process start;
        // otherwise the user is sent to pair through Bluetooth settings.
        if (isAudioDeviceConnected()) {
            stopAudioDeviceSearch();
            showConnectingFragment();
            startConnectionProcess();
        } else {
            showBtConnectScreen();
        }
    }

    /**
     * Sets the appropriate screen for completion. Shows a button for the user to complete the process.
     */
    protected void setButtonForCompletion() {
        showButton(true);
        showProgressBar(false);
        setButtonText(R.string.continue_text);
        callCompleteProcessOnClick();
        // The timer is stopped so that no pending search or settings callback can replace the
        // completion screen.
        timer.stopTimer();
    }

    /**
     * Shows the user the fragment instructing them to go to the bluetooth settings so that they
     * can pair their bluetooth headphones.
     */
    protected void showBtConnectScreen() {
        resumeConnectionFlow();
        currentFragmentTag = BT_CONNECT_FRAGMENT_TAG;
        setConnectionFragment(currentFragmentTag);
        showProgressBar(false);
        showButton(true);
        setButtonText(R.string.connection_bt_settings_btn_text);
        setButtonListener(getBtConnectListener());
    }

    /**
     * Generates the on click listener for when the user selects the button to pair their
     * bluetooth headphones.
     * @return The listener.
     */
    private View.OnClickListener getBtConnectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and progress shown before leaving for settings, so the same
                // state is there when the user comes back.
                showButton(false);
                showProgressBar(true);
                sendToBtSettings();
            }
        };
    }

    /**
     * Takes the user to the phone's bluetooth settings.
     */
    private void sendToBtSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, BT_CONNECT_REQUEST);
    }

    /**
     * Generates the callback method for when our time for the bluetooth settings has finished.
     * @return The callback with the appropriate information.
     */
    private TimedEventCallback getBtSettingsCallback() {
        return new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                // The settings wait ends by searching again, since pairing may have happened while
                // the user was away.
                timer.stopTimer();
                showSearchingFragment();
                beginConnectionFlow();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BT_CONNECT_REQUEST) {
            // Any earlier timer is stopped first so that only the return-from-settings callback
            // can fire.
            timer.stopTimer();
            showButton(false);
            showProgressBar(true);
            // The one-second wait starts paused because onResume runs after this result is
            // delivered and resumes it, so the countdown begins only once the activity is back in
            // front.
            timer.startTimer(RETURN_FROM_BT_SETTINGS_MODE_TIME, getBtSettingsCallback());
            timer.pauseTimer();
        }
    }

    /**
     * Resets all information that exists inside of our header view.
     *
     * @param headerView The header view that needs to be reset.
     */
    private void resetHeaderView(@NonNull View headerView) {
        TextView titleTextView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        TextView msgTextView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        titleTextView.setText(null);
        msgTextView.setText(null);
        msgTextView.setTextColor(getColorFromAttribute(android.R.attr.textColorSecondary));
        titleTextView.setVisibility(View.GONE);
        msgTextView.setVisibility(View.GONE);
    }

    private void removeScreenDrawingView() {
        if (drawingView != null) {
            viewGroup.removeView(drawingView);
            drawingView = null;
        }
    }

    /**
     * Get the color from the theme's attribute.
     *
     * @param attribute attribute to pull from the current theme.
     * @return the color represented by that attribute.
     */
    @ColorInt
    private int getColorFromAttribute(@AttrRes int attribute) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }

    /**
     * Sets the text for the title view inside of our header view.
     *
     * @param headerView The current header view.
     * @param id         The string resource id to be displayed.
     */
    private void setTitle(@NonNull View headerView, @StringRes int id) {
        TextView titleTextView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleTextView.setText(id);
        titleTextView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the text for the message view inside of our header view.
     *
     * @param headerView The current header view.
     * @param id         The string resource id to be displayed.
     */
    private void setMessage(@NonNull View headerView, @StringRes int id) {
        TextView msgTextView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        msgTextView.setText(id);
        msgTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        msgTextView.setTextColor(ResourceUtil.getColor(this, R.color.connection_msg_color));
        msgTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the header view based on the current fragment information.
     *
     * @param headerView The current header view object.
     * @return The header view with information filled in.
     */
    @NonNull
    private View setupHeaderView(@NonNull View headerView, @NonNull FragmentSpecifier specifier) {
        // A single header view is shared by every screen, so earlier text, colour and visibility
        // are cleared first; title or message stay hidden when the bundle lacks that key.
        resetHeaderView(headerView);
        // Any lead-line drawing from the connect-device screen is removed so it does not stay over
        // another screen.
        removeScreenDrawingView();

        Bundle bundle = specifier.getBundle();
        if (bundle != null) {
            if (bundle.containsKey("titleStringId")) {
                setTitle(headerView, bundle.getInt("titleStringId"));
            }
            if (bundle.containsKey("messageStringId")) {
                setMessage(headerView, bundle.getInt("messageStringId"));
                // Only the connect-device message gets the highlighted style, because the lead
                // line drawn from it ends at that text.
                if (specifier.getTag().equals(CONNECT_DEVICE_FRAGMENT_TAG)) {
                    TextView tv = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
                    setTextStyleForTextView(tv);
                }
            }
        }
        return headerView;
    }

    private void drawCircles(float[] centerPoint, int radius) {
        float[] endPoint = getSpecialTextEnd();
        int strokeSize = getResources().getDimensionPixelSize(R.dimen.helper_circle_stroke_size);
        // The end point is moved left by one stroke width so the line ends at the edge of the text
        // instead of running into it.
        endPoint[0] -= strokeSize;
        Paint paint = new Paint();
        paint.setColor(ResourceUtil.getColor(this, R.color.leadline_text_bg));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeSize);
        paint.setAntiAlias(true);
        drawingView = new ScreenDrawingView.Builder(this)
                .addDefaultConnection(centerPoint[0], centerPoint[1], endPoint[0], endPoint[1],
                        radius, strokeSize, paint)
                .build();
        // The drawing view is added to the content root, so it is drawn over the whole screen
        // rather than inside the fragment.
        viewGroup.addView(drawingView);
    }

    private ImageView getFragmentImageView() {
        Fragment fragment = getCurrentFragment();
        ImageView imageView = null;
        // Only a JblConnectionFragment is known to hold the image view; for any other fragment
        // this returns null.
        if (fragment instanceof JblConnectionFragment) {
            View fragmentView = fragment.getView();
            imageView = (ImageView) fragmentView.findViewById(R.id.connection_fragment_image);
        }
        return imageView;
    }

    private float[] getSpecialTextEnd() {
        TextView textView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        return ScreenDrawingUtil.getEndOfTextPoint(textView);
    }

    private void setTextStyleForTextView(TextView tv) {
        boolean showComplexLeadLine = getResources().getBoolean(R.bool.leadline_text_bg_visibility);
        if (showComplexLeadLine) {
            // A space is added on each side so the background highlight reaches a little past the
            // first and last letters.
            Spannable str = new SpannableString(addPaddingToText(tv.getText()));
            // The highlight uses the same colour as the lead line, so line and text read as one
            // shape.
            str.setSpan(new BackgroundColorSpan(ResourceUtil.getColor(this, R.color.leadline_text_bg)), 0
                    , str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(str);
            tv.setTextColor(ResourceUtil.getColor(this, R.color.connection_header_msg_text_color_span_visible));
        } else {
            tv.setTextColor(ResourceUtil.getColor(this, R.color.connection_msg_color));
        }

    }

    private String addPaddingToText(CharSequence originalText) {
        StringBuilder builder = new StringBuilder();
        builder.append(" ").append(originalText).append(" ");
        return builder.toString();
    }

    @Override
    public void onFragmentButtonSelected(Fragment fragment) {
        super.onFragmentButtonSelected(fragment);
        if (fragment.getTag().equals(CONNECT_DEVICE_FRAGMENT_TAG)) {
            Intent intent = new Intent(this, JblPowerOnTipsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean showComplexLeadLine = getResources().getBoolean(R.bool.leadline_text_bg_visibility);
            // The lead-line circle can only be placed once the window has focus and views are laid
            // out, and only on the connect-device screen when the resource flag turns it on.
            if (currentFragmentTag.equals(CONNECT_DEVICE_FRAGMENT_TAG) && showComplexLeadLine) {
                // The circle centre is a fraction of the fragment image: 0.31528 of its width and
                // 0.74 of its height, so on a 400 by 300 image it sits near (126, 222).
                float[] centerPoint = ScreenDrawingUtil.getPointFromPercentages(HELPER_CIRCLE_X_PERCENT, HELPER_CIRCLE_Y_PERCENT, getFragmentImageView());
                int circleRadius = getResources().getDimensionPixelSize(R.dimen.helper_circle_radius);
                drawCircles(centerPoint, circleRadius);
            }
        } else {
            // Losing focus removes the drawing, so regaining focus draws a new one instead of
            // stacking a second view.
            if (currentFragmentTag.equals(CONNECT_DEVICE_FRAGMENT_TAG)) {
                removeScreenDrawingView();
            }
        }
    }
}
