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

/**
 * Confirmation dialog for a privacy change. The user's choice is reported through the listener.
 */
public class PrivacyAlertDialogFragment extends BaseDialogFragment
{

	@Inject
    public PrivacyAlertDialogFragment() {

    }

	private PrivacyAlertDialogFragmentListener listener;

    private int privacySettingId;
    private String privacySettingName;
    
    public void setListener(PrivacyAlertDialogFragmentListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Both values are plain fields, not arguments, so they are not saved with the fragment. Set
     * them before the dialog is created.
     */
    public void setPrivacySetting(int privacySettingid, String privacySettingName) 
    {
        this.privacySettingId = privacySettingid;
        this.privacySettingName = privacySettingName;
    }
    
    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) 
    {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        
        // privacySettingName fills the format argument of the alert text. privacySettingId is
        // handed back unchanged on OK.
        builder.setMessage(getString(R.string.privacy_change_alert_text, privacySettingName))
        .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // The listener must be set before either button is pressed, because neither
                // handler checks for null.
                listener.onAccept(privacySettingId);
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                listener.onCancel();
            }
        });
        
        Dialog dialog = builder.create();
        
        return dialog;
    }

    public interface PrivacyAlertDialogFragmentListener
    {
        public void onCancel();
        public void onAccept(int privacySettingId);
    }

	@Override
	public String getAnalyticsKey() {
		return null;
	}
}
