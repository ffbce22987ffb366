/*
 * Text view that animates text and color changes with Transitions Everywhere transitions. Callers
 * set a scene root with setViewGroup, which also records the current text and color as the
 * baseline. Without a root, changes apply instantly. Each request is compared with lastText and
 * lastColor, and only the parts that differ are animated and applied.
 */
package us.tallerio.zus.widgets.transition;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.Recolor;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class TransitionTextView extends AppCompatTextView implements TextTransition {

    private static final int TRANSITION_DURATION_MS = 150;
    ViewGroup sceneRoot;
    /**
     * Field initializers run after the superclass constructor, so the current text color is
     * already available here.
     */
    int lastColor = getCurrentTextColor();
    /**
     * Starts null, and equalsIgnoreCase(null) is false, so any text counts as changed until
     * setViewGroup or a first change records one.
     */
    String lastText;

    public TransitionTextView(Context context) {
        super(context);
    }

    public TransitionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setViewGroup(ViewGroup viewGroup) {
        this.sceneRoot = viewGroup;
        lastText = getText().toString();
        lastColor = getCurrentTextColor();
    }

    @Override
    public void changeText(int text) {
        changeText(getResources().getString(text));
    }

    @Override
    public void changeText(String text) {
        // Passes the last color so that only the text can differ.
        applyTransition(text, lastColor);
    }

    @Override
    public void changeTextAndColor(@StringRes int text, @ColorRes int color) {
        changeTextAndColor(getResources().getString(text), color);
    }

    @Override
    public void changeTextAndColor(@NonNull String text, @ColorRes int color) {
        // Resolves the resource to a color value, because lastColor holds values, not resource
        // IDs.
        applyTransition(text, ContextCompat.getColor(getContext(), color));
    }

    private void applyTransition(@NonNull String text, int color) {
        if (!needsUpdate(text, color)) return;

        if (sceneRoot != null) {
            TransitionSet set = new TransitionSet();
            if (isTextChanged(text)) {
                ChangeText textTransition = new ChangeText();
                // The old text fades out, then the new text fades in.
                textTransition.setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN);
                textTransition.setDuration(TRANSITION_DURATION_MS);
                set.addTransition(textTransition);
            }
            if (isColorChanged(color)) {
                Transition recolor = new Recolor()
                        .setDuration(TRANSITION_DURATION_MS)
                        .setStartDelay(TRANSITION_DURATION_MS);
                set.addTransition(recolor);
            }
            // Must run before setText and setTextColor so the transition captures the old state
            // and animates to the values set below.
            TransitionManager.beginDelayedTransition(sceneRoot, set);
        }

        // Rechecked after the transition is built, because lastText and lastColor are updated only
        // here.
        if (isTextChanged(text)) {
            lastText = text;
            setText(text);
        }
        if (isColorChanged(color)) {
            lastColor = color;
            setTextColor(color);
        }
    }

    private boolean needsUpdate(@NonNull String newtext, int color) {
        return isTextChanged(newtext) || isColorChanged(color);
    }

    private boolean isTextChanged(@NonNull String text) {
        // Case-insensitive, so a change from "OK" to "ok" is treated as no change and "OK" stays
        // displayed.
        return !text.equalsIgnoreCase(lastText);
    }

    private boolean isColorChanged(int color) {
        return color != lastColor;
    }
}
