/*
 * A custom view that shows a shoe connection icon in one of four modes and animates the change
 * between them. Callers pick a mode with the show methods, which swap in a shared ViewState
 * object; the outgoing state gets onPreHide and the incoming one gets onPreShow, but only once the
 * view's center is known. onMeasure fixes the size from dimension resources, centers every
 * drawable, and runs any state change made before the first measure. onDraw lets the previous
 * state draw its hide frame first and the current state draw on top of it.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;

import com.velvadex.android.R;

public class AtlasShoeHomeButton extends View {

    /**
     * Numeric code of the current mode as set by the show methods: -1 Bluetooth error, 0
     * disconnected, 1 connecting, 2 connected. It starts at 0, but nothing is drawn until a show
     * method sets a ViewState.
     */
    private int state = 0;

    public interface ViewState {
        void onShow(int state, Canvas canvas);

        void onHide(int state, Canvas canvas);

        void onPreShow(View view, int centerX, int centerY);

        void onPreHide(View view, int centerX, int centerY);
    }

    // Size of the button, kept here so the center of the view can be found when
    // calculating the bounds of the drawables.
    private int height;
    private int width;
    private int centerX;
    private int centerY;

    /**
     * The state being left: only its onPreHide and onHide are called, so its exit animation keeps
     * drawing under the new state. It is the same object as currentViewState when the same mode is
     * shown twice in a row.
     */
    private ViewState previousViewState;
    private ViewState currentViewState;

    /**
     * Loaded once in init and positioned in onMeasure; the ViewState objects draw these directly,
     * so alpha and bounds changes they make show up here.
     */
    private Drawable shoeDrawable;
    private Drawable connectedShoeDrawable;
    private Drawable statusDrawable;
    private Drawable connectingDrawable;
    private Drawable connectedDrawable;
    private Drawable bluetoothErrorDrawable;

    /**
     * The three shorter constructors always pass the shoeHomeButtonStyle theme attribute and no
     * style resource to init, even when a defStyle is given.
     */
    public AtlasShoeHomeButton(Context context) {
        super(context);
        init(context, null, R.attr.shoeHomeButtonStyle, 0);
    }

    public AtlasShoeHomeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.shoeHomeButtonStyle, 0);
    }

    public AtlasShoeHomeButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, R.attr.shoeHomeButtonStyle, 0);
    }

    @RequiresApi(api = 21)
    public AtlasShoeHomeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When attributeSet is null the drawables come from the style attribute or the built-in
     * defaults.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Without attributes the drawables and size are still loaded.
        {
            // Values come from the XML attributes first, then the style attribute, then the style
            // resource; each getResourceId falls back to a built-in drawable when none of them
            // sets the icon.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AtlasShoeHomeButton, defStyleAttr, defStyleRes);

            int disconnectedShoeResId = typedArray.getResourceId(R.styleable.AtlasShoeHomeButton_disconnectedShoeIcon,
                    R.drawable.icn_shoe_blk);
            // Both shoe drawables are read from the disconnectedShoeIcon attribute, by two
            // separate calls.
            this.shoeDrawable =
                    AppCompatResources.getDrawable(this.getContext(), disconnectedShoeResId);
            this.connectedShoeDrawable =
                    AppCompatResources.getDrawable(this.getContext(), disconnectedShoeResId);
            int statusResId = typedArray.getResourceId(R.styleable.AtlasShoeHomeButton_statusIcon,
                    R.drawable.icn_shoering_blk);
            this.statusDrawable =
                    AppCompatResources.getDrawable(this.getContext(), statusResId);
            int connectingResId = typedArray.getResourceId(R.styleable.AtlasShoeHomeButton_connectingIcon,
                    R.drawable.icn_shoeconnecting);
            this.connectingDrawable =
                    AppCompatResources.getDrawable(this.getContext(), connectingResId);
            int connectedResId = typedArray.getResourceId(R.styleable.AtlasShoeHomeButton_connectedIcon,
                    R.drawable.icn_shoeconnected_blk);
            this.connectedDrawable =
                    AppCompatResources.getDrawable(this.getContext(), connectedResId);
            int bterrorResId = typedArray.getResourceId(R.styleable.AtlasShoeHomeButton_btErrorIcon,
                    R.drawable.shoe_bterror_blk);
            this.bluetoothErrorDrawable =
                    AppCompatResources.getDrawable(this.getContext(), bterrorResId);

            // The TypedArray must be recycled after the last read, so every attribute lookup has
            // to stay above this line.
            typedArray.recycle();

            // The view's size comes from these dimensions, not from the layout, and onMeasure
            // reports them whatever the parent asks.
            this.width = getResources().getDimensionPixelSize(R.dimen.atlas_icon_touch_target_width);
            this.height = getResources().getDimensionPixelSize(R.dimen.atlas_icon_touch_target_height);

        }
    }

    /**
     * Each show method stores the mode code and a singleton ViewState. The drawables passed to
     * getInstance matter only on the first call for each state class; later calls reuse the
     * drawables of whichever button asked first.
     */
    public void showBluetoothError() {
        changeState(-1, ErrorViewState.getInstance(bluetoothErrorDrawable));
    }

    public void showDisconnected() {
        changeState(0, DisconnectedViewState.getInstance(shoeDrawable, statusDrawable));
    }

    public void showConnected() {
        changeState(2, ConnectedViewState.getInstance(connectedShoeDrawable, connectedDrawable));
    }

    public void showConnecting() {
        changeState(1, ConnectingViewState.getInstance(shoeDrawable, connectingDrawable));
    }

    public int getState() {
        return state;
    }

    /**
     * The old state is saved before it is replaced, so both can be notified. A zero center means
     * onMeasure has not run yet, so notification waits for it; before then only the last two
     * states are kept, and only those two are notified.
     */
    private void changeState(int newState, ViewState newViewState) {
        state = newState;
        previousViewState = currentViewState;
        currentViewState = newViewState;
        if (centerX != 0 && centerY != 0) {
            if (previousViewState != null) {
                previousViewState.onPreHide(this, centerX, centerY);
            }
            if (currentViewState != null) {
                currentViewState.onPreShow(this, centerX, centerY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view always takes the width and height from init or
        // setWidth.
        setMeasuredDimension(this.width, this.height);

        // Recorded before the centers are overwritten, so the deferred notification below runs
        // only on the measure that first gives a nonzero center.
        boolean centerWasUnset = this.centerX == 0 || this.centerY == 0;
        // Integer halves: a 48 by 48 view gives the center (24, 24), and a width of 47 gives 23.
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;

        // Set the drawable bounds so that they are centered inside this view.
        // Disconnected
        int intrinsicWidth = shoeDrawable.getIntrinsicWidth() / 2;
        int intrinsicHeight = shoeDrawable.getIntrinsicHeight() / 2;
        int left = this.centerX - intrinsicWidth;
        int right = this.centerX + intrinsicWidth;
        int top = this.centerY - intrinsicHeight;
        int bottom = this.centerY + intrinsicHeight;
        shoeDrawable.setBounds(left, top, right, bottom);

        // Connected Shoe
        int connectedShoeIntrinsicWidth = connectedShoeDrawable.getIntrinsicWidth() / 2;
        int connectedShoeIntrinsicHeight = connectedShoeDrawable.getIntrinsicHeight() / 2;
        int connectedShoeLeft = this.centerX - connectedShoeIntrinsicWidth;
        int connectedShoeRight = this.centerX + connectedShoeIntrinsicWidth;
        int connectedShoeTop = this.centerY - connectedShoeIntrinsicHeight;
        int connectedShoeBottom = this.centerY + connectedShoeIntrinsicHeight;
        connectedShoeDrawable.setBounds(connectedShoeLeft, connectedShoeTop, connectedShoeRight, connectedShoeBottom);

        // Status
        int sIntrinsicWidth = statusDrawable.getIntrinsicWidth() / 2;
        int sIntrinsicHeight = statusDrawable.getIntrinsicHeight() / 2;
        int sLeft = this.centerX - sIntrinsicWidth;
        int sRight = this.centerX + sIntrinsicWidth;
        int sTop = this.centerY - sIntrinsicHeight;
        int sBottom = this.centerY + sIntrinsicHeight;
        statusDrawable.setBounds(sLeft, sTop, sRight, sBottom);

        // BT Error
        int btIntrinsicWidth = bluetoothErrorDrawable.getIntrinsicWidth() / 2;
        int btIntrinsicHeight = bluetoothErrorDrawable.getIntrinsicHeight() / 2;
        int btLeft = this.centerX - btIntrinsicWidth;
        int btRight = this.centerX + btIntrinsicWidth;
        int btTop = this.centerY - btIntrinsicHeight;
        int btBottom = this.centerY + btIntrinsicHeight;
        bluetoothErrorDrawable.setBounds(btLeft, btTop, btRight, btBottom);

        // Connected
        int cIntrinsicWidth = connectedDrawable.getIntrinsicWidth() / 2;
        int cIntrinsicHeight = connectedDrawable.getIntrinsicHeight() / 2;
        int cLeft = this.centerX - cIntrinsicWidth;
        int cRight = this.centerX + cIntrinsicWidth;
        int cTop = this.centerY - cIntrinsicHeight;
        int cBottom = this.centerY + cIntrinsicHeight;
        connectedDrawable.setBounds(cLeft, cTop, cRight, cBottom);

        // Connecting
        int coIntrinsicWidth = connectingDrawable.getIntrinsicWidth() / 2;
        int coIntrinsicHeight = connectingDrawable.getIntrinsicHeight() / 2;
        int coLeft = this.centerX - coIntrinsicWidth;
        int coRight = this.centerX + coIntrinsicWidth;
        int coTop = this.centerY - coIntrinsicHeight;
        int coBottom = this.centerY + coIntrinsicHeight;
        connectingDrawable.setBounds(coLeft, coTop, coRight, coBottom);

        // Start the pending state animations once the center of the view is first known.
        if (centerWasUnset && centerX != 0 && centerY != 0) {
            if (previousViewState != null) {
                previousViewState.onPreHide(this, centerX, centerY);
            }
            if (currentViewState != null) {
                currentViewState.onPreShow(this, centerX, centerY);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Takes effect at the next measure; it does not request a layout itself, and the height is
     * unchanged.
     */
    public void setWidth(int w) {
        this.width = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The previous state draws first so the current one paints over it; only a state whose
        // onHide draws something leaves a visible fading image.
        if (previousViewState != null) {
            previousViewState.onHide(state, canvas);
        }
        if (currentViewState != null) {
            currentViewState.onShow(state, canvas);
        }
    }
}
