/*
 * Keeps a text view from shrinking: before every draw the current measured height becomes the
 * minimum height, so later measurements can grow the view but not make it shorter than it has
 * already been.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LangTextView extends AppCompatTextView {
    public LangTextView(Context context) {
        super(context);
    }

    public LangTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LangTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onPreDraw() {
        setMinHeight(getMeasuredHeight());
        return super.onPreDraw();
    }
}
