/*
 * Screen contract the presenter drives: showLoading first, then the method type, tire status, last
 * status and pressure and temperature panels, then hideLoading, then a daily or period chart.
 */
package us.tallerio.zus.history.tpmsv2.presentation.ui.view;

import android.support.v4.util.Pair;

import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.tpms.presentation.ui.model.WarningType;
import us.tallerio.zus.history.tpmsv2.dto.TpmsChartData;

public interface TpmsHistoryView {
    void changeMethodType(MethodType methodType);

    void showDailyChart(TpmsChartData chartData);

    void showPeriodChart(TpmsChartData chartData);

    void showTireStatus(int tireIndex, boolean isWarning);

    void showLastStatus(String statusContent, boolean isNormal);
    /**
     * The pressure pair is ordered highest reading first; the second side comes from the lowest
     * reading in original mode and the latest in accurate mode.
     */
    void showPressureInfo(float pressureChange, WarningType status, float pressureStart, float pressureEnd, Pair<WarningType, WarningType> pressureWarningTypePair);

    void showTemperatureInfo(float temperatureRange, WarningType status, float minTemperature, float maxTemperature, Pair<WarningType, WarningType> temperatureWarningTypePair);

    void showLoading();

    void hideLoading();
}
