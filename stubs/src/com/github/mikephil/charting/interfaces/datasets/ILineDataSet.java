// Stand-in for MPAndroidChart: a data set a LineChart can draw.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
