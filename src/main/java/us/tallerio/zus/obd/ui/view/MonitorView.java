/*
 * View side of the monitor screen: it receives chart data, efficiency cost updates, connection and
 * idling state changes, and loading indicators from the presenter.
 */
package us.tallerio.zus.obd.ui.view;

import java.util.List;

import us.tallerio.base.mvp.PresenterContext;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;

public interface MonitorView extends PresenterContext {

    void initEzzyChart(float gasPrice);

    void appendValue(List<VehicleSpeedModel> list);

    void appendValue(VehicleSpeedModel model);

    /**
     * cost is the gas price times the current reading; ezzy tells whether that reading is under
     * the efficiency threshold.
     */
    void updateEzzyState(double cost, boolean ezzy);

    void updateAvg(double avg);

    void updateIdeal(double ideal);

    void updateChartEfficiently(VehicleSpeedModel model, double average, double ideal);

    void showDisconnectState();

    void showIdlingState();

    void showEzzyState();

    void hideLoading();

    void showLoading();
}
