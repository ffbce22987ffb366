/*
 * Keeps the relative time text current by running updateTimeAt once a minute while the view is
 * attached and visible, restarting the cycle whenever a new time is set.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;

public class TimeAgoAutoTextView extends TimeAgoTextView {
    private final long interval = TimeUnit.MINUTES.toMillis(1);
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // A negative time, such as the unset -1, ends the cycle without rescheduling.
            if (timeAt < 0) {
                return;
            }

            updateTimeAt();
            postDelayed(this, interval);
        }
    };

    public TimeAgoAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeAgoAutoTextView(Context context) {
        this(context, null);
    }

    public TimeAgoAutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setTimeAt(long timeAt) {
        super.setTimeAt(timeAt);
        startRefreshing();
    }

    private void startRefreshing() {
        // Removing any pending run first keeps a single refresh chain queued even when attach,
        // visibility and setTimeAt all start it; post runs the first update without waiting the
        // 60000 ms interval.
        stopRefreshing();
        this.post(refreshTask);
    }

    private void stopRefreshing() {
        this.removeCallbacks(refreshTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefreshing();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefreshing();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startRefreshing();
        } else {
            stopRefreshing();
        }
    }
}
