/*
 * Asks the user to confirm a change to a privacy setting, with the setting's name formatted into
 * the message. The choice goes to an optional listener: OK passes the setting id to onAccept, and
 * Cancel calls onCancel. The id and name are plain fields, written to the saved state and read
 * back when the dialog is rebuilt.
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

import javax.inject.Inject;

public class PrivacyAlertDialogFragment extends BaseDialogFragment
{

	@Inject
    public PrivacyAlertDialogFragment() {

    }

	/**
	 * Held only in memory; setListener is its only writer.
	 */
	private PrivacyAlertDialogFragmentListener listener;

    private static final String KEY_PRIVACY_SETTING_ID = "privacySettingId";
    private static final String KEY_PRIVACY_SETTING_NAME = "privacySettingName";

    /**
     * Stays 0 and null until setPrivacySetting runs or saved state restores them.
     */
    private int privacySettingId;
    private String privacySettingName;
    
    public void setListener(PrivacyAlertDialogFragmentListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Both values are plain fields, not arguments; they are kept in the saved instance state. Set
     * them before the dialog is created.
     */
    public void setPrivacySetting(int privacySettingid, String privacySettingName) 
    {
        this.privacySettingId = privacySettingid;
        this.privacySettingName = privacySettingName;
    }
    
    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        // Stored under the keys that onCreateDialogSafe reads back.
        outState.putInt(KEY_PRIVACY_SETTING_ID, privacySettingId);
        outState.putString(KEY_PRIVACY_SETTING_NAME, privacySettingName);
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) 
    {
        if (savedInstanceState != null) {
            // Saved values win; the current field is the fallback when a key is absent. For
            // example, on first creation there is no saved state, so the values from
            // setPrivacySetting are used unchanged.
            privacySettingId = savedInstanceState.getInt(KEY_PRIVACY_SETTING_ID, privacySettingId);
            privacySettingName = savedInstanceState.getString(KEY_PRIVACY_SETTING_NAME, privacySettingName);
        }
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        
        // The setting name fills the placeholder in the alert text.
        builder.setMessage(getString(R.string.privacy_change_alert_text, privacySettingName))
        .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // The listener may be missing after the fragment is recreated, so both handlers
                // check for null.
                if (listener != null) {
                    listener.onAccept(privacySettingId);
                }
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        
        Dialog dialog = builder.create();
        
        return dialog;
    }

    public interface PrivacyAlertDialogFragmentListener
    {
        public void onCancel();
        /**
         * Receives the id from setPrivacySetting or from the restored state.
         */
        public void onAccept(int privacySettingId);
    }

	@Override
	public String getAnalyticsKey() {
		return null;
	}
}
