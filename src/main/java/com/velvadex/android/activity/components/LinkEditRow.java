/*
 * Builds a tappable row from edit_row_link with a label, an optional sub-label, link text and
 * optional units. The click listener is set on the inflated view, which is inflated with no parent
 * and so is not added to this layout; callers get it through getView. Setters change the link and
 * units only when the text differs.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

public class LinkEditRow extends LinearLayout {

    private TextView label;
    private TextView link;
    private TextView units;
    private TextView subLabel;
    private View view;

    public LinkEditRow (Context context, int linkLabelId, OnClickListener linkListener) {
        this(context, null);
        label.setText(linkLabelId);
        view.setOnClickListener(linkListener);
    }

    public LinkEditRow (Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root returns the inflated row detached, which is why getView is the way to reach
        // it.
        view = inflate(context, R.layout.edit_row_link, null);
        label = (TextView) view.findViewById(R.id.rowLabel);
        subLabel = (TextView) view.findViewById(R.id.rowSubLabel);
        link = (TextView) view.findViewById(R.id.link);
        units = (TextView) view.findViewById(R.id.units);
        // Keeps the framework from restoring old link text; text comes from setLinkText.
        link.setSaveEnabled(false);
    }

    public View getView() {
        return view;
    }

    public TextView getLink() {
        return link;
    }

    public void setLinkText(String newValue) {
        if ((link.getText() != null) && !link.getText().toString().equals(newValue)) {
            link.setText(newValue);
        }
    }

    public void setSubLabel(String newValue) {
        // Made visible on every call, even for empty text.
        subLabel.setVisibility(VISIBLE);
        subLabel.setText(newValue);
    }

    public void setUnits(String newValue) {
        // When the new text equals the current text nothing changes, including visibility; units
        // already empty stay hidden if they started hidden and "" is passed.
        if ((units.getText() != null) && !units.getText().toString().equals(newValue)) {
            units.setVisibility(VISIBLE);
            units.setText(newValue);
        }
    }

    public TextView getUnits() {
        return units;
    }

    /**
     * Shows or hides the separator below the row.
     */
    public void showBottomSeparator (boolean show) {
        if (view != null) {
            if (show) {
                // The separator is looked up on each call from the inflated row.
                view.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            }
            else {
                view.findViewById(R.id.separator).setVisibility(View.GONE);
            }
        }
    }

}
