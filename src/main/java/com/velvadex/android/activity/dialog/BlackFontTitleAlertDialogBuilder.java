/*
 * Replaces the builder's title with a view inflated from a layout and drawn in a condensed black
 * typeface at 20sp. Both the text form and the resource form of setTitle go through this path.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TypefaceHelper;

/**
 * Alert dialog builder whose title is drawn in the app's black condensed font instead of the
 * platform's title style.
 */
public class BlackFontTitleAlertDialogBuilder extends AlertDialog.Builder
{
	public BlackFontTitleAlertDialogBuilder(Context context)
	{
		super(context);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title)
	{
		// A new view is inflated on every call, so if setTitle is called twice only the last view
		// is used as the custom title.
		TextView titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_black_font_title, null);
		titleView.setText(title);
		titleView.setTypeface(TypefaceHelper.getDefaultCondensedBlack(getContext()));
		// Because this size is set in code, it wins over any text size given in the layout.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		return setCustomTitle(titleView);
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId)
	{
		// Resolves the string first so that resource titles also get the custom view instead of
		// the platform title.
		return setTitle(getContext().getString(titleId));
	}
}
