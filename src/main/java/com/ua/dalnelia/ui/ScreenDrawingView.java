/*
 * Draws a fixed set of circles, lines and paint-paired paths as an overlay view. The lists are set
 * only through the nested Builder, because the setters are private. onDraw paints circles first,
 * then lines, then paths, so later kinds cover earlier ones. A kind that was never added stays
 * null and is skipped.
 */
package com.ua.dalnelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScreenDrawingView extends View {
    private List<Circle> circleList;
    private List<Line> lineList;
    private List<Pair<Path, Paint>> pathList;

    public ScreenDrawingView(Context context) {
        super(context);
    }

    private void setCircles(List<Circle> circleList) {
        this.circleList = circleList;
    }

    private void setLines(List<Line> lineList) {
        this.lineList = lineList;
    }

    private void setPaths(List<Pair<Path, Paint>> pathList) {
        this.pathList = pathList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(circleList != null) {
            for (Circle circle : circleList) {
                circle.draw(canvas);
            }
        }
        if(lineList != null) {
            for (Line line : lineList) {
                line.draw(canvas);
            }
        }
        if(pathList != null) {
            for (Pair<Path, Paint> pair : pathList) {
                canvas.drawPath(pair.first, pair.second);
            }
        }
    }

    public static class Builder {
        private List<Circle> circleList;
        private List<Line> lineList;
        private List<Pair<Path, Paint>> pathList;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCircle(Circle circle) {
            // Lists are created lazily, so a kind that was never added reaches the view as null
            // rather than as an empty list.
            if(circleList == null) {
                circleList = new ArrayList<>();
            }

            circleList.add(circle);
            return this;
        }

        public Builder addLine(Line line) {
            if(lineList == null) {
                lineList = new ArrayList<>();
            }

            lineList.add(line);
            return this;
        }

        public Builder addPath(Path path, Paint paint) {
            if(pathList == null) {
                pathList = new ArrayList<>();
            }

            pathList.add(new Pair<>(path, paint));
            return this;
        }

        public Builder addDefaultConnection(float centerX, float centerY, float iconX, float iconY, int radius, int leniency, Paint paint) {
            // This convenience overload first wraps the center, radius and paint in a Circle.
            return addDefaultConnection(new Circle(centerX, centerY, radius, paint), iconX, iconY, leniency);
        }

        /**
         * Adds the circle plus a connector path from its edge toward the icon point, drawn with
         * the circle's own Paint; the path is empty when createPathFromCircle finds no route.
         */
        public Builder addDefaultConnection(Circle circle, float iconX, float iconY, int leniency) {
            addCircle(circle);
            Path path = ScreenDrawingUtil.createPathFromCircle(circle, leniency, iconX, iconY);
            addPath(path, circle.getPaint());
            return this;
        }

        public ScreenDrawingView build() {
            ScreenDrawingView view = new ScreenDrawingView(context);
            view.setCircles(circleList);
            view.setLines(lineList);
            view.setPaths(pathList);

            // Clearing the builder's references hands the lists over to the view, so later add
            // calls start new lists, this view's contents stay untouched, and the same Builder can
            // produce another view.
            circleList = null;
            lineList = null;
            pathList = null;

            return view;
        }
    }
}
