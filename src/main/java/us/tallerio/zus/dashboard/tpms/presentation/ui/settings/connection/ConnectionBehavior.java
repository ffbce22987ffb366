/*
 * Two callbacks that let a view restyle itself on connection changes.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection;

public interface ConnectionBehavior {

    void behaviorConnected();

    void behaviorDisconnected();
}
