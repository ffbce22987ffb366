package us.tallerio.zus.widgets.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.utils.MPPointF;

/**
 * Draws one line of a two-line x-axis label: the first line where a one-line label would go, the
 * second one line height below it.
 */
final class TwoLineUtils {

    enum Lines {
        LINE_ONE,
        LINE_TWO
    }

    private static final Rect textBounds = new Rect();
    private static final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    private TwoLineUtils() {
        //no instance
    }

    /**
     * x and y are the label's anchor point; anchor gives the fraction of the text's width and line
     * height that lies before it (0.5, 0 centres the text under the point), and the text turns by
     * angleDegrees around that point.
     */
    static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor,
                               float angleDegrees, Lines line) {
        if (text == null) {
            return;
        }
        float lineHeight = paint.getFontMetrics(fontMetrics);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Text is drawn left-aligned from its baseline: shift by the bounds' left padding and the
        // ascent so that (0, 0) is the top left of the line.
        float offsetX = -textBounds.left - textBounds.width() * anchor.x;
        float offsetY = -fontMetrics.ascent - lineHeight * anchor.y;
        if (line == Lines.LINE_TWO) {
            offsetY += lineHeight;
        }

        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, x + offsetX, y + offsetY, paint);
            c.restore();
        } else {
            c.drawText(text, x + offsetX, y + offsetY, paint);
        }
        paint.setTextAlign(originalAlign);
    }
}
