/*
 * Draws an orange gradient guideline made of two strips mirrored across the center of a bounds
 * rect, with two draggable handles, bottom and top, kept on the left half. Each handle's
 * right-hand twin is its x reflected through the rect's center. updateRect supplies the bounds,
 * either directly or through bindView following another view's layout. It sizes the handles and
 * places them from the current config, so setGuideLineConfig must come before it to take effect.
 * Touch down picks a handle, touches on the right half being reflected to the left, move drags it
 * at half the finger's speed within limits, and saveGuideLineConfig writes the handle positions
 * back as ratios.
 */
package us.tallerio.zus.cam.ui.setting.guideline.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.cam.ui.setting.guideline.model.RatioPoint;

public class GuideLineView extends View {

    private static final int ORANGE = Color.argb(255, 247, 121, 28);
    private static final int LIGHT_ORANGE = Color.argb(255, 250, 153, 97);
    private static final int SHADOW_COLOR = Color.argb(76, 0, 0, 0);
    private static final int GREEN = Color.argb(255, 56, 253, 192);
    private static final int GREY = Color.argb(255, 159, 161, 160);

    /**
     * With a rect 1080 px wide, the stroke becomes 1080 / 135 = 8 px and the handle radius 1080 /
     * 36 = 30 px, matching STROKE_WIDTH and BALL_SIZE, which only apply until the first
     * updateRect. SCALE makes a handle move half as far as the finger.
     */
    public static final float SCALE = 0.5f;
    public static final float BASE_WIDTH = 135f;
    public static final float HIT_DIVISOR = 36f;
    public static final float BALL_SIZE = 30f;
    public static final float STROKE_WIDTH = 8f;

    private Path path;
    private Paint whitePaint;
    private Paint greenPaint;
    private Paint greyPaint;
    private Paint shadowPaint;
    private RectF rect;
    private List<Ball> balls;
    /**
     * When false, the handles are not drawn and onTouchEvent declines every event.
     */
    private boolean showBalls = true;

    private BottomHandle bottomBall;
    private TopHandle topBall;
    private PointConverter converter;

    /**
     * Starts as EMPTY. saveGuideLineConfig writes into whichever instance is held here and returns
     * that same object.
     */
    private GuideLineConfig config;

    /**
     * Holds the touch-down point and the dragged handle's starting position for the current
     * gesture.
     */
    private DragState dragState;

    private ObjectAnimator animator;

    public GuideLineView(Context context) {
        this(context, null);
        initPaints();
    }

