/*
 * A FrameLayout that centers its children and claims touch and focus as soon as it is created. It
 * passes the back key to an optional listener and consumes every other key before the input method
 * receives it.
 */
package me.alrelia.assholelibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class HoleContainer extends FrameLayout {

  /**
   * The returned value becomes the result of handling the back key.
   */
  interface OnBackPressedListener {
    boolean onBackPressed();
  }

  private OnBackPressedListener onBackPressedListener;

  public HoleContainer(Context context) {
    super(context);
    init();
  }

  public HoleContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HoleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public HoleContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Children added without their own layout params, as through addView(View), get wrap-content
    // size and sit centered in the frame.
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    return params;
  }

  public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
    this.onBackPressedListener = onBackPressedListener;
  }

  private void init() {
    // Being clickable lets this view consume touches rather than pass them on, and requesting
    // focus lets key events reach onKeyPreIme.
    setClickable(true);
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    requestFocusFromTouch();
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // With no listener set, the back key is consumed too, because the fallthrough also returns
    // true.
    if (keyCode == KeyEvent.KEYCODE_BACK && onBackPressedListener != null) {
      return onBackPressedListener.onBackPressed();
    }
    return true;
  }
}
