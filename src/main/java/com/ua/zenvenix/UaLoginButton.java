/*
 * Styles a button in code when it is constructed. The text is the log-in string plus the brand
 * string, both uppercased, with only the brand part bold. The text is white, sits on a button
 * background and has a logo on the left.
 */
package com.ua.zenvenix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Creates a login button with friendly string and branding.
 * 
 *
 */
public class UaLoginButton extends Button {

    public UaLoginButton(Context context, AttributeSet attribs) {
        super(context, attribs);
        String regTxt = context.getString(R.string.log_in).toUpperCase();
        String boldTxt = context.getString(R.string.under_armour).toUpperCase();
        SpannableStringBuilder ss = new SpannableStringBuilder(regTxt + " " + boldTxt);
        // If regTxt has 6 characters, normal style covers 0 to 6 and bold covers 6 to the end, so
        // the joining space is bold.
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, regTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), regTxt.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.setText(ss);
        setTextColor(Color.WHITE);
        // Without this, a theme's text transformation such as all caps could replace the styled
        // text.
        setTransformationMethod(null);
        int sidepadding = getResources().getDimensionPixelSize(R.dimen.button_horizontal_padding);
        int toppadding = getResources().getDimensionPixelSize(R.dimen.button_vertical_padding);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.button_horizontal_margin);
        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ua_logo, 0, 0, 0);
        this.setBackgroundResource(R.drawable.ua_button);
        // The horizontal margin dimension is reused as the gap between the logo and the text.
        this.setCompoundDrawablePadding(horizontalMargin);
        this.setPadding(sidepadding, toppadding, sidepadding, toppadding);
    }

}
