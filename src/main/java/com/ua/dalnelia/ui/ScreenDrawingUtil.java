/*
 * Computes screen-space points and connector paths for overlay drawing: where a TextView's text
 * ends, a point at fractions of a view's measured size, and an L-shaped path from a circle's edge
 * to a target point.
 */
package com.ua.dalnelia.ui;

import android.graphics.Path;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public class ScreenDrawingUtil {

    public static float[] getEndOfTextPoint(TextView textView) {
        if(textView != null){
            final Layout layout = textView.getLayout();
            if(layout != null) {
                final int linesCount = layout.getLineCount();
                // Returns null when there is no view, no layout yet or no lines; otherwise it
                // returns the end of the last line's baseline, offset by padding and by the view's
                // on-screen location.
                if(linesCount != 0) {
                    float endX = getHorizontalTextOffset(layout, linesCount - 1) + textView.getTotalPaddingLeft();
                    float endY = layout.getLineBaseline(linesCount - 1) + textView.getPaddingTop();
                    int[] xy = new int[2];
                    textView.getLocationOnScreen(xy);
                    return new float[]{xy[0] + endX, xy[1] + endY};
                }
            }
        }

        return null;
    }

    static float getHorizontalTextOffset(Layout layout, int lineNum) {
        // The text end sits at the line's right edge in left-to-right paragraphs and at its left
        // edge otherwise.
        return layout.getParagraphDirection(lineNum) == Layout.DIR_LEFT_TO_RIGHT ? layout.getLineRight(lineNum) : layout.getLineLeft(lineNum);
    }

    public static float[] getPointFromPercentages(float horizontalPercent, float verticalPercent, View view) {
        float[] point = new float[2];
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Percentages are fractions: a 300-pixel-wide view at x 10 with 0.5 gives 10 + 150 = 160.
        point[0] = xy[0] + view.getMeasuredWidth() * horizontalPercent;
        point[1] = xy[1] + view.getMeasuredHeight() * verticalPercent;
        return point;
    }

    public static Path createPathFromCircle(float centerX, float centerY, int radius, int leniency, float endX, float endY) {
        Path path = new Path();
        // For center (100,100), radius 20 and leniency 5: endX 50 is left of 75, so the path
        // starts at (80,100), runs to (50,100), then to (50,endY). With endX 110 and endY 30, it
        // starts at the top (100,80).
        if(endX < centerX - radius - leniency) {
            path.moveTo(centerX - radius, centerY);
            path.lineTo(endX, centerY);
        } else if(endX > centerX - radius - leniency && endX < centerX + radius + leniency) {
            if(endY < centerY - radius) {
                path.moveTo(centerX, centerY - radius);
            } else if(endY > centerY + radius) {
                path.moveTo(centerX, centerY + radius);
            } else {
                // A target in the middle band that lies within the circle's vertical span gets an
                // empty path.
                return path;
            }
            path.lineTo(centerX, endY);
        } else {
            path.moveTo(centerX + radius, centerY);
            path.lineTo(endX, centerY);
        }

        path.lineTo(endX, endY);
        return path;
    }

    public static Path createPathFromCircle(Circle circle, int leniency, float endX, float endY) {
        return createPathFromCircle(circle.getCenterX(), circle.getCenterY(), circle.getRadius(), leniency, endX, endY);
    }

}
