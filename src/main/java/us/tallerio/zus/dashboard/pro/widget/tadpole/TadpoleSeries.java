/*
 * One reading's line: a fixed-length list of normalized, smoothed values drives a body data set
 * with one entry per index and a head data set with a single entry at the last index. Samples
 * enter through push or through a Batch and are shifted into the list. refreshEntries then copies
 * the list into the existing entries in place, so the data sets attached to the chart stay the
 * same objects across reset.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.LinkedList;

final class TadpoleSeries {
    private final TadpoleKey key;

    private final int pointCount;
    private LineDataSet bodySet;
    private LineDataSet headSet;
    private LinkedList<Float> values;
    private MovingAverage averager = new MovingAverage(5);

    TadpoleSeries(TadpoleKey key, int pointCount) {
        this.key = key;
        this.pointCount = pointCount;

        createDataSets();
        reset();
    }

    private void createDataSets() {
        //ranged data
        bodySet = new LineDataSet(null, key.name() + "-Body");
        bodySet.setDrawCircles(false);
        bodySet.setDrawValues(false);
        bodySet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        bodySet.setLineWidth(2f);
        bodySet.setColor(key.color);

        headSet = new LineDataSet(null, key.name() + "-Head");
        headSet.setDrawCircles(true);
        headSet.setDrawCircleHole(false);
        headSet.setDrawValues(false);
        headSet.setCircleRadius(3.f);
        headSet.setCircleColor(key.color);

        // The zero-filled list must exist before the entries are created, because refreshEntries
        // later only updates entries by index and never adds any.
        clearValues();
        for (int i = 0; i < values.size(); i++) {
            bodySet.addEntry(new Entry(i, values.get(i)));//Use ranged data
        }
        // The head sits at x = pointCount - 1, the newest position, so it stays at the right end
        // as the body shifts left.
        headSet.addEntry(new Entry(pointCount - 1, values.getLast()));
    }

    void push(float v) {
        addSample(v);//ranged values

        refreshEntries();
    }

    private void addSample(float v) {
        float normalized = key.range.normalized(v, false);
        // Negative normalized values are clamped to 0; larger values pass through unchanged.
        float constrained = Math.max(0.f, normalized);
        float averaged = averager.add(constrained);
        values.addLast(averaged);
        // Dropping the oldest value keeps the list at pointCount, which matches the number of body
        // entries.
        values.removeFirst();
    }

    void reset() {
        averager.reset();

        clearValues();//keeps the existing data sets

        refreshEntries();
    }

    private void clearValues() {
        if (values == null) {
            values = new LinkedList<>();
        } else {
            values.clear();
        }
        for (int i = 0; i < pointCount; i++) {
            values.addLast(0.f);
        }
    }

    private void refreshEntries() {

        for (int i = 0; i < values.size(); i++) {
            float y = values.get(i);
            Entry entry = bodySet.getEntryForIndex(i);
            entry.setY(y);
        }
        {
            float last = values.getLast();
            headSet.getEntryForIndex(0).setY(last);
        }

        bodySet.notifyDataSetChanged();
        headSet.notifyDataSetChanged();
    }

    void attachTo(LineData data) {
        data.addDataSet(bodySet);
        data.addDataSet(headSet);
    }

    Batch newBatch() {
        return new Batch(this);
    }

    private void applyBatch(Batch batch) {
        // Applies every sample first, then refreshes the entries once instead of once per sample.
        for (float v : batch.samples) {
            addSample(v);
        }

        refreshEntries();
    }

    static class Batch {
        /**
         * Raw values, which are normalized only when the batch is committed.
         */
        private final LinkedList<Float> samples = new LinkedList<>();
        private final TadpoleSeries series;

        Batch(TadpoleSeries series) {
            this.series = series;
        }

        void add(float rawValue) {
            samples.addLast(rawValue);
        }

        void commit() {
            series.applyBatch(this);
        }
    }
}
