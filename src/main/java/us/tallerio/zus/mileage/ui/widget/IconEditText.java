/*
 * An EditText that starts read-only and shows a tinted pan icon at its trailing edge. Tapping that
 * icon turns on editing, swaps in a confirm icon and an edit background, and opens the keyboard. A
 * second tap, or losing focus, turns editing off and closes the keyboard. Edit mode is stored only
 * as whether a key listener is installed: init saves the original listener, setEditable installs
 * or removes it, and refreshDrawables redraws from that state.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import us.tallerio.zus.util.KeyboardUtils;
import us.tallerio.zus.elm327.R;

public class IconEditText extends AppCompatEditText {

    private Drawable panIcon;
    private Drawable confirmIcon;
    /**
     * Width of the pan icon, used as the square size of both icons and as the width of the touch
     * zone in onTouchEvent.
     */
    private int iconWidth;

    /**
     * Key listener the field was built with, kept so edit mode can be restored after
     * setEditable(false) has replaced it with null.
     */
    private KeyListener editKeyListener;

    public IconEditText(Context context) {
        super(context);
        init(context);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        panIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_pan));
        DrawableCompat.setTint(panIcon, getCurrentHintTextColor());
        // Both icons take their bounds from the pan icon's intrinsic width, so they draw as
        // squares of the same size.
        iconWidth = panIcon.getIntrinsicWidth();
        panIcon.setBounds(0, 0, iconWidth, iconWidth);

        confirmIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.notification_yes));
        DrawableCompat.setTint(confirmIcon, getCurrentHintTextColor());
        confirmIcon.setBounds(0, 0, iconWidth, iconWidth);

        // Must be read before setEditable(false) below, which clears the listener.
        editKeyListener = getKeyListener();

        setEditable(false);

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setEditable(false);
                }
            }
        });
    }

    private void refreshDrawables() {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom compound drawables are kept; only the right one follows the edit
        // state.
        setCompoundDrawables(drawables[0], drawables[1], isEditable() ? confirmIcon : panIcon, drawables[3]);
        setBackgroundDrawable(isEditable() ? ContextCompat.getDrawable(getContext(), R.drawable.bg_edit) : null);
    }

    private boolean isEditable() {
        return getKeyListener() != null;
    }

    private void setEditable(boolean editable) {
        if (editable) {
            setKeyListener(editKeyListener);
            KeyboardUtils.show(this);
        } else {
            setKeyListener(null);
            KeyboardUtils.close(this);
        }
        refreshDrawables();
    }

    private void toggleEditable() {
        setEditable(!isEditable());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the trailing icon toggle edit mode instead of reaching the text field.
        int x = (int) event.getX();
        // For example, with width 400, right padding 16 and icon width 48, any touch at x greater
        // than 336 lands here. Every event in that zone is consumed, but only ACTION_UP toggles.
        if (x > getWidth() - getPaddingRight() - iconWidth) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                toggleEditable();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
