/*
 * Holds two endpoints and a Paint, and draws them as one segment onto whatever Canvas it is given.
 */
package com.ua.dalnelia.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Immutable straight line with its own paint, drawn by ScreenDrawingView.
 */
public class Line {
    private float startX, startY;
    private float stopX, stopY;
    private Paint paint;

    public Line(float startX, float startY, float stopX, float stopY, Paint paint) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
        // The Paint is stored as it is passed in, not copied, so later changes to that Paint
        // object show up in the next draw.
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }
}
