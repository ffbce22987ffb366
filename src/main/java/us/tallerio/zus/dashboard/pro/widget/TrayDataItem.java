/*
 * Draws a reading as a title with a colored dot, a value centered below it and a unit to the
 * value's right sharing its baseline. The constructors inflate tray_data_item, bind the children
 * and read texts, spacings and dot style from XML attributes. onMeasure sizes the group from the
 * measured children and onLayout then places them by hand, both using titleSpacing and
 * unitSpacing.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class TrayDataItem extends ViewGroup {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_value)
    DefaultTextView mTvValue;
    @InjectView(R.id.tv_unit)
    TextView mTvUnit;

    /**
     * Vertical gap between title and value, and horizontal gap between value and unit, in pixels;
     * both default to 0.
     */
    private int titleSpacing;
    private int unitSpacing;

    public TrayDataItem(Context context) {
        super(context);
        initView(context, null);
    }

    public TrayDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TrayDataItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.tray_data_item, this);
        ButterKnife.inject(this);

        // attribute indices: 0 = indicator color, 1 = indicator size, 2 = title, 3 = title spacing,
        // 4 = unit, 5 = unit spacing, 6 = value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TrayDataItem);
        titleSpacing = typedArray.getDimensionPixelSize(3, 0);
        unitSpacing = typedArray.getDimensionPixelSize(5, 0);

        String title = typedArray.getString(2);
        String unit = typedArray.getString(4);
        String value = typedArray.getString(6);
        int indicatorColor = typedArray.getColor(0, Color.WHITE);
        int indicatorSize = typedArray.getDimensionPixelSize(1, 24);
        // The array is recycled only after every attribute has been copied into locals, since it
        // must not be read afterwards.
        typedArray.recycle();

        mTvTitle.setText(title);
        mTvValue.setText(value);
        mTvUnit.setText(unit);
        // setCompoundDrawables draws with the bounds the drawable already has, which is why
        // createIndicator sets them explicitly.
        mTvTitle.setCompoundDrawables(createIndicator(indicatorColor, indicatorSize), null, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChild(mTvTitle, widthMeasureSpec, heightMeasureSpec);
        measureChild(mTvValue, widthMeasureSpec, heightMeasureSpec);
        measureChild(mTvUnit, widthMeasureSpec, heightMeasureSpec);

        // The value is centered, so the width must fit the unit hanging off its right on both
        // halves: value 100, spacing 8 and unit 30 give (50 + 8 + 30) * 2 = 176, which beats a
        // title of 150.
        int contentWidth = Math.max((mTvValue.getMeasuredWidth() / 2 + unitSpacing + mTvUnit.getMeasuredWidth()) * 2, mTvTitle.getMeasuredWidth());

        // The unit is not counted in the height; onLayout places it relative to the value's
        // bottom.
        int contentHeight = mTvTitle.getMeasuredHeight() + titleSpacing + mTvValue.getMeasuredHeight();

        setMeasuredDimension(getPaddingLeft() + contentWidth + getPaddingRight(), getPaddingTop() + contentHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTop = getPaddingTop();

        int left = (getMeasuredWidth() - mTvTitle.getMeasuredWidth()) / 2;
        int right = (getMeasuredWidth() + mTvTitle.getMeasuredWidth()) / 2;
        int top = paddingTop;
        int bottom = paddingTop + mTvTitle.getMeasuredHeight();
        mTvTitle.layout(left, top, right, bottom);

        left = (getMeasuredWidth() - mTvValue.getMeasuredWidth()) / 2;
        right = (getMeasuredWidth() + mTvValue.getMeasuredWidth()) / 2;
        top = paddingTop + mTvTitle.getMeasuredHeight() + titleSpacing;
        bottom = top + mTvValue.getMeasuredHeight();

        mTvValue.layout(left, top, right, bottom);

        // align the unit's baseline with the value's baseline
        int unitBelow = (mTvValue.getMeasuredHeight() - mTvValue.getBaseline()) - (mTvUnit.getMeasuredHeight() - mTvUnit.getBaseline());
        int valueBottom = bottom - unitBelow;
        int unitBottom = valueBottom;

        // Uses the value's right edge just set by its layout call, so the value must be laid out
        // first.
        left = mTvValue.getRight() + unitSpacing;
        right = left + mTvUnit.getMeasuredWidth();
        top = unitBottom - mTvUnit.getMeasuredHeight();
        bottom = unitBottom;

        mTvUnit.layout(left, top, right, bottom);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        float alpha = activated ? 1.0f : 0.5f;
        mTvTitle.setAlpha(alpha);
        mTvValue.setAlpha(alpha);
        mTvUnit.setAlpha(alpha);

        // Turning off also resets the value to "--", so a stale reading is not shown after
        // reactivation until setValue runs again.
        if (!activated) {
            clearValue();
        }
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    private Drawable createIndicator(@ColorInt int color, @Px int size) {
        GradientDrawable indicator = new GradientDrawable();
        indicator.setBounds(0, 0, size, size);
        indicator.setShape(GradientDrawable.OVAL);
        indicator.setColor(color);
        return indicator;
    }

    public void clearValue() {
        mTvValue.clearText();
    }

    public void setUnit(String unit) {
        if (!TextUtils.equals(mTvUnit.getText(), unit)) {
            mTvUnit.setText(unit);
        }
    }
}
