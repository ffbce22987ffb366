package us.tallerio.zus.carfinder.event;

import de.greenrobot.event.EventBus;

import us.tallerio.zus.app.ZusApplication;

/**
 * Lazily created event bus shared by the car finder classes.
 */
public class EventBusProvider {

    private EventBusProvider() {
    }

    private static final class EventBusHolder {
        /**
         * Built on the first get(); class initialization makes creation thread-safe.
         * Missing-subscriber logs appear only in debuggable builds.
         */
        private static final EventBus instance = EventBus.builder().logNoSubscriberMessages(ZusApplication.isDebuggable()).build();
    }

    public static EventBus get() {
        return EventBusHolder.instance;
    }
}
