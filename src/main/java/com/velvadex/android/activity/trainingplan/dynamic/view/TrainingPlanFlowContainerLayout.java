/*
 * A vertical LinearLayout that creates its own header TextView in code and puts it at index 0,
 * above any children added afterwards. Its padding comes from a dimension resource. The three
 * setters pass straight through to that header.
 */
package com.velvadex.android.activity.trainingplan.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * A vertical container for a training plan flow step: a header line on top of the content laid
 * out in it. The header's text, colour and background are set by the screen.
 */
public class TrainingPlanFlowContainerLayout extends LinearLayout {

    private final TextView header;

    public TrainingPlanFlowContainerLayout(Context context) {
        this(context, null);
    }

    public TrainingPlanFlowContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        // One dimension gives the same padding on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.tp_flow_header_padding);
        header.setPadding(padding, padding, padding, padding);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderText(int stringRes) {
        header.setText(stringRes);
    }

    /**
     * Takes a colour value, not a colour resource id.
     */
    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    /**
     * Also a colour value; it paints the header's full width, since the header matches the parent
     * width.
     */
    public void setHeaderTextBackground(int color) {
        header.setBackgroundColor(color);
    }
}
