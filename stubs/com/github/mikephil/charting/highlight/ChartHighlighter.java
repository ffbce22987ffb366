// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Finds the value under a touch: the entry nearest the touched x in each data set, then the one
// nearest the touch.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {

    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The highlight for a touch at pixel x, y, or null. */
    public Highlight getHighlight(float x, float y) {
        float xVal = mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(x, y)[0];
        return getHighlightForX(xVal, x, y);
    }

    protected Highlight getHighlightForX(float xVal, float x, float y) {
        List<Highlight> values = getHighlightsAtXValue(xVal, x, y);
        Highlight closest = null;
        float distance = Float.MAX_VALUE;
        for (Highlight h : values) {
            float d = (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
            if (d < distance) {
                distance = d;
                closest = h;
            }
        }
        return closest;
    }

    /** One highlight per visible data set, at its entry nearest xVal. */
    @SuppressWarnings("unchecked")
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> result = new ArrayList<>();
        ChartData data = mChart.getData();
        if (data == null) {
            return result;
        }
        List<IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            int before = set.getEntryIndex(xVal, false);
            int after = set.getEntryIndex(xVal, true);
            Entry a = set.getEntryForIndex(before);
            Entry b = set.getEntryForIndex(after);
            Entry e = b == null || (a != null && Math.abs(a.getX() - xVal) <= Math.abs(b.getX() - xVal)) ? a : b;
            if (e == null) {
                continue;
            }
            float[] px = new float[]{e.getX(), e.getY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
            result.add(new Highlight(e.getX(), e.getY(), px[0], px[1], i, set.getAxisDependency()));
        }
        return result;
    }
}
