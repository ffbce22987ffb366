package us.tallerio.zus.app.eventbus;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

import us.tallerio.zus.BuildConfig;

/**
 * The app-wide event bus. Screens register for their onEventMainThread methods and events post
 * themselves here (PostableEvent.post, ActionTrigger.action).
 */
public class AppEventBus {

    private static final class BusHolder {
        private static final EventBus instance = EventBus.builder()
                .logNoSubscriberMessages(BuildConfig.DEBUG)
                .sendNoSubscriberEvent(false)
                .build();
    }

    protected AppEventBus() {
    }

    public static EventBus getBus() {
        return BusHolder.instance;
    }

    /**
     * Registering twice is a no-op, so a subscriber may register itself and still sit under a
     * base screen that registers it.
     */
    public static void register(Object subscriber) {
        if (!getBus().isRegistered(subscriber)) {
            getBus().register(subscriber);
        }
    }

    /**
     * True when the object has a public one-argument onEvent... method, the only kind EventBus
     * accepts for registration.
     */
    public static boolean isSubscriber(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }

    public static void unregister(Object subscriber) {
        if (getBus().isRegistered(subscriber)) {
            getBus().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        getBus().post(event);
    }

    public static void postSticky(Object event) {
        getBus().postSticky(event);
    }

    public static <T> T clearSticky(Class<T> eventType) {
        return getBus().removeStickyEvent(eventType);
    }
}
