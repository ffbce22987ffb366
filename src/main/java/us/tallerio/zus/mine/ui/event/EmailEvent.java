package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

/**
 * Carries an email address through the event bus to its subscribers.
 */
public class EmailEvent extends PostableEvent {
    public String email;

    public EmailEvent(String email) {
        this.email = email;
    }
}
