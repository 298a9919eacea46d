/*
 * Compound view that shows one goal statistic as a label, a value and an icon. The constructor
 * inflates goal_stat_item into this LinearLayout and caches the three child views. Each setter
 * simply forwards its argument to one of those views.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class GoalStatView extends LinearLayout {

    private View view;
    private TextView label;
    private TextView value;
    private ImageView icon;

    public GoalStatView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        view = inflate(context, R.layout.goal_stat_item, this);

        label = (TextView) view.findViewById(R.id.goalStatLabel);
        value = (TextView) view.findViewById(R.id.goalStatValue);
        icon = (ImageView) view.findViewById(R.id.goalStatImage);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setValueText(String text) {
        value.setText(text);
    }

    public void setIconResId(int resId) {
        icon.setImageResource(resId);
    }
}
