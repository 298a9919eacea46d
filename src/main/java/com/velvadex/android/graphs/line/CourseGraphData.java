/*
 * Collects course samples, passing each through Utils.metersToFt when the user displays imperial
 * units, and turns them into a smoothed series plus five evenly spaced axis labels for
 * CourseGraphView. Callers add values, then call updateMaxMin, which runs smoothPoints,
 * configureMaxMinValues and createDisplayValues in that order, because each step reads the fields
 * the previous one wrote. The view then reads points, displayValues, maxGraphValue and
 * minGraphValue to place the curve and label the grid lines.
 */
package com.velvadex.android.graphs.line;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CourseGraphData
{
    /**
     * Count of grid lines and labels; createDisplayValues yields this many values, separated by
     * four equal steps.
     */
    protected static final int MAX_NUMBER_OF_LINES = 5;
    protected static final int AVERAGE_FACTOR = 10;

    @Inject
    protected PremiumManager premiumManager;

    /**
     * Injected fields stay null until injection runs, and isImperial, and through it add,
     * dereferences userManager.
     */
    @Inject
    UserManager userManager;

    protected List<Double> points = new ArrayList<>();
    protected List<String> displayValues = new ArrayList<>();
    protected double maxRawValue;
    protected double minRawValue;
    protected double avgRawValue;
    /**
     * Top and bottom of the plotted range, set by createDisplayValues and read directly by
     * CourseGraphView.getWorkingPoints.
     */
    protected double minGraphValue;
    protected double maxGraphValue;
    protected boolean metric;

    public CourseGraphData()
    {
    }


    public boolean isImperial() {
        return userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

	public List<Double> getPoints()
	{
		return points;
	}
    public double getSuggestedMaxGraphValue() { return 0; }

	public void add(double value)
	{
        // Conversion happens on entry, so the stored series is in the unit getDisplayType reports,
        // provided the user's setting doesn't change between calls.
        double point = isImperial() ? Utils.metersToFt(value) : value;
		points.add(point);
    }

    public boolean hasData()
    {
        // A line needs at least two points.
        return points.size() > 1;
    }

	public List<String> getDisplayValues()
	{
		return displayValues;
    }

    /**
     * Smooths the points, then computes the max/min values and the display values from them.
     */
	public void updateMaxMin()
	{
		smoothPoints();

		configureMaxMinValues();
		
		configureDisplayValues(createDisplayValues());
	}

    protected void smoothPoints()
    {
        List<Double> groupedPoints = new ArrayList<>();
        List<Double> tempPoints = new ArrayList<>();
        // Integer division floors before the 0.5 is added, so the cast just yields size/330: 1000
        // points give 3, while 659 points give 1 and skip grouping.
        int groupLen = (int) (points.size() / 330 + 0.5);
        int lastParseIndex = 0;

        if (groupLen > 1)
        {
            for (int i=0; i<points.size(); i++)
            {
                // Reaching a multiple of groupLen closes the group of raw points since
                // lastParseIndex, and the final index closes the trailing group; with groupLen 3,
                // points 0-2 form the first grouped point and 3-5 the second.
                if ((i % groupLen == 0 && i > 0) || i == points.size()-1)
                {
                    double average = 0;
                    for (int j=lastParseIndex; j<i; j++)
                    {
                        average += points.get(j);
                    }
                    groupedPoints.add(average/groupLen);
                    lastParseIndex = i;
                }
            }
        }
        else
        {
            groupedPoints.addAll(points);
        }

        // Fewer than AVERAGE_FACTOR grouped points can't fill one window, so they are kept
        // unsmoothed.
        if (groupedPoints.size() < AVERAGE_FACTOR)
        {
            points = groupedPoints;
        }
        else
        {
            // Moving average: the first window is summed directly, then each step subtracts the
            // value leaving the window and adds the one entering, so n grouped points yield n-9
            // smoothed points.
            double currentAverage = 0;
            for (int i=0; i<AVERAGE_FACTOR; i++)
            {
                currentAverage += groupedPoints.get(i);
            }
            currentAverage /= AVERAGE_FACTOR;
            tempPoints.add(currentAverage);

            for (int i=AVERAGE_FACTOR; i<groupedPoints.size(); i++)
            {
                double currentValue = groupedPoints.get(i);
                currentAverage = currentAverage - (groupedPoints.get(i-AVERAGE_FACTOR)/AVERAGE_FACTOR) + (currentValue/AVERAGE_FACTOR);
                tempPoints.add(currentAverage);
            }
            points = tempPoints;
        }
    }

    protected void configureMaxMinValues()
    {
        // With an empty list max stays 0, min stays 9999 and the average becomes 0/0, which is
        // NaN.
        maxRawValue = 0;
        minRawValue = 9999;
        avgRawValue = 0;
        double current = 0;

        List<Double> values = getPoints();

        for (Double value : values)
        {
            if (value > maxRawValue)
            {
                maxRawValue = value;
            }
            if (value < minRawValue)
            {
                minRawValue = value;
            }
            current += value;
        }

        avgRawValue = current / (double)values.size();
    }

    protected int getDisplayType()
    {
        return isImperial() ? R.string.feet : R.string.meter;
    }

    protected boolean useIntForDisplay() { return true; }

    /**
     * Generates the display values to be drawn in the course graphs
     * @return Returns the display values, from the top line to the bottom line
     */
    protected List<Double> createDisplayValues()
	{
        // getSuggestedMaxGraphValue returns 0 here, so any nonnegative max takes the padded
        // branch.
        boolean useSuggestedValue = maxRawValue < getSuggestedMaxGraphValue();
        double maxValue = useSuggestedValue ? getSuggestedMaxGraphValue() : maxRawValue;
        double minValue = minRawValue;
        double avgValue = avgRawValue;

        if (!useSuggestedValue)
        {
            maxValue += 0.5;
        }
        // Padding is one fifth of the distance from the max down to the average, added above the
        // max and subtracted below the min, which is then clamped at 0.
        double maxDifference = Math.abs(maxValue - avgValue) / MAX_NUMBER_OF_LINES;
        maxValue = useSuggestedValue ? getSuggestedMaxGraphValue() : maxValue + maxDifference;
        minValue -= maxDifference;
        maxValue = useSuggestedValue ? getSuggestedMaxGraphValue() : maxValue;
        minValue = minValue < 0 ? 0 : minValue;


        // Example: raw max 100, min 20, average 60 give max 100.5, padding 8.1, range 11.9 to
        // 108.6, step 24 after truncation, so labels are 108.6, 84.6, 60.6, 36.6 and 12.6.
        double difference = Math.abs(maxValue - minValue) / (MAX_NUMBER_OF_LINES - 1);
        if (useIntForDisplay())
        {
            // Integer display forces a whole step of at least 2, so the labels can end above
            // minValue.
            difference = (int)difference < 2 ? 2 : (int)difference;
        }
        double value = maxValue;

        List<Double> values = new ArrayList<>();

		for (int i=0;i<MAX_NUMBER_OF_LINES;i++)
		{
			values.add(value);
			value = value-difference;
		}
        maxGraphValue = maxValue;
        // The bottom sits half a unit below the lowest label; in the example it is 108.6 - 96 -
        // 0.5 = 12.1.
        minGraphValue = maxValue -((MAX_NUMBER_OF_LINES-1) * difference) - 0.5;
		return values;
    }

	protected void configureDisplayValues(List<Double> points)
	{
		for (Double value : points)
		{
			// The int cast truncates, so 84.6 displays as "84".
			displayValues.add(String.format("%d", (int)value.doubleValue()));
		}
	}
	
	
}
