/*
 * Inflates its cell layout into itself and keeps the distance icon, mvp icon and description
 * views, which the three setters update.
 */
package com.velvadex.android.activity.trainingplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * One training plan choice of the entry point (5k, 10k, ...): the distance icon, a description
 * line, and the MVP icon shown while the plan needs premium.
 */
public class TrainingPlanEntryPointCellView extends FrameLayout {

    private ImageView distanceIcon;
    private View mvpIcon;
    private TextView descriptionText;

    public TrainingPlanEntryPointCellView(Context context) {
        this(context, null);
    }

    public TrainingPlanEntryPointCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this FrameLayout, so the inflated layout becomes its child and the lookups
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.view_training_plan_entry_point_cell, this, true);
        distanceIcon = (ImageView) findViewById(R.id.tp_cell_distance_icon);
        mvpIcon = findViewById(R.id.tp_cell_mvp_icon);
        descriptionText = (TextView) findViewById(R.id.tp_cell_description);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setDistanceIcon(int drawableRes) {
        distanceIcon.setImageResource(drawableRes);
    }

    public void setMvpIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        mvpIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDescriptionText(CharSequence text) {
        descriptionText.setText(text);
    }
}
