/*
 * Inflates one of two highlight layouts into itself and exposes its left, center and right
 * WorkoutHighlightView children. The constructor must run init before looking the children up by
 * id, since findViewById only finds views already attached.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvadex.android.R;

public class FeedHighlightsView extends LinearLayout {

    private WorkoutHighlightView leftHighlight;
    private WorkoutHighlightView centerHighlight;
    private WorkoutHighlightView rightHighlight;

    /**
     * @param context The context.
     * @param attrs The attributes.
     */
    public FeedHighlightsView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

        // When attrs is null, init inflates nothing, so these lookups find no views and the
        // getters return null.
        leftHighlight = (WorkoutHighlightView) findViewById(R.id.leftHighlight);
        centerHighlight = (WorkoutHighlightView) findViewById(R.id.centerHighlight);
        rightHighlight = (WorkoutHighlightView) findViewById(R.id.rightHighlight);
    }

    private void init (Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads the FeedHighlightsView styleable from the XML attributes with no default
            // style. The recycle in the finally block returns the array even if inflation throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeedHighlightsView, 0, 0);
            try {
                // first styleable attribute selects the full layout
                boolean fullView = a.getBoolean(0, true);
                if (fullView)
                    LayoutInflater.from(context).inflate(R.layout.highlights_view_full, this, true);
                else
                    LayoutInflater.from(context).inflate(R.layout.highlights_view_image, this, true);
            } finally {
                a.recycle();
            }
        }
    }

    public WorkoutHighlightView getLeftHighlight() {
        return leftHighlight;
    }

    public WorkoutHighlightView getCenterHighlight() {
        return centerHighlight;
    }

    public WorkoutHighlightView getRightHighlight() {
        return rightHighlight;
    }
}
