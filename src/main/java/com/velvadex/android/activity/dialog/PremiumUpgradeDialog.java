/*
 * Shows an upsell dialog whose picture and text come from a DialogType stored in the fragment
 * arguments. The WELCOME type gets a single OK button that notifies an optional listener. Every
 * other type gets an upgrade button that opens PremiumUpgradeFragment and a decline button that
 * cancels. Callers store the type and an entry point with setArguments(DialogType, String) before
 * showing the dialog. The entry point is passed to the viewed and dismissed analytics events and
 * to the upgrade screen.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

public class PremiumUpgradeDialog extends BaseDialogFragment
{	
	/**
	 * Set by the inject adapter and used for both upsell events.
	 */
	@Inject AnalyticsManager analyticsManager;

	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_ENTRY_POINT = "entryPoint";
	
	private DialogType type;
	private String entryPoint;
	/**
	 * Not stored in the arguments, so it stays null unless setDialogListener is called on this
	 * instance; only OkListener reads it.
	 */
	private PremiumUpgradeDialogListener dialogListener;
	
	@Inject
	public PremiumUpgradeDialog() 
	{
	}
	
	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState) 
	{
		// Type and entry point are read from the arguments every time the dialog is built. A
		// missing type falls back to GENERAL, which then gets the two-button layout.
		type = (DialogType) getArguments().getSerializable(EXTRA_TYPE);
		
		if(type == null)
		{
			type = DialogType.GENERAL;
		}
		
		entryPoint = getArguments().getString(EXTRA_ENTRY_POINT);
		
		View view = layoutInflater.inflate(R.layout.dialog_premium_request, null);
		
		// Wraps the activity in the MmfDialog theme so the builder and its buttons use that style.
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setView(view);
		
		// For example, WELCOME gets only OK, while COACHING or the GENERAL fallback gets both the
		// upgrade and decline buttons.
		switch(type)
		{
		case WELCOME:
			builder.setPositiveButton(R.string.ok, new OkListener());
			break;
		default:
			builder.setPositiveButton(R.string.goMVP, new UpgradeDialogAcceptListener());
			builder.setNegativeButton(R.string.noThanks, new UpgradeDialogCancelListener());
			break;
		}

		AlertDialog dialog = builder.create();
		// A touch outside cancels the dialog, and that still passes through onDismiss, so for
		// non-welcome types it logs upsell_dismissed.
		dialog.setCanceledOnTouchOutside(true);
		
		// Load image and text resources for type
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setImageResource(type.imageId);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(type.textId);
		
		// Fires each time this method builds the dialog.
		analyticsManager.trackMvpUpsellEvent("premium_modal_viewed", entryPoint);
		
		return dialog;
	}
	
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		super.onSaveInstanceStateSafe(outState);
		
		// Uses the same keys as the arguments.
		outState.putSerializable(EXTRA_TYPE, type);
		outState.putSerializable(EXTRA_ENTRY_POINT, entryPoint);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// onDismiss runs however the dialog closes: upgrade tap (dismiss), decline (cancel) or
		// outside touch. A tap on the upgrade button therefore also logs upsell_dismissed.
		super.onDismiss(dialog);
		
		// if the dialog type is not a welcome dialog, track user dismissed the dialog
		if(type != DialogType.WELCOME)
		{
			analyticsManager.trackMvpUpsellEvent("upsell_dismissed", entryPoint);
		}
	}
	
	/**
	 * Each constant passes its number to the constructor, which picks the text and image resources
	 * from it. HR_ZONE reuses the splits drawable, and 7 or any unmatched number gets the general
	 * resources.
	 */
	public static enum DialogType
	{
		COACHING(0),
		LIVE_TRACK(1),
		ROUTE(2),
		CAMERA(3),
		SPLITS(4),
		WELCOME(5),
		HR_ZONE(6),
		GENERAL(7);
		
		private int value;
		
		private int textId;
		private int imageId;
		
		DialogType(int value)
		{
			this.value = value;
			
			switch(value)
			{
			case 0:
				textId = R.string.coachingMVP;
				imageId = R.drawable.nag_mvp_coaching;
				break;
			case 1:
				textId = R.string.liveTrackMVP;
				imageId = R.drawable.nag_mvp_tracking;
				break;
			case 2:
				textId = R.string.routeMVP;
				imageId = R.drawable.nag_mvp_routegenius;
				break;
			case 3:
				textId = R.string.cameraMVP;
				imageId = R.drawable.nag_mvp_camera;
				break;
			case 4:
				textId = R.string.customSplitsMVP;
				imageId = R.drawable.nag_mvp_splits;
				break;
			case 5:
				textId = R.string.welcomeMVP;
				imageId = R.drawable.nag_mvp_welcome;
				break;
			case 6:
				textId = R.string.mvpHeartRateZonesUpSaleDescription;
				imageId = R.drawable.nag_mvp_splits;
				break;
			case 7:
			default:
				textId = R.string.generalMVP;
				imageId = R.drawable.nag_mvp_general;
				break;
			}
		}
	}
	
	public static interface PremiumUpgradeDialogListener
	{
		public void onOk();
	}
	
	protected class UpgradeDialogAcceptListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Opens the upgrade screen through the host activity and carries the entry point
			// along; the two false flags are passed as they stand.
			getHostActivity().show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false, false, entryPoint));
            dialog.dismiss();
		}
	}
	
	protected class UpgradeDialogCancelListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Uses cancel rather than dismiss; both end in onDismiss and its dismissal event.
			dialog.cancel();
		}
	}

	protected class OkListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// With no listener set, OK only closes the dialog.
			if(dialogListener != null)
			{
				dialogListener.onOk();
			}
			
			dialog.dismiss();
		}
	}
	
	/**
	 * Copies any existing arguments first so other extras survive, then overwrites the type and
	 * entry-point keys. The last call is Fragment.setArguments(Bundle), so call this before the
	 * dialog is shown.
	 */
	public void setArguments(DialogType type, String entryPoint)
	{
		Bundle bundle = new Bundle();
		
		if(getArguments() != null)
		{
			bundle.putAll(getArguments());
		}
		
		bundle.putSerializable(EXTRA_TYPE, type);
		bundle.putString(EXTRA_ENTRY_POINT, entryPoint);
		setArguments(bundle);
	}
	
	public void setDialogListener(PremiumUpgradeDialogListener dialogListener)
	{
		this.dialogListener = dialogListener;
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}
}
