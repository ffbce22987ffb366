/*
 * Loads one tire's TPMS history and pushes the result to the view. The constructor injects the
 * current-vehicle provider, takes that vehicle's history service and tire settings, and builds the
 * mapper that produces chart data. A request picks the 24-hour or 30-day stream, adds a timeout, a
 * short delay, the async transformer and lifecycle binding, and then fills the view on success or
 * falls back to default data on error. The loading indicator is shown before each request and
 * hidden from updateView on both paths.
 */
package us.tallerio.zus.history.tpmsv2.presentation.ui.presenter;

import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.util.TireTracker;
import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.tpmsv2.dto.TpmsChartData;
import us.tallerio.zus.history.tpmsv2.presentation.ui.chart.HistoryDataMapper;
import us.tallerio.zus.history.tpmsv2.presentation.ui.view.TpmsHistoryView;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class TpmsHistoryPresenterImpl implements TpmsHistoryPresenter {

    /**
     * If no result arrives within 10,000 ms the stream errors, and onError shows the empty chart.
     */
    private static final int TIMEOUT_MILLIS = 10 * 1000; // 10 seconds
    /**
     * Each result is held 50 ms before it reaches the observer.
     */
    private static final int DELAY_MILLIS = 50;

    /**
     * Filled by AppInjector.inject, so it is null until the constructor's first statement has run.
     */
    @Inject
    private CurrentVehicleProvider domainInteractor;

    private ZusActivity lifecycle;
    private TpmsHistoryView view;

    private HistoryDataMapper historyDataMapper;
    private TireSettings tpmsConfigManager;

    public TpmsHistoryPresenterImpl(ZusActivity lifecycle, TpmsHistoryView view) {
        // Must run first: the next line reads the injected provider, which would still be null
        // without it.
        AppInjector.inject(this);

        // The vehicle is read once here, so a presenter keeps using the vehicle that was current
        // when it was built.
        Vehicle vehicle = domainInteractor.get();
        TpmsHistoryService tpmsHistoryProManager = vehicle.getTpmsHistoryProManager();
        tpmsConfigManager = vehicle.getVehicleConfigManager().getTpmsConfigManager();

        this.lifecycle = lifecycle;
        this.view = view;
        this.historyDataMapper = new HistoryDataMapper(tpmsHistoryProManager, tpmsConfigManager);
    }

    @Override
    public void getTpmsHistory(MethodType methodType, DataType dataType, int tireIndex) {
        // Any other value, including null, loads the 30-day history.
        if (dataType == DataType.TYPE_24_HOURS) {
            loadLast24Hours(methodType, tireIndex);
        } else {
            loadLast30Days(methodType, tireIndex);
        }
    }

    private void loadLast24Hours(final MethodType methodType, final int tireIndex) {
        // The indicator is shown before the request; updateView hides it on success and on error.
        view.showLoading();
        historyDataMapper.getHistoryLast24Hours(methodType, tireIndex)
                .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .delay(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .compose(Transformers.<TpmsChartData>async())
                .compose(lifecycle.<TpmsChartData>bindToDestroy())
                .subscribe(new SimpleObserver<TpmsChartData>() {
                    @Override
                    public void onNext(TpmsChartData chartData) {
                        // The text panels are filled before the chart; on success both time spans
                        // use showDailyChart.
                        updateView(chartData, methodType, tireIndex);
                        view.showDailyChart(chartData);

                        // Tracking runs after display and gets the same mapped data and method.
                        TireTracker.track(tpmsConfigManager, chartData, methodType, tireIndex);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A timeout or a failure from the service or the mapper ends here, and the
                        // screen still gets a default chart.
                        super.onError(throwable);
                        showEmptyChart(methodType, tireIndex);
                    }
                });
    }

    private void loadLast30Days(final MethodType methodType, final int tireIndex) {
        view.showLoading();
        historyDataMapper.getHistoryLast30Days(methodType, tireIndex)
                .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .delay(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .compose(Transformers.<TpmsChartData>async())
                .compose(lifecycle.<TpmsChartData>bindToDestroy())
                .subscribe(new SimpleObserver<TpmsChartData>() {
                    @Override
                    public void onNext(TpmsChartData chartData) {
                        updateView(chartData, methodType, tireIndex);
                        view.showDailyChart(chartData);

                        TireTracker.track(tpmsConfigManager, chartData, methodType, tireIndex);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showEmptyChart(methodType, tireIndex);
                    }
                });
    }

    /**
     * Unlike the success path, this draws through showPeriodChart, using the tire's default data.
     */
    private void showEmptyChart(MethodType methodType, int tireIndex) {
        TpmsChartData chartData = new TpmsChartData(tireIndex).initDefaultData();
        updateView(chartData, methodType, tireIndex);
        view.showPeriodChart(chartData);
        view.hideLoading();
    }

    /**
     * Fills every text panel from one TpmsChartData; status is passed to both the pressure and the
     * temperature panels, and only the accurate builder assigns it.
     */
    private void updateView(TpmsChartData chartData, MethodType methodType, int tireIndex) {
        view.changeMethodType(methodType);
        view.showTireStatus(tireIndex, chartData.isLastStatusWarning());
        view.showLastStatus(chartData.getLastStatusText(), chartData.isLastStatusGood());
        view.showPressureInfo(chartData.pressureChangePercent,
                chartData.status,
                chartData.pressureStart,
                chartData.pressureEnd,
                chartData.pressureWarningTypes);
        view.showTemperatureInfo(chartData.temperatureRange,
                chartData.status,
                chartData.minTemperature,
                chartData.maxTemperature,
                chartData.temperatureWarningTypes);

        view.hideLoading();
    }
}
