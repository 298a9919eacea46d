// Stand-in for MPAndroidChart's Description (not served): a text drawn in a corner of the chart.
// This stand-in draws no description; the callers set none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
