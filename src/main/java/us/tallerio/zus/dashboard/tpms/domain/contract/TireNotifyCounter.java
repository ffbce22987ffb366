/*
 * Combines vehicle and warning callbacks with a call that refreshes the tire notification counter.
 */
package us.tallerio.zus.dashboard.tpms.domain.contract;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.app.domain.interfactor.WarningControl;

public interface TireNotifyCounter extends VehicleListener, WarningControl {

    void refreshNotifyCounter();
}
