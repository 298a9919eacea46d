// Stand-in for MPAndroidChart's Legend (not served): the key of the data sets' colors. This
// stand-in draws no legend; the callers switch it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
