/*
 * Draws an MPAndroidChart Y axis whose labels sit a fixed margin from the canvas edge, using only
 * the first axisCount axis entries. The grid and zero lines are drawn from the label pass, because
 * the library's grid pass is overridden to do nothing, so they appear only when the label checks
 * pass. Entry values become pixel y positions through the shared transformer.
 */
package com.velvadex.android.graphs.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomYAxisRenderer extends YAxisRenderer
{
	protected YAxis yAxis;
	/**
	 * Horizontal inset from the canvas edge for the labels; grid lines also start here and end
	 * half this distance from the right edge.
	 */
	protected float xMargin;
	/**
	 * Scratch pair reused by pointValueToPosition; only the y slot is set and read.
	 */
	private float[] positionArray = new float[2];
	private int axisCount;

	protected Paint mZeroLinePaint;

	public CustomYAxisRenderer( ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, int axisCount, float offset )
	{
		super( viewPortHandler, yAxis, trans );
		mZeroLinePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		mZeroLinePaint.setStyle( Paint.Style.STROKE );
		this.yAxis = yAxis;
		this.axisCount = axisCount;
		this.xMargin = offset;
	}

	@Override
	public void renderAxisLabels( Canvas canvas )
	{
		// The loops below index mEntries up to axisCount - 1, so with axisCount 5 and only 4
		// entries nothing is drawn.
		if( !yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled() || axisCount == 0 ||
				( yAxis.mEntries.length < axisCount || yAxis.mEntries.length == 0 ) )
		{
			return;
		}

		// Interleaved x,y pairs as the transformer expects; the x slots stay 0.
		float[] positions = new float[axisCount * 2];

		for( int i = 0; i < positions.length; i += 2 )
		{
			// only fill y values, x values are not needed for axis labels
			positions[i + 1] = yAxis.mEntries[i / 2];
		}

		mTrans.pointValuesToPixel( positions );

		mAxisLabelPaint.setTypeface( yAxis.getTypeface() );
		mAxisLabelPaint.setTextSize( yAxis.getTextSize() );
		mAxisLabelPaint.setColor( yAxis.getTextColor() );

		// Passed negated, this raises each baseline by half a letter height, so the text sits
		// above its grid line.
		float yOffset = Utils.calcTextHeight( mAxisLabelPaint, "A" ) / 2.f;

		float xPos;

		YAxis.AxisDependency dependency = yAxis.getAxisDependency();

		if( dependency == YAxis.AxisDependency.LEFT )
		{
			xPos = xMargin;
			mAxisLabelPaint.setTextAlign( Paint.Align.LEFT );
		}
		else
		{
			// Right-aligned text ends xMargin from the right edge.
			xPos = canvas.getWidth() - xMargin;
			mAxisLabelPaint.setTextAlign( Paint.Align.RIGHT );
		}

		drawYLabels( canvas, xPos, positions, -yOffset );
		drawGridLines( canvas );
	}

	@Override
	public void renderGridLines( Canvas c ){ ; }

	protected void drawGridLines( Canvas c )
	{

		if( !yAxis.isEnabled() ) { return; }

		if( yAxis.isDrawGridLinesEnabled() )
		{
			mGridPaint.setColor( yAxis.getGridColor() );
			mGridPaint.setStrokeWidth( yAxis.getGridLineWidth() );
			mGridPaint.setPathEffect( yAxis.getGridDashPathEffect() );

			Path gridLinePath = new Path();

			for( int i = 0; i < axisCount; i++ )
			{
				float position = pointValueToPosition( yAxis.mEntries[i] );
				gridLinePath.moveTo( xMargin, position );
				gridLinePath.lineTo( c.getWidth() - (xMargin/2), position );
				c.drawPath( gridLinePath, mGridPaint );
				// Each line is drawn on its own, so the path is cleared to keep earlier segments
				// from being redrawn.
				gridLinePath.reset();
			}
		}

		if( yAxis.isDrawZeroLineEnabled() )
		{
			float position = pointValueToPosition( 0f );
			// The zero line spans the viewport content rather than the margins and is lifted one
			// pixel.
			drawZeroLine( c, mViewPortHandler.offsetLeft(),
			mViewPortHandler.contentRight(), position - 1f, position - 1f );
		}
	}

	@Override
	protected void drawYLabels( Canvas c, float fixedPosition, float[] positions, float offset )
	{
		// With the top entry disabled, the last label is skipped; axisCount 5 draws indices 0 to
		// 3.
		final int to = yAxis.isDrawTopYLabelEntryEnabled() ? axisCount : ( axisCount - 1 );

		for( int i = 0; i < axisCount; i++ )
		{
			String text = yAxis.getFormattedLabel( i );
			if( i < to )
			{
				c.drawText( text, fixedPosition, positions[i*2+1] + offset, mAxisLabelPaint );
			}
			else
			{
				break;
			}
		}
	}

	protected void drawZeroLine( Canvas c, float x1, float x2, float y1, float y2 )
	{
		mZeroLinePaint.setColor( yAxis.getZeroLineColor() );
		mZeroLinePaint.setStrokeWidth( yAxis.getZeroLineWidth() );
		Path zeroLinePath = new Path();
		zeroLinePath.moveTo( x1, y1 );
		zeroLinePath.lineTo( x2, y2 );
		c.drawPath( zeroLinePath, mZeroLinePaint );
	}

	protected float pointValueToPosition( float value )
	{
		// Only y is converted; the returned value is its pixel position.
		positionArray[1] = value;
		mTrans.pointValuesToPixel( positionArray );
		return positionArray[1];
	}
}
