/*
 * Paints a timeline marker: a filled gray dot centred on a given point, with a text label to its
 * right that is vertically centred on the dot. One SpannableStringBuilder backs a DynamicLayout,
 * so each draw swaps the label text in place. The layout reflows before it is measured and drawn.
 */
package us.tallerio.zus.mileage.ui.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;

class FloatingLabelDrawer {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private Paint circlePaint;
    private DynamicLayout textLayout;
    private int x;
    private int padding;
    private float radius;

    FloatingLabelDrawer(int x, int padding, int contentWidth, float textSize) {
        this.x = x;
        this.padding = padding;
        // This is integer division of the pixel padding, so a padding of 17 gives a radius of 8.
        this.radius = padding / 2;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.GRAY);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);

        textLayout = new DynamicLayout(text, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
    }

    void draw(Canvas c, CharSequence label, float centerY) {
        c.drawCircle(x, centerY, radius, circlePaint);
        text.clear();
        text.append(label);
        int layoutHeight = textLayout.getHeight();
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        c.save();
        // The text starts one padding right of the dot's centre, with its middle at centerY. For
        // example, with centerY 126 and a layout height of 32, the text top lands at 110.
        c.translate(x + padding, centerY - layoutHeight/2);
        textLayout.draw(c);
        c.restore();
    }
}
