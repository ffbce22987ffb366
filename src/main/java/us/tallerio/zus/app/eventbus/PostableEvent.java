package us.tallerio.zus.app.eventbus;

/**
 * Base of events that post themselves on the app-wide bus.
 */
public abstract class PostableEvent {

    public void post() {
        AppEventBus.post(this);
    }
}
