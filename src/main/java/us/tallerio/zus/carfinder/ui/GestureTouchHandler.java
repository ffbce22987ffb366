/*
 * Turns raw touch events into click, vertical drag and drag-finished callbacks using a platform
 * gesture detector. The owner passes each MotionEvent to onTouchEvent, and setEnable decides
 * whether a new gesture is claimed at all.
 */
package us.tallerio.zus.carfinder.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureTouchHandler {
    private GestureDetectorCompat gestureDetector;
    private Callback callback;
    private boolean enabled = true;

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning the enabled flag for the down event decides whether the gesture is
            // claimed; when disabled, the down is reported as not consumed.
            return enabled;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            callback.onClick();

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distance is measured from the down position to the current one, so it grows over a
            // drag; a positive value means the finger moved down.
            callback.onScroll(e2.getY() - e1.getY());
            // Scroll moves are reported as not consumed, which lets the release after a drag reach
            // onScrollFinished.
            return false;
        }
    };

    public GestureTouchHandler(Context context, @NonNull Callback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = gestureDetector.onTouchEvent(event);

        // A tap's release is consumed by onSingleTapUp, so onScrollFinished fires only for an up
        // or cancel that the detector did not consume.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!eventConsumed) {
                callback.onScrollFinished();
            }
        }

        return eventConsumed;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public interface Callback {
        void onClick();

        void onScroll(float distance);

        void onScrollFinished();
    }
}
