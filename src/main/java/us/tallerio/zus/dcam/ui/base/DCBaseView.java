/*
 * A subclass of PostableEvent that adds no members of its own.
 */
package us.tallerio.zus.dcam.ui.base;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class DCBaseView extends PostableEvent {
}
