/*
 * Replaces the inherited web view screen's action bar title with a custom centered view drawn in
 * the JblCustomFonts message typeface, and tints the back arrow white.
 */
package com.velvadex.android.activity.device.jbl;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.ui.WebViewActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class UaJblWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the inherited setup is done before the action bar is customized below.
        super.onCreate(savedInstanceState);

        setActionBarCenterView(getActionBarCenterView());

        updateActionBarBackButtonColor();
    }

    private View getActionBarCenterView() {
        // attachToRoot is false, so the frame only supplies layout params and the view comes back
        // unattached for setActionBarCenterView to place.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, this.actionBarCenterFrame, false);
        final TextView actionBarCenterTextView = (TextView) view.findViewById(R.id.actionBarTextView);
        actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        // Shows whatever the inherited webViewTitle field holds when onCreate runs.
        actionBarCenterTextView.setText(webViewTitle);
        return view;
    }

    private void updateActionBarBackButtonColor() {
        Drawable upArrow = ContextCompat.getDrawable(UaJblWebViewActivity.this, R.drawable.actionbar_back_arrow);
        // SRC_ATOP keeps the arrow's shape and paints its visible pixels white.
        upArrow.setColorFilter(ResourceUtil.getColor(UaJblWebViewActivity.this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the indicator is left unchanged and no error is raised.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
}
