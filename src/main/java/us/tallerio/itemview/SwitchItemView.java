package us.tallerio.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import us.tallerio.zus.elm327.R;

/**
 * 带开关的 ItemView. Both listeners hear every change of the switch, by the user or by
 * setChecked; setCheckedSilently changes it without telling them.
 */
public class SwitchItemView extends GeneralItemView {

  private CompoundButton switchView;
  private boolean silent;

  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  private OnSwitchListener switchListener;

  public SwitchItemView(@NonNull Context context) {
    super(context);
  }

  public SwitchItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SwitchItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SwitchItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void initViews() {
    super.initViews();

    switchView = findChild(R.id.item_switch);
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (silent) return;

        if (checkedChangeListener != null) {
          checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        if (switchListener != null) {
          switchListener.onSwitch(isChecked);
        }
      }
    });
  }

  @Override
  protected int getWidgetLayoutRes() {
    return R.layout.item_view_widget_switch;
  }

  public boolean isChecked() {
    return switchView.isChecked();
  }

  /**
   * Listeners hear it only if the state changes.
   */
  public void setChecked(boolean checked) {
    switchView.setChecked(checked);
  }

  public void setCheckedSilently(boolean checked) {
    silent = true;
    switchView.setChecked(checked);
    silent = false;
  }

  /**
   * Pass null to stop listening.
   */
  public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
  }

  public void setOnSwitchListener(@Nullable OnSwitchListener listener) {
    this.switchListener = listener;
  }

  public interface OnSwitchListener {
    void onSwitch(boolean isChecked);
  }
}
