package us.tallerio.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import us.tallerio.zus.elm327.R;

/**
 * 通用 ItemView: 左侧图标, 标题, 摘要, 右侧 widget。
 * Subclasses put their widget on the right by returning its layout from getWidgetLayoutRes(); with
 * none, the widget_stub stays for the caller to inflate.
 */
public class GeneralItemView extends BaseItemView {

  @DrawableRes
  private int iconRes;
  private CharSequence title;
  private CharSequence summary;

  private ImageView iconView;
  private TextView titleView;
  private TextView summaryView;

  public GeneralItemView(@NonNull Context context) {
    super(context);
  }

  public GeneralItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public GeneralItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public GeneralItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super.parseAttributes(context, attrs, defStyleAttr, defStyleRes);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GeneralItemView, defStyleAttr, defStyleRes);

    iconRes = ta.getResourceId(R.styleable.GeneralItemView_item_icon, 0);
    title = ta.getText(R.styleable.GeneralItemView_item_title);
    summary = ta.getText(R.styleable.GeneralItemView_item_summary);

    ta.recycle();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.item_view_general;
  }

  /**
   * Runs once from the BaseItemView constructor, after the layout and the divider are inflated.
   */
  @Override
  protected final void onViewReady() {
    initViews();
    applyIcon();
    setTitle(title);
    setSummary(summary);
    bindListeners();
  }

  protected void initViews() {
    iconView = findChild(R.id.iv_item_icon);
    titleView = findChild(R.id.tv_item_title);
    summaryView = findChild(R.id.tv_item_summary);

    int widgetLayoutRes = getWidgetLayoutRes();
    if (widgetLayoutRes != 0) {
      ViewStub widgetStub = findChild(R.id.widget_stub);
      widgetStub.setLayoutResource(widgetLayoutRes);
      widgetStub.inflate();
    }
  }

  /**
   * The left icon shows only when one is set.
   */
  protected void applyIcon() {
    iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    iconView.setImageResource(iconRes);
  }

  protected void bindListeners() {
  }

  @LayoutRes
  protected int getWidgetLayoutRes() {
    return 0;
  }

  public void setTitle(@Nullable CharSequence title) {
    this.title = title;
    titleView.setText(title);
  }

  public void setTitle(@StringRes int resId) {
    setTitle(getContext().getText(resId));
  }

  /**
   * An empty or null summary hides the summary line.
   */
  public void setSummary(@Nullable CharSequence summary) {
    this.summary = summary;
    summaryView.setText(summary);
    summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
  }

  public void setSummary(@StringRes int resId) {
    setSummary(getContext().getText(resId));
  }
}
