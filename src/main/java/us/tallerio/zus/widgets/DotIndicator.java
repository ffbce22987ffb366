/*
 * Draws a row of equal dots that marks a position within a paged list, with one dot drawn over the
 * row in a selected colour. Size, spacing, count and colours come from styled attributes and can
 * be changed through setters that trigger a redraw. onMeasure sizes the view to fit the row plus
 * padding. setViewPager copies the pager's page count and listens to it, moving the selected dot
 * either smoothly during scrolls or in jumps when a page is selected. The style values, but not
 * the current position, survive instance-state save and restore.
 */
package us.tallerio.zus.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import us.tallerio.zus.AppResources;

public class DotIndicator extends View {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the two methods must
     * use the same keys.
     */
    private static final String KEY_SAVED_INSTANCE = "saved_instance";
    private static final String KEY_DOT_COUNT = "dot_count";
    private static final String KEY_DOT_SIZE = "dot_size";
    private static final String KEY_DOT_INTERVAL = "dot_interval";
    private static final String KEY_DOT_COLOR = "dot_color";
    private static final String KEY_DOT_SELECTED_COLOR = "dot_selected_color";

    private int dotCount;
    /**
     * dot's diameter in pixels
     */
    private float dotSize;
    /**
     * dot's horizontal spacing to dot in pixels
     */
    private float dotInterval;
    @ColorInt
    private int dotColor;
    @ColorInt
    private int dotSelectedColor;

    private Paint paint;
    /**
     * Page index the selected dot starts from; together with positionOffset it places the selected
     * dot.
     */
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition to the next page, as ViewPager reports it while
     * scrolling; it is 0 when the dot moves only on selection.
     */
    private float positionOffset;

    public DotIndicator(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public DotIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public DotIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DotIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the styled attributes by index: 1 is the count (default 0), 2 the spacing and 4 the
     * diameter (default 4 dp each, as whole pixels), 0 the dot colour (white) and 3 the selected
     * colour (blue). The TypedArray is recycled in finally, so it is returned even if a read
     * throws.
     */
    private void initAttributes(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.DotIndicator, defStyleAttr, defStyleRes);
        try {
            dotCount = a.getInteger(1, 0);
            dotInterval = a.getDimensionPixelSize(2, dpToPx(4));
            dotSize = a.getDimensionPixelSize(4, dpToPx(4));
            dotColor = a.getColor(0, Color.WHITE);
            dotSelectedColor = a.getColor(3, Color.BLUE);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        // In the layout editor, a view with no configured count shows 4 dots so that previews are
        // not empty.
        if (isInEditMode() && dotCount == 0) {
            dotCount = 4;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int desiredHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Row width is n diameters plus n - 1 gaps: 3 dots of 8 px with 4 px gaps give 24 + 8 = 32
        // px. With zero dots the sum is negative (one gap subtracted), which Math.max clamps to 0.
        int width = Math.max(0, (int) (dotCount * dotSize + (dotCount - 1) * dotInterval));
        int height = Math.max(0, (int) (dotSize));

        // Measure width
        width = (desiredWidthMode != MeasureSpec.EXACTLY) ? width + getPaddingLeft() + getPaddingRight() : desiredWidth;
        // Measure the height
        height = (desiredHeightMode != MeasureSpec.EXACTLY) ? height + getPaddingTop() + getPaddingBottom() : desiredHeight;

        // An EXACTLY spec is used as given. For AT_MOST and UNSPECIFIED the content size plus
        // padding is used, even when it exceeds the parent's limit.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no dots nothing is drawn, not even the selected dot.
        if (dotCount <= 0) {
            return;
        }

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = dotSize / 2;

        paint.setColor(dotColor);

        // Every dot is drawn in the base colour first; the selected dot is then painted on top of
        // the row.
        for (int i = 0; i < dotCount; i++) {
            canvas.drawCircle(left + radius, top + radius, radius, paint);
            left += dotSize + dotInterval;
        }

        float selectedPositionCenterX = 0;

        selectedPositionCenterX += getPaddingLeft();
        // The selected centre moves one dot-plus-gap step per page. Example: padding 0, 8 px dots,
        // 4 px gaps, position 1 and offset 0.5 give 1.5 × 12 + 4 = 22, halfway between the second
        // dot's centre (16) and the third's (28).
        selectedPositionCenterX += (currentPosition + positionOffset) * (dotSize + dotInterval);
        selectedPositionCenterX += radius;
        float selectedPositionCenterY = getPaddingTop() + radius;

        paint.setColor(dotSelectedColor);
        canvas.drawCircle(selectedPositionCenterX, selectedPositionCenterY, radius, paint);
    }

    /**
     * Wraps the superclass state together with the style values in a Bundle; currentPosition and
     * positionOffset are not saved.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SAVED_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(KEY_DOT_COUNT, dotCount);
        bundle.putFloat(KEY_DOT_SIZE, dotSize);
        bundle.putFloat(KEY_DOT_INTERVAL, dotInterval);
        bundle.putInt(KEY_DOT_COLOR, dotColor);
        bundle.putInt(KEY_DOT_SELECTED_COLOR, dotSelectedColor);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle carries this view's values; any other state type goes straight to the
        // superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            dotCount = bundle.getInt(KEY_DOT_COUNT);
            dotSize = bundle.getFloat(KEY_DOT_SIZE);
            dotInterval = bundle.getFloat(KEY_DOT_INTERVAL);
            dotColor = bundle.getInt(KEY_DOT_COLOR);
            dotSelectedColor = bundle.getInt(KEY_DOT_SELECTED_COLOR);
            // The superclass must receive its own nested state, not the wrapping Bundle.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SAVED_INSTANCE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(@IntRange(from = 0) int dotCount) {
        this.dotCount = dotCount;
        invalidate();
    }

    public float getDotInterval() {
        return dotInterval;
    }

    public void setDotInterval(@FloatRange(from = 0) float dotInterval) {
        this.dotInterval = dotInterval;
        invalidate();
    }

    public float getDotSize() {
        return dotSize;
    }

    public void setDotSize(@FloatRange(from = 0) float dotSize) {
        this.dotSize = dotSize;
        invalidate();
    }

    @ColorInt
    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(@ColorInt int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }

    @ColorInt
    public int getDotSelectedColor() {
        return dotSelectedColor;
    }

    public void setDotSelectedColor(@ColorInt int dotSelectedColor) {
        this.dotSelectedColor = dotSelectedColor;
        invalidate();
    }

    /**
     * Does nothing for a null pager. The dot count is copied from the adapter only here, so later
     * changes to the adapter's size need setDotCount. Each call adds another listener. With
     * updateOnScroll true the dot follows the drag through onPageScrolled; with false it jumps in
     * onPageSelected and the offset is reset to 0.
     */
    public void setViewPager(ViewPager viewPager, final boolean updateOnScroll) {
        if (viewPager == null) {
            return;
        }

        if (viewPager.getAdapter() != null) {
            setDotCount(viewPager.getAdapter().getCount());
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!updateOnScroll) {
                    return;
                }
                currentPosition = position;
                DotIndicator.this.positionOffset = positionOffset;
                // postInvalidate rather than invalidate, so the redraw request is valid from any
                // thread.
                postInvalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                if (updateOnScroll) {
                    return;
                }
                currentPosition = position;
                positionOffset = 0f;

                postInvalidate();
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current display, truncating toward
     * zero.
     */
    private int dpToPx(float dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

}
