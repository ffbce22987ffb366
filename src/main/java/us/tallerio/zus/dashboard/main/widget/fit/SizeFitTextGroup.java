/*
 * Shows a vertical stack of auto-shrinking text rows, adding a SizeFitTextView row whenever a call
 * targets a row that does not exist yet. The first row created gets the large 40 size and every
 * later row gets the small 14 size. setTexts, setColors and setTextAndColorRes each grow the stack
 * to the array length first, then bind row i from element i through bindTextAndColor. Rows are
 * never removed, so a shorter array leaves the extra rows showing their earlier content.
 */
package us.tallerio.zus.dashboard.main.widget.fit;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import us.tallerio.zus.elm327.R;

public class SizeFitTextGroup extends LinearLayout implements TextColorSetter {

    public SizeFitTextGroup(Context context) {
        super(context);
        setup();
    }

    public SizeFitTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public SizeFitTextGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
    }

    /**
     * Only appends, so calling it with a count at or below the current child count does nothing.
     */
    private void ensureChildCount(int childCount) {
        while (getChildCount() < childCount) {
            addTextView();
        }
    }

    private void addTextView() {
        SizeFitTextView tv = new SizeFitTextView(getContext());
        tv.setSingleLine(true);
        // getMeasuredWidth is the group's width from its last measure pass, and it is 0 before the
        // first layout; SizeFitTextView treats 0 as "no override" and fits to its own width
        // instead.
        tv.setMaxWidth(getMeasuredWidth());
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // This check runs before addView, so only the very first row created takes the 40 size.
        if (getChildCount() == 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_40));
            // Both calls are needed because the view captured its fitting ceiling from its default
            // text size at construction; without setMaxTextSize, fitting would start from that
            // default instead of 40.
            tv.setMaxTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_40));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
            tv.setMaxTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_14));
        }
        addView(tv, params);
    }

    private void bindText(@NonNull SizeFitTextView tv, @NonNull String text) {
        bindTextAndColor(tv, text, 0);
    }

    private void bindColor(@NonNull SizeFitTextView tv, @ColorInt int color) {
        bindTextAndColor(tv, "", color);
    }

    /**
     * Empty text and a color of 0 both mean "leave unchanged", which lets bindText and bindColor
     * share this method. As a result, a row cannot be set to empty text or to color value 0
     * through this class.
     */
    private void bindTextAndColor(@NonNull SizeFitTextView tv, @NonNull String text, @ColorInt int color) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        if (color != 0) {
            tv.setTextColor(color);
        }
    }

    @Override public void setTexts(String... text) {
        if (text == null) {
            return;
        }
        ensureChildCount(text.length);
        for (int i = 0; i < text.length; i++) {
            // The cast holds as long as children are only added by addTextView.
            SizeFitTextView child = (SizeFitTextView) getChildAt(i);
            bindText(child, text[i]);
        }
    }

    @Override public void setColors(@ColorInt int... color) {
        if (color == null) {
            return;
        }
        ensureChildCount(color.length);
        for (int i = 0; i < color.length; i++) {
            SizeFitTextView child = (SizeFitTextView) getChildAt(i);
            bindColor(child, color[i]);
        }
    }

    /**
     * Touches only existing rows and never calls ensureChildCount, so on an empty group it does
     * nothing.
     */
    @Override public void setColor(@ColorInt int color) {
        for (int i = 0; i < getChildCount(); i++) {
            SizeFitTextView child = (SizeFitTextView) getChildAt(i);
            bindColor(child, color);
        }
    }

    /**
     * The single color is applied to every row, and each row's text is resolved from its string
     * resource id.
     */
    @Override public void setTextAndColorRes(@ColorInt int color, @StringRes int... text) {
        if (text == null) {
            return;
        }
        ensureChildCount(text.length);
        for (int i = 0; i < text.length; i++) {
            SizeFitTextView child = (SizeFitTextView) getChildAt(i);
            bindTextAndColor(child, getResources().getString(text[i]), color);
        }
    }
}
