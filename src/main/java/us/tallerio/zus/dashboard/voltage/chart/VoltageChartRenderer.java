/*
 * Customizes line chart drawing so that circles and value labels near the chart's horizontal ends
 * stay fully visible. drawCircles looks up or creates a per-data-set cache of pre-rendered circle
 * bitmaps, one per circle color, and stamps them at each visible entry, shifting those at the left
 * or right end inward. drawValues places labels above points and clamps their x within a padding
 * from the left side and from the last visible point. Both passes skip entries whose data is
 * Boolean.FALSE. The circle caches and the two-slot pixelPoints buffer persist across draw calls.
 */
package us.tallerio.zus.dashboard.voltage.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

public class VoltageChartRenderer extends LineChartRenderer {


    public VoltageChartRenderer(LineDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry,
            int dataSetIndex, float x, float y, int color) {
        super.drawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
    }

    /**
     * Scratch buffer for one x,y pair that pointValuesToPixel converts in place from chart values
     * to pixels, reused for every entry instead of allocating.
     */
    private float[] pixelPoints = new float[2];

    @Override
    protected void drawCircles(Canvas c) {

        mRenderPaint.setStyle(Paint.Style.FILL);

        // Multiplying y by the animator phase keeps circles on the animated line; at phase 0.5 an
        // entry at 12 is placed as if it were 6.
        float phaseY = mAnimator.getPhaseY();

        pixelPoints[0] = 0;
        pixelPoints[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);
            // Skips hidden sets, sets with circles turned off and empty sets; the empty check also
            // keeps the getEntryForIndex lookup below from running on a set with no entries.
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                    dataSet.getEntryCount() == 0) {
                continue;
            }

            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mXBounds.set(mChart, dataSet);

            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();
            // A hole is drawn only when enabled and its radius lies strictly between 0 and the
            // circle radius: with radius 4, a hole of 2 qualifies, but a hole of 4 or 0 does not.
            boolean drawCircleHole =
                    dataSet.isDrawCircleHoleEnabled() && circleHoleRadius < circleRadius
                            && circleHoleRadius > 0.f;
            // With hole color COLOR_NONE the hole is cut out of the bitmap instead of painted, so
            // whatever is behind shows through.
            boolean drawTransparentCircleHole =
                    drawCircleHole && dataSet.getCircleHoleColor() == ColorTemplate.COLOR_NONE;

            CircleCache cache = null;

            // Caches are keyed by data set object, so each set keeps its own bitmaps from frame to
            // frame.
            if (circleCaches.containsKey(dataSet)) {
                cache = circleCaches.get(dataSet);
            } else {
                cache = new CircleCache();
                circleCaches.put(dataSet, cache);
            }

            // Bitmaps are rendered only on first use or when the set's circle color count has
            // changed; otherwise the cached ones are reused as they are.
            if (cache.resizeIfNeeded(dataSet)) {
                cache.renderCircles(dataSet, drawCircleHole, drawTransparentCircleHole);
            }

