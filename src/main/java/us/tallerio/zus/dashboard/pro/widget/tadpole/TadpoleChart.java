/*
 * Line chart that shows four readings as smoothed lines over a fixed 120-point window, each line
 * ending in a dot. configure replaces the left axis, styles the chart and attaches a
 * TadpoleSeriesSet to an empty LineData. update and batchUpdate push models into that set and then
 * refresh, which makes the chart recompute its bounds and redraw. While the chart is deactivated,
 * updates are ignored and all series are cleared to zero.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.util.Range2;

/**
 * A {@link LineChart} customized to behave like this:
 * <pre>
 *     _____
 *        \
 *        O
 * </pre>
 */

public class TadpoleChart extends LineChart {

    private static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * 2 minutes divided by 1 second per point gives 120 points, used both as the length of each
     * series and as the widest visible x span.
     */
    private static final int VISIBLE_POINTS = (int) (WINDOW_MILLIS / SECOND_MILLIS);

    private TadpoleSeriesSet seriesSet;

    public TadpoleChart(Context context) {
        super(context);
        configure(context, null);
    }

    public TadpoleChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs);
    }

    public TadpoleChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context, attrs);
    }

    private void configure(Context context, AttributeSet attrs) {
        final XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);

        final Range2 usedRange = new Range2(0.f, 1.f);
        usedRange.expand(0.05f);
        // The renderer is rebuilt with the replacement axis; otherwise the default renderer would
        // keep drawing from the axis it was created with.
        mAxisLeft = new RangedYAxis(usedRange);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);

        final YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);

        setTouchEnabled(false);
        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);

        setMinOffset(0.f);
        setExtraLeftOffset(16.f);
        setExtraRightOffset(16.f);
        setExtraTopOffset(4.f);
        setExtraBottomOffset(4.f);

        // The empty data must exist before attachTo, which adds the data sets of every series to
        // getData().
        setData(new LineData());

        // Data sets are added in this key order, with the body set and then the head set for each
        // key.
        seriesSet = new TadpoleSeriesSet(VISIBLE_POINTS, TadpoleKey.Turbo, TadpoleKey.Load, TadpoleKey.Coolant, TadpoleKey.Rev);
        seriesSet.attachTo(this);
    }

    private void refresh() {
        final LineData data = getData();
        data.notifyDataChanged();
        notifyDataSetChanged();
        setVisibleXRangeMaximum(VISIBLE_POINTS);

        invalidate();
    }

    public void update(TadpoleModel model) {
        if (!isActivated()) return;

        seriesSet.pushModel(model);
        refresh();
    }

    public void batchUpdate(Iterable<TadpoleModel> models) {
        if (models == null || !models.iterator().hasNext()) return;

        if (!isActivated()) return;

        // Clearing first makes the batch replace the current history rather than append to it. An
        // empty or null batch returns before this point and leaves the chart unchanged.
        seriesSet.reset();
        seriesSet.pushBatch(models);
        refresh();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (!activated) {
            //stop
            seriesSet.reset();
            invalidate();
        }
        //dim the chart while inactive
        setAlpha(activated ? 1.f : .5f);
    }
}
