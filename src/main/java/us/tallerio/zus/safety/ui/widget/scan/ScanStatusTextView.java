/*
 * Shows a bracketed, upper-cased status and blinks it on each change. updateStatus wraps the text
 * in "[ " and " ]" and plays a short fade, clearStatus blanks the text, and detaching clears any
 * running animation.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Status line shown as "[ STATUS ]" with a short blink on every update.
 */
public class ScanStatusTextView extends AppCompatTextView {

    private AlphaAnimation blinkAnimation;


    public ScanStatusTextView(Context context) {
        super(context);
        initBlink();
    }

    public ScanStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBlink();
    }

    public ScanStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlink();
    }

    private void initBlink() {
        // A repeat count of 2 in reverse mode gives three 100 ms passes (to 0.1, back, to 0.1
        // again); fillAfter is not set, so the text returns to full alpha afterwards.
        blinkAnimation = new AlphaAnimation(1f, 0.1f);
        blinkAnimation.setRepeatCount(2);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(100);
        // Caps apply only on display, so "Scanning" shows as "[ SCANNING ]".
        setAllCaps(true);
    }

    public void updateStatus(@NonNull String title) {
        setText("[ " + title + " ]");
        startAnimation(blinkAnimation);
    }

    public void clearStatus() {
        // Leaves any blink that is running untouched.
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }
}
