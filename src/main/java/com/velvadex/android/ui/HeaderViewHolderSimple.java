/*
 * View holder that binds a string resource to the header's one text view.
 */
package com.velvadex.android.ui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * Section header row of a list: a single line of text.
 */
public class HeaderViewHolderSimple extends BaseViewHolder {

    private TextView headerText;

    public HeaderViewHolderSimple(View itemView) {
        super(itemView);
        // Looked up once per holder, so each bind only sets the text.
        headerText = (TextView) itemView.findViewById(R.id.header_text);
    }

    public void setText(@StringRes int resId) {
        headerText.setText(resId);
    }
}
