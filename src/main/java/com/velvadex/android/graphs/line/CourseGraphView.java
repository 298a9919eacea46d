/*
 * Draws one CourseGraphData as a filled area under a stroked line, with horizontal grid bars and
 * value labels down the left edge. setData stores the data and marks the view dirty, as does
 * onMeasure; onDraw then rebuilds the paths from getWorkingPoints, which maps values to y pixels
 * and sets ySpacing. Each frame draws grid bars first, recording label baselines in textPoints,
 * then the stroke and fill, then the labels at those recorded baselines.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.List;

public class CourseGraphView extends View
{
	/**
	 * Both paths receive the same points; strokePath stays an open line while close turns fillPath
	 * into the shaded area down to the bottom edge.
	 */
	protected static class PathData
	{
		public CourseGraphData graphData;
		public Path strokePath = new Path();
		public Path fillPath = new Path();

		public PathData(CourseGraphData graphData)
		{
			this.graphData = graphData;
		}

		public void moveTo(float x, float y)
		{
			strokePath.moveTo(x, y);
			fillPath.moveTo(x, y);
		}

		public void lineTo(float x, float y)
		{
			strokePath.lineTo(x, y);
			fillPath.lineTo(x, y);
		}

		public void close(float width, float height)
		{
			// Draw down to the bottom, right
			fillPath.lineTo(width, height);

			// Draw to the bottom, left
			fillPath.lineTo(0, height);

			// Close the path
			fillPath.close();
		}
	}

	protected List<PathData> pathData = new ArrayList<>();

    protected float textPadding;
    protected Paint textPaint;
	/**
	 * One baseline per display value, filled by drawLines during the grid pass and read by index
	 * in the label pass, so grid bars must be drawn before labels.
	 */
	protected List<Float> textPoints = new ArrayList<>();
    protected Paint linePaint;
    protected int lineHeight;

	protected double strokeWidth;
	protected Paint strokePaint;
	protected Paint fillPaint;
	protected boolean isDirty;
	/**
	 * One fifth of the working height, set in getWorkingPoints and so refreshed only when paths
	 * are rebuilt.
	 */
	protected float ySpacing;

    public CourseGraphView(Context context)
    {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setWillNotDraw(false);

        strokeWidth = getDimension(R.dimen.graphStrokeSize);
        lineHeight = getDimension(R.dimen.graphLineHeight);
        textPadding = getDimension(R.dimen.graphTextPadding);

        // stroke line
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth((int)strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getColor(R.color.graphStrokeColor));

        // fill area
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // text
        textPaint = new Paint();
        textPaint.setColor(getColor(R.color.graphTextColor));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getDimension(R.dimen.graphTextSize));

        // grid lines
        linePaint = new Paint();
        linePaint.setColor(getColor(R.color.graphGridColor));
    }

	/**
	 * Reads the first display value, so updateMaxMin must have run on the data before the view
	 * draws.
	 */
	protected float getTopInset(CourseGraphData data)
	{
		return getTextHeight(data.getDisplayValues().get(0)) + lineHeight;
	}

	protected float getBottomInset()
	{
		return (float)(getHeight() * 0.15);
	}

	public void setData(CourseGraphData graphData)
	{
		// A null argument keeps the current graph; otherwise the old entry is replaced and isDirty
		// makes onDraw rebuild the paths.
		if (graphData == null)
		{
			return;
		}
		pathData.clear();
		pathData.add(new PathData(graphData));

		textPoints.clear();

		isDirty = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// A new size changes the pixel mapping, so paths are rebuilt on the next draw.
		isDirty = true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (pathData.size() == 0)
		{
			return;
		}

		if (isDirty)
		{
			for (PathData path : pathData)
			{
				path.strokePath.reset();
				path.fillPath.reset();
				float width = getWidth();
				float height = getHeight();

				List<Double> points = getWorkingPoints(path.graphData);
				float x = 0;
				float y = 0;

				// Points are spaced evenly across the width: 300 points on a 600-pixel view are 2
				// pixels apart, the last at x = 598.
				float xBump = width / points.size();

				for (int i=0; i<points.size(); i++)
				{
					// Keep the previous point for filling in the col
					y = points.get(i).floatValue();

					if (i == 0)
					{
						path.moveTo(x, y);
					}
					else
					{
						path.lineTo(x, y);
					}

					x = x + xBump;
				}
				// The last point sits one xBump short of the right edge, so its height is carried
				// to the edge before the fill closes along the bottom.
				path.lineTo(width, y);
				path.close(width, height);
			}

			isDirty = false;
		}

		for (int i = 0; i < pathData.size(); i++)
		{
			PathData path = pathData.get(i);
			CourseGraphData currentGraphData = path.graphData;
			float currentYSpacing = 0f;

			fillPaint.setColor(getColor(R.color.elevationGraphFillColor));

			// After setData there is a single entry, so the stroke, grid lines and labels are all
			// drawn for it.
			boolean showStroke = (pathData.size() == 1);
			boolean showText = (i == pathData.size()-1);
			boolean showLines = (i == 0);

			if (showLines)
			{
				// Cleared each frame so drawLines rebuilds exactly one baseline per label.
				textPoints.clear();
				for (String value : currentGraphData.getDisplayValues())
				{
					currentYSpacing = drawLines(canvas, value, currentYSpacing);
					currentYSpacing = currentYSpacing + ySpacing;
				}
			}

			if (showStroke)
			{
				canvas.drawPath(path.strokePath, strokePaint);
			}

			canvas.drawPath(path.fillPath, fillPaint);

			if (showText)
			{
				for (int j = 0; j < currentGraphData.getDisplayValues().size(); j++)
				{
					String value = currentGraphData.getDisplayValues().get(j);

					// The top label also gets the unit string named by getDisplayType.
					if (j == 0 && getContext() != null)
					{
						String typeString = getContext().getString(currentGraphData.getDisplayType());
						value = String.format(value + " %s", typeString);
					}
					canvas.drawText(value, textPadding, textPoints.get(j), textPaint);
				}
			}
		}
	}

	private int getColor(int color)
	{
		// Falls back to 0 when no Resources are available, for example at construction without a
		// context's resources.
		return (getResources() == null) ? 0 : getResources().getColor(color);
	}

	private int getDimension(int dimension)
	{
		return (getResources() == null) ? 0 : getResources().getDimensionPixelSize(dimension);
	}

	/* Protected Methods */

	protected List<Double> getWorkingPoints(CourseGraphData graphData)
	{
		double height = getHeight();
		double bottomInset = getBottomInset();
		double topInset = getTopInset(graphData);
		double workingSpace = height - (topInset + bottomInset);

		ySpacing = (float)(workingSpace / 5);

		List<Double> points = graphData.getPoints();

		double max = graphData.maxGraphValue;
		double min = graphData.minGraphValue;
		// Example: with max 108.6, min 12.1, topInset 40 and workingSpace 300, a point of 60.35 is
		// halfway down, at y = 190; a point below min lands inside the bottom inset.
		double maxPoint = max - min;

		double percentage;

		List<Double> values = new ArrayList<Double>(points.size());

		for (Double point : points)
		{
			// Larger values map to a smaller y, which is higher on the canvas.
			percentage = (max - point) / maxPoint;
			values.add(((workingSpace * percentage) + topInset));
		}
		return values;
 	}

	/* Private methods */

	private float getTextHeight(String text)
	{
		int begin = 0;
		int end = text.length();
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, begin, end, bounds);
		// Height of the glyph bounds of this text in textPaint.
		return bounds.bottom - bounds.top;
	}

	private float drawLines(Canvas canvas, String value, float y)
	{
		// Records the text baseline, then draws the grid line below it.
		y = y + getTextHeight(value);
		textPoints.add(y);
		y = y + lineHeight;
		// Each grid bar is lineHeight thick, and the caller adds ySpacing after the returned
		// bottom before the next label.
		float bottom = y + lineHeight;
		Rect rect = new Rect();
		rect.set(0, (int)y, canvas.getWidth(), (int)bottom);
		canvas.drawRect(rect, linePaint);
		return bottom;
	}
}
