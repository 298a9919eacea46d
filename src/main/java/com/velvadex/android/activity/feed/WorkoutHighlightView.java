/*
 * One highlight slot that works in one of two modes for each item: a route image only, or an icon
 * with value, unit and label. The constructor inflates the slot layout into this view and keeps
 * the child views. populate then chooses the mode from the item and loads the image through the
 * image loader it is given.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * One highlight slot of a FeedHighlightsView. A route highlight shows its image; the others show
 * an icon, the value with its unit, and a label.
 */
public class WorkoutHighlightView extends LinearLayout {

    private ImageView icon;
    private ImageView image;
    private TextView value;
    private TextView unit;
    private TextView label;

    public WorkoutHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become this LinearLayout's own children;
        // the findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(R.layout.workout_highlight_view, this, true);

        icon = (ImageView) findViewById(R.id.highlight_icon);
        image = (ImageView) findViewById(R.id.highlight_image);
        value = (TextView) findViewById(R.id.highlight_value);
        unit = (TextView) findViewById(R.id.highlight_unit);
        label = (TextView) findViewById(R.id.highlight_label);
    }

    /**
     * A non-null imageURL alone picks image mode, and then the icon, value, unit and label of the
     * item are not read. Both branches set every child's visibility, so a slot populated again
     * with the other kind of item does not keep views from the earlier mode.
     */
    public void populate(BaseViewHolder.ImageLoader imageLoader, WorkoutFeedItem.HighlightViewItem item) {
        if (item.imageURL != null) {
            image.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            unit.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            imageLoader.loadImage(image, item.imageURL);
        } else {
            image.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            unit.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            icon.setImageResource(item.iconResId);
            value.setText(item.value);
            unit.setText(item.unit);
            label.setText(item.label);
        }
    }
}
