/*
 * Shows an email marketing offer dialog whose title, message and button labels come from an
 * OfferConfigModel. newInstance() stores the model in the fragment arguments, onCreateSafe() reads
 * it back, and onCreateDialogSafe() builds the AlertDialog from it, so the arguments must be set
 * before creation. Tapping the positive button subscribes the user to the offer's campaign and
 * shows a success or failure toast when the callback answers; the negative button has no listener
 * and only dismisses the dialog.
 */
package com.velvadex.android.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;

import javax.inject.Inject;

public class EmailAdConfirmationDialog extends BaseDialogFragment {

    private static final String KEY_OFFER_CONFIG = "offerConfig";

    @Inject EmailMarketingManager emailMarketingManager;
    @ForApplication @Inject Context appContext;

    private OfferConfigModel offerConfig;

    /**
     * Use this instead of the constructor: Android restores the arguments Bundle when it recreates
     * the fragment, so the model survives recreation.
     */
    public static EmailAdConfirmationDialog newInstance(OfferConfigModel offerConfig) {
        EmailAdConfirmationDialog fragment = new EmailAdConfirmationDialog();

        Bundle args = new Bundle(1);
        args.putParcelable(KEY_OFFER_CONFIG, offerConfig);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);

        offerConfig = getArguments().getParcelable(KEY_OFFER_CONFIG);
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.MmfDialog_NoPadding)
                .setTitle(offerConfig.getDialogTitle())
                .setMessage(offerConfig.getDialogMessage())
                .setNegativeButton(offerConfig.getButtonNegative(), null)
                .setPositiveButton(offerConfig.getButtonPositive(), new PositiveClickListener())
                .create();
    }

    private void requestOfferRedemption() {
        emailMarketingManager.subscribeUser(offerConfig.getCampaignId(), new OfferRequestCallback());
    }

    private class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            requestOfferRedemption();
        }
    }

    private class OfferRequestCallback implements CreateCallback<Resource> {
        @Override
        public void onCreated(Resource entity, UaException exception) {
            // A null exception means success, and the returned entity is not used. The application
            // context lets the toast show without needing this fragment to still be attached.
            if (exception == null) {
                Toast.makeText(appContext, R.string.email_ad_offer_success_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appContext, R.string.email_ad_offer_failure_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