            // Index of the last entry in the visible x range; the lookup clamps it to 0 so a zero
            // or negative sum still reads the first entry.
            int entryIndex = mXBounds.min + mXBounds.range;
            Entry entry = dataSet.getEntryForIndex(entryIndex > 0 ? entryIndex : 0);
            pixelPoints[0] = entry.getX();
            pixelPoints[1] = entry.getY() * phaseY;
            trans.pointValuesToPixel(pixelPoints);
            // Pixel x of that last visible entry, used below to keep the rightmost circles from
            // spilling past it.
            float lastX = pixelPoints[0];
            // Walks each entry from the first to the last visible index inclusive; a null entry
            // ends the walk.
            for (int j = mXBounds.min; j <= entryIndex; j++) {
                entry = dataSet.getEntryForIndex(j);

                if (entry == null) {
                    break;
                }

                // Entries flagged with Boolean.FALSE as data are not drawn
                if (entry.getData() != null) {
                    if (entry.getData() instanceof Boolean) {
                        if (!(Boolean) entry.getData()) {
                            continue;
                        }
                    }
                }

                pixelPoints[0] = entry.getX();
                pixelPoints[1] = entry.getY() * phaseY;

                trans.pointValuesToPixel(pixelPoints);

                // Entries are ordered by x, so the first point past the right edge ends the loop,
                // while points left of the view or outside the y bounds are only skipped.
                if (!mViewPortHandler.isInBoundsRight(pixelPoints[0])) {
                    break;
                }

                if (!mViewPortHandler.isInBoundsLeft(pixelPoints[0]) ||
                        !mViewPortHandler.isInBoundsY(pixelPoints[1])) {
                    continue;
                }

                // Entry j gets the bitmap for color j modulo the color count.
                Bitmap circleBitmap = cache.getBitmap(j);

                if (circleBitmap != null) {
                    // A circle whose center x is below one radius is drawn starting at its center
                    // rather than centered on it. One whose center is less than two radii left of
                    // lastX is drawn ending at lastX; with radius 4 and lastX 300, a center at 295
                    // draws from 292. All other circles are centered, and vertically each is
                    // centered on its point.
                    if (pixelPoints[0] < circleRadius) {
                        c.drawBitmap(circleBitmap, pixelPoints[0],
                                pixelPoints[1] - circleRadius, null);
                    } else if (lastX - pixelPoints[0] < circleRadius * 2) {
                        c.drawBitmap(circleBitmap, lastX - circleRadius * 2,
                                pixelPoints[1] - circleRadius, null);
                    } else {
                        c.drawBitmap(circleBitmap, pixelPoints[0] - circleRadius,
                                pixelPoints[1] - circleRadius, null);
                    }
                }
            }

        }
    }


    /**
     * Always true, so the early return in drawValues never fires.
     */
    @Override
    protected boolean isDrawingValuesAllowed(ChartInterface chart) {
        return true;
    }

    /**
     * Draws the values of all data sets, keeping the labels inside the chart's horizontal bounds
     *
     * @param c
     */
    @Override
    public void drawValues(Canvas c) {

        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            if (!shouldDrawValues(dataSet)) {
                continue;
            }

            applyValueTextStyle(dataSet);

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            // Labels are raised above the point by 2.5 circle radii, truncated to whole pixels:
            // radius 4 gives 10 px, halved to 5 when circles are off.
            int offset = (int) (dataSet.getCircleRadius() * 2.5f);


            if (!dataSet.isDrawCirclesEnabled()) {
                offset = offset / 2;
            }

            mXBounds.set(mChart, dataSet);

            // Flat array of x,y pixel pairs for entries min through max after the animation phases
            // are applied; pair k belongs to entry min + k.
            float[] positions = trans.generateTransformedValuesLine(dataSet,
                    mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);

            // Pooled copy of the set's icon offset, converted from dp to pixels and returned to
            // the pool once the set is finished.
            MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);


            // Labels keep at least 12 dp from the left side of the canvas and from the last
            // visible point; at density 2 that is 24 px.
            float iconWidthPadding = Utils.convertDpToPixel(12f);

            // Takes the x of the last pair in positions; the label clamp below measures from it.
            float lastX = positions[positions.length > 1 ? positions.length - 2 : 0];

            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];

                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }

                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }

                // Converts the pair offset back to an entry offset; the same index selects the
                // per-entry value text color.
                int index = j / 2;
                Entry entry = dataSet.getEntryForIndex(mXBounds.min + index);

                // Entries flagged with Boolean.FALSE as data are not drawn
                if (entry.getData() != null) {
                    if (entry.getData() instanceof Boolean) {
                        if (!(Boolean) entry.getData()) {
                            continue;
                        }
                    }
                }


                if (dataSet.isDrawValuesEnabled()) {
                    // With 24 px padding, x 10 becomes 24, and with lastX 500, x 490 becomes 476;
                    // the icon drawn below also uses this adjusted x.
                    if (x < iconWidthPadding) {
                        x = iconWidthPadding;
                    } else if (lastX - x < iconWidthPadding) {
                        x = lastX - iconWidthPadding;
                    }
                    // Subtracting offset puts the text above the point; drawValue here only
                    // delegates to the base renderer.
                    drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y - offset,
                            dataSet.getValueTextColor(index));
                }
                // Icons are drawn at their intrinsic size, shifted by the pixel offset converted
                // above.
                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                    Drawable icon = entry.getIcon();
                    Utils.drawImage(
                            c,
                            icon,
                            (int) (x + iconsOffset.x),
                            (int) (y + iconsOffset.y),
                            icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight());
                }
            }

            // Hands the pooled point back once per data set, pairing with the getInstance call
            // above.
            MPPointF.recycleInstance(iconsOffset);
        }
    }

    /**
     * Holds one circle bitmap per circle color for a single data set. resizeIfNeeded must run
     * before renderCircles, which fills the array it allocates, and getBitmap reads from that
     * array.
     */
    private class CircleCache {

        private Bitmap[] circleBitmaps;
        private Path holePath = new Path();

        /**
         * Allocates an empty array sized to the color count when none exists or the count changed,
         * and returns true to signal that rendering is needed; none of the old bitmaps are carried
         * over.
         */
        protected boolean resizeIfNeeded(ILineDataSet dataSet) {
            boolean r = false;
            int size = dataSet.getCircleColorCount();

            if (this.circleBitmaps == null) {
                this.circleBitmaps = new Bitmap[size];
                r = true;
            } else if (this.circleBitmaps.length != size) {
                this.circleBitmaps = new Bitmap[size];
                r = true;
            }
            return r;
        }

        protected void renderCircles(ILineDataSet dataSet, boolean drawCircleHole,
                boolean drawTransparentCircleHole) {

            final int colorCount = dataSet.getCircleColorCount();
            final float circleRadius = dataSet.getCircleRadius();
            final float circleHoleRadius = dataSet.getCircleHoleRadius();

            for (int i = 0; i < colorCount; i++) {
                // ARGB_4444 keeps an alpha channel for the transparent corners and hole at half
                // the memory per pixel of ARGB_8888.
                Bitmap.Config conf = Bitmap.Config.ARGB_4444;

                // The square's side is 2.1 radii truncated to int, a little over the diameter:
                // radius 4 gives 8 px, radius 10 gives 21 px.
                Bitmap circleBitmap = Bitmap
                        .createBitmap((int) (circleRadius * 2.1), (int) (circleRadius * 2.1), conf);
                Canvas canvas = new Canvas(circleBitmap);
                circleBitmaps[i] = circleBitmap;
                // Relies on drawCircles having set mRenderPaint to FILL style before calling this;
                // only the color is changed here for each bitmap.
                mRenderPaint.setColor(dataSet.getCircleColor(i));

                if (drawTransparentCircleHole) {
                    // Begin path for circle with hole
                    holePath.reset();

                    // A clockwise outer circle plus a counter-clockwise inner circle makes the
                    // default nonzero fill leave the inner disc empty.
                    holePath.addCircle(circleRadius, circleRadius, circleRadius, Path.Direction.CW);

                    // Cut hole in path
                    holePath.addCircle(circleRadius, circleRadius, circleHoleRadius,
                            Path.Direction.CCW);

                    // Fill in-between
                    canvas.drawPath(holePath, mRenderPaint);
                } else {
                    // Fill circle
                    canvas.drawCircle(circleRadius, circleRadius, circleRadius, mRenderPaint);

                    // Otherwise the hole is painted over the filled circle in the hole color that
                    // drawCircles set on mCirclePaintInner.
                    if (drawCircleHole) {
                        canvas.drawCircle(circleRadius, circleRadius, circleHoleRadius,
                                mCirclePaintInner);
                    }
                }
            }
        }

        /**
         * Wraps with modulo so any entry index maps to a color; with 3 colors, index 7 uses bitmap
         * 1.
         */
        protected Bitmap getBitmap(int index) {
            return circleBitmaps[index % circleBitmaps.length];
        }
    }


    /**
     * Gains one entry for each distinct data set object drawn, and nothing in this class removes
     * entries.
     */
    private HashMap<IDataSet, CircleCache> circleCaches = new HashMap<IDataSet, CircleCache>();
}