    public GuideLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    /**
     * All three constructors end up here.
     */
    public GuideLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = GuideLineConfig.EMPTY;
        dragState = new DragState();
        converter = new PointConverter();
        initPaints();
    }

    private void initPaints() {
        path = new Path();

        greenPaint = new Paint();
        greenPaint.setColor(GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(STROKE_WIDTH);
        greenPaint.setAntiAlias(true);

        greyPaint = new Paint();
        greyPaint.setColor(GREY);
        greyPaint.setStyle(Paint.Style.STROKE);
        greyPaint.setStrokeWidth(STROKE_WIDTH);
        greyPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(6, 0, 2, SHADOW_COLOR);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);

        initBalls();
    }

    private void initBalls() {
        balls = new ArrayList<>();
        // List order matters: selectBall tests the bottom handle first, so it wins where the two
        // hit areas overlap.
        bottomBall = new BottomHandle(Ball.TYPE_BOTTOM);
        topBall = new TopHandle(Ball.TYPE_TOP);

        // Each handle can push its partner sideways while being dragged, which keeps the bottom
        // handle's x at or left of the top handle's x.
        bottomBall.setPartner(topBall);
        topBall.setPartner(bottomBall);

        // The top handle starts selected, so a first drag that hits no handle still moves the top
        // handle.
        topBall.setSelected(true);

        balls.add(bottomBall);
        balls.add(topBall);
    }

    /**
     * Must be called before the first draw or touch, since onDraw and onTouchEvent read rect and
     * the converter's bounds. The converter gets the bounds first because setConfig converts
     * ratios through it, and updateRect runs first so setPosition clamps with the new radius.
     * Every call moves the handles back to the config's positions.
     */
    public void updateRect(RectF rect) {
        this.rect = rect;
        converter.setBounds(rect);
        for (Ball b : balls) {
            b.updateRect(rect);
            b.setConfig(config);
        }
        applyStrokeWidth(rect.width() / BASE_WIDTH);
        invalidate();
    }

    private void applyStrokeWidth(float strokeWidth) {
        greenPaint.setStrokeWidth(strokeWidth);
        greyPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * The right corners come from mirrored copies. With a rect from 0 to 1000 and the bottom
     * handle at x 250, the copy sits at 750, giving bottom-right x 0.75.
     */
    public GuideLineConfig saveGuideLineConfig() {
        config.setBottomLeft(converter.toRatio(bottomBall));
        // mirror right
        config.setBottomRight(converter.toRatio(bottomBall.copy()));
        config.setTopLeft(converter.toRatio(topBall));
        // mirror right
        config.setTopRight(converter.toRatio(topBall.copy()));
        return config;
    }

    public void setGuideLineConfig(GuideLineConfig config) {
        this.config = config;
    }

    public void setShowBalls() {
        showBalls = true;
    }

    public void setHideBalls() {
        showBalls = false;
    }

    /**
     * Follows the given view's layout bounds, which are in its parent's coordinates.
     */
    public void bindView(View view) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unchanged bounds are skipped, because updateRect would otherwise snap the handles back
        // to the config and discard any unsaved drag.
        if (left != oldLeft || top != oldTop || bottom != oldBottom || right != oldRight) {
            Timber.i("left = " + left + "  top = " + top + " right = " + right + " bottom = " + bottom);
            rect = new RectF();
            rect.top = top;
            rect.bottom = bottom;
            rect.left = left;
            rect.right = right;
            updateRect(rect);
        }
    }

    public void performShowWithAnim() {
        setVisibility(View.VISIBLE);
        setAlpha(0f);
        // Cancelling the running fade keeps two fades from fighting over alpha; the new one waits
        // 200 ms, then goes from 0 to 1 over 300 ms.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(300);
        animator.setStartDelay(200);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The area is drawn first so the handles sit on top of it.
        drawGradientArea(canvas, topBall, bottomBall);
        if (showBalls) {
            drawBalls(canvas, bottomBall, topBall);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the gesture to views underneath while the handles are hidden.
        if (!showBalls) return false;

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handles live on the left half, so a touch on the right is reflected before hit
                // testing: with a rect from 0 to 1000, a touch at x 800 is tested at 200, and
                // reverse marks that the mirrored twin was grabbed.
                if (x > rect.centerX()) {
                    selectBall(rect.right - x + rect.left, y, true);
                } else {
                    selectBall(x, y, false);
                }
                // This runs even when no handle was hit, so the previously selected handle is the
                // one that gets dragged.
                dragBalls(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                PointF point = dragState.computeDrag(x, y);
                moveBalls(point.x, point.y);
                break;
            case MotionEvent.ACTION_UP:
                dragState.reset();
        }
        return true;
    }

    /**
     * The first handle hit in list order wins; when none is hit, the selection stays as it was.
     */
    private void selectBall(float x, float y, boolean reverse) {
        for (Ball b : balls) {
            if (b.hitTest(x, y)) {
                activateBall(b, reverse);
                return;
            }
        }
    }

    private void dragBalls(float downX, float downY) {
        for (Ball b : balls) {
            if (b.isSelected()) {
                dragState.setDown(downX, downY);
                dragState.setBall(b);
                invalidate();
            }
        }
    }

    private void moveBalls(float x, float y) {
        for (Ball b : balls) {
            if (b.isSelected()) {
                if (b.tryDrag(x, y)) {
                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * Only one handle is selected at a time. highlighted records whether the mirrored twin was
     * grabbed; drawBalls uses it to swap colours and DragState to invert horizontal motion.
     */
    private void activateBall(Ball ball, boolean reverse) {
        for (Ball b : balls) {
            b.setSelected(false);
        }
        ball.setSelected(true);
        ball.setHighlighted(reverse);
    }

    /**
     * A selected handle shows green on the side the finger grabbed and grey on the other; an
     * unselected one is grey on both sides.
     */
    private void drawBalls(Canvas canvas, Ball... balls) {
        for (Ball b : balls) {
            if (b.isSelected()) {
                canvas.drawCircle(b.x, b.y, b.radius, b.isHighlighted() ? greyPaint : greenPaint);
                canvas.drawCircle(b.mirrorX(), b.y, b.radius, b.isHighlighted() ? greenPaint : greyPaint);
            } else {
                canvas.drawCircle(b.x, b.y, b.radius, greyPaint);
                canvas.drawCircle(b.mirrorX(), b.y, b.radius, greyPaint);
            }
        }
    }

    /**
     * The line through the left top and bottom centers meets its mirror on the vertical axis. It
     * is null when they are parallel, which happens when both handles share an x. That shared
     * point is the vanishing point both strips taper toward. The returned value is the mirrored
     * strip's top width.
     */
    private float drawGradientArea(Canvas canvas, Ball topBall, Ball bottomBall) {
        PointF center = intersect(newSegment(topBall.center(), bottomBall.center()),
                new Segment(topBall.mirrorPoint(), bottomBall.mirrorPoint()));
        drawArea(canvas, topBall, bottomBall, center);
        return drawArea(canvas, topBall.copy(), bottomBall.copy(), center);
    }

    /**
     * Builds a quadrilateral from the bottom handle's points half a radius either side of its
     * center, up to two stop points on the horizontal line through the top handle. Each stop point
     * is where the line from a bottom point toward the center crosses that horizontal line.
     * Example: bottom at (200,1000), top at (300,600), radius 30, rect from 0 to 1000 gives center
     * (500,-200); the stops land at x 290 and 310, so the width is 20. Without a center, the stops
     * are the top handle ± radius/2.
     */
    private float drawArea(Canvas canvas, Ball topBall, Ball bottomBall, PointF centerPoint) {
        PointF topLeft = bottomBall.leftPoint();
        PointF bottomLeft = bottomBall.rightPoint();
        PointF bottomRight = bottomBall.center();
        PointF topRight = topBall.center();

        PointF stopLeft;
        PointF stopRight;

        if (centerPoint != null) {
            stopLeft = intersect(newSegment(bottomBall.leftPoint(), centerPoint), newSegment(topBall.center(), topBall.rightPoint()));
            stopRight = intersect(newSegment(bottomBall.rightPoint(), centerPoint), newSegment(topBall.center(), topBall.rightPoint()));
        } else {
            stopLeft = topBall.leftPoint();
            stopRight = topBall.rightPoint();
        }
        drawShape(canvas, topLeft, stopLeft, stopRight, bottomLeft, bottomRight, topRight);

        float w = 0;
        if (stopLeft != null && stopRight != null) {
            w = Math.abs(stopLeft.x - stopRight.x);
        }
        return w;
    }

    private void drawShape(Canvas canvas, PointF topLeft, PointF stopLeft, PointF stopRight, PointF bottomLeft, PointF bottomRight, PointF topRight) {
        // The gradient runs from orange at the bottom handle's center to light orange at the top
        // handle's center and is clamped beyond those points; bottomRight and topRight only feed
        // the gradient, not the path.
        Shader shader = new LinearGradient(bottomRight.x, bottomRight.y, topRight.x, topRight.y,
                new int[]{ORANGE, LIGHT_ORANGE}, null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(shader);
        // rewind clears the reused Path while keeping its storage, so no path is allocated per
        // frame.
        path.rewind();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(stopLeft.x, stopLeft.y);
        path.lineTo(stopRight.x, stopRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, shadowPaint);
    }

    @Deprecated
    private void drawDots(Canvas canvas, float targetWidth, Ball... balls) {
        for (Ball b : balls) {
            // The dot radius is 0.7 × targetWidth, clamped: with a handle radius of 30 it is kept
            // between 10 and 20.4.
            float scalRaius = targetWidth / 2 * 1.4f;
            float dotRadius = b.radius - 9.6f;

            float original = b.radius / 3f;
            if (scalRaius > dotRadius) {
                scalRaius = dotRadius;
            } else if (scalRaius < original) {
                scalRaius = original;
            }
            canvas.drawCircle(b.x, b.y, scalRaius, whitePaint);
        }
    }

    private Segment newSegment(PointF p1, PointF p2) {
        return new Segment(p1, p2);
    }

    // Intersection of the lines through both segments, or null when they are parallel.
    private PointF intersect(Segment s1, Segment s2) {
        // Cross product of the two direction vectors; an exact zero means the lines are parallel
        // or the same line. r is the parameter along s1, and the result may lie beyond both
        // segments.
        float denominator = (s1.end.x - s1.start.x) * (s2.end.y - s2.start.y)
                - (s1.end.y - s1.start.y) * (s2.end.x - s2.start.x);
        if (denominator == 0.0) {
            return null;
        }
        float r = ((s2.start.x - s1.start.x) * (s2.end.y - s2.start.y)
                - (s2.start.y - s1.start.y) * (s2.end.x - s2.start.x))
                / denominator;
        float intersectionX = s1.start.x + (s1.end.x - s1.start.x) * r;
        float intersectionY = s1.start.y + (s1.end.y - s1.start.y) * r;
        return new PointF(intersectionX, intersectionY);
    }

    /**
     * Maps between pixel points and fractions of the bounds and needs setBounds before use. With
     * left 100 and width 800, x 500 maps to 0.5 and back. A zero width or height gives infinite or
     * NaN ratios.
     */
    public class PointConverter {

        RectF bounds;

        void setBounds(RectF bounds) {
            this.bounds = bounds;
        }

        RatioPoint toRatio(Ball ball) {
            return toRatio(ball.x, ball.y);
        }

        RatioPoint toRatio(float x, float y) {
            double relX = (x - bounds.left) / bounds.width();
            double relY = (y - bounds.top) / bounds.height();
            return new RatioPoint(relX, relY);
        }

        PointF toPoint(RatioPoint config) {
            return toPoint(config.x, config.y);
        }

        PointF toPoint(double x, double y) {
            float cx = (float) x * bounds.width() + bounds.left;
            float cy = (float) y * bounds.height() + bounds.top;
            return new PointF(cx, cy);
        }
    }

    public class Segment {
        PointF start, end;

        Segment(PointF start, PointF end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * A handle on the left half whose right twin is derived by mirroring. The position constructor
     * is only used for mirrored copies, which have type 0, no partner and no limits.
     */
    private class Ball {
        static final int TYPE_BOTTOM = 1;
        static final int TYPE_TOP = 2;
        float x, y;
        RectF limitRect = new RectF();
        float radius = BALL_SIZE;
        float strokeWidth = STROKE_WIDTH;
        Ball partner;
        int type;

        private boolean selected = false;
        private boolean highlighted = false;

        Ball(int type) {
            this.type = type;
        }

        Ball(float x, float y, float radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }


        /**
         * Radius and ring width both scale with the rect width; subclasses add their drag limits.
         */
        public void updateRect(RectF rect) {
            radius = rect.width() / HIT_DIVISOR;
            strokeWidth = rect.width() / BASE_WIDTH;
        }

        /**
         * Does nothing here; each handle type supplies its own clamping.
         */
        void checkLimitRect(float x, float y) {

        }

        public void setConfig(GuideLineConfig config) {

        }

        void setPartner(Ball ball) {
            this.partner = ball;
        }

        /**
         * Clamps x to [radius, rect.width() - radius], measured from zero rather than rect.left,
         * and leaves y unclamped until the first drag.
         */
        void setPosition(PointF p) {
            if (p.x < radius) {
                this.x = radius;
            } else if (p.x > rect.width() - radius) {
                this.x = rect.width() - radius;
            } else {
                this.x = p.x;
            }
            this.y = p.y;
        }

        /**
         * The reflection is left + right - x: with a rect from 0 to 1000, x 200 mirrors to 800.
         */
        float mirrorX() {
            return rect.right - x + rect.left;
        }

        /**
         * The hit area is 1.5 radii, so a 30 px handle catches touches within 45 px of its center.
         */
        boolean hitTest(float pX, float pY) {
            return distance(pX, pY) < radius * 1.5;
        }

        private float distance(float pX, float pY) {
            return (float) Math.sqrt(Math.pow(pX - x, 2) + Math.pow(pY - y, 2));
        }

        /**
         * The target point is clamped and the partner pushed only when the target is more than a
         * tenth of a radius away from the handle's current center, which is 3 px for a radius of
         * 30.
         */
        boolean tryDrag(float moveX, float moveY) {
            if (!selected) return false;
            if (isMoved(moveX, moveY)) {
                checkLimitRect(moveX, moveY);
                pushPartner();
                return true;
            }
            return false;
        }

        private boolean isMoved(float moveX, float moveY) {
            boolean b = distance(moveX, moveY) > radius / 10;
            System.out.println(b);
            return b;
        }

        /**
         * Dragging the top handle left past the bottom one drags the bottom one along, and
         * dragging the bottom handle right past the top one drags the top one along, so bottom.x
         * never exceeds top.x.
         */
        private void pushPartner() {
            if (partner.getType() == TYPE_BOTTOM) {
                if (x < partner.x) {
                    partner.x = x;
                }
            } else {    // type == TOP
                if (x > partner.x) {
                    partner.x = x;
                }
            }
        }

        /**
         * Half the stroke is added so the ring's outer edge, not its center line, stays inside the
         * limits.
         */
        float getRadiusWithStroke() {
            return radius + strokeWidth / 2;
        }

        /**
         * The copy is the mirrored twin at the same y; it is unselected and has no partner.
         */
        Ball copy() {
            return new Ball(mirrorX(), y, radius);
        }

        PointF center() {
            return new PointF(x, y);
        }

        PointF leftPoint() {
            return new PointF(x - radius / 2, y);
        }

        PointF rightPoint() {
            return new PointF(x + radius / 2, y);
        }

        PointF mirrorPoint() {
            return new PointF(mirrorX(), y);
        }

        int getType() {
            return type;
        }

        boolean isSelected() {
            return selected;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }

        boolean isHighlighted() {
            return highlighted;
        }

        void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }

    /**
     * For mirrored drags the horizontal offset is inverted: down at 800 and move to 840 gives
     * offsetX -20, pushing the left handle 20 px left, which moves its right twin 20 px right
     * under the finger at half speed.
     */
    private class DragState {
        float downX, downY;
        float ballX, ballY;
        boolean reversed = false;

        void setDown(float x, float y) {
            this.downX = x;
            this.downY = y;
        }

        void setBall(Ball ball) {
            this.ballX = ball.x;
            this.ballY = ball.y;
            this.reversed = ball.isHighlighted();
        }

        PointF computeDrag(float moveX, float moveY) {
            float offsetX = reversed ? (moveX - downX) * -1 * SCALE : (moveX - downX) * SCALE;
            float offsetY = (moveY - downY) * SCALE;
            return new PointF(ballX + offsetX, ballY + offsetY);
        }

        void reset() {
            // reversed is left as it is; setBall rewrites it on the next touch down.
            downX = downY = ballX = ballY = 0;
        }
    }

    /**
     * The bottom handle is pinned to the rect's bottom edge and slides along the left half.
     */
    private class BottomHandle extends Ball {

        BottomHandle(int type) {
            super(type);
        }

        @Override
        public void updateRect(RectF rect) {
            super.updateRect(rect);
            limitRect.left = rect.left;
            limitRect.right = rect.centerX();
            limitRect.top = rect.bottom;
            limitRect.bottom = rect.bottom;
        }

        @Override
        public void checkLimitRect(float x, float y) {
            // With a rect from 0 to 1000, radius 30 and stroke 8, the padding is 34, so x stays
            // within [34, 466].
            this.y = limitRect.bottom;
            if (x < limitRect.left + getRadiusWithStroke()) {
                this.x = limitRect.left + getRadiusWithStroke();
            } else if (x > limitRect.right - getRadiusWithStroke()) {
                this.x = limitRect.right - getRadiusWithStroke();
            } else {
                this.x = x;
            }
        }

        @Override
        public void setConfig(GuideLineConfig config) {
            // Placed from the bottom-left ratio; a y other than the bottom edge stays in place
            // until the first drag pins it.
            setPosition(converter.toPoint(config.getBottomLeft()));
        }
    }

    /**
     * The top handle moves in both axes over the left half. It stays at least one ring diameter
     * above the bottom edge: with a rect from 0 to 1000 and padding 34, y stays within [0, 932].
     */
    private class TopHandle extends Ball {

        TopHandle(int type) {
            super(type);
        }

        @Override
        public void updateRect(RectF rect) {
            super.updateRect(rect);
            limitRect.left = rect.left;
            limitRect.right = rect.centerX();
            limitRect.top = rect.top;
            limitRect.bottom = rect.bottom;
        }

        @Override
        public void checkLimitRect(float x, float y) {
            if (x < limitRect.left + getRadiusWithStroke()) {     // left
                this.x = limitRect.left + getRadiusWithStroke();
            } else if (x > limitRect.right - getRadiusWithStroke()) {
                this.x = limitRect.right - getRadiusWithStroke();
            } else {
                this.x = x;
            }
            if (y < limitRect.top) {
                this.y = limitRect.top;
            } else if (y > limitRect.bottom - getRadiusWithStroke() * 2) {
                this.y = limitRect.bottom - getRadiusWithStroke() * 2;
            } else {
                this.y = y;
            }
        }

        @Override
        public void setConfig(GuideLineConfig config) {
            // Placed from the top-left ratio; the drag limits only apply once the handle is
            // dragged.
            setPosition(converter.toPoint(config.getTopLeft()));
        }
    }
}
