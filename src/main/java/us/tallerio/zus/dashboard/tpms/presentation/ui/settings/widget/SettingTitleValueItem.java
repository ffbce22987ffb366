/*
 * A compound settings row that shows a title, a value and a help icon, with public methods to
 * change their text and colours. Each constructor first inflates item_setting_title_value into
 * this layout and injects the three child views. The two constructors that take attributes then
 * apply the XML title, value and value text size. After that, callers switch the row between a
 * white "useful" look and a dimmed "unuseful" look, either as a whole or only for the title or
 * value. They can also show the help icon and attach a click listener to it.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class SettingTitleValueItem extends RelativeLayout {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_value)
    TextView tvValue;

    @InjectView(R.id.tire_sensor_setting_help)
    ImageView helpImage;

    /**
     * A row built from code alone never reads XML attributes, so it keeps the texts and size from
     * the inflated layout.
     */
    public SettingTitleValueItem(Context context) {
        super(context);
        initView();
    }

    public SettingTitleValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first: the child fields are null until injection, and applyAttributes
        // writes to them.
        initView();
        applyAttributes(attrs);
    }

    public SettingTitleValueItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.styleable.SettingTitleValueItem);
        // attribute indices: 0 = title, 1 = value, 2 = value text size
        final String title = a.getString(0);
        final String value = a.getString(1);
        // getDimensionPixelOffset truncates the size to whole pixels. A missing attribute yields
        // 0, which the check below treats as "keep the layout size".
        final float valueSize = a.getDimensionPixelOffset(2, 0);
        // The array is recycled before the views are touched, because the three values are already
        // copied into locals.
        a.recycle();

        // Empty or missing attributes are skipped, so the inflated layout's defaults stay in
        // place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(value)) {
            tvValue.setText(value);
        }

        if (valueSize != 0) {
            // COMPLEX_UNIT_PX is used because the attribute was already resolved to pixels;
            // passing sp would scale it a second time.
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.item_setting_title_value, this);
        ButterKnife.inject(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setValueText(String textValue) {
        tvValue.setText(textValue);
    }

    /**
     * The full "useful" look uses white text and the normal help icon. performUnusefulState is its
     * opposite, with dimmed text and the un_normal icon.
     */
    public void performUsefulState() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvValue.setTextColor(getResources().getColor(R.color.white));
        helpImage.setImageResource(R.drawable.help_icon_normal);
    }

    public void performUnusefulState() {
        tvTitle.setTextColor(getResources().getColor(R.color.tire_setting_text_unconnect));
        tvValue.setTextColor(getResources().getColor(R.color.tire_setting_text_unconnect));
        helpImage.setImageResource(R.drawable.help_icon_un_normal);
    }

    public void perfromUsefulOnlyTitle() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    public void performUnusefulOnlyTitle() {
        tvTitle.setTextColor(getResources().getColor(R.color.tire_setting_text_unconnect));
    }

    public void performUnusefulOnlyValue() {
        tvValue.setTextColor(getResources().getColor(R.color.tire_setting_text_unconnect));
    }

    /**
     * Only makes the icon visible; no method here hides it again.
     */
    public void showHelpIcon() {
        helpImage.setVisibility(VISIBLE);
    }

    public void setHelpOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an attached listener cannot be removed through this
        // method.
        if (listener != null) {
            helpImage.setOnClickListener(listener);
        }
    }
}
