/*
 * Holds a circle's center, integer radius and Paint, which are set once in the constructor and
 * only read afterwards; draw paints the circle onto a Canvas, and the getters let
 * ScreenDrawingUtil route a path out from its edge.
 */
package com.ua.dalnelia.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Circle {
    private int radius;
    private Paint paint;
    private float centerX, centerY;

    public Circle(float centerX, float centerY, int radius, Paint paint) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public int getRadius() {
        return radius;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }
}
