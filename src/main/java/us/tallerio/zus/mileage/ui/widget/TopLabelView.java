/*
 * A label stacked above a content text, both read from attributes and replaceable through setters.
 * The stored strings drive the display: each setter stores its value and rewrites both text views.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class TopLabelView extends LinearLayout {

	@InjectView(R.id.tv_top_label)
	TextView mTvTopLabel;
	@InjectView(R.id.tv_content)
	TextView mTvContent;

	private String topLabel;
	private String content;

	public TopLabelView(Context context) {
		super(context);
		initView(context, null, -1);
	}

	public TopLabelView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, -1);
	}

	public TopLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Attribute index 1 is the top label and index 0 is the content. Either is null when
		// unset.
		TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.TopLabelView);
		topLabel = array.getString(1);
		content = array.getString(0);
		array.recycle();

		// The attribute values are read before inflating, but they are applied only once the
		// children are bound.
		inflate(context, R.layout.layout_top_view, this);
		ButterKnife.inject(this);

		// Must follow inject, since updateLabels writes to the bound views.
		updateLabels();
	}

    private void updateLabels() {
        mTvTopLabel.setText(topLabel);
        mTvContent.setText(content);
    }

	public void setTopLabel(String topLabel) {
		this.topLabel = topLabel;

		updateLabels();
	}

	public void setContent(String content) {
		this.content = content;

		updateLabels();
	}
}
