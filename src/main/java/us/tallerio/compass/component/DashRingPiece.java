/*
 * Draws a glowing dashed arc, centred at the top of the ring, whose span is set by setSectorAngle.
 * It strokes a single arc with a dash path effect instead of drawing separate arcs. The dash and
 * gap lengths are the config's dash and gap angles measured along the rect's circumference.
 * initSize rebuilds that effect and the scale for each new size.
 */
package us.tallerio.compass.component;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;

public class DashRingPiece extends CompassPiece {
    private CompassConfig config;
    private Paint paint;
    private float scale;
    private int sectorPieceColor;
    private float sectorAngle;
    private float centerX;
    private float centerY;

    public DashRingPiece(@NonNull View view, CompassConfig config) {
        super(view);
        this.config = config;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(CompassConfig.PRIMARY_COLOR);
        paint.setStrokeWidth(CompassConfig.DEFAULT_PIECE_WIDTH);
        // Nothing in this class removes the blur, so canWorkWithHardwareAcceleration returns false
        // for this piece.
        paint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.SOLID));
    }

    public void setSectorPieceColor(@ColorInt int sectorPieceColor) {
        this.sectorPieceColor = sectorPieceColor;
        paint.setColor(sectorPieceColor);
    }

    /**
     * Until this is called the angle stays 0, and performDraw sweeps nothing.
     */
    public void setSectorAngle(float sectorAngle) {
        this.sectorAngle = sectorAngle;
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return paint.getMaskFilter() == null;
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        centerX = getRect().centerX();
        centerY = getRect().centerY();
        scale = config.computeScaleRatio(getRect());
        final float dashLength = (float) config.computeDashLength(getRect());
        final float gapLength = (float) config.computeGapLength(getRect());
        // A phase of 0 starts the pattern with a dash at the start of the arc. A width of 320 with
        // the defaults gives a dash of about 44.7 and a gap of about 5.6.
        final DashPathEffect pathEffect = new DashPathEffect(new float[]{dashLength, gapLength}, 0);
        paint.setPathEffect(pathEffect);
    }

    @Override
    public void performDraw(Canvas canvas) {
        // The save and restore pair undoes the rotation and scale after the arc is drawn.
        canvas.save();
        canvas.rotate(-90, centerX, centerY);
        canvas.scale(scale, scale, centerX, centerY);
        // After the −90 rotation, starting at half the sector angle below zero centres the arc at
        // 12 o'clock: a 90-degree sector reaches 45 degrees to each side.
        canvas.drawArc(getRect(), -(sectorAngle / 2f), sectorAngle, false, paint);
        canvas.restore();
    }
}
