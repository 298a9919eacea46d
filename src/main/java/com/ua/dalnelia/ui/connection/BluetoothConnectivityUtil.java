package com.ua.dalnelia.ui.connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.ua.dalnelia.ui.R;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;

import java.lang.ref.WeakReference;

/**
 * Shows a dialog asking the user to turn on Bluetooth while it is off, and hides it again when
 * Bluetooth comes on, based on adapter state broadcasts.
 */
public class BluetoothConnectivityUtil extends BroadcastReceiver {

    public static final String TAG = BluetoothConnectivityUtil.class.getSimpleName();
    /** The request enable bt. */
    public static final int REQUEST_ENABLE_BT = 3030;
    /**
     * Held weakly so that this helper does not keep a finished activity alive; get() may return
     * null after the activity is destroyed.
     */
    private WeakReference<Activity> activity;
    private Context context;
    private AlertDialogUtil dialogUtil;

    private BluetoothConnectivityUtil(@NonNull Builder builder) {
        this.activity = builder.activity;
        this.context = builder.context;
        // The dialog is built once, here, so builder settings changed after build() have no
        // effect.
        this.dialogUtil = getBluetoothAlertDialog(builder);
    }

    /**
     * Register to listen to the bluetooth state change listener.
     * @param context the app context.
     */
    public void registerBroadcastReceiver(Context context) {
        if (context != null) {
            // Shows or hides the dialog to match the current state before listening, because the
            // broadcast reports only later changes.
            if (isConnected(context)) {
                dialogUtil.dismiss();
            } else {
                showIfNotAlreadyShown(context);
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Every registration must be matched by unRegisterBroadcastReceiver, and unregistering
            // without a registration throws IllegalArgumentException.
            context.registerReceiver(this, intentFilter);
        }
    }

    /**
     * Show the dialog if it is not already showing.
     * @param context the app context.
     */
    public void showIfNotAlreadyShown(@NonNull Context context) {
        // The error is also logged when the context is present but the dialog is already showing.
        if ((context != null) && !dialogUtil.isShowing()) {
            dialogUtil.show();
        } else {
            Log.e(TAG, "Context is null please provide a non-null context");
        }
    }

    /**
     * Remove the broadcast receiver for listening to bluetooth changes.
     * @param context the app context.
     */
    public void unRegisterBroadcastReceiver(Context context) {
        if (context != null) {
            context.unregisterReceiver(this);
        }
    }

    /**
     * Handles the system broadcast receiver.
     * @param context the app context
     * @param intent the intent to check.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra counts as off, which shows the dialog.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF);
            // Turning-on and turning-off states are ignored; only the final on and off states act
            // on the dialog.
            switch(state) {
                case BluetoothAdapter.STATE_OFF:
                    showIfNotAlreadyShown(context);
                    break;
                case BluetoothAdapter.STATE_ON:
                    dialogUtil.dismiss();
                    break;
            }
        }
    }

    /**
     * Returns true if Bluetooth is turned on.
     * @param context the app context
     * @return true if bluetooth is turned on.
     */
    public boolean isConnected(@NonNull Context context) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(context);
        // A device without Bluetooth has no adapter and counts as not connected.
        return (bluetoothAdapter != null) && bluetoothAdapter.isEnabled();
    }

    /**
     * Get the current bluetooth adapter for the current context.
     * @param context the app context
     * @return the bluetooth adapter.
     */
    @Nullable
    public static BluetoothAdapter getBluetoothAdapter(@NonNull Context context) {
        BluetoothAdapter adapter = null;
        // BluetoothManager exists only from Jelly Bean MR2, so the static default adapter is the
        // fallback there and whenever the manager gives none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            adapter = getBluetoothAdapterJellybean(context);
        }
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    /**
     * Get the current bluetooth adapter for the current context for Jellybean and up.
     * @param context the app context
     * @return the bluetooth adapter.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Nullable
    private static BluetoothAdapter getBluetoothAdapterJellybean(@NonNull Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return (bluetoothManager != null) ? bluetoothManager.getAdapter() : null;
    }

    private AlertDialogUtil getBluetoothAlertDialog(Builder builder) {
        DialogInterface.OnClickListener positiveListener;
        if (builder.posListener != null) {
            positiveListener = builder.posListener;
        } else {
            positiveListener = getDefaultPositiveListener();
        }
        DialogInterface.OnClickListener listener = (builder.negListener != null) ?
                builder.negListener : getDefaultNegativeListener();
        AlertDialog.Builder bluetoothDialog = getDialogBuilder(
                R.string.connectivity_bluetooth_title,
                R.string.connectivity_bluetooth_message,
                R.string.edit_settings_text, positiveListener,
                R.string.ok_text, listener);

        return stylizeDialog(bluetoothDialog, builder);
    }

    private DialogInterface.OnClickListener getDefaultPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Sends the user to the system prompt that asks to enable Bluetooth; results come
                // back to the activity with REQUEST_ENABLE_BT.
                activity.get().startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        };
    }

    private DialogInterface.OnClickListener getDefaultNegativeListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // Dismiss and no further changes are necessary.
            }
        };
    }

    /**
     * Only the negative and positive buttons are styled, because the dialog built here has no
     * neutral button.
     */
    private AlertDialogUtil stylizeDialog(AlertDialog.Builder builder, Builder bluetoothBuilder) {
        AlertDialogUtil dialogUtil = new AlertDialogUtil(builder);
        if (bluetoothBuilder.titleTypeface != null) {
            dialogUtil.setTitleTypeface(bluetoothBuilder.titleTypeface);
        }
        if (bluetoothBuilder.messageTypeface != null) {
            dialogUtil.setMessageTypeface(bluetoothBuilder.messageTypeface);
        }
        if (bluetoothBuilder.negativeButtonTypeface != null) {
            dialogUtil.setButtonTypeface(DialogInterface.BUTTON_NEGATIVE,
                    bluetoothBuilder.negativeButtonTypeface);
        }
        if (bluetoothBuilder.negativeButtonColor != 0) {
            dialogUtil.setButtonColor(DialogInterface.BUTTON_NEGATIVE,
                    bluetoothBuilder.negativeButtonColor);
        }
        if (bluetoothBuilder.positiveButtonTypeface != null) {
            dialogUtil.setButtonTypeface(DialogInterface.BUTTON_POSITIVE,
                    bluetoothBuilder.positiveButtonTypeface);
        }
        if (bluetoothBuilder.positiveButtonColor != 0) {
            dialogUtil.setButtonColor(DialogInterface.BUTTON_POSITIVE,
                    bluetoothBuilder.positiveButtonColor);
        }
        return dialogUtil;
    }

