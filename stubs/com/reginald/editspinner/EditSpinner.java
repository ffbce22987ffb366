// Stand-in for the EditSpinner library (com.reginald.editspinner), which no registry here serves.
// Written from this project's callers: a text field with a drop-down list of all adapter items;
// when not editable, a tap opens the list and picking an item sets the text.
package com.reginald.editspinner;

import android.content.Context;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class EditSpinner extends AutoCompleteTextView {

    private boolean editable = true;
    private KeyListener keyListener;

    public EditSpinner(Context context) {
        super(context);
        init();
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setThreshold(0);
        keyListener = getKeyListener();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        setCursorVisible(editable);
        setInputType(editable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        setKeyListener(editable ? keyListener : null);
    }

    @Override
    public boolean enoughToFilter() {
        // The list always offers every item, whatever has been typed.
        return true;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getAdapter() != null && isEnabled()) {
            if (isPopupShowing()) {
                dismissDropDown();
            } else {
                performFiltering("", 0);
                showDropDown();
            }
            if (!editable) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
