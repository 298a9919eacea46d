/*
 * Shows two number pickers for the two ends of a length range, each limited to 0 through
 * MAX_LENGTH, with a units label. The filter button reports the range sorted low to high with the
 * flag true. The show all button reports the raw picker values with the flag false. The nested
 * factory supplies the units from the user's distance format.
 */
package com.velvadex.android.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.ui.widget.NumberPicker;

import javax.inject.Inject;

/**
 * Route length filter: a "from" and a "to" length, in whole miles or kilometers. "Filter" applies
 * the range; "show all" turns the filter off and keeps the range for later.
 */
public class RouteLengthDialog extends AlertDialog
{
	/**
	 * Longest length either picker offers.
	 */
	public static final int MAX_LENGTH = 100;

	private final NumberPicker fromPicker;
	private final NumberPicker toPicker;
	/**
	 * The button callbacks call it without a null check, so a listener must always be supplied.
	 */
	private final OnNumberSetListener listener;

	protected RouteLengthDialog(Activity activity, int from, int too, String units, OnNumberSetListener listener)
	{
		// The theme wrapper is handed to the base dialog, so getContext() below returns it and the
		// inflated layout is styled.
		super(new ContextThemeWrapper(activity, R.style.MmfDialog));
		this.listener = listener;

		View view = View.inflate(getContext(), R.layout.route_length_dialog, null);
		fromPicker = (NumberPicker) view.findViewById(R.id.route_length_from);
		toPicker = (NumberPicker) view.findViewById(R.id.route_length_to);
		// Incoming values outside the picker range are clamped by setUpPicker rather than
		// rejected.
		setUpPicker(fromPicker, from);
		setUpPicker(toPicker, too);
		android.widget.TextView unitsText = (android.widget.TextView) view.findViewById(R.id.route_length_units);
		unitsText.setText(units);

		setTitle(R.string.routeLength);
		setView(view);
		setButton(BUTTON_POSITIVE, getContext().getString(R.string.filter), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The range is kept in order whichever picker was moved past the other.
				int low = Math.min(fromPicker.getValue(), toPicker.getValue());
				int high = Math.max(fromPicker.getValue(), toPicker.getValue());
				// Example: with from at 30 and too at 10, this calls onNumberSet(10, 30, true).
				RouteLengthDialog.this.listener.onNumberSet(low, high, true);
			}
		});
		setButton(BUTTON_NEUTRAL, getContext().getString(R.string.showAll), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The values are not sorted here; they go back in picker order together with
				// false.
				RouteLengthDialog.this.listener.onNumberSet(fromPicker.getValue(), toPicker.getValue(), false);
			}
		});
	}

	private static void setUpPicker(NumberPicker picker, int value)
	{
		picker.setMinValue(0);
		picker.setMaxValue(MAX_LENGTH);
		// Wrapping is off, so scrolling past 0 or MAX_LENGTH stops there instead of jumping to the
		// other end.
		picker.setWrapSelectorWheel(false);
		// Example: a value of 150 opens at 100, and -5 opens at 0.
		picker.setValue(Math.max(0, Math.min(MAX_LENGTH, value)));
	}

	public interface OnNumberSetListener
	{
		void onNumberSet(int from, int too, boolean setFiltered);
	}

	/**
	 * Builds the dialog with the units of the user's distance setting.
	 */
	public static class RouteLengthDialogFactory
	{
		@Inject
		DistanceFormat distanceFormat;

		@Inject
		public RouteLengthDialogFactory()
		{
		}

		public RouteLengthDialog create(Activity activity, int from, int too, OnNumberSetListener listener)
		{
			// The units label text comes from the injected DistanceFormat, so injection must
			// happen before create is called.
			return new RouteLengthDialog(activity, from, too, distanceFormat.getUnits(), listener);
		}
	}
}
