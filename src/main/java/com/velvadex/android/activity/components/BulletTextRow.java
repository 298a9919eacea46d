package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * The inflated row is not attached to this layout; callers add the view from getView() to their
 * own parent.
 */
public class BulletTextRow extends LinearLayout {
	
	private TextView title;
	private TextView subText;
	private ImageView icon;
	private View view;
	
	public BulletTextRow(Context context, int titleStringId) {
		this(context, titleStringId, 0, 0);
	}
	
	/**
	 * Passing 0 for subStringId or iconId leaves the subtitle and icon empty.
	 */
	public BulletTextRow(Context context, int titleStringId, int subStringId,
			int iconId) {
		super(context);
		
		//Inflate the base view for this row.
		view = inflate(context, R.layout.bullet_text_row, null);
		
		title = (TextView)view.findViewById(R.id.titleText);
		subText = (TextView)view.findViewById(R.id.subTitleText);
		icon = (ImageView)view.findViewById(R.id.icon);
		
		//Initialize the view.
		title.setText(titleStringId);
		if (subStringId != 0) {
			subText.setText(subStringId);
		}
		icon.setImageResource(iconId);
	}
	
	/**
	 * Get the view for this component (Typically to add the it to the
	 * component parent.)
	 * 
	 * @return the view for this component.
	 */
	public View getView() {
		return view;
	}
}
