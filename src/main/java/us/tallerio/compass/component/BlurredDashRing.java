/*
 * Draws the full ring of dashes, one arc per piece, each dashAngle wide and pieceAngle apart, with
 * a glow that can be switched on and off. initSize takes the angles and scale from the config and
 * sets a start rotation that centres the first dash at the top. performDraw rotates and scales the
 * canvas about the centre, draws the arcs, then restores the canvas.
 */
package us.tallerio.compass.component;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;

public class BlurredDashRing extends CompassPiece {
    private CompassConfig config;
    private Paint paint;
    private MaskFilter blurFilter;
    private float scale;
    private float startRotation;
    private float pieceAngle;
    private float dashAngle;

    private int blurRadius = 16;
    private int pieceColor = CompassConfig.PRIMARY_COLOR;
    /**
     * The draw loop uses this count, fixed at the default of 20, while the angles come from the
     * config.
     */
    private int pieceCount = CompassConfig.DEFAULT_PIECE_COUNT;

    private float centerX;
    private float centerY;

    public BlurredDashRing(@NonNull View view, CompassConfig config) {
        super(view);
        this.config = config;
        // The filter is built once and kept so that setBlurEnabled can attach and detach it. It is
        // not attached here, so the ring starts without blur and reports hardware support until
        // blur is enabled.
        blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(blurRadius);
        paint.setColor(pieceColor);
    }

    public int getPieceColor() {
        return paint.getColor();
    }

    public void setPieceColor(@ColorInt int pieceColor) {
        paint.setColor(pieceColor);
    }

    public void setBlurEnabled(boolean enabled) {
        final MaskFilter filter = enabled ? blurFilter : null;
        paint.setMaskFilter(filter);
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        centerX = getRect().centerX();
        centerY = getRect().centerY();
        pieceAngle = config.computePieceAngle();
        dashAngle = config.computeDashAngle();
        // Canvas arcs start at 3 o'clock. Rotating by −90 moves that point to 12 o'clock, and the
        // extra half dash centres the first dash there: the defaults give −90 − 8 = −98.
        startRotation = -90f - (dashAngle / 2);
        scale = config.computeScaleRatio(getRect());
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        // Tracks setBlurEnabled: this is true only while no blur filter is attached.
        return paint.getMaskFilter() == null;
    }

    @Override
    public void performDraw(Canvas canvas) {
        // restoreToCount with this count undoes both the rotation and the scale, so later pieces
        // draw in the unrotated frame.
        final int count = canvas.save();
        canvas.rotate(startRotation, centerX, centerY);
        canvas.scale(scale, scale, centerX, centerY);

        for (int i = 0; i < pieceCount; i++) {
            // In the rotated frame, dash i starts at i × pieceAngle, which is 0, 18, 36 and so on
            // with the defaults.
            canvas.drawArc(getRect(), i * pieceAngle, dashAngle, false, paint);
        }
        canvas.restoreToCount(count);
    }
}
