package us.tallerio.zus.widgets.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ajguan.library.State;

/**
 * The pull-to-refresh indicator: a BallPulseIndicator whose side dots spread with the pull and
 * which pulses while refreshing.
 */
public class ZusLoadingIndicatorView extends View {

    /**
     * Height when the layout leaves it open (wrap_content).
     */
    private static final int DEFAULT_HEIGHT_DP = 60;

    private final BaseIndicatorDrawable indicator = new BallPulseIndicator();

    public ZusLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public ZusLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZusLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator.setCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    public void reset() {
        indicator.stop();
        indicator.reSet();
        invalidate();
    }

    public void pull() {
        // the dots follow the pulled distance in onPositionChange
    }

    public void refreshing() {
        indicator.start();
    }

    /**
     * While pulled (not refreshing), the side dots move apart as the header passes half its
     * height.
     */
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        if (state != State.REFRESHING) {
            indicator.setPointDistance(currentPos);
        }
    }

    public void complete() {
        indicator.stop();
        invalidate();
    }
}
