/*
 * A two-line stat cell that inflates a layout holding a value text and a label text, can resize
 * both from XML attributes, and forwards taps and long presses to a RecordStatListener. Callers
 * fill it through updateView or the individual setters. They can also store a position and a
 * RecordStatItem on it, so a long-press handler, which receives the view itself, can tell which
 * stat was pressed. Text sizes are applied in pixels, which is the unit TypedArray.getDimension
 * returns.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.ui.widget.TextView;

public class RecordStatView extends LinearLayout
{
    private TextView value;
    private TextView label;
    /**
     * Stays null until setListener runs; the inner click classes check it on every event, so taps
     * before then, or with a null listener, do nothing.
     */
    private RecordStatListener listener;
    /**
     * The pager adapter sets this to its startIndex plus the item's index; listeners read it back
     * through getPosition.
     */
    private int position;
    private RecordStatItem item;

    public interface RecordStatListener
    {
        void onClick();
        void onLongClick(RecordStatView view);
    }

    public RecordStatView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Copies the item's current value and label strings into the two text views; the stat items
     * call this after recomputing their value.
     */
    public void updateView(StatItem item) {
        value.setText(item.getValue());
        label.setText(item.getLabel());
    }

    public void setValue(String value) {
        this.value.setText(value);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public void setLabel(int resId) {
        this.label.setText(resId);
    }

    /**
     * Caps the label at one line and ends it with an ellipsis when it is too long; the pager
     * adapter applies this to every cell it builds.
     */
    public void setLabelSingleLine() {
        this.label.setMaxLines(1);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Runs after the layout is inflated into this view, because both text views are looked up from
     * it. A null attribute set, as passed by the one-argument constructor, skips all styling.
     */
    private void init(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.record_stat_cell, this);
        value = (TextView)this.findViewById(R.id.statValue);
        label = (TextView)this.findViewById(R.id.statLabel);

        if(attributeSet != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.RecordStatView, 0, 0);

            try {
                // styleable index 1: value text size
                float value_text_size = a.getDimension(1, value.getTextSize());
                // The fallback is the size the layout already set, in pixels, so an absent
                // attribute leaves the size unchanged.
                setValueTextSize(value_text_size);

                // styleable index 0: label text size
                float label_text_size = a.getDimension(0, label.getTextSize());
                setLabelTextSize(label_text_size);

            } finally {
                // Recycling in finally returns the TypedArray even if reading a dimension throws.
                a.recycle();
            }
        }
    }

    private void setLabelTextSize(float textSize) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setValueTextSize(float textSize) {
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Registering the click handlers also makes the view clickable. The handlers read the listener
     * field when each event arrives, so a later call changes the target without new handlers being
     * needed.
     */
    public void setListener(RecordStatListener listener) {
        this.listener = listener;

        this.setOnClickListener(new StatClickListener());
        this.setOnLongClickListener(new StatLongClickLister());
    }

    public RecordStatListener getListener() {
        return listener;
    }

    public RecordStatItem getItem() {
        return item;
    }

    public void setItem(RecordStatItem item) {
        this.item = item;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private class StatClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onClick();
            }
        }

    }

    private class StatLongClickLister implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if(listener != null) {
                listener.onLongClick(RecordStatView.this);
            }

            // Returning true when a listener took the long press marks it handled, so Android
            // delivers no normal click on release and plays haptic feedback.
            return listener != null;
        }
    }
}
