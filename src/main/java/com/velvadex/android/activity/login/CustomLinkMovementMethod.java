/*
 * Provides a shared LinkMovementMethod that acts only on touches over clickable spans. It turns
 * the touch point into a text offset, fires the first span found there on release, and leaves
 * every other touch unhandled.
 */
package com.velvadex.android.activity.login;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A link movement method that only takes touches landing on a ClickableSpan. Any other touch is
 * left unhandled, so the TextView's own click listener still receives it.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod instance;

    /**
     * Created lazily on first call and then shared by every TextView that uses it, which works
     * because the class keeps no per-view state.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates: with a touch at x=50, total left
            // padding 10 and scrollX 0, the layout sees x=40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at the offset finds the spans that cover that character; when
            // several overlap, only the first one gets the click.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // A press and a release over a link both count as handled, but the click fires only on
            // the release, so one tap clicks the link once.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        return false;
    }
}
