/*
 * Holds one TadpoleSeries per key in insertion order and routes each TadpoleModel field to the
 * series of the matching key. The chart creates it and calls attachTo once its LineData exists.
 * After that, the chart feeds it models either one at a time through pushModel or as a replacement
 * history through reset followed by pushBatch.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;

import java.util.Collection;
import java.util.LinkedHashMap;

class TadpoleSeriesSet {
    private LinkedHashMap<TadpoleKey, TadpoleSeries> seriesByKey = new LinkedHashMap<>();

    TadpoleSeriesSet(int pointCount, TadpoleKey... keys) {
        for (TadpoleKey key : keys) {
            addSeries(key, pointCount);
        }
    }

    private void addSeries(TadpoleKey key, int pointCount) {
        seriesByKey.put(key, new TadpoleSeries(key, pointCount));
    }

    void attachTo(LineChart chart) {
        Collection<TadpoleSeries> seriesSet = seriesByKey.values();
        for (TadpoleSeries series : seriesSet) {
            series.attachTo(chart.getData());
        }
    }

    void reset() {
        for (TadpoleSeries series : seriesByKey.values()) {
            series.reset();
        }
    }

    void pushModel(@NonNull TadpoleModel model) {
        // Missing keys are skipped here, and each push refreshes the entries of its own series
        // separately.
        TadpoleSeries series = seriesByKey.get(TadpoleKey.Coolant);
        if (series != null) {
            //add to latest dataSet
            series.push(model.coolant);
        }

        series = seriesByKey.get(TadpoleKey.Load);
        if (series != null) {
            //add to latest dataSet
            series.push(model.load);
        }

        series = seriesByKey.get(TadpoleKey.Turbo);
        if (series != null) {
            //add to latest dataSet
            series.push(model.turbo);
        }

        series = seriesByKey.get(TadpoleKey.Rev);
        if (series != null) {
            //add to latest dataSet
            series.push(model.rev);
        }

    }

    void pushBatch(Iterable<TadpoleModel> models) {
        // Unlike pushModel, this requires all four keys: if one is missing, get returns null and
        // the call throws.
        TadpoleSeries.Batch rev = seriesByKey.get(TadpoleKey.Rev).newBatch();
        TadpoleSeries.Batch turbo = seriesByKey.get(TadpoleKey.Turbo).newBatch();
        TadpoleSeries.Batch load = seriesByKey.get(TadpoleKey.Load).newBatch();
        TadpoleSeries.Batch coolant = seriesByKey.get(TadpoleKey.Coolant).newBatch();

        // A single pass over models fills all four batches, so models is iterated only once here.
        for (TadpoleModel model : models) {
            rev.add(model.rev);
            turbo.add(model.turbo);
            load.add(model.load);
            coolant.add(model.coolant);
        }
        rev.commit();
        turbo.commit();
        load.commit();
        coolant.commit();
    }
}
