package us.tallerio.zus.app.eventbus;

/**
 * The app-wide bus under the name most screens use; the same bus as AppEventBus.
 */
public class DefaultEventBus extends AppEventBus {

    private DefaultEventBus() {
    }
}
