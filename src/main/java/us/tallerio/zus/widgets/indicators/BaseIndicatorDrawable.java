package us.tallerio.zus.widgets.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public abstract class BaseIndicatorDrawable extends Drawable implements Animatable {

  /**
   * Placeholder until the first bounds change. Width, height and centers all read as 0 before
   * then.
   */
  private static final Rect EMPTY_BOUNDS = new Rect();

  /**
   * No-op hook for subclasses that position parts by a pull distance.
   */
  public void setPointDistance(float pointDistance) {
  }

  /**
   * No-op hook for subclasses to clear their drawn state.
   */
  public void reSet() {
  }

  private ArrayList<ValueAnimator> animators;

  /**
   * A flag rather than a null check, so onCreateAnimators runs at most once even when it returns
   * null.
   */
  private boolean animatorsCreated;
  /**
   * Listeners are attached only when starting. stopAnimators removes them all, so each start
   * re-adds them from this map.
   */
  private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners =
      new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();

  private int alpha = 255;

  public int getColor() {
    return paint.getColor();
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  /**
   * Replaced by a new Rect on every bounds change and never changed in place here.
   */
  protected Rect drawBounds = EMPTY_BOUNDS;

  private Paint paint;

  /**
   * Creates a new instance, which takes paint color as white by default.
   */
  public BaseIndicatorDrawable() {
    super();
    paint = new Paint();
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    // nothing to do
  }

  @Override
  public int getOpacity() {
    // Reported as opaque whatever the alpha is.
    return PixelFormat.OPAQUE;
  }

  /**
   * Applies it's own {@link android.graphics.Paint} on the {@link Canvas}.
   * You can override it and set your own {@link android.graphics.Paint} here.
   *
   * @param canvas {@link Canvas} to be drawed.
   */
  @Override
  public void draw(Canvas canvas) {
    draw(canvas, paint);
  }

  /**
   * draws with an {@link android.graphics.Paint} object. Notice that you can set
   * the paint's color which would not affect other indicators with same color.
   *
   * @param canvas {@link Canvas} to be drawed.
   * @param paint  {@link android.graphics.Paint} object specifying the colors
   *               to be used in the canvas when drawing.
   */
  public abstract void draw(Canvas canvas, Paint paint);

  public abstract ArrayList<ValueAnimator> onCreateAnimators();

  @Override
  public void setAlpha(int alpha) {
    // The value is only stored. The paint is untouched, so drawing changes only if a subclass
    // reads it.
    this.alpha = alpha;
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  /**
   * Creates the animators on first use and starts them unless they are already started.
   */
  @Override
  public void start() {
    // A null animator list makes start a no-op. Only the first animator decides whether the set
    // counts as already started.
    createAnimators();
    if (animators == null) {
      return;
    }
    if (isFirstAnimatorStarted()) {
      return;
    }
    startAnimators();
    invalidateSelf();
  }

  private void startAnimators() {
    ValueAnimator animator;
    ValueAnimator.AnimatorUpdateListener listener;
    for (int i = 0; i < animators.size(); i++) {
      animator = animators.get(i);
      listener = updateListeners.get(animator);
      if (listener != null) {
        animator.addUpdateListener(listener);
      }
      animator.start();
    }
  }

  private void stopAnimators() {
    if (animators != null) {
      for (ValueAnimator animator : animators) {
        if (animator != null && animator.isStarted()) {
          // Listeners go before end(), so the final value that end() applies is not delivered to
          // them.
          animator.removeAllUpdateListeners();
          animator.end();
        }
      }
    }
  }

  private void createAnimators() {
    if (!animatorsCreated) {
      animators = onCreateAnimators();
      animatorsCreated = true;
    }
  }

  @Override
  public void stop() {
    stopAnimators();
  }

  private boolean isFirstAnimatorStarted() {
    // A null or empty list counts as not started.
    return !(animators == null || animators.isEmpty()) && animators.iterator().next().isStarted();
  }

  @Override
  public boolean isRunning() {
    // Reflects only the first animator.
    if (animators == null) return false;
    if (!animators.isEmpty()) {
      return animators.iterator().next().isRunning();
    }
    return false;
  }

  public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
    // Replaces any earlier listener for that animator. It takes effect at the next start.
    updateListeners.put(animator, listener);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    setDrawBounds(bounds);
  }

  /**
   * Allow developers to set draw bounds, along with View's draw bounds
   *
   * @param bounds new bounds to draw view
   */
  public void setDrawBounds(Rect bounds) {
    this.setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  /**
   * Allow developers to set draw bounds, along with View's draw bounds
   *
   * @param left   The X coordinate of the left side of the rectangle
   * @param top    The Y coordinate of the top of the rectangle
   * @param right  The X coordinate of the right side of the rectangle
   * @param bottom The Y coordinate of the bottom of the rectangle
   */
  public void setDrawBounds(int left, int top, int right, int bottom) {
    this.drawBounds = new Rect(left, top, right, bottom);
  }

  public void postInvalidate() {
    invalidateSelf();
  }

  public Rect getDrawBounds() {
    return drawBounds;
  }

  public int getWidth() {
    return drawBounds.width();
  }

  public int getHeight() {
    return drawBounds.height();
  }

  public int centerX() {
    return drawBounds.centerX();
  }

  public int centerY() {
    return drawBounds.centerY();
  }

  public float exactCenterX() {
    return drawBounds.exactCenterX();
  }

  public float exactCenterY() {
    return drawBounds.exactCenterY();
  }

}
