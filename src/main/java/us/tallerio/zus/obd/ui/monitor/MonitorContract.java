/*
 * Presenter contract whose single call starts live monitoring for a MonitorView.
 */
package us.tallerio.zus.obd.ui.monitor;

import us.tallerio.base.mvp.Presenter;
import us.tallerio.zus.obd.ui.view.MonitorView;

public interface MonitorContract extends Presenter<MonitorView> {
    void monitor();
}
