/*
 * Declares the sync, the 24-hour load and the 30-day load that the voltage presenter implements.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.presenter;

public interface VoltagePresenterContract {
    void syncVoltageData();

    void getVoltageDaily();

    void getVoltagePeriod();
}
