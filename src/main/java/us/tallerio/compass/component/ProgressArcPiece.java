/*
 * Erases a pie-shaped wedge from what lies beneath it, showing progress in 18-degree steps out of
 * 20 pieces. updateProgress turns the number of pieces shown into a start angle and a sweep for
 * the erased region. initSize supplies a half-piece angular offset, and performDraw erases the
 * wedge using the CLEAR transfer mode.
 */
package us.tallerio.compass.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;

import us.tallerio.compass.CompassPiece;

public class ProgressArcPiece extends CompassPiece {
    private Paint paint;

    private int pieceCount = 20;
    private int pieceAngle = 360 / pieceCount;
    private int currentPiece;
    private float baseAngle;

    private float startAngle;
    private float sweepAngle;

    public ProgressArcPiece(@NonNull View view) {
        super(view);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        updateProgress(0);
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public void setPieceToShow(int pieceToShow) {
        // Only counts above pieceCount are rejected. A count equal to pieceCount gives a zero
        // sweep, so nothing is erased.
        if (pieceToShow > pieceCount) throw new IllegalArgumentException("pieceToShow must less than pieceCount");
        updateProgress(pieceToShow);
        // This schedules a redraw of the owning view on the next animation frame.
        ViewCompat.postInvalidateOnAnimation(getView());
    }

    private void updateProgress(int currentPiece) {
        this.currentPiece = currentPiece;
        // After initSize, showing 5 pieces gives a start of 270 − 9 + 90 = 351 and a sweep of (20
        // − 5) × 18 = 270. The baseAngle that initSize sets takes effect only on the next
        // setPieceToShow.
        startAngle = 270f + baseAngle + pieceAngle * (float) currentPiece;
        sweepAngle = (pieceCount - currentPiece) * pieceAngle;
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        final double radius = getRect().width() * Math.PI;
        final double arcLenOfPiece = radius / pieceCount;
        // The width cancels out: (C / 20) / 2 / C × 360 = 9 degrees for any nonzero width, so
        // baseAngle becomes −9.
        final double baseAngle = arcLenOfPiece / 2 / radius * 360;
        this.baseAngle = -(float) baseAngle;
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return true;
    }

    @Override
    public void performDraw(Canvas canvas) {
        // useCenter set to true makes a pie wedge. CLEAR erases the covered pixels, so the red
        // paint colour never shows.
        canvas.drawArc(getRect(), startAngle, sweepAngle, true, paint);
    }
}