    /**
     * Simple dialog with a title button and a message.
     * @param titleString The title text (by string id).
     * @param msgString The message text (by string id).
     * @param posMsg The positive button text (by string id).
     * @param posOnClick The positive button listener.
     * @param negMsg The negative button text (by string id).
     * @param negOnClick The negative button listener.
     * @return The AlertDialog.Builder.
     */
    private AlertDialog.Builder getDialogBuilder(final int titleString,
                                                 final int msgString,
                                                 final int posMsg,
                                                 final DialogInterface.OnClickListener posOnClick,
                                                 final int negMsg,
                                                 final DialogInterface.OnClickListener negOnClick) {

        // Not cancelable, so the dialog closes only through its buttons or a dismiss when
        // Bluetooth turns on.
        return new AlertDialog.Builder(activity.get(), R.style.ua_dialog_style)
                .setCancelable(false)
                .setTitle(titleString)
                .setMessage(msgString)
                .setPositiveButton(posMsg, posOnClick)
                .setNegativeButton(negMsg, negOnClick);
    }

    public static class Builder {

        private WeakReference<Activity> activity;
        private DialogInterface.OnClickListener posListener;
        private DialogInterface.OnClickListener negListener;
        private Context context;
        private Typeface titleTypeface;
        private Typeface messageTypeface;
        private Typeface positiveButtonTypeface;
        private Typeface negativeButtonTypeface;
        private int positiveButtonColor;
        private int negativeButtonColor;

        public Builder(@NonNull Activity activity) {
            this.activity = new WeakReference<>(activity);
            // The application context is kept so that this field does not keep the activity alive.
            this.context = activity.getApplicationContext();
        }

        /**
         * Adjust the color of the button via the button name e.g. DialogInterface.BUTTON_POSITIVE.
         * @param which the button to color.
         * @param color the color of the button.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setButtonColor(int which, @ColorRes int color) {
            // Only the positive and negative buttons are accepted; zero or any other which value
            // is ignored.
            if (color != 0) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        positiveButtonColor = color;
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        negativeButtonColor = color;
                        break;
                }
            }
            return this;
        }

        /**
         * Sets the title typeface.
         * @param tf the new title typeface.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setTitleTypeface(Typeface tf) {
            if (tf != null) {
                titleTypeface = tf;
            }
            return this;
        }

        /**
         * Sets the message typeface.
         * @param tf the new message typeface.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setMessageTypeface(Typeface tf) {
            if (tf != null) {
                messageTypeface = tf;
            }
            return this;
        }

        /**
         * Sets the typeface of the button via the button name e.g. DialogInterface.BUTTON_POSITIVE.
         * @param which the button to update.
         * @param tf the new button typeface.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setButtonTypeface(int which, Typeface tf) {
            if (tf != null) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        positiveButtonTypeface = tf;
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        negativeButtonTypeface = tf;
                        break;
                }
            }
            return this;
        }

        /**
         * Set the listener for the positive button of the dialog.
         * @param listener the new positive button listener.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            // Null restores the default listener, which opens the enable-Bluetooth prompt.
            posListener = listener;
            return this;
        }

        /**
         * Set the listener for the negative button of the dialog.
         * @param listener the new negative button listener.
         * @return this updated Bluetooth Connectivity Util builder.
         */
        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            // Null restores the default listener, which only dismisses the dialog.
            negListener = listener;
            return this;
        }

        /**
         * Builds the new Bluetooth Connectivity Util instance.
         * @return the new Bluetooth Connectivity Util instance.
         */
        public BluetoothConnectivityUtil build() {
            return new BluetoothConnectivityUtil(this);
        }
    }
}
