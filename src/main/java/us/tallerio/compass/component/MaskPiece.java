/*
 * Fills an oval in a single colour, black by default, inside the view's padded rect shrunk by 16
 * pixels on every side. setMaskColor changes that colour for later draws.
 */
package us.tallerio.compass.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import us.tallerio.compass.CompassPiece;

public class MaskPiece extends CompassPiece {
    private static final int DEFAULT_MASK_COLOR = Color.BLACK;
    private Paint maskPaint;

    public MaskPiece(@NonNull View view) {
        super(view);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(DEFAULT_MASK_COLOR);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public void setMaskColor(@ColorInt int maskColor) {
        maskPaint.setColor(maskColor);
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        final RectF rect = getRect();
        // The inset changes the base rect in place. Because super.initSize has just reset the
        // rect, repeated size changes do not shrink it further: 0 to 200 becomes 16 to 184.
        rect.inset(16f,16f);
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return true;
    }

    @Override
    public void performDraw(Canvas canvas) {
        canvas.drawOval(getRect(), maskPaint);
    }
}
