/*
 * Draws three circles that share one alpha: a fixed one at the centre and two side ones that slide
 * outward as the pull distance grows. setPointDistance moves the side circles, reSet hides them,
 * and the animator from onCreateAnimators pulses the alpha while it runs. draw reads this state
 * and stores the radius that the next setPointDistance clamps against.
 */
package us.tallerio.zus.widgets.indicators;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

public class BallPulseIndicator extends BaseIndicatorDrawable {

  private static final int CIRCLE_DIVISOR = 18;

  private static final int MARGIN = 5;
  private static final int DURATION = 500;

  private int circleRadius;

  private int[] alphaHolder = new int[]{255};

  private float[] xPositions = new float[2];

  private float[] yPositions = new float[2];

  @Override
  public void reSet() {
    alphaHolder[0] = 0;
    xPositions[0] = 0;
    xPositions[1] = 0;
    yPositions[0] = 0;
    yPositions[1] = 0;
  }

  @Override
  public void setPointDistance(float pointDistance) {
    alphaHolder[0] = 255;
    // The offset from the centre is distance / height * width, clamped to radius + MARGIN from
    // each edge; for example, width 180, height 100, radius 10 and pointDistance 80 give distance
    // 30 and offset 54, so the circles sit at x 36 and 144.
    float distance = pointDistance - getHeight() / 2;
    xPositions[0] = getWidth() / 2 - distance / getHeight() * getWidth() <= circleRadius + MARGIN ? circleRadius + MARGIN :
        getWidth() / 2 - distance / getHeight() * getWidth();
    yPositions[0] = getHeight() / 2;
    xPositions[1] = getWidth() / 2 + distance / getHeight() * getWidth() >= getWidth() - circleRadius - MARGIN ? getWidth() - circleRadius - MARGIN :
        getWidth() / 2 + distance / getHeight() * getWidth();
    yPositions[1] = getHeight() / 2;
    postInvalidate();
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    paint.setAlpha(alphaHolder[0]);
    // Until the first draw the radius is 0, so earlier clamps only keep the circles MARGIN from
    // the edges.
    circleRadius = getWidth() / CIRCLE_DIVISOR;
    if (isRunning()) {
      paint.setMaskFilter(new BlurMaskFilter(circleRadius + MARGIN, BlurMaskFilter.Blur.SOLID));
    } else {
      paint.setMaskFilter(null);
    }
    for (int i = 0; i < 3; i++) {
      canvas.save();
      if (i != 2) {
        canvas.translate(xPositions[i], yPositions[i]);
        canvas.drawCircle(0, 0, circleRadius, paint);
      } else {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
      }
      canvas.restore();
    }
  }

  @Override
  public ArrayList<ValueAnimator> onCreateAnimators() {
    ArrayList<ValueAnimator> animators = new ArrayList<>();
    // Fades from fully opaque to clear and back each second; the base class attaches the listener
    // when it starts the animator.
    ValueAnimator animator = ValueAnimator.ofInt(255, 0, 255);
    animator.setDuration(DURATION * 2);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    addUpdateListener(animator, this::updateAlpha);
    animators.add(animator);
    return animators;
  }

  private void updateAlpha(ValueAnimator animator) {
    alphaHolder[0] = (Integer) animator.getAnimatedValue();
    postInvalidate();
  }
}
