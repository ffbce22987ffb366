/*
 * Wraps an EditSpinner whose touch handling can be switched off. While spinnerEnabled is false,
 * onTouchEvent reports every touch as consumed, so EditSpinner's own touch handling never runs.
 * setNoSpinner and setShowSpinner toggle it, and it starts enabled.
 */
package us.tallerio.zus.mine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.reginald.editspinner.EditSpinner;

public class NEditSpinner extends EditSpinner {

    public NEditSpinner(Context context) {
        super(context);
    }

    public NEditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NEditSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean spinnerEnabled = true;

    public void setNoSpinner() {
        spinnerEnabled = false;
    }

    public void setShowSpinner() {
        spinnerEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (spinnerEnabled) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

}
