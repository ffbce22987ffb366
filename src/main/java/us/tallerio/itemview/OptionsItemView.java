package us.tallerio.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import us.tallerio.zus.elm327.R;

/**
 * ItemView with a row of exclusive options on the right, taken from the item_options string array.
 * The listener hears options the user picks; setSelectedIndex selects without telling it.
 */
public class OptionsItemView extends GeneralItemView {

  private CharSequence[] options;
  private RadioGroup optionsGroup;
  private boolean silent;

  private OnOptionSelectListener optionSelectListener;

  public OptionsItemView(@NonNull Context context) {
    super(context);
  }

  public OptionsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public OptionsItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public OptionsItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Runs inside the BaseItemView constructor, so the fields it sets have no initializers.
   */
  @Override
  protected void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super.parseAttributes(context, attrs, defStyleAttr, defStyleRes);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OptionsItemView, defStyleAttr, defStyleRes);
    options = ta.getTextArray(R.styleable.OptionsItemView_item_options);
    ta.recycle();
    if (options == null) {
      options = new CharSequence[0];
    }
  }

  @Override
  protected void initViews() {
    super.initViews();

    optionsGroup = findChild(R.id.rg_item_options);
    for (CharSequence option : options) {
      RadioButton button = new RadioButton(getContext());
      button.setId(generateViewId());
      button.setText(option);
      optionsGroup.addView(button);
    }
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (silent || index < 0 || optionSelectListener == null) return;

        optionSelectListener.onOptionSelected(index, options[index], true);
      }
    });
  }

  @Override
  protected int getWidgetLayoutRes() {
    return R.layout.item_view_widget_options;
  }

  /**
   * An index outside the options clears the selection.
   */
  public void setSelectedIndex(int index) {
    silent = true;
    if (index >= 0 && index < optionsGroup.getChildCount()) {
      optionsGroup.check(optionsGroup.getChildAt(index).getId());
    } else {
      optionsGroup.clearCheck();
    }
    silent = false;
  }

  public void setOnOptionSelectListener(@Nullable OnOptionSelectListener listener) {
    this.optionSelectListener = listener;
  }

  public interface OnOptionSelectListener {
    /**
     * @param selected always true: only a newly selected option is reported
     */
    void onOptionSelected(int index, CharSequence option, boolean selected);
  }
}
