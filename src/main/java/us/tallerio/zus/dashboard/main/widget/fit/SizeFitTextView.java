/*
 * Shrinks its own text size so that the text fits on one line within a width. fitText runs when
 * the text changes and when the view's width changes. It starts at maxTextSize and measures with a
 * private copy of the paint, stepping down 1 px until the text fits or minTextSize is reached,
 * then applies that size in pixels. setMaxWidth is overridden to record a width for fitting only,
 * instead of the inherited max-width behaviour.
 */
package us.tallerio.zus.dashboard.main.widget.fit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class SizeFitTextView extends AppCompatTextView {

    /**
     * Both values are in pixels; max starts as the text size at construction and min starts at 10.
     */
    private float maxTextSize, minTextSize;
    private TextPaint paint;

    /**
     * A value of 0 means no override, and fitText then uses the width it was passed.
     */
    private int maxWidth = 0;

    public SizeFitTextView(Context context) {
        super(context);
        init2();
    }

    public SizeFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2();
    }

    public SizeFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init2();
    }

    private void init2() {
        paint = new TextPaint(getPaint());  // use a copy for we modify it

        maxTextSize = getTextSize();
        minTextSize = 10;
    }

    private void fitText(String text, int textViewWidth) {
        // getWidth() is 0 before layout, so text set earlier is not fitted until onSizeChanged
        // reports a real width.
        if (textViewWidth <= 0) {
            return;
        }
        if (maxWidth != 0) {
            // When set, this replaces the passed width with the recorded width minus the paddings
            // and the start drawable's width.
            textViewWidth = maxWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - getCompoundDrawableWidth();
        }

        float targetTextSize = maxTextSize;
        paint.setTextSize(targetTextSize);

        // For example, with max 40, min 10 and text measuring 300 px at size 40 in a 250 px width,
        // the size goes 39, 38 and so on until the measured width is 250 or less, or the floor is
        // reached.
        while (targetTextSize > minTextSize && paint.measureText(text) > textViewWidth) {
            targetTextSize -= 1;
            // Once a step reaches the floor, min is used without being measured, so the text may
            // still overflow.
            if (targetTextSize > minTextSize) {
                paint.setTextSize(targetTextSize);
            } else {
                targetTextSize = minTextSize;
                break;
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        this.maxWidth = maxpixels;
    }

    private int getCompoundDrawableWidth() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the start drawable (index 0) is counted.
        if (drawables == null || drawables.length <= 0 || drawables[0] == null) {
            return 0;
        }
        return drawables[0].getIntrinsicWidth();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes skip refitting because the fit depends only on width.
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    /**
     * New limits take effect at the next fit; neither setter refits on its own.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
}
