/*
 * Image view that pulses for as long as a switch is in progress: it fades to 30% opacity and
 * shrinks to 75% scale, then returns, over 700 ms. startSwitch marks the switch and starts a pulse
 * unless one is already running. At the end of each pulse, the listener starts a copy if
 * stopSwitch has not been called, and otherwise clears the pulsing flag. isReady reports that no
 * switch is in progress.
 */
package us.tallerio.zus.cam.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SwitchAnimImageView extends AppCompatImageView {

  /**
   * True between startSwitch and stopSwitch, and read at the end of each pulse to decide whether
   * to continue.
   */
  private boolean switching = false;

  /**
   * True while a chain of pulses is running, so repeated startSwitch calls do not start
   * overlapping animations.
   */
  private boolean pulsing = false;

  public SwitchAnimImageView(Context context) {
    this(context, null);
  }

  public SwitchAnimImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwitchAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public boolean isReady() {
    return !switching;
  }

  public void startSwitch() {
    switching = true;
    if (!pulsing) {
      pulsing = true;
      playPulseAnimation();
    }
  }

  /**
   * Does not cancel the running pulse: it finishes its current 700 ms cycle, and then the chain
   * stops.
   */
  public void stopSwitch() {
    switching = false;
  }

  private void playPulseAnimation() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.75f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.75f, 1f);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.setDuration(700L);
    animatorSet.playTogether(alpha, scaleX, scaleY);

    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!isReady()) { // If should continue
          // The clone carries this listener, so the same check repeats after every pulse.
          animation.clone().start();

        } else {
          pulsing = false;
        }
      }
    });
    animatorSet.start();
  }

}
