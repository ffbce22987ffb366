/*
 * Draws a run of voltagePieceCount dashes, coloured by a sweep gradient that passes from low
 * through mid to high colours. initSize takes the angles, scale and centring offset from the
 * config and builds the gradient around the rect's centre. performDraw scales the canvas, rotates
 * it by 90 so that angle 0 points straight down, and draws one arc per piece.
 */
package us.tallerio.compass.component;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;

public class SweepVoltagePiece extends CompassPiece {
    @ColorInt private static final int LOW_COLOR = 0xFFFFC900;
    @ColorInt private static final int MID_COLOR = 0xFFB9FC00;
    @ColorInt private static final int HIGH_COLOR = 0xFFFF3636;

    private CompassConfig config;
    private int strokeWidth = 16;
    private int totalPieces = 20;
    private int voltagePieceCount = 9;

    private Paint paint;
    private float pieceAngle;
    private float dashAngle;
    private float sectorOffset;
    private float centerX;
    private float centerY;

    private float scale;

    public SweepVoltagePiece(@NonNull View view, CompassConfig config) {
        super(view);
        this.config = config;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The blur radius is the stroke width times (density − 1): a density of 1 gives 0, so no
        // filter is added, and a density of 3 gives 32.
        float blurRadius = strokeWidth * metrics.density - strokeWidth;
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        // The blur mask filter, when attached, needs software drawing, so this piece always uses it.
        return false;
    }

    /**
     * The count is only stored here, and the centring offset is recomputed in initSize. A draw
     * before the next size change therefore pairs the new count with the old offset.
     */
    public void setVoltagePieceCount(int voltagePieceCount) {
        this.voltagePieceCount = voltagePieceCount;
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        centerX = getRect().centerX();
        centerY = getRect().centerY();

        final SweepGradient gradient = new SweepGradient(
                centerX,
                centerY,
                new int[]{LOW_COLOR, LOW_COLOR, MID_COLOR, MID_COLOR, HIGH_COLOR, HIGH_COLOR},
                new float[]{0f, 0.3f, 0.45f, 0.55f, 0.7f, 1f});
        // The shader is drawn in the rotated frame, so its stops land at the same angles as the
        // dashes. The stops at 0.45 and 0.55 map to 162 and 198 degrees.
        paint.setShader(gradient);

        pieceAngle = config.computePieceAngle();
        dashAngle = config.computeDashAngle();
        scale = config.computeScaleRatio(getRect());
        // With the defaults and 9 pieces the offset is 100, so the dashes run from 100 to 260
        // degrees, centred on 180, which is straight up.
        sectorOffset = config.computeSectorMiddleOffset(voltagePieceCount);
    }

    @Override
    public void performDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, centerX, centerY);
        canvas.rotate(90, centerX, centerY);
        for (int i = 0; i < voltagePieceCount; i++) {
            canvas.drawArc(getRect(), sectorOffset + i * pieceAngle, dashAngle, false, paint);
        }
        canvas.restore();
    }
}
