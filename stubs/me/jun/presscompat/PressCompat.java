// Stand-in for the presscompat library (me.jun.presscompat), which no registry here serves.
// Written from this project's callers: gives a view visible press feedback by dimming it while
// pressed.
package me.jun.presscompat;

import android.view.MotionEvent;
import android.view.View;

public final class PressCompat {

    private static final float PRESSED_ALPHA = 0.6f;

    private PressCompat() {
    }

    /**
     * The view's own click handling is kept: the touch listener only changes alpha and never
     * consumes the event.
     */
    public static void pressableBackground(final View view) {
        if (view == null) {
            return;
        }
        view.setClickable(true);
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
