package us.tallerio.zus.app.bus;

import us.tallerio.zus.app.eventbus.AppEventBus;

/**
 * The app-wide bus under the name the widgets use; the same bus as AppEventBus.
 */
public class ZusEventBus extends AppEventBus {

    private ZusEventBus() {
    }
}
