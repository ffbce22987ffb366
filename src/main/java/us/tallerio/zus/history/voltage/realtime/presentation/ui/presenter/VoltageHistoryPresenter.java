/*
 * Presenter for the voltage history screen. It loads a vehicle's voltage series for the last 24
 * hours or the last 30 days, turns each series into a summary, and pushes the summary's fields to
 * the view. It shows the empty state instead when there is no data, a timeout or an error. The
 * vehicle and its history manager are resolved once in the constructor and shared by all three
 * operations.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.DailyVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.PeriodVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.VoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.view.VoltageView;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.BatteryReplaceFragment;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class VoltageHistoryPresenter extends FragmentPresenter<VoltageView> implements VoltagePresenterContract {
    /**
     * Ten seconds; a history query that emits no item within this window fails with a timeout, and
     * the screen falls back to the empty state.
     */
    private static final int TIMEOUT_MS = 10 * 1000;
    /**
     * Each emitted series is held back 50 ms before it moves on to the summary mapping.
     */
    private static final int DELAY_MS = 50;

    @Inject
    private VehicleManager vehicleRepository;

    private VoltageView view;
    private VoltageHistoryManager voltageHistoryManager;
    private Vehicle vehicle;

    public VoltageHistoryPresenter(VoltageView view, @NonNull String vehicleId) {
        super(view);
        // Injection must run before vehicleRepository is read on the next lines, or that field is
        // still null.
        AppInjector.inject(this);
        this.view = view;
        vehicle = vehicleRepository.getVehicle(vehicleId);
        // Java assertions are off unless enabled, so an unknown id usually shows up as a
        // NullPointerException on the next line.
        assert vehicle != null;
        voltageHistoryManager = vehicle.getVoltageHistoryManager();
    }

    @Override
    @SuppressLint("CheckResult")
    public void syncVoltageData() {
        // The sync result passes through the async and waiting transformers, and the subscription
        // ends when the fragment reaches STOP, so onSyncFinished is not called after that event.
        voltageHistoryManager.syncVoltageSummary()
                .compose(Transformers.<Boolean>async())
                .compose(Transformers.waiting())
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.STOP))
                .subscribe(result -> VoltageHistoryPresenter.this.onSyncFinished(result));
    }

    /**
     * The boolean is not inspected, so the view is told the sync finished whether it reports true
     * or false.
     */
    private void onSyncFinished(Boolean aBoolean) throws Exception {
        view.showSyncFinish();
    }

    @Override
    public void getVoltageDaily() {
        Pair<Long, Long> pair = TimeUtils.getLast24HoursTimestamp();
        // The timeout guards the raw query; the delay, thread switching and lifecycle binding
        // follow before each series is mapped to a summary.
        voltageHistoryManager.getRealTimeHistory(pair.first, pair.second)
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .delay(DELAY_MS, TimeUnit.MILLISECONDS)
                .compose(Transformers.<VoltageRealTimeSeries>async())
                .compose(this.<VoltageRealTimeSeries>bindToLifecycle())
                .map(new Function<VoltageRealTimeSeries, VoltageSummary>() {
                    @Override
                    public VoltageSummary apply(VoltageRealTimeSeries voltages) throws Exception {
                        return toDailySummary(voltages);
                    }
                })
                .subscribe(new SimpleObserver<VoltageSummary>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VoltageSummary voltageSummary) {
                        // isEmpty is true for the createEmpty marker, so only DailyVoltageSummary
                        // objects reach showDailyData, whose cast relies on this.
                        if (voltageSummary.isEmpty()) {
                            showEmpty();
                        } else {
                            showDailyData(voltageSummary);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A timeout, a failed query or an exception thrown in the mapping all end
                        // here and replace the loading state with the no-data view.
                        super.onError(e);
                        showEmpty();
                    }
                });
    }

    /**
     * An empty series yields the NaN-max marker from createEmpty; any other series yields a
     * DailyVoltageSummary with its max, min and chart entries.
     */
    private static VoltageSummary toDailySummary(VoltageRealTimeSeries voltages) throws Exception {
        if (voltages.isEmpty()) {
            return VoltageSummary.createEmpty();
        } else {
            return new DailyVoltageSummary(voltages);
        }
    }

    @Override
    public void getVoltagePeriod() {
        // Same pipeline as getVoltageDaily, with the 30-day window and the period summary, which
        // also carries the regression trend.
        Pair<Long, Long> pair = TimeUtils.getLast30DaysTimestamp();
        voltageHistoryManager.getRealTimeHistory(pair.first, pair.second)
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .delay(DELAY_MS, TimeUnit.MILLISECONDS)
                .compose(Transformers.<VoltageRealTimeSeries>async())
                .compose(VoltageHistoryPresenter.this.<VoltageRealTimeSeries>bindToLifecycle())
                .map(new Function<VoltageRealTimeSeries, VoltageSummary>() {
                    @Override
                    public VoltageSummary apply(VoltageRealTimeSeries voltages) throws Exception {
                        return toPeriodSummary(voltages);
                    }
                })
                .subscribe(new SimpleObserver<VoltageSummary>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VoltageSummary summary) {
                        if (summary.isEmpty()) {
                            showEmpty();
                        } else {
                            showPeriodData(summary);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        showEmpty();
                    }
                });
    }

    private static VoltageSummary toPeriodSummary(VoltageRealTimeSeries voltages) throws Exception {
        if (voltages.isEmpty()) {
            return VoltageSummary.createEmpty();
        } else {
            return new PeriodVoltageSummary(voltages);
        }
    }

    private void showPeriodData(VoltageSummary summary) {
        PeriodVoltageSummary s = (PeriodVoltageSummary) summary;
        // The overall state warns when the highest reading is out of range or the trend fell by
        // more than 15 percent, while the banner below uses only the range check.
        view.showBatteryState(s.outOfRange || s.trendWarning);
        view.showBatteryStateAndWarning(s.outOfRange, s.maxVoltage);
        // Passed as the showReplacementMessage argument; true when the last recorded replacement
        // is three or more years old.
        boolean showReplacementWarningOnly = isReplacementDue();
        view.showBatteryTrendWarning(s.trendWarning, showReplacementWarningOnly);
        view.showHighestInfo(s.maxVoltage, s.outOfRange);
        view.showTrendInfo(s.trendPercent, s.trendWarning);
        view.showTrendChart(summary);
        view.hideLoading();
        // Called after the view is filled, on every successful period load, with the application
        // and this vehicle's id.
        BatteryReplaceFragment.alert(ZusApplication.getInstance(), vehicle.getId());
    }

    private void showDailyData(VoltageSummary voltageSummary) {
        DailyVoltageSummary s = (DailyVoltageSummary) voltageSummary;
        view.showBatteryState(s.outOfRange);
        view.showBatteryStateAndWarning(s.outOfRange, s.maxVoltage);
        view.showHighestInfo(s.maxVoltage, s.outOfRange);
        view.showHighestChart(voltageSummary);
        view.hideLoading();
    }

    private void showEmpty() {
        view.hideLoading();
        view.showNoData();
    }

    private boolean isReplacementDue() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int lastReplacement = getLastBatteryReplacement();
        // A stored value of 0 means no replacement year and is never due. Otherwise a difference
        // of 3 between the current and stored year gives true, and 2 gives false.
        return lastReplacement != 0 && currentYear - lastReplacement >= 3;
    }

    private int getLastBatteryReplacement() {
        return vehicle.getVehicleBO().getLastReplacingBattery();
    }
}
