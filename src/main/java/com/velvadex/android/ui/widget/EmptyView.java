package com.velvadex.android.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;

/**
 * Shows a view with a message, info text and image and sometimes a button. This can be shown anywhere in the activity layout.
 * It is provided in the empty_view layout, for the most common empty views, which just need the text and image adjusted to match the
 * empty reason. The intended use will be to hide your other views (e.g. a list view) and position the empty view over the
 * top of the uninitialised content.
 */
public class EmptyView extends LinearLayout
{
    private android.widget.Button button;
    private ImageView emptyImage;
    private android.widget.TextView mainText;
    private android.widget.TextView infoText;

    public EmptyView(Context context)  {
        super((context));
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        // The layout is inflated into this view, so the lookups below find its children; it is
        // expected to hold all four ids.
        LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.greyBackground);

        button = (android.widget.Button) findViewById(R.id.button);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        mainText = (android.widget.TextView) findViewById(R.id.main_text);
        infoText = (android.widget.TextView) findViewById(R.id.info_text);
    }

    /**
     * Sets a small bottom margin on the button when the theme defines an action bar size.
     */
    public void disableButtonMarginAdjustment() {
        TypedValue tv = new TypedValue();
        // The margin is changed only if the theme resolves actionBarSize; the value 8 is set in
        // raw pixels, not dp.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) button.getLayoutParams();
            params.bottomMargin = 8;
        }
    }

    /**
     * Hides the image.
     */
    public void hideImage()
    {
        // INVISIBLE keeps the image's space in the layout, so the text does not move up.
        emptyImage.setVisibility(INVISIBLE);
    }

    /**
     * Sets the image.
     * @param imageResId The image resource id.
     */
    public void configureImage(@DrawableRes int imageResId)
    {
        emptyImage.setImageResource(imageResId);
    }

    /**
     * Sets the main and info text. Passing 0 clears the text.
     * @param mainTextResId The text resource id.
     * @param infoTextResId The text resource id.
     */
    public void configureText(@StringRes int mainTextResId, @StringRes int infoTextResId)
    {
        // Zero is not a valid resource id, so it is taken to mean empty text rather than passed to
        // setText.
        if (mainTextResId == 0) {
            mainText.setText("");
        }
        else {
            mainText.setText(mainTextResId);
        }

        if (infoTextResId == 0) {
            infoText.setText("");
        }
        else {
            infoText.setText(infoTextResId);
        }
    }

    /**
     * Sets the main and info text.
     * @param mainTextString The text.
     * @param infoTextString The text.
     */
    public void configureText(String mainTextString, String infoTextString)
    {
        mainText.setText(mainTextString);
        infoText.setText(infoTextString);
    }

    /**
     * Sets the button text and click listener. Passing 0 as textResId will hide the button.
     * @param textResId The button text resource id.
     * @param listener The click listener.
     */
    public void configureButton(@StringRes int textResId, View.OnClickListener listener) {
        // Hiding the button leaves its earlier click listener in place; it is only replaced when a
        // text is given.
        if (textResId == 0) {
            button.setVisibility(GONE);
        }
        else {
            button.setVisibility(VISIBLE);
            button.setText(textResId);
            button.setOnClickListener(listener);
        }
    }

    public void showNoConnectionMessage()
    {
        configureImage(R.drawable.empty_icon_connection);
        configureText(R.string.empty_no_connection_main, R.string.empty_no_connection_info);
        // The no connection message shows no button.
        configureButton(0, null);
    }

}
