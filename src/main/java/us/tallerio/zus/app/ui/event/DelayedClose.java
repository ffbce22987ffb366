/*
 * Posts activity open and close events on the default event bus. closeDelay posts the close event
 * at once, then runs the listener through the view's queue after DELAY_MILLIS.
 */
package us.tallerio.zus.app.ui.event;

import android.view.View;

import us.tallerio.zus.app.eventbus.DefaultEventBus;

public class DelayedClose {
    public static final int DELAY_MILLIS = 180;

    public interface OnCloseListener {
        void did();
    }

    public static void closeDelay(View view, OnCloseListener listener) {
        close();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.did();
            }
        }, DELAY_MILLIS);
    }

    public static void close() {
        DefaultEventBus.post(new ActivityCloseEvent());
    }

    public static void open() {
        DefaultEventBus.post(new ActivityOpenEvent());
    }
}
