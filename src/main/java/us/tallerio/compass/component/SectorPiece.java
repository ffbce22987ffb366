/*
 * Erases a pie wedge as wide as sectorAngle, centred at the top of the compass. initSize caches
 * the rect's centre. performDraw rotates the canvas so that angle 0 points up and erases the wedge
 * with the CLEAR transfer mode, so the red colour never appears.
 */
package us.tallerio.compass.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.view.View;

import us.tallerio.compass.CompassPiece;

public class SectorPiece extends CompassPiece {
    private static final int DEFAULT_COLOR = Color.RED;
    private Paint paint;
    private float sectorAngle;

    private float centerX;
    private float centerY;

    public float getSectorAngle() {
        return sectorAngle;
    }

    /**
     * This takes effect on the next draw. The default of 0 erases nothing.
     */
    public void setSectorAngle(float sectorAngle) {
        this.sectorAngle = sectorAngle;
    }

    public SectorPiece(@NonNull View view) {
        super(view);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DEFAULT_COLOR);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        centerX = getRect().centerX();
        centerY = getRect().centerY();
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return true;
    }

    @Override
    public void performDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-90, centerX, centerY);
        // useCenter set to true closes the arc through the centre. Starting at half the sector
        // angle below zero spreads the wedge evenly: 60 covers 30 degrees to each side of 12
        // o'clock.
        canvas.drawArc(getRect(), -(sectorAngle / 2f), sectorAngle, true, paint);
        canvas.restore();
    }
}
