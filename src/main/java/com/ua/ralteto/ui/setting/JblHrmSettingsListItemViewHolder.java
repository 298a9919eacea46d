/*
 * Restyles a settings row after the base holder has bound it. Category rows (type 2) get the
 * message font on their title, and a loading spinner is shown while the item is not connected.
 * Other rows get the title font and a color based on connection state on their title, and the
 * message font on their subtitle.
 */
package com.ua.ralteto.ui.setting;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListItemViewHolder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblHrmSettingsListItemViewHolder extends SettingsListItemViewHolder {

    public JblHrmSettingsListItemViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView, callback);
    }

    @Override
    protected void setupListItem() {
        super.setupListItem();
        // type 2 is a category row
        if (listItem.getType() == 2) {
            // A title id of 0 means the item has no title, so the view is left as the base class
            // set it.
            if (listItem.getTitleId() != 0) {
                TextView tv = (TextView) view.findViewById(R.id.settings_list_category_title);
                tv.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
            }
            // The null check covers category layouts that have no spinner view.
            ProgressBar pb = (ProgressBar) view.findViewById(R.id.settings_list_category_loading_animation);
            if (null != pb) {
                // For example, an item built with setConnected(false) shows the spinner, and
                // setConnected(true) hides it. INVISIBLE keeps the row's layout space.
                pb.setVisibility(listItem.getConnected() ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            if (listItem.getTitleId() != 0) {
                TextView tv = (TextView) view.findViewById(R.id.settings_list_switch_title);
                tv.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
                updateTextColorOfTextView(tv);
            }
            if (listItem.getSubtitleId() != 0) {
                TextView tv = (TextView) view.findViewById(R.id.settings_list_switch_subtitle);
                tv.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
            }
        }

    }

    /**
     * textColor first holds a color resource id (dark when connected, light otherwise) and is then
     * replaced by the resolved color value.
     */
    protected void updateTextColorOfTextView(TextView tv) {
        int textColor;
        if (listItem.getConnected()) {
            textColor = R.color.common_ua_text_color_dark;
        } else {
            textColor = R.color.common_ua_text_color_light;
        }
        // Resources.getColor(int, Theme) exists only from API 23, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textColor = getTextColorForResourceForMAndAbove(tv, textColor);
        } else {
            textColor = getTextColorForResourceForLessThanM(tv, textColor);
        }
        tv.setTextColor(textColor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected int getTextColorForResourceForLessThanM(TextView tv, int textColor) {
        return tv.getResources().getColor(textColor);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected int getTextColorForResourceForMAndAbove(TextView tv, int textColor) {
        return tv.getResources().getColor(textColor, null);
    }
}
