/*
 * Builds a card-styled button whose content is a single inflated image, and paints a pressed-state
 * drawable from the theme over it. Each constructor runs init, which inflates the layout and
 * applies an optional image attribute, and then initForegroundDrawable. The overridden drawable
 * callbacks keep that foreground's state, bounds, hotspot and redraws matched to the view.
 */
package com.velvadex.android.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.velvadex.android.R;

public class RaisedImageButton extends CardView {

    private ImageView imageView;
    private Drawable foregroundDrawable;

    public RaisedImageButton(Context context) {
        super(context);
        init(context, null);
        initForegroundDrawable();
    }

    public RaisedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initForegroundDrawable();
    }

    public RaisedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initForegroundDrawable();
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflated with attachToRoot true, so the image view becomes a child of this card and can
        // be found right after.
        LayoutInflater.from(context).inflate(R.layout.raised_image_button, this, true);

        imageView = (ImageView) findViewById(R.id.button_image);

        if (attrs != null) {
            // Index 0 below is the first position in this styleable array; when the attribute is
            // absent it yields 0.
            TypedArray typedArray =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.RaiseImagedButton, 0, 0);
            try {
                int imageResource = typedArray.getResourceId(0, 0);
                setImageResource(imageResource);
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setImageResource(int drawableId) {
            // Passes the id straight to the image view without changing visibility, so an id of 0
            // from the attribute default leaves the view shown.
            imageView.setImageResource(drawableId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    private void initForegroundDrawable() {
        // The theme's selectableItemBackground becomes the foreground; setting this view as its
        // callback routes its redraw requests here.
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
        // Feeds the view's current drawable state to the foreground so it shows pressed or focused
        // feedback.
        foregroundDrawable.setState(getDrawableState());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundDrawable.setBounds(0, 0, w, h);
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundDrawable != null) {
            foregroundDrawable.setHotspot(x, y);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the foreground overlays the image.
        foregroundDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its animations invalidate this view.
        return super.verifyDrawable(who) || (who == foregroundDrawable);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        foregroundDrawable.jumpToCurrentState();
    }
}
