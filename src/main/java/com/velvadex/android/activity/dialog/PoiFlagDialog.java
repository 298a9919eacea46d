/*
 * Shows a confirmation dialog for a point of interest that deletes it when the current user owns
 * it and flags it otherwise, then reports the choice to an OnPoiFlagClickListener. setPoi must be
 * called before the dialog is created, because onCreateDialogSafe reads the POI and its type name
 * from the fragment arguments and throws if they are missing. The confirm button passes the chosen
 * mode and POI to the listener. Cancel and other cancellations call its onCancel. Both paths then
 * dismiss.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.dal.poi.Poi;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class PoiFlagDialog extends BaseDialogFragment {
    private static final String EXTRA_POI = "poi";
    private static final String EXTRA_TYPE = "type";

    /**
     * PoiFlagDialog can exist in two different modes, deleting and flagging. User's
     * can only delete POI's that they own and can flag any POI.
     */
    public static enum DialogType {FLAG, DELETE}

    @Inject
    UserManager userManager;

    /**
     * Both are set in onCreateDialogSafe and read later by MyPositiveClickListener.
     */
    private Poi poi;
    /**
     * Not kept in the arguments, so a recreated dialog has no listener until
     * setOnPoiFlagClickListener is called again; each use checks for null.
     */
    private OnPoiFlagClickListener listener;
    private DialogType type;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        User user = userManager.getCurrentUser();
        if (getArguments() == null) {
            throw new IllegalStateException("Poi was never set");
        }
        poi = (Poi)getArguments().getSerializable(EXTRA_POI);
        if (poi == null) {
            throw new IllegalStateException("Poi can not be null");
        }

        String userId = user.getId();
        String poiUserId = poi.getUserId();
        // Ownership is a plain string comparison of the current user's id with the POI's owner id;
        // any mismatch, including a POI whose owner id is null, yields FLAG.
        type = userId.equals(poiUserId) ? DialogType.DELETE : DialogType.FLAG;

        // setup the view elements based on the context
        int buttonTextId = 0;
        int messageTextId = 0;
        int titleTextId = 0;

        switch (type) {
            case FLAG:
                titleTextId = R.string.flagPoiTitle;
                messageTextId = R.string.flagPoiMessage;
                buttonTextId = R.string.flag;
                break;
            case DELETE:
                titleTextId = R.string.deletePoiTitle;
                messageTextId = R.string.deletePoiMessage;
                buttonTextId = R.string.delete;
                break;
            default:
                break;
        }

        Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

        String name = poi.getName();
        // A null, empty or literal "none" name is replaced by the type string passed to setPoi,
        // e.g. "Gas Station", so the message names something.
        if (name == null || name.length() == 0 || name.equals("none")) {
            name = getArguments().getString(EXTRA_TYPE);
        }
        MyCancelClickListener cancelListener = new MyCancelClickListener();

        // build the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialogContext);
        alertDialogBuilder.setTitle(titleTextId);
        alertDialogBuilder.setMessage(getString(messageTextId, name));
        alertDialogBuilder.setPositiveButton(buttonTextId, new MyPositiveClickListener());
        alertDialogBuilder.setNegativeButton(R.string.cancel, cancelListener);
        final Dialog alertDialog = alertDialogBuilder.create();
        // The Cancel button uses this listener and a back or outside cancel reaches the
        // fragment's onCancel(), so listener.onCancel() runs either way.
        alertDialog.setOnCancelListener(cancelListener);
        return alertDialog;
    }

    /**
     * Sets the Poi to be deleted and reported
     * @param poi
     * @param type The Poi type ("Soda Fountain", "Gas Station", etc.)
     */
    public void setPoi(Poi poi, String type) {
        // Both are required because onCreateDialogSafe depends on them being in the arguments.
        if (poi == null || type == null) {
            throw new IllegalArgumentException("poi or type can not be null");
        }
        // Existing arguments are copied first so setting the POI keeps any other entries rather
        // than replacing the whole bundle.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putSerializable(EXTRA_POI, poi);
        bundle.putString(EXTRA_TYPE, type);
        setArguments(bundle);
    }

    /**
     * Sets the listener for the callback
     * @param onPoiFlagClickListener
     */
    public void setOnPoiFlagClickListener(OnPoiFlagClickListener onPoiFlagClickListener) {
        this.listener = onPoiFlagClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super runs first so the fragment's own cancel handling happens before the listener is
        // notified.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    private class MyCancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancel();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel();
        }

        /**
         * Shared by the Cancel button and the dialog's cancel callback so both paths notify the
         * listener the same way before closing.
         */
        private void cancel() {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    private class MyPositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                // Passes the mode chosen in onCreateDialogSafe, so the listener decides between
                // deleting and flagging from dialogType.
                listener.onClick(type, poi);

            }
            dismiss();
        }
    }

    public static interface OnPoiFlagClickListener {
        public void onClick(DialogType dialogType, Poi poi);
        public void onCancel();

    }
}
