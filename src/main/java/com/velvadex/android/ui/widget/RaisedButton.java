/*
 * Builds a card-styled button from an inflated layout that holds a text view and an image, and
 * draws a pressed-state drawable from the theme over its children. Each constructor first calls
 * init, which inflates the layout and applies any XML attributes through the public setters, and
 * then initForegroundDrawable, which loads that drawable. The drawable overrides below keep its
 * state, bounds, hotspot and redraws in step with the view.
 */
package com.velvadex.android.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.velvadex.android.R;

public class RaisedButton extends CardView {

    private TextView textView;
    private ImageView imageView;
    /**
     * Drawn above the card's children and sized to the whole view; it comes from the theme's
     * selectableItemBackground.
     */
    private Drawable foregroundDrawable;

    public RaisedButton(Context context) {
        super(context);
        init(context, null);
        initForegroundDrawable();
    }

    public RaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initForegroundDrawable();
    }

    public RaisedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initForegroundDrawable();
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attaches the layout's views directly to this card, so the findViewById lookups below
        // must run after it.
        LayoutInflater.from(context).inflate(R.layout.raised_button, this, true);

        textView = (TextView) findViewById(R.id.button_text);
        imageView = (ImageView) findViewById(R.id.button_image);

        if (attrs != null) {
            // The literal indices passed to the getters below are positions in the RaisedButton
            // styleable array, so they must follow its attribute order.
            TypedArray typedArray =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.RaisedButton, 0, 0);
            try {
                int color = typedArray.getColor(3, ContextCompat.getColor(context, R.color.lightGray));
                setTextColor(color);
                String text = typedArray.getString(2);
                setText(text);
                boolean textAllCaps = typedArray.getBoolean(0, false);
                setTextAllCaps(textAllCaps);
                // getDimension returns pixels and setTextSize applies them as COMPLEX_UNIT_PX, so
                // the size is not scaled twice; without the attribute, the text view's current
                // pixel size is reapplied unchanged.
                float textSize = typedArray.getDimension(4, textView.getTextSize());
                setTextSize(textSize);
                // Defaults to 0, which setImageResource treats as no image and hides the image
                // view.
                int imageResource = typedArray.getResourceId(1, 0);
                setImageResource(imageResource);
            } finally {
                // Recycled in finally so the typed array is released even if a getter throws.
                typedArray.recycle();
            }
        }
    }

    public void setImageResource(int drawableId) {
        // 0 means no resource; GONE rather than INVISIBLE so the hidden image takes no layout
        // space.
        if (drawableId != 0) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(drawableId);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int stringId) {
        textView.setText(stringId);
    }

    public void setTextSize(float textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextAllCaps(boolean allCaps){
        textView.setAllCaps(allCaps);
    }

    public TextView getTextView() {
        return textView;
    }

    private void initForegroundDrawable() {
        // Resolves selectableItemBackground against the context theme; registering this view as
        // callback lets the drawable request redraws, which verifyDrawable then accepts.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{
                android.R.attr.selectableItemBackground
        });
        foregroundDrawable = typedArray.getDrawable(0);
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(this);
        }

        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Copies the pressed and focused state into the foreground so its feedback follows
        // touches; invalidate redraws it.
        foregroundDrawable.setState(getDrawableState());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds cover the whole view, so the foreground spans the full card after every size
        // change.
        foregroundDrawable.setBounds(0, 0, w, h);
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundDrawable != null) {
            // On API 21 and later this moves a ripple's origin to the touch point.
            foregroundDrawable.setHotspot(x, y);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super puts the foreground above every child view.
        foregroundDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // If the foreground were not accepted here, its animation invalidations would be ignored.
        return super.verifyDrawable(who) || (who == foregroundDrawable);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        foregroundDrawable.jumpToCurrentState();
    }
}
