/*
 * Draws a horizontal battery gauge in the right quarter of the view and a text label to its left.
 * setInfo stores a level fraction (0..1) and a charging flag, picks the label and fill colour, and
 * then either starts the fill animation or jumps straight to the level. During the animation a
 * background thread sends a handler message every 30 ms while animating is true, and each message
 * invalidates the view. Each onDraw advances animProgress by 0.1 until it reaches level and then
 * clears animating, which ends the thread's loop.
 */
package us.tallerio.zus.cam.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class BatteryView extends View {

    /**
     * A level at or below 0.3 counts as low, so a gauge that is not charging turns its fill red.
     */
    public static final float LOW_LEVEL = 0.3f;


    private int padding;
    private int batteryWidth;
    private int batteryHeight;
    private int fillColor;
    private int backgroundColor;
    private float cornerRadius;
    private float textSize;
    private Paint strokePaint;  // battery body painter
    private Paint fillPaint;    // battery fill painter
    private Paint tipPaint;     // battery tip painter
    private Paint textPaint;    // text painter
    private Paint iconPaint;   // lightning painter

    /**
     * Fraction in 0..1: percentText multiplies it by 100 and isFull compares it with 1.
     */
    private float level;
    private float animProgress;
    /**
     * Used only to spot the first non-zero level, which is the single case that plays the
     * animation.
     */
    private float lastLevel;
    private float fillWidth;
    /**
     * Starts true, so a resize before any setInfo begins the fill at 0.
     */
    private boolean animating = true;

    private String label;
    private boolean charging = false;
    private RectF bodyRect;
    private RectF fillRect;
    private RectF tipRect;
    private RectF textRect;
    private Path boltPath;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    private void initAttributes(AttributeSet attrs) {
        // Padding is 2dp. For example, at density 2 it is 4 px, and every layout offset below is a
        // multiple of it.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getContext().getResources().getDisplayMetrics());

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.BatteryView);
        if (typedArray != null) {
            // Defaults of 160dp by 10dp and a 10sp text size; only the width, height, colours and
            // corner radius can be replaced by the attributes below.
            batteryWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    160, getContext().getResources().getDisplayMetrics());
            batteryHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, getContext().getResources().getDisplayMetrics());
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                    getContext().getResources().getDisplayMetrics());

            // Indices are positions in the BatteryView styleable array.
            batteryWidth = typedArray.getDimensionPixelSize(4, batteryWidth);
            batteryHeight = typedArray.getDimensionPixelSize(3, batteryHeight);
            fillColor = typedArray.getColor(0, Color.GREEN);
            backgroundColor = typedArray.getColor(2, Color.WHITE);
            cornerRadius = typedArray.getFloat(1, 5f);
            typedArray.recycle();
        }
        // The paints are built after the attributes are read because they use fillColor and
        // textSize.
        initPaints();
    }


    private void initPaints() {
        bodyRect = new RectF();
        fillRect = new RectF();
        tipRect = new RectF();
        textRect = new RectF();
        boltPath = new Path();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The outline, tip, fill and text all start in fillColor; updateFillColor later recolours
        // only fillPaint.
        strokePaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(fillColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(fillColor);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextSize(textSize);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize during the animation restarts the fill from empty; otherwise it shows the level.
        animProgress = animating ? 0 : level;

        // setup layout
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int padding2 = padding * 2;
        final int padding6 = padding * 6;

        // The body starts at three quarters of the width, and its width comes from the measured
        // size, not batteryWidth. Example at width 400, height 60, padding 4 and batteryHeight 20:
        // the body spans x 308..376 and y 20..40, and the fill spans 312..372.
        final int bodyLeft = width * 3 / 4;
        final int middleY = height / 2;

        bodyRect.left = bodyLeft + padding;
        bodyRect.top = middleY - batteryHeight / 2;
        bodyRect.right = width - padding6;
        bodyRect.bottom = middleY + batteryHeight / 2;

        fillRect.left = bodyRect.left + padding;
        fillRect.top = bodyRect.top + padding;
        fillRect.right = bodyRect.right - padding;
        fillRect.bottom = bodyRect.bottom - padding;

        // Kept here because drawBattery overwrites fillRect.right every frame; the full inner
        // width is 60 in the example above.
        fillWidth = fillRect.right - fillRect.left; // keep width to sync level

        // The tip sits one padding to the right of the body, is one padding wide and is half the
        // battery height tall: x 380..384 and y 25..35 in the example.
        tipRect.left = bodyRect.right + padding;
        tipRect.top = middleY - batteryHeight / 4;
        tipRect.right = bodyRect.right + padding2;
        tipRect.bottom = middleY + batteryHeight / 4;

        textRect.left = 0;
        textRect.top = 0;
        textRect.right = bodyLeft - padding2;
        // middleY * 2 equals the height when it is even and is one less when it is odd.
        textRect.bottom = middleY * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = widthSpecSize;
        int height = heightSpecSize;

        // With wrap_content or an unspecified size, the view asks for batteryWidth plus horizontal
        // padding and three times batteryHeight plus vertical padding. An exact spec is used as
        // given.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            width = batteryWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = batteryHeight * 3 + getPaddingBottom() + getPaddingTop();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
    }

    private void drawBattery(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        // body
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, strokePaint);
        // tip
        canvas.drawRect(tipRect, tipPaint);

        // label
        drawLabel(canvas);

        // battery level fill
        fillRect.right = fillRect.left + animProgress * fillWidth;
        // The fill grows from the left by animProgress of the full width, for example 0.5 * 60 =
        // 30 px.
        canvas.drawRect(fillRect, fillPaint);

        // lightning
        drawBolt(canvas);

        // This runs on every draw. With level 0.35 the frames draw 0, 0.1, 0.2, 0.3 and then 0.35,
        // clamped by min. The frame at 0.35 clears animating, and the thread's loop then stops.
        if (animProgress >= level) {
            animating = false;
        } else {
            animProgress = Math.min(animProgress + 0.1f, level);
        }
    }

    private void drawLabel(Canvas canvas) {
        // An empty label, such as in a release build while not charging, draws no text.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        final Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically in textRect; fontMetrics.top is negative. With a rect of
        // 0..60, top -12 and bottom 3, the baseline is (60 - 3 + 12) / 2 = 34.5.
        final float baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // Right alignment makes the text end at textRect.right, two paddings before the body.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label, textRect.right, baseline, textPaint);
    }

    private void drawBolt(Canvas canvas) {
        if (!charging) {
            return;
        }

        boltPath.reset();
        // padding / 2 is int division done before the float conversion, so a padding of 5 gives
        // 2.0.
        final float halfPadding = padding / 2;
        // The bolt scales with body height: a 20 px body gives a 6 px stroke height and a 5 px
        // width.
        float boltHeight = (bodyRect.bottom - bodyRect.top) * 0.3f;
        float boltWidth = (bodyRect.bottom - bodyRect.top) * 0.25f;
        float centerX = bodyRect.centerX();
        float centerY = bodyRect.centerY();

        iconPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

        // The points trace a zigzag centred on the body. The path rises from the centre, cuts
        // down-left, steps across, drops, and cuts back up-right before it closes.
        boltPath.moveTo(centerX, centerY - halfPadding);
        boltPath.lineTo(centerX, centerY - halfPadding - boltHeight);
        boltPath.lineTo(centerX - boltWidth, centerY + halfPadding);
        boltPath.lineTo(centerX, centerY + halfPadding);
        boltPath.lineTo(centerX, centerY + halfPadding + boltHeight);
        boltPath.lineTo(centerX + boltWidth, centerY - halfPadding);
        boltPath.close();

        canvas.drawPath(boltPath, iconPaint);
    }


    /**
     * The label and fill colour are set before setLevel triggers a redraw. Because level is stored
     * before setVisibility, a level of 0 leaves visibility unchanged.
     */
    public void setInfo(float level, boolean charging) {
        this.charging = charging;
        this.level = level;
        this.label = buildLabel(level, this.charging);
        setVisibility(View.VISIBLE);
        updateFillColor(level, this.charging);
        setLevel(this.level);
    }


    private String buildLabel(float level, boolean charging) {
        return charging ? chargingText(isFull(level)) : percentText(level);
    }

    private String chargingText(boolean isFull) {
        // Uppercasing uses the default locale.
        String label = (isFull ? ResourceUtils.getString(R.string.bcam_fully_charging) : ResourceUtils.getString(R.string.bcam_charging));
        return label.toUpperCase();
    }

    /**
     * While charging, the fill is green only at exactly full and red otherwise. When not charging,
     * it is red at or below LOW_LEVEL and white above it.
     */
    private void updateFillColor(float level, boolean charging) {
        if (charging) {
            fillPaint.setColor(ContextCompat.getColor(getContext(), isFull(level) ? R.color.color_green : R.color.color_red));
        } else {
            fillPaint.setColor(ContextCompat.getColor(getContext(), isLow(level) ? R.color.color_red : R.color.color_white));
        }
    }

    @SuppressLint("DefaultLocale")
    private String percentText(float level) {
        // The percentage shows only in debuggable or app-team builds; any other build gets an
        // empty label.
        if (!ZusApplication.isDebuggable() && !ZusApplication.isAppTeam()) {
            return "";
        }
        // The cast truncates, so 0.456 gives "45%".
        return String.format("%d%%", (int) (level * 100));
    }


    private void setLevel(float level) {
        // lastLevel is written only here, so the animation plays at most once per view. Later
        // calls, and any call with level 0, jump straight to the level.
        if (this.lastLevel == 0 && level != 0) {
            // play animation
            this.lastLevel = level;
            startAnimation();
        } else {
            updateProgress(level);
        }
    }

    private void startAnimation() {
        // The handler runs invalidate on the thread that created the view, so this worker thread
        // never touches the view directly.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (animating) {
                    handler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(30);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        });
        // Set before start so the loop does not see a false flag and exit at once.
        animating = true;
        thread.start();
    }

    private void updateProgress(float level) {
        // This skips the animation: the fill jumps to level, and one message asks for a single
        // redraw.
        animProgress = level;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void setVisibility(int visibility) {
        // While level is exactly 0, every visibility change is ignored, including calls from
        // outside.
        if (level == 0.0f) {
            return;
        }
        super.setVisibility(visibility);
    }

    /**
     * Each message only invalidates; the resulting onDraw advances the animation.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation thread's loop after detach; the thread exits after its current 30 ms
        // sleep.
        animating = false;
    }

    private boolean isFull(float level) {
        // Exact equality: only a level of exactly 1.0 counts as full, so 0.999 still shows the
        // not-full charging text and a red fill.
        return level == 1.f;
    }

    private boolean isLow(float level) {
        return level <= LOW_LEVEL;
    }

}
