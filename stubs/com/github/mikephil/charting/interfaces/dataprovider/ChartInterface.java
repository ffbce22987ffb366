// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// What renderers may ask any chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartInterface {
    ChartData getData();

    /** Above this many entries no values are drawn. */
    int getMaxVisibleCount();
}
