/*
 * Draws a rev gauge as a fan of thin wedges pivoting at a common point A, clipped to an outline
 * built from two GaugeLayout shapes, with a speed number and its unit at the lower right.
 * onSizeChanged must run before anything is drawn: it fits the shape to the view, builds the rev
 * and speed layouts, joins their points into the clip path and places the text. setRev and
 * setSpeed store values and invalidate. animateRev and animateSpeed drive those setters through
 * ValueAnimators whose frames come back through onAnimationUpdate. onDraw turns the wedge fan and
 * its gradient by rev in whole-wedge steps behind the fixed clip.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

@Deprecated
public class SpeedRevGaugeView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * In the nested classes, RATIO_B and RATIO_C are lengths in units of scale and RATIO_D is a
     * fraction along B–C'. createLayout uses all of them.
     */
    public static class GaugeConstants {
        public static final boolean ENABLED = true;
        public static final boolean DISABLED = false;

        /*A点为公共点*/
        public static class RevArcConstants {
            public static final float RADIUS = 50F;

            /**
             * B lies REV_RATIO_B·scale along the baseline, and D lies REV_RATIO_C·scale from A at
             * 43.5 degrees. The fillet touches B–C' at fraction REV_RATIO_D.
             */
            public static final float REV_RATIO_B = 0.02112676F;
            public static final float REV_RATIO_C = 0.79577464F;
            public static final float REV_RATIO_D = 0.68421054F;
        }

        /*A点为公共点*/
        public static class SpeedArcConstants {
            public static final float RADIUS = 50F;

            /**
             * These have the same roles as the rev ratios. buildClipPath walks this outline as the
             * inner edge of the clip.
             */
            public static final float SPEED_RATIO_B = 0.29577464F;
            public static final float SPEED_RATIO_C = 0.6126761F;
            public static final float SPEED_RATIO_D = 0.6931818F;
        }

        /**
         * MAX_REV maps to this rotation in degrees. The tick labels split it into MAX_TICK_LABEL
         * steps of 19.5 degrees.
         */
        public static final float SWEEP_ANGLE = 136.5F;

        public static final float SPEED_ALPHA = 0.2F;

        public static final int ARC_COLOR = Color.parseColor("#38FDC0");
        public static final int TRACK_COLOR = Color.parseColor("#273344");
        public static final int TEXT_COLOR = Color.parseColor("#FFFFFF");
        public static final int UNIT_COLOR = Color.parseColor("#3D4C60");

        /**
         * drawArcs draws twice this many wedges, 98.
         */
        public static final int TICK_COUNT = 49;
        public static final int MAX_REV = 7000;

        public static final long ANIMATION_DURATION = 300;

        public static final int MAX_TICK_LABEL = 7;
    }

    /**
     * Marks speed as unknown; getSpeedText shows it as "--".
     */
    private static final int NO_VALUE = -1;


    private Paint arcPaint;

    private Paint tickPaint;

    private SweepGradient arcShader;

    /**
     * The gradient is centred on point A at draw time and applied to every wedge.
     */
    private SweepGradient trackShader;

    /**
     * Screen position of the layout origin (0,0); point A lies scale pixels to its right.
     */
    private PointF center = new PointF();

    /**
     * Bottom-right corner of the fitted gauge box. The unit text's bottom-right is pinned here.
     */
    private PointF endPoint = new PointF();

    /**
     * A square of half-side scale around the canvas origin, so every wedge has radius scale from
     * A.
     */
    private RectF arcBounds = new RectF();

    private Rect speedTextBounds = new Rect();

    private Rect unitTextBounds = new Rect();

    private Paint speedPaint;

    private Paint unitPaint;

    private String speedUnit = "MPH";

    private int speed = NO_VALUE;


    private ValueAnimator revAnimator;

    private ValueAnimator speedAnimator;

    private Path clipPath;

    /**
     * Pixels per gauge unit, chosen in onSizeChanged. Every layout point is a multiple of it.
     */
    private float scale;

    /**
     * Null until the first onSizeChanged; setSpeedUnit checks speedLayout before relaying out
     * text.
     */
    private GaugeLayout revLayout;

    private GaugeLayout speedLayout;

    private Paint redStrokePaint;

    /**
     * Kept within 0..MAX_REV by setRev.
     */
    private int rev;


    public SpeedRevGaugeView(Context context) {
        super(context);
        initPaints();
    }

    public SpeedRevGaugeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpeedRevGaugeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Sets only colours and styles here. The speed and unit text sizes depend on the view size and
     * are set in updateTextLayout.
     */
    private void initPaints() {
        // arc
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(GaugeConstants.ARC_COLOR);
        arcPaint.setStyle(Paint.Style.FILL);

        // tick
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(GaugeConstants.ARC_COLOR);
        tickPaint.setTextSize(24);

        // speed
        speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        speedPaint.setColor(GaugeConstants.TEXT_COLOR);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(GaugeConstants.UNIT_COLOR);

        redStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Drawing area inside the padding.
        int actualWidth = w - (getPaddingLeft() + getPaddingRight());
        int actualHeight = h - (getPaddingTop() + getPaddingBottom());

        // gauge size in units of its radius
        float referenceWidth = cosDeg(43.5F) * GaugeConstants.RevArcConstants.REV_RATIO_C + 0.97887325F;
        // At scale 1, the width is 1 + cos(43.5)·REV_RATIO_C − REV_RATIO_B ≈ 1.556, the span from
        // rev point B to point D. The height is D's y ≈ 0.548.
        float referenceHeight = sinDeg(43.5F) * GaugeConstants.RevArcConstants.REV_RATIO_C;

        // Takes the largest scale that fits both ways. For example, 800×300 px gives
        // min(800/1.556, 300/0.548) = min(514, 548) ≈ 514, so the width limits it.
        scale = Math.min(actualWidth / referenceWidth, actualHeight / referenceHeight);

        arcBounds.set(-scale, -scale, scale, scale);

        float width = referenceWidth * scale;
        float height = referenceHeight * scale;

        // Centres the fitted box inside the padded area.
        float left = getPaddingLeft() + (actualWidth - width) / 2F;
        float top = getPaddingTop() + (actualHeight - height) / 2F;
        // Shifts left by B's offset so layout point B lands on the box's left edge. The y is the
        // box bottom because layouts measure y upward from the baseline.
        float originX = left - scale * GaugeConstants.RevArcConstants.REV_RATIO_B;
        float originY = top + height;
        center.set(originX, originY);

        endPoint.set(left + width, originY);

        // A mid of 0.2 gives stops 0, 0.341, 0.417 and 0.758 of a turn.
        arcShader = createSweepGradient(0.37916666F, 0.2F, GaugeConstants.ARC_COLOR, GaugeConstants.TRACK_COLOR);
        // A mid of 0 makes both middle stops 0.379, a hard colour edge.
        trackShader = createSweepGradient(0.37916666F, 0F, GaugeConstants.ARC_COLOR, GaugeConstants.TRACK_COLOR);

        // layouts
        revLayout = createLayout(scale, 50F, 43.5F, GaugeConstants.RevArcConstants.REV_RATIO_B,
                GaugeConstants.RevArcConstants.REV_RATIO_C, GaugeConstants.RevArcConstants.REV_RATIO_D);
        // Both layouts share scale, a 50-degree tilt and a 43.5-degree base angle; only their
        // ratios differ.
        speedLayout = createLayout(scale, 50F, 43.5F, GaugeConstants.SpeedArcConstants.SPEED_RATIO_B,
                GaugeConstants.SpeedArcConstants.SPEED_RATIO_C, GaugeConstants.SpeedArcConstants.SPEED_RATIO_D);

        // The clip path needs both layouts, so it must follow them.
        clipPath = buildClipPath(revLayout, speedLayout);

        // Text placement reads speedLayout and endPoint, so it runs last.
        updateTextLayout();
    }

    /**
     * The speed text size equals speed point D's height in pixels. The unit size is a fifth of
     * that but at least 36 px. The unit is pinned to the box's bottom-right, then the speed text
     * is placed to its left.
     */
    private void updateTextLayout() {
        // speed textSize
        speedPaint.setTextSize(speedLayout.tipPoint.y * 1F);

        // unit textSize
        unitPaint.setTextSize(Math.max(36F, speedPaint.getTextSize() / 5));

        // unit text bounds
        measureText(unitPaint, speedUnit, unitTextBounds);
        // getTextBounds is relative to the baseline. offsetTo moves the rect so its right edge is
        // endPoint.x and its bottom is endPoint.y.
        unitTextBounds.offsetTo((int) (endPoint.x - unitTextBounds.width()), (int) (endPoint.y - unitTextBounds.height()));

        // textBounds
        updateSpeedTextBounds();
    }

    /**
     * Must rerun whenever the speed text changes, because its width moves its left edge. It
     * right-aligns the text 40 px left of the unit, with the bottoms shared.
     */
    private void updateSpeedTextBounds() {
        measureText(speedPaint, getSpeedText(), speedTextBounds);
        speedTextBounds.offsetTo(unitTextBounds.left - 40 - speedTextBounds.width(), unitTextBounds.bottom - speedTextBounds.height());
    }

    private static void measureText(Paint paint, String text, Rect directRect) {
        paint.getTextBounds(text, 0, text.length(), directRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws into an offscreen layer over the whole canvas. restoreToCount composites it and
        // undoes every save made meanwhile.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        drawArcs(canvas);
        drawLabels(canvas);

        // final draw
        canvas.restoreToCount(layer);
    }

    private void drawArcs(Canvas canvas) {
        // Maps rev to degrees; for example, 3500 of 7000 gives 68.25.
        float sweepAngle = rev * 1F / GaugeConstants.MAX_REV * GaugeConstants.SWEEP_ANGLE;

        canvas.save();
        // The clip path was built with y pointing up, so the canvas is flipped before clipping.
        canvas.translate(center.x, center.y);
        canvas.scale(1F, -1F);

        // limit to donut
        canvas.clipPath(clipPath);

        // Undoes the flip and moves the origin to point A (scale, 0). A is the pivot of both
        // layouts and the centre of the gradient.
        canvas.scale(1F, -1F);
        canvas.translate(scale, 0);


        canvas.rotate(-180);
        // With the rotation above, this sets the rev-zero position. The next rotation rounds the
        // rev angle to whole 2.7857144-degree pitches: 68.25 / 2.7857144 = 24.5, which rounds to
        // 25 and turns the fan 69.64 degrees.
        canvas.rotate(-GaugeConstants.SWEEP_ANGLE);

        // snap the rotation to whole ticks
        canvas.rotate(Math.round(sweepAngle / 1.3928572F / 2F) * 1.3928572F * 2F);

        // The shader turns with the canvas while the clip stays fixed, so the colour edge moves
        // with rev. Because of the snapping, the wedges land on the same places.
        arcPaint.setShader(trackShader);

        // Draws 98 wedges, each 1.3928572 degrees wide, at a pitch of 2.7857144, so every wedge is
        // followed by an equal gap. useCenter true makes each one a pie slice from A.
        for (int i = 0; i < GaugeConstants.TICK_COUNT * 2; i++) {
            canvas.drawArc(arcBounds, 2.7857144F * i, 1.3928572F, true, arcPaint);
        }

        // Undoes the translations, flips, rotations and the clip.
        canvas.restore();
    }


    /**
     * Draws labels 0..MAX_TICK_LABEL at the rev layout's tick points, in the same y-up frame the
     * layout was computed in.
     */
    private void drawTicks(Canvas canvas) {

        // tick
        canvas.save();

        canvas.translate(center.x, center.y);
        canvas.scale(1F, -1F);

        for (int i = 0; i <= GaugeConstants.MAX_TICK_LABEL; i++) {
            // 刻度值
            PointF point = revLayout.tickPoints.get(i);
            canvas.drawText(String.valueOf(i), point.x, point.y, tickPaint);
        }

        canvas.restore();
    }

    /**
     * Draws at the left and bottom of the rects placed by updateTextLayout, using the bottom as
     * the baseline.
     */
    private void drawLabels(Canvas canvas) {
        canvas.drawText(getSpeedText(), speedTextBounds.left, speedTextBounds.bottom, speedPaint);
        canvas.drawText(speedUnit, unitTextBounds.left, unitTextBounds.bottom, unitPaint);

    }

    private String getSpeedText() {
        return speed == NO_VALUE ? "--" : String.valueOf(speed);
    }

    /**
     * Accepts any int; NO_VALUE shows "--". The bounds are re-measured because the text width
     * changes.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        updateSpeedTextBounds();

        invalidate();
    }

    /**
     * Clamps the value: 8000 becomes 7000 and −5 becomes 0.
     */
    public void setRev(int rev) {
        this.rev = Math.max(0, Math.min(GaugeConstants.MAX_REV, rev));

        invalidate();
    }


    /**
     * Starts from the rev currently shown, so a new target given mid-animation continues from
     * where the fan is.
     */
    public void animateRev(int to) {
        revAnimator = startAnimator(revAnimator, rev, to);
    }


    /**
     * Starts from the stored speed. After clearValue that is NO_VALUE (−1), so the first frame can
     * still show "--".
     */
    public void animateSpeed(int to) {
        speedAnimator = startAnimator(speedAnimator, speed, to);
    }

    /**
     * Both animators share this listener, so an identity check picks the setter. The values are
     * Integer because startAnimator uses setIntValues.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        if (animation == revAnimator) {
            setRev(animatedValue);
        } else if (animation == speedAnimator) {
            setSpeed(animatedValue);
        }
    }

    /**
     * Stops both animations so they no longer invalidate the detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator(revAnimator);
        cancelAnimator(speedAnimator);
    }

    /**
     * Creates the animator once, with this view as its update listener, and then reuses it. A
     * running animator is cancelled before being retargeted from the given start value. Callers
     * must store the result, because onAnimationUpdate matches on the fields.
     */
    private ValueAnimator startAnimator(ValueAnimator animator, int from, int to) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(GaugeConstants.ANIMATION_DURATION);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(this);
        }

        if (animator.isRunning()) {
            animator.cancel();
        }

        animator.setIntValues(from, to);
        animator.start();

        return animator;
    }

    /**
     * Removes the listeners before cancelling so no callbacks reach this view during cancellation.
     * It then re-adds the update listener so later animate calls still drive the view. An animator
     * that is not running is left untouched.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator.addUpdateListener(this);
        }
    }

    /**
     * Deactivating clears both values and dims the view to half opacity. Activating restores full
     * opacity but not the values.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);

        if (!activated) {
            clearValue();
        }

        setAlpha(activated ? 1F : 0.5F);
    }

    public void clearValue() {
        setSpeed(NO_VALUE);
        setRev(0);
    }

    /**
     * TextUtils.equals treats two nulls as equal. Relayout only runs once speedLayout exists;
     * otherwise the next onSizeChanged measures the new unit. Once laid out, the unit must be
     * non-null because measureText calls text.length().
     */
    public void setSpeedUnit(String speedUnit) {
        if (TextUtils.equals(speedUnit, this.speedUnit)) {
            return;
        }
        this.speedUnit = speedUnit;
        if (speedLayout != null) {
            updateTextLayout();
        }

        invalidate();
    }

    /**
     * 计算给定角度的sin
     */
    private static float sinDeg(float deg) {
        return (float) Math.sin(Math.toRadians(deg));
    }

    /**
     * 计算给定角度的cos
     */
    private static float cosDeg(float deg) {
        return (float) Math.cos(Math.toRadians(deg));
    }

    private static float tanDeg(float deg) {
        return (float) Math.tan(Math.toRadians(deg));
    }


    /**
     * Returns the bounding square of a circle, as Path.arcTo expects.
     */
    private static RectF circleBounds(PointF origin, float r) {
        return new RectF(origin.x - r, origin.y - r, origin.x + r, origin.y + r);
    }

    /**
     * Builds one outline in y-up coordinates from the layout origin. A = (scale, 0) is the pivot
     * and B sits on the baseline. D lies ratioC·scale from A at baseAngle, and C' is where the
     * line from B rising at tiltAngle reaches D's height. The corner at C' is rounded by a circle
     * tangent to B–C' at the point ratioD along it and to C'–D at C. These go in as startPoint B,
     * tipPoint D, innerPoint, outerPoint C, cornerPoint C' and pivot A.
     */
    private static GaugeLayout createLayout(float scale, float tiltAngle, float baseAngle, float ratioB, float ratioC, float ratioD) {
        PointF cPrime = new PointF();
        PointF b = new PointF();
        PointF d = new PointF();
        PointF inner = new PointF();
        PointF c = new PointF();
        PointF origin = new PointF();
        PointF arcCenter = new PointF();

        // A
        origin.set(scale, 0);

        // B
        b.set(ratioB * scale, 0);

        // D
        float dml = ratioC * scale;
        d.set(scale + cosDeg(baseAngle) * dml, dml * sinDeg(baseAngle));

        // C'
        cPrime.set(b.x + d.y / tanDeg(tiltAngle), d.y);

        // The distance from the tangent point to C' along B–C' is (1 − ratioD)·C'.y / sin(tilt).
        // Dividing by the length of C'–D places C the same distance past C', since equal tangent
        // lengths require it.
        float cml = (1F - ratioD) * cPrime.y / sinDeg(tiltAngle) / (d.x - cPrime.x);

        // point on B-C'
        inner.set(b.x + (cPrime.x - b.x) * ratioD, ratioD * cPrime.y);

        // C
        c.set(cPrime.x + cml * (d.x - cPrime.x), cPrime.y);

        // The centre lies straight below C, where the fillet meets the horizontal line, on the
        // perpendicular to B–C' through the inner point. Moving dx to the right along that
        // perpendicular drops dx / tan(tilt).
        arcCenter.set(c.x, inner.y - (c.x - inner.x) / tanDeg(tiltAngle));
        float radius = c.y - arcCenter.y;

        GaugeLayout layout = new GaugeLayout(b, d, inner, c, cPrime, origin, arcCenter, radius);
        // The tilt angle arrives as confirmTickPoints' scale parameter. tickPointOnArc uses it as
        // the angle of line B–C'.
        layout.confirmTickPoints(tiltAngle);
        return layout;
    }

    /**
     * Traces rev B up the rev inner side, around its fillet to the rev tip, then across to the
     * speed tip. It then comes back down the speed outline, around its fillet to speed B, and
     * closes, enclosing the area between the two outlines.
     */
    private static Path buildClipPath(GaugeLayout revLayout, GaugeLayout speedLayout) {
        Path clipPath = new Path();

        // A
        clipPath.moveTo(revLayout.startPoint.x, revLayout.startPoint.y);

        // B
        clipPath.lineTo(revLayout.innerPoint.x, revLayout.innerPoint.y);

        // arc
        clipPath.arcTo(circleBounds(revLayout.arcCenter, revLayout.arcRadius), 140F, -50F);

        // left top
        clipPath.lineTo(revLayout.tipPoint.x, revLayout.tipPoint.y);

        // right top
        clipPath.lineTo(speedLayout.tipPoint.x, speedLayout.tipPoint.y);

        // D
        clipPath.lineTo(speedLayout.outerPoint.x, speedLayout.outerPoint.y);

        // On the fillet circle, angle 90 is C and angle 140 (90 + tilt) is the inner point. This
        // arc therefore runs the speed fillet from C back to the inner point, mirroring the −50
        // sweep used for rev.
        clipPath.arcTo(circleBounds(speedLayout.arcCenter, speedLayout.arcRadius), 90F, 50F);

        // E
        clipPath.lineTo(speedLayout.startPoint.x, speedLayout.startPoint.y);

        // close
        clipPath.close();
        return clipPath;
    }

    /**
     * Holds startColor until (1 − mid/2)·base of a turn, blends to endColor by (1 + mid/2)·base,
     * and reaches endColor at 2·base. The centre (0,0) is whatever origin the canvas has when
     * drawing.
     */
    private static SweepGradient createSweepGradient(float ratioBase, float ratioMid, @ColorInt int startColor, @ColorInt int endColor) {
        int[] colors = {startColor, startColor, endColor, endColor};
        float[] positions = new float[4];
        positions[0] = 0F;
        float halfMid = ratioMid / 2F;
        positions[1] = (1F - halfMid) * ratioBase;
        positions[2] = (halfMid + 1F) * ratioBase;
        positions[3] = ratioBase * 2F;
        return new SweepGradient(0, 0, colors, positions);
    }

    /**
     * Holds fixed outline points in createLayout's y-up frame, plus label positions filled in by
     * confirmTickPoints.
     */
    private static class GaugeLayout {

        /**
         * These three angles are measured at pivot from startPoint to innerPoint, outerPoint and
         * tipPoint, and bound the three tick zones.
         */
        private float zoneAngle1;

        private float zoneAngle2;

        private float zoneAngle3;

        private float scale;

        public SparseArray<PointF> tickPoints = new SparseArray<>();

        public final PointF startPoint;

        public final PointF tipPoint;

        public final PointF innerPoint;

        public final PointF outerPoint;

        public final PointF cornerPoint;

        public final PointF pivot;

        public final PointF arcCenter;

        public final float arcRadius;


        public GaugeLayout(PointF startPoint, PointF tipPoint, PointF innerPoint, PointF outerPoint,
                           PointF cornerPoint, PointF pivot, PointF arcCenter, float arcRadius) {
            this.startPoint = startPoint;
            this.tipPoint = tipPoint;
            this.innerPoint = innerPoint;
            this.outerPoint = outerPoint;
            this.cornerPoint = cornerPoint;
            this.pivot = pivot;
            this.arcCenter = arcCenter;
            this.arcRadius = arcRadius;
        }

        /**
         * Fills tickPoints for labels 0..MAX_TICK_LABEL. It picks each label's zone by comparing
         * its angle with the three zone angles.
         */
        public void confirmTickPoints(float scale) {
            this.scale = scale;

            zoneAngle1 = angleBetween(startPoint, pivot, innerPoint);
            zoneAngle2 = angleBetween(startPoint, pivot, outerPoint);
            zoneAngle3 = angleBetween(startPoint, pivot, tipPoint);

            for (int i = 0; i <= GaugeConstants.MAX_TICK_LABEL; i++) {
                // For example, i = 3 gives 3·136.5/7 = 58.5 degrees.
                float tickAngle = i * GaugeConstants.SWEEP_ANGLE / GaugeConstants.MAX_TICK_LABEL;
                PointF point;
                if (tickAngle < zoneAngle1) {
                    point = tickPointOnArc(tickAngle);
                } else if (tickAngle < zoneAngle2) {
                    point = zoneTwoPoint(tickAngle);
                } else {
                    point = zoneThreePoint(tickAngle);
                }

                tickPoints.put(i, point);
            }
        }

        /**
         * Uses the law of cosines for the angle at pp, in degrees.
         */
        private static float angleBetween(PointF p1, PointF pp, PointF p2) {
            float a = dist(p1, pp);
            float b = dist(pp, p2);
            float c = dist(p1, p2);
            float cos = (a * a + b * b - c * c) / 2 / a / b;
            float arcCos = (float) Math.acos(cos);
            return (float) Math.toDegrees(arcCos);
        }

        private static float dist(PointF p1, PointF p2) {
            return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
        }

        /**
         * Intersects the ray from pivot at tickAngle, y = (pivot.x − x)·tan(tickAngle), with the
         * line through startPoint at the stored angle, y = (x − start.x)·tan(scale). Equating the
         * two gives x.
         */
        private PointF tickPointOnArc(float tickAngle) {
            PointF ppml = new PointF();
            ppml.x = (tanDeg(tickAngle) * pivot.x + tanDeg(scale) * startPoint.x) / (tanDeg(tickAngle) + tanDeg(scale));
            ppml.y = (ppml.x - startPoint.x) * tanDeg(scale);
            return ppml;
        }

        private PointF zoneTwoPoint(float tickAngle) {
            return new PointF();
        }

        private PointF zoneThreePoint(float tickAngle) {
            return new PointF();
        }
    }

}
