/*
 * Shows a dialog where the user either enters a distance in their display units or picks a date,
 * and reports one of the two to a GearAddDistanceListener. The two inputs share mutable state:
 * distance mirrors the text field, and a non-null localDate means date mode. Typing anything other
 * than the zero string clears localDate, and picking a different date writes the zero string into
 * the field, so the input edited last decides the result. Both values go into the instance state
 * and are read back in onCreateSafe before onCreateDialogSafe builds the views.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;

import javax.inject.Inject;

public class GearAddDistanceDialog extends BaseDialogFragment {

	private static final String EXTRA_IMPORT_DATE = "importDate";
	private static final String EXTRA_DISTANCE = "distance";
	
	private GearAddDistanceListener listener;
	
	private TextView addDescription;
	private EditText addDistance;
	private TextView addUnits;
	private TextView addDate;
	/**
	 * A non-null value makes both confirm paths report this date; null makes them report distance.
	 */
	private LocalDate localDate;
	/**
	 * Holds the latest text of the field, or the value from the arguments or saved state. It may
	 * be null or empty, and the confirm paths report both cases as "0".
	 */
	private String distance;
	
	@Inject
	MmfSystemTime mmfSystemTime;
	@Inject
	UserManager userManager;
	@Inject
	DateTimeFormat dateTimeFormat;
	
	
	
	/**
	 * Only one argument is stored. A non-null importDate wins and distance is dropped, so
	 * getInstance("12", date) opens in date mode and onCreateSafe reads distance as null.
	 */
	public static GearAddDistanceDialog getInstance(String distance, LocalDate importDate) {
		GearAddDistanceDialog fragment = new GearAddDistanceDialog();
		Bundle args = new Bundle(2);
		if (importDate != null) {
			args.putParcelable(EXTRA_IMPORT_DATE, importDate);
		} else {
			args.putString(EXTRA_DISTANCE, distance);
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Must be called before the user confirms, because OK and Done both call listener directly.
	 */
	public void setListener(GearAddDistanceListener listener) {
		this.listener = listener;
	}
	
	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
			
		// Saved state takes precedence over the fragment arguments, so values edited before a
		// configuration change survive it.
		if (savedInstanceState != null) {
			localDate = savedInstanceState.getParcelable(EXTRA_IMPORT_DATE);
			distance = savedInstanceState.getString(EXTRA_DISTANCE);
		} else {
			localDate = getArguments().getParcelable(EXTRA_IMPORT_DATE);
			distance = getArguments().getString(EXTRA_DISTANCE);
		}
	}

	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState) {


		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		LayoutInflater inflater = (LayoutInflater) dialogContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View dialogRoot = inflater.inflate(R.layout.dialog_gear_add_distance, null);
		
		addDescription = (TextView)dialogRoot.findViewById(R.id.addDistanceText);
		addDistance = (EditText)dialogRoot.findViewById(R.id.addManual);
		addUnits = (TextView)dialogRoot.findViewById(R.id.addManualUnit);
		addDate = (TextView)dialogRoot.findViewById(R.id.addImportDate);
		
		// A preset of "0" is not written into the field.
		if (distance != null && !distance.equals("0")) {
			addDistance.setText(distance);
		}

		
		// The text is restored before the watcher is attached, so restoring it does not run the
		// watcher and cannot clear localDate.
		addDistance.setOnEditorActionListener(new MyEditorActionListener());
		addDistance.addTextChangedListener(new MyDistanceTextWatcher());
		
    	// With no date, the dialog starts on today. Calendar.MONTH is zero-based, which is the
    	// same form that onDateSet receives and that getMonth feeds back into the picker.
    	if (localDate == null) {
	    	Calendar c = Calendar.getInstance();                                        
    		localDate = new LocalDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
        addDate.setText(dateTimeFormat.formatSimpleDate(localDate, Utils.getLocalizedDateFormat("MMMM d")));
        // The listener keeps its own copy of the date to compare later picks against.
        addDate.setOnClickListener(new MyDateOnClickListener(localDate));
        	
		String units;
		String description;
		boolean useImperial;
		// The units label, the description and the title all follow the current user's display
		// measurement system. Any value other than IMPERIAL uses the km strings.
		if (userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL) {
			useImperial = true;
			units = getString(R.string.mileText);
			description = getString(R.string.addMilesDescription_miles);
		} else {
			useImperial = false;
			units = getString(R.string.kmText);
			description = getString(R.string.addMilesDescription_km);
		}
		
		addDescription.setText(description);
		addUnits.setText(units);
		

		Builder addDistanceDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding));
		
		addDistanceDialogBuilder.setTitle(useImperial ? R.string.addExistingMiles : R.string.addExistingKm);
		addDistanceDialogBuilder.setView(dialogRoot);
		addDistanceDialogBuilder.setPositiveButton(R.string.ok, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// For example, distance "" with localDate null reports "0", while any non-null
				// localDate reports the date and ignores the text.
				if (localDate == null) {
					
					listener.onDistanceResult(distance != null && distance.length() != 0 ? distance : "0");
				
				} else {
				
					listener.onLocalDateResult(localDate);
				}
			}
		});
		
		addDistanceDialogBuilder.setNegativeButton(R.string.cancel, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel dismisses without calling the listener.
				dismiss();
			}
		});
		
		AlertDialog addDistanceDialog = addDistanceDialogBuilder.create();
		// Touching outside also closes the dialog with no result.
		addDistanceDialog.setCanceledOnTouchOutside(true);
		return addDistanceDialog;

	}
	
	private class MyEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done reports the same result as OK, for whichever mode is active, and then
			// closes the dialog.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (localDate == null) {
					listener.onDistanceResult(distance != null && distance.length() != 0 ? distance : "0");
				} else {
					listener.onLocalDateResult(localDate);
				}
				dismiss();
				// Returning true consumes Done. Any other action returns false and is left to the
				// editor's default handling.
				return true;
			}
			
			return false;
		}
	};
	
	private class MyDistanceTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field on every change so the confirm paths always see the current text.
			distance = addDistance.getText().toString();
			// Any text other than the zero string, including an empty field, switches to distance
			// mode. setImportDate writes exactly the zero string, so the date it sets survives
			// this check.
			if (!distance.equals(getString(R.string.zero))) {
				localDate = null;
			}
		}
	}
	
	private class MyDateOnClickListener implements View.OnClickListener {
    	
    	/**
    	 * Baseline date for this listener, shadowing the dialog's field of the same name.
    	 * setImportDate replaces the whole listener after each change.
    	 */
    	LocalDate localDate;
    	
    	public MyDateOnClickListener(LocalDate localDate) {
    		this.localDate = localDate;
    	}
		
		@Override
		public void onClick(View v) {
			DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					LocalDate localDate = new LocalDate(year, monthOfYear, dayOfMonth);
					checkDateChange(localDate);
				}
			}, localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
			// getDatePicker exists only from Honeycomb on. On those versions the latest pickable
			// date is MmfSystemTime's current time, which blocks future dates.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				d.getDatePicker().setMaxDate(mmfSystemTime.currentTimeMillis());
			}
			d.show();
		}
		
		private void checkDateChange(LocalDate localDate) {
			// Compares by toString, so picking the same day again changes nothing and keeps any
			// typed distance.
			if (!this.localDate.toString().equals(localDate.toString())) {
				setImportDate(localDate);
			}
		}
    }
	
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		super.onSaveInstanceStateSafe(outState);
		// Both values are saved even when null, and onCreateSafe reads them back as null.
		outState.putParcelable(EXTRA_IMPORT_DATE, localDate);
		outState.putString(EXTRA_DISTANCE, distance);
	}
	
	private void setImportDate(LocalDate localDate) {
		// setText below runs the watcher. Because the text is the zero string, the watcher leaves
		// this date in place.
		this.localDate = localDate;
		addDistance.setText(R.string.zero);
		addDate.setText(dateTimeFormat.formatSimpleDate(localDate, Utils.getLocalizedDateFormat("MMMM d")));
		// A fresh listener makes later picks compare against this date instead of the old one.
		addDate.setOnClickListener(new MyDateOnClickListener(localDate));
	}
	
	/**
	 * Each confirmation calls exactly one of these methods, chosen by whether localDate is null.
	 */
	public interface GearAddDistanceListener {
		
		abstract void onDistanceResult(String distance);
		abstract void onLocalDateResult(LocalDate localDate);
		
	}

}
