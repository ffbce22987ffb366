/*
 * A number input that paints a fixed label just inside its left edge and widens the left padding
 * so typed text starts after it. The label and its color come from layout attributes or from
 * setLabel, and each label change recomputes the padding from the label's measured width.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.AppResources;
import us.tallerio.zus.widgets.NumberEditText;

public class LabelEditText extends NumberEditText {

	private int padding;
	private String label;

	@ColorInt private int textColor;

	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public LabelEditText(Context context) {
		super(context);

		readAttributes(context, null);
	}

	public LabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(context, attrs);
	}

	public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {

		TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.LabelEditText);
		label = array.getString(0);
		textColor = array.getColor(1, Color.BLACK);
		array.recycle();

		// updatePadding reads padding and the paint's text size, so both are set before it runs.
		// The label paint takes the field's own text size.
		padding = CommonUtil.dip2px(getContext(), 8);

		textPaint.setColor(textColor);
		textPaint.setTextSize(getTextSize());

		updatePadding();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!TextUtils.isEmpty(label)) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textHeight = fm.top + fm.bottom; // bottom > 0, top < 0
			// fm.top is negative and fm.bottom positive. With top -30, bottom 8 and height 100,
			// the baseline is 50 - (-22 / 2) = 61.
			int baseline = (int) (getMeasuredHeight() / 2 - textHeight / 2);

			// Adding getScrollX keeps the label fixed at the left edge while the text scrolls
			// horizontally.
			canvas.drawText(label, getScrollX() + padding, baseline, textPaint);
		}
	}

	public void setLabel(String label) {
		this.label = label;
		updatePadding();
	}

	private void updatePadding() {
		// Example: if dip2px gives 16 and the label measures 40, the left padding becomes 16 * 2 +
		// 40 = 72. A null label gives just 32.
		setPadding((int)(padding * 2 + textPaint.measureText(label == null ? "" : label)), getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
}
