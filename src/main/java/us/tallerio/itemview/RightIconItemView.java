/*
 * Item row that adds a right-hand icon to the parent row. The icon's size and drawable come from
 * XML attributes, its view is looked up in the widget layout this class names, and taps on it go
 * to an optional listener. Each override runs the parent step first, then handles the icon.
 */
package us.tallerio.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import us.tallerio.zus.elm327.R;

/**
 * 带右侧图标的 ItemView
 */

public class RightIconItemView extends GeneralItemView {

  /**
   * These are assigned from parseAttributes() while the superclass constructor runs, so giving
   * them initializers would overwrite the parsed values afterwards.
   */
  @DrawableRes
  private int rightIconRes;
  private int rightIconSize;
  private ImageView iconView;

  public RightIconItemView(@NonNull Context context) {
    super(context);
  }

  public RightIconItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RightIconItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RightIconItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setOnRightIconClickListener(OnIconClickListener listener) {
    this.iconClickListener = listener;
  }

  /**
   * The listener is read at click time, so it can be set or cleared at any point; when it is null,
   * icon taps do nothing.
   */
  private OnIconClickListener iconClickListener;

  @Override
  protected void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super.parseAttributes(context, attrs, defStyleAttr, defStyleRes);

    // Unset attributes fall back to resource id 0 for the icon and to the item_icon_size dimension
    // for its size.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RightIconItemView, defStyleAttr, defStyleRes);

    rightIconRes = ta.getResourceId(R.styleable.RightIconItemView_item_right_icon, 0);
    rightIconSize = ta.getDimensionPixelSize(R.styleable.RightIconItemView_item_right_icon_size, context.getResources().getDimensionPixelSize(R.dimen.item_icon_size));

    ta.recycle();
  }

  @Override
  protected void initViews() {
    super.initViews();

    iconView = findChild(R.id.iv_right_icon);
    // The icon is forced square, with both sides rightIconSize pixels.
    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
    layoutParams.height = rightIconSize;
    layoutParams.width = rightIconSize;
    iconView.setLayoutParams(layoutParams);
  }

  @Override
  protected void applyIcon() {
    super.applyIcon();
    iconView.setImageResource(rightIconRes);
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    iconView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (iconClickListener != null) {
          iconClickListener.onIconClick();
        }
      }
    });
  }

  @Override
  protected int getWidgetLayoutRes() {
    return R.layout.item_view_widget_right_icon;
  }

  public interface OnIconClickListener {
    void onIconClick();
  }
}
