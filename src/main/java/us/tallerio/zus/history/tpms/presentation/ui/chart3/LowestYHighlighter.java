package us.tallerio.zus.history.tpms.presentation.ui.chart3;

import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

import java.util.List;

/**
 * When several data sets share the touched x, picks one by pixel position instead of by distance
 * to the touch.
 */
public class LowestYHighlighter extends ChartHighlighter {
    public LowestYHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }

    /**
     * This method creates the Highlight object that also indicates which DataSet and which Entry in which DataSet the touched value belongs to.
     * This method does calculate all possible values for the touch-position. This method is mostly for internal use to
     * calculate the highlight faster. It shouldn't be called externally.
     * @param x the x-axis position
     * @param y the y-axis position
     */
    @Override
    protected Highlight getHighlightForX(float x, float y, float axis)
    {
        List<Highlight> closestValues = getHighlightsAtXValue(x, y, axis);

        // No value at this x means no highlight.
        if(closestValues.isEmpty())
            return null;

        Highlight closest = closestValues.get(0);

        // A smaller y pixel is nearer the top of the view. On a tie the earlier entry wins.
        for (int i = 1; i < closestValues.size(); i++) {
            Highlight value = closestValues.get(i);

            // select the lowest, y pixel 是倒着的
            if (value.getYPx() < closest.getYPx()) {
                closest = value;
            }
        }

        return closest;
    }
}
