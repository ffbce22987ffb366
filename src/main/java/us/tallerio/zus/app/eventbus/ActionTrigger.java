package us.tallerio.zus.app.eventbus;

/**
 * Base of events that ask a screen for an action; action() posts the event on the app-wide bus.
 */
public abstract class ActionTrigger extends PostableEvent {

    public void action() {
        post();
    }
}
