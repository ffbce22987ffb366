/*
 * Shows the placeholder text "--" instead of being empty. initState runs after the superclass
 * constructor has applied any text from attributes, so the placeholder only appears when that text
 * is empty, and clearText puts it back at any time.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class DefaultTextView extends AppCompatTextView {
    private static final String PLACEHOLDER = "--";

    private boolean hasText = false;

    public DefaultTextView(Context context) {
        super(context);
        initState();
    }

    public DefaultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public DefaultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {
        hasText = !TextUtils.isEmpty(getText());
        updatePlaceholder();
    }

    /**
     * Always replaces the current text with the placeholder.
     */
    public void clearText() {
        hasText = false;
        updatePlaceholder();
    }

    private void updatePlaceholder() {
        if (!hasText) {
            setText(PLACEHOLDER);
        }
    }
}
