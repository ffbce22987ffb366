/*
 * Base for list-style item rows: a FrameLayout that first reads its divider attributes, then
 * inflates the subclass layout into itself, then appends a bottom divider and calls onViewReady().
 * Subclasses supply getLayoutRes() and may extend parseAttributes() and onViewReady(). All three
 * run from the superclass constructor, before any subclass field initializer or constructor body.
 * A jump target set later makes the whole row a debounced click that starts an activity.
 */
package us.tallerio.itemview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import us.tallerio.zus.elm327.R;

/**
 * ItemView 基类: 只包含 divider 部分。 子类应该实现 getLayoutRes()
 */
abstract class BaseItemView extends FrameLayout {

  /**
   * inflate() is given this as its root and attaches to it, so it returns this, and rootView is
   * the item view itself.
   */
  protected View rootView;

  private boolean dividerEnabled;

  protected View dividerView;

  private int dividerLeftMargin;

  private Intent jumpIntent;

  private Class<? extends Activity> jumpActivity;

  public BaseItemView(@NonNull Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Attributes are parsed before inflating because setupDivider() reads dividerEnabled and
   * dividerLeftMargin.
   */
  private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    parseAttributes(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater inflater = LayoutInflater.from(context);
    rootView = inflater.inflate(getLayoutRes(), this);

    setupDivider(inflater);
    onViewReady();
  }

  private void setupDivider(LayoutInflater inflater) {
    inflater.inflate(R.layout.item_divider, this);
    // Index 1 assumes the item layout added exactly one child before the divider; a layout that
    // adds more children would make this pick the wrong view.
    dividerView = getChildAt(1);

    LayoutParams lp = (LayoutParams) dividerView.getLayoutParams();
    lp.leftMargin = dividerLeftMargin;
    lp.gravity = Gravity.BOTTOM;
    dividerView.setLayoutParams(lp);

    dividerView.setVisibility(dividerEnabled ? VISIBLE : GONE);
  }

  /**
   * Overrides must call super, or the divider fields keep their defaults of false and 0. With no
   * attributes set, the divider shows with a 16 dp margin, e.g. 32 px on a density-2.0 screen.
   */
  @CallSuper
  protected void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseItemView, defStyleAttr, defStyleRes);

    dividerEnabled = ta.getBoolean(R.styleable.BaseItemView_item_divider_enable, true);
    dividerLeftMargin = ta.getDimensionPixelSize(R.styleable.BaseItemView_item_divider_left_margin, (int) ViewUtils.dp2px(context, 16));

    ta.recycle();
  }

  @LayoutRes
  protected abstract int getLayoutRes();

  protected void onViewReady() {
  }

  /**
   * The cast is unchecked and targets whatever type the caller assigns to, so a wrong type fails
   * with ClassCastException at that assignment.
   */
  protected final <V> V findChild(@IdRes int resId) {
    return (V) findViewById(resId);
  }

  public final void setDividerEnable(boolean enable) {
    dividerEnabled = enable;
    dividerView.setVisibility(dividerEnabled ? VISIBLE : GONE);
  }

  public final void setJumpTarget(@NonNull Class<? extends Activity> activity) {
    this.jumpActivity = activity;
    updateClickListener();
  }

  public final void setJumpTarget(@NonNull Intent intent) {
    this.jumpIntent = intent;
    updateClickListener();
  }

  /**
   * An Intent target wins over an Activity class: after setJumpTarget(intent), a later
   * setJumpTarget(SomeActivity.class) still starts the stored intent. Each call installs a new
   * listener, so the debounce state restarts.
   */
  private void updateClickListener() {
    Intent tmpJumpIntent = null;
    if (this.jumpIntent != null) {
      tmpJumpIntent = this.jumpIntent;
    } else if (jumpActivity != null) {
      tmpJumpIntent = new Intent(getContext(), jumpActivity);
    }

    if (tmpJumpIntent == null) return;

    rootView.setOnClickListener(new StartActivityListener(tmpJumpIntent));
  }

  /**
   * It is static, so it holds only the intent and starts it from the clicked view's context.
   */
  private static class StartActivityListener extends DebouncedClickListener {

    private final Intent intent;

    public StartActivityListener(@NonNull Intent intent) {
      this.intent = intent;
    }

    @Override
    public void doClick(View v) {
      v.getContext().startActivity(intent);
    }
  }
}
