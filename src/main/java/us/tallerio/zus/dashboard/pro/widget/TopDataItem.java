/*
 * Displays one headline reading as a top label, title, value and unit inflated from top_data_item,
 * with title, unit and an optional starting value taken from XML attributes. Callers then push new
 * text with setTopValue, blank it back to the "--" placeholder with clearValue, switch units with
 * setUnit, and dim the whole item with setActivated.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class TopDataItem extends FrameLayout {
    @InjectView(R.id.tv_top)
    TextView mTvTop;
    @InjectView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @InjectView(R.id.tv_top_value)
    DefaultTextView mTvTopValue;
    @InjectView(R.id.tv_top_unit)
    TextView mTvTopUnit;

    public TopDataItem(Context context) {
        super(context);
        initView(context, null);
    }

    public TopDataItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TopDataItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.top_data_item, this);
        ButterKnife.inject(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TopDataItem);
        try {
            // attribute indices: 0 = title, 1 = unit, 2 = value
            mTvTopTitle.setText(typedArray.getString(0));
            mTvTopUnit.setText(typedArray.getString(1));
            String value = typedArray.getString(2);
            // An empty attribute value is skipped so the placeholder the DefaultTextView set for
            // itself stays in place.
            if (!TextUtils.isEmpty(value)) {
                mTvTopValue.setText(value);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    public void setTopValue(String value) {
        mTvTopValue.setText(value);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Deactivated items stay visible at half opacity rather than being hidden.
        float alpha = activated ? 1.0f : 0.5f;
        mTvTop.setAlpha(alpha);
        mTvTopTitle.setAlpha(alpha);
        mTvTopValue.setAlpha(alpha);
        mTvTopUnit.setAlpha(alpha);
    }

    public void clearValue() {
        mTvTopValue.clearText();
    }

    public void setUnit(String unit) {
        // Compares text content, so repeated updates with the same unit make no setText call.
        if (!TextUtils.equals(mTvTopUnit.getText(), unit)) {
            mTvTopUnit.setText(unit);
        }
    }
}
