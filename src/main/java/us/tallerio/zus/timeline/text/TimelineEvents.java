/*
 * Posts a new TimelineBase event on AppEventBus; the event carries no card data, so subscribers
 * receive only the signal.
 */
package us.tallerio.zus.timeline.text;

import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.timeline.ui.event.TimelineBase;

public class TimelineEvents {

    public static void postNewCardEvent() {
        AppEventBus.post(new TimelineBase());
    }
}
