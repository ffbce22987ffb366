/*
 * Text span that applies an asset font to the text it covers, both when measuring and when
 * drawing. Fonts are loaded from "fonts/<name>" and kept in a shared cache, so repeated spans with
 * the same name reuse a single Typeface.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomFontSpan extends MetricAffectingSpan {

    /**
     * Shared by every span; it holds at most 12 typefaces and evicts the least recently used one
     * beyond that.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);
    private Typeface typeface;

    public CustomFontSpan(Context context, String typefaceName) {
        typeface = typefaceCache.get(typefaceName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", typefaceName));
            typefaceCache.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        // The same subpixel flag is added for measuring and for drawing, so both passes work with
        // matching text metrics.
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        drawState.setTypeface(typeface);
        drawState.setFlags(drawState.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
