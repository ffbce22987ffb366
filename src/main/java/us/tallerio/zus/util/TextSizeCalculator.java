package us.tallerio.zus.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Finds the text size at which a text is as wide (width) or as tall (height) as a given number of
 * pixels: TextSizeCalculator.width(context).text("999").idealPixelSize(300).toSp().
 */
public class TextSizeCalculator {

    /**
     * Text is measured at this size; its extent grows in proportion to the size.
     */
    private static final float REFERENCE_SIZE_PX = 100f;

    private final Context context;
    private final boolean byWidth;
    private String text = "";
    private int idealPixelSize;

    private TextSizeCalculator(Context context, boolean byWidth) {
        this.context = context;
        this.byWidth = byWidth;
    }

    public static TextSizeCalculator width(Context context) {
        return new TextSizeCalculator(context, true);
    }

    public static TextSizeCalculator height(Context context) {
        return new TextSizeCalculator(context, false);
    }

    public TextSizeCalculator text(String text) {
        this.text = text;
        return this;
    }

    public TextSizeCalculator idealPixelSize(int idealPixelSize) {
        this.idealPixelSize = idealPixelSize;
        return this;
    }

    /**
     * The size in pixels; 0 when the text has no extent.
     */
    public float toPx() {
        Paint paint = new Paint();
        paint.setTextSize(REFERENCE_SIZE_PX);
        float extent;
        if (byWidth) {
            extent = paint.measureText(text);
        } else {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            extent = bounds.height();
        }
        return extent > 0 ? REFERENCE_SIZE_PX * idealPixelSize / extent : 0f;
    }

    /**
     * The size in sp, for TextView.setTextSize.
     */
    public float toSp() {
        return toPx() / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
