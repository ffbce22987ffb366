/*
 * NumberPicker whose text field is restyled to 22sp white as it is added, through the overridden
 * addView methods. When attached to a window, it replaces the private selection divider with a
 * transparent drawable and blocks focus to its children.
 */
package us.tallerio.zus.widgets.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import timber.log.Timber;

import us.tallerio.zus.elm327.R;

public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each of these overloads restyles the child right after adding it; only EditText children
        // are changed.
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText editText = ((EditText) child);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            editText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so the divider is replaced again each time the picker is
        // re-attached.
        setNumberPickerDividerColor(this);

        // With descendant focus blocked, the inner EditText cannot take focus, so its text cannot
        // be typed into directly.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }


    // Hides the selection divider by replacing the private drawable via reflection
    private void setNumberPickerDividerColor(NumberPicker picker) {
        // getDeclaredFields on NumberPicker itself is what exposes its private fields. If no field
        // is named mSelectionDivider, nothing changes and nothing is logged.
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();

        for (Field field : numberPickerFields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(picker, new ColorDrawable(getResources().getColor(R.color.transparent)));
                } catch (Exception e) {
                    // When setting the field fails, the error is logged and the default divider
                    // stays.
                    Timber.e(e, "setNumberPickerDividerColor");
                }
                break;
            }
        }
    }


}
