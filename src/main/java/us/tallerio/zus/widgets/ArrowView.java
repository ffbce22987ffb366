package us.tallerio.zus.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import us.tallerio.zus.util.DisplayUtils;

/**
 * A chevron on a sliding panel: at progress 0 (collapsed) it points up, at 0.5 it is a flat line
 * and at 1 (expanded) it points down.
 */
public class ArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(DisplayUtils.dp2px(3));
        paint.setColor(Color.GRAY);
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float left = getPaddingLeft() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float top = getPaddingTop() + inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        float middle = (top + bottom) / 2;
        // The tip moves from the top edge (up) through the middle (flat) to the bottom edge (down).
        float tip = top + (bottom - top) * progress;

        path.reset();
        path.moveTo(left, middle);
        path.lineTo((left + right) / 2, tip);
        path.lineTo(right, middle);
        canvas.drawPath(path, paint);
    }
}
