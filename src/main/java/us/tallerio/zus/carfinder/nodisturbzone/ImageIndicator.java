/*
 * Fills a circle centred in the view and draws an optional square icon over it, with sizes and
 * colour read from styled attributes. The radius can be set directly or animated. animateRadius
 * drives setCircleRadius through one reused ValueAnimator, and each update calls invalidate so
 * onDraw repaints with the new radius. When a dimension is not EXACTLY, onMeasure falls back to
 * the larger of the icon size and the circle diameter.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import us.tallerio.zus.AppResources;

public class ImageIndicator extends View {
    private Paint paint;
    private int circleRadius;
    private int imageSize;
    private Drawable icon;
    private static final long animationDuration = 300L;
    private ValueAnimator animator;

    public ImageIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.ImageIndicator);
        // attribute indices within the ImageIndicator styleable
        icon = array.getDrawable(2);
        // Icon size and radius default to 100 px when the attribute is unset, and the fill colour
        // defaults to a translucent black.
        imageSize = array.getDimensionPixelSize(3, 100);
        circleRadius = array.getDimensionPixelSize(1, 100);
        paint.setColor(array.getColor(0, 0x30000000));

        // The TypedArray is recycled only after all four reads, since none of them may follow this
        // call.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.drawCircle(cx, cy, circleRadius, paint);
        if (icon == null) {
            return;
        }
        // The icon is a square of side imageSize centred on the view. With imageSize 100 on a
        // 200x200 view, cx and cy are 100, so the bounds run from 50,50 to 150,150.
        int half = imageSize / 2;
        icon.setBounds(cx - half, cy - half, cx + half, cy + half);
        icon.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any mode other than EXACTLY, including AT_MOST, ignores the given size. For example,
        // imageSize 48 and radius 30 give max(48, 60) = 60 on each axis.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.max(imageSize, circleRadius * 2);
        int h = heightMode == MeasureSpec.EXACTLY ? heightSize : Math.max(imageSize, circleRadius * 2);

        setMeasuredDimension(w, h);
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    /**
     * The animation always starts from the current circleRadius. A call made mid-animation
     * therefore continues from wherever the cancelled run left the circle instead of jumping back.
     */
    public void animateRadius(int radius) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated value is a boxed Integer because the animator is fed through
                    // setIntValues below.
                    setCircleRadius((Integer) valueAnimator.getAnimatedValue());
                }
            });
        } else {
            // A running animation is cancelled before it is given new values, so only one run
            // updates the radius at a time.
            if (animator.isRunning()) {
                animator.cancel();
            }
        }

        animator.setIntValues(circleRadius, radius);
        animator.start();
    }

    public int getCircleRadius() {
        return circleRadius;
    }
}
