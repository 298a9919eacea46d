/*
 * A horizontal, clickable navigation row made from an inflated layout: a label with a leading
 * icon, plus a count badge. Every constructor passes into init, which inflates the children,
 * styles the row and reads the label and icon from styled attributes. setNotificationNumber later
 * rewrites only the badge text.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

public class NavigationNotificationButton extends LinearLayout {
	/**
	 * The badge view is looked up once in init. setNotificationNumber writes to it, which works
	 * because every constructor runs init first.
	 */
	private TextView notificationText;
	
	public NavigationNotificationButton(Context context) {
        super(context);
 
        init(context, null);
	}
	
	public NavigationNotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        init(context, attrs);
	}
	
	public NavigationNotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
	}

    private void init(Context context, AttributeSet attrs) {
    	LayoutInflater.from(context).inflate(R.layout.navigation_notification_button, this, true);
    	
    	TextView navigationButton = (TextView)findViewById(R.id.navigation_button);
    	notificationText = (TextView)findViewById(R.id.notification_text);
    	
    	this.setOrientation(LinearLayout.HORIZONTAL);
    	this.setBackgroundResource(R.drawable.nav_drawer_button);
    	this.setClickable(true);
    	this.setFocusable(true);
    	
    	TypedArray typedArray = context.getTheme().obtainStyledAttributes(
    			attrs, R.styleable.NavigationNotificationButton, 0, 0);
    	// Attributes are read by index: 1 holds the icon and 0 holds the label. Either one can be
    	// null when unset, which leaves no icon or no text.
    	Drawable image = typedArray.getDrawable(1);
    	navigationButton.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);

    	CharSequence text = typedArray.getText(0);
    	navigationButton.setText(text);
    	// Recycled only after both reads, because the TypedArray must not be used afterwards.
    	typedArray.recycle();
    }
    
    public void setNotificationNumber(int number) {
    	String numberStr;
    	
    	// Clamps the badge text: 150 shows "99+", 0 or less shows an empty string, and 7 shows
    	// "7".
    	if(number > 99) {
    		numberStr = "99+";
    	} else if(number < 1) {
    		numberStr = "";
    	} else {
    		numberStr = String.valueOf(number);
    	}
    	notificationText.setText(numberStr);
    }
}
