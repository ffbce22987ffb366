package us.tallerio.zus.mine.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

/**
 * Carries the country code picked on the nationality screen through the event bus to its
 * subscribers.
 */
public class EmailEvent extends PostableEvent {
    public String countryCode;

    public EmailEvent(String countryCode) {
        this.countryCode = countryCode;
    }
}
