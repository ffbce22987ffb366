/*
 * Adds refreshWarning to vehicle callbacks and WarningControl.
 */
package us.tallerio.zus.app.domain.interfactor;

public interface VehicleWarningManager extends VehicleListener, WarningControl {

    void refreshWarning();

}
