/*
 * Binds a row that shows an offline message and an action button. The title gets the message font
 * and the item's title text. The button gets the title font and the button text, and its clicks go
 * to the adapter callback with the button as the view. Either part is skipped when its id is 0.
 */
package com.ua.ralteto.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListItemViewHolder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblHrmSettingsListWithButtonItemViewHolder extends SettingsListItemViewHolder {
    public JblHrmSettingsListWithButtonItemViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView, callback);
    }

    @Override
    protected void setupListItem() {
        super.setupListItem();

        if (listItem.getTitleId() != 0) {
            TextView tv = (TextView) view.findViewById(R.id.view_jbl_connection_offline_title);
            tv.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
            tv.setText(listItem.getTitleId());
        }
        if (listItem.getButtonTitleId() != 0) {
            Button b = (Button) view.findViewById(R.id.view_jbl_connection_offline_button);
            b.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
            b.setText(listItem.getButtonTitleId());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback the click is ignored.
                    if (null != callback) {
                        callback.onSettingsItemClicked(b, listItem);
                    }
                }
            });
        }
    }
}
