/*
 * Display callbacks the voltage presenter drives: loading and no-data states, sync completion,
 * battery state and warning banners, the highest-voltage info and chart for the 24-hour load, and
 * the trend info and chart for the 30-day load.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.view;

import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.VoltageSummary;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentView;

public interface VoltageView extends FragmentView {

    void showLoading();

    void hideLoading();

    void showNoData();

    void showSyncFinish();

    void showTrendChart(VoltageSummary summary);

    void showTrendInfo(float trendPercent, boolean isTrendWarning);

    void showBatteryState(boolean hasWarning);

    void showBatteryStateAndWarning(boolean hasWarning, float highestVoltage);

    void showBatteryTrendWarning(boolean hasWarning, boolean showReplacementMessage);

    void showHighestInfo(float highestVoltage, boolean hasWarning);

    void showHighestChart(VoltageSummary summary);
}
