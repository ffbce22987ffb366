package us.tallerio.zus.dashboard.pro.widget.guage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rev gauge of the pro dashboard: a 270 degree track with one label per 1000 rpm and an arc
 * filled up to the current rev. It is drawn in a 300 x 300 design space that GaugeScale maps onto
 * the view, and it measures itself square on its width.
 */
public class RevGaugeView extends View {

    private static final int DESIGN_SIZE = 300;
    private static final int MAX_REV = 7000;
    private static final float START_ANGLE = 135F;
    private static final float SWEEP_ANGLE = 270F;
    private static final float STROKE_WIDTH = 16F;
    private static final float LABEL_SIZE = 18F;

    private static final int ARC_COLOR = Color.parseColor("#38FDC0");
    private static final int TRACK_COLOR = Color.parseColor("#273344");
    private static final int LABEL_COLOR = Color.parseColor("#3D4C60");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private GaugeScale scale;
    private int rev;

    public RevGaugeView(Context context) {
        this(context, null);
    }

    public RevGaugeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevGaugeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(TRACK_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(ARC_COLOR);
        labelPaint.setColor(LABEL_COLOR);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Square on the width; an unbounded width falls back to the height, then to the design size.
        int size = width > 0 ? width : (height > 0 ? height : DESIGN_SIZE);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
            size = Math.min(size, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = new GaugeScale.GaugeScaleBuilder()
                .originalWidth(DESIGN_SIZE)
                .originalHeight(DESIGN_SIZE)
                .viewWidth(w)
                .viewHeight(h)
                .build();
        float inset = STROKE_WIDTH + LABEL_SIZE * 2;
        arcBounds.set(scale.x(inset), scale.y(inset), scale.x(DESIGN_SIZE - inset), scale.y(DESIGN_SIZE - inset));
        trackPaint.setStrokeWidth(scale.x(STROKE_WIDTH));
        arcPaint.setStrokeWidth(scale.x(STROKE_WIDTH));
        labelPaint.setTextSize(scale.y(LABEL_SIZE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scale == null) {
            return;
        }
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (rev > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * rev / MAX_REV, false, arcPaint);
        }
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        float radius = arcBounds.width() / 2F + scale.x(STROKE_WIDTH + LABEL_SIZE / 2);
        for (int i = 0; i <= MAX_REV / 1000; i++) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i * 1000 / MAX_REV);
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle)) + labelPaint.getTextSize() / 3;
            canvas.drawText(String.valueOf(i), x, y, labelPaint);
        }
    }

    /**
     * Clamped to 0..7000 rpm.
     */
    public void setRev(int rev) {
        this.rev = Math.max(0, Math.min(MAX_REV, rev));
        invalidate();
    }
}
