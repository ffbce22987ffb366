/*
 * Empty subclass of PostableEvent that adds no fields or behavior of its own.
 */
package us.tallerio.zus.timeline.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class TimelineBase extends PostableEvent {
}
