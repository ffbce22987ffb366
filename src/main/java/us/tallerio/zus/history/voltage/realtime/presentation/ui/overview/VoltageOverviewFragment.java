/*
 * An empty subclass of ActionTrigger that adds no members.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.overview;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class VoltageOverviewFragment extends ActionTrigger {
}
