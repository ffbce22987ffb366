/*
 * Draws a gray vertical line at a fixed x, from whatever top to whatever bottom the caller passes.
 * TripHeaderDecoration creates one lazily and reuses it for every trip row.
 */
package us.tallerio.zus.mileage.ui.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class DividerLine {
    private final float x;
    private Paint paint;

    DividerLine(float x, float width) {
        this.x = x;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.GRAY);
        this.paint.setStrokeWidth(width);
    }

    void draw(Canvas c, int top, int bottom) {
        c.drawLine(x, top, x, bottom, paint);
    }
}
