/*
 * Turns one tire's stored TPMS readings into chart-ready TpmsChartData for the last 24 hours or
 * the last 30 days. Each public method takes a start and end time from TimeUtils and then uses
 * MethodType to pick one of two service queries: the original query yields a TireTimeline and the
 * accurate query yields a TireHistory. Each result is mapped by its own builder, which converts
 * values to the user's units through TireSettings and labels warnings through the shared
 * WarningEvaluator. That evaluator holds the limits for one tire at a time, so every use of it
 * happens under a lock on it, right after initGateValue for the tire being built.
 */
package us.tallerio.zus.history.tpmsv2.presentation.ui.chart;

import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.Entry;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.util.TireIndexUtils;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.presentation.ui.util.WarningEvaluator;
import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.tpms.presentation.ui.model.WarningType;
import us.tallerio.zus.history.tpmsv2.dto.TpmsChartData;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireReading;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class HistoryDataMapper {

    /**
     * Source of both query streams; it is handed in by the caller and never replaced.
     */
    private TpmsHistoryService tpmsHistoryManager;
    /**
     * Supplies unit conversion for every pressure and temperature and the recommended pressure per
     * tire; the evaluator is built on the same settings.
     */
    private TireSettings tpmsConfigManager;
    /**
     * A single instance shared by all calls, so its per-tire limits must be set again before each
     * use, under a lock on it.
     */
    private WarningEvaluator warningChecker;

    /**
     * The evaluator is created here from the same settings object, so warnings and unit conversion
     * use the same configuration.
     */
    public HistoryDataMapper(TpmsHistoryService tpmsHistoryManager, TireSettings tpmsConfigManager) {
        this.tpmsHistoryManager = tpmsHistoryManager;
        this.tpmsConfigManager = tpmsConfigManager;
        warningChecker = new WarningEvaluator(tpmsConfigManager);
    }

    public Observable<TpmsChartData> getHistoryLast24Hours(MethodType methodType, final int tireIndex) {
        // This runs when the Observable is built; the map step sets this tire's limits again under
        // the same lock, so a later call for another tire cannot change them before it checks.
        synchronized (warningChecker) {
            warningChecker.initGateValue(tireIndex);
        }
        // The first value of the pair is passed as the start time and the second as the end time.
        Pair<Long, Long> timestamp = TimeUtils.getLast24HoursTimestamp();
        if (methodType.isOriginal()) {
            return loadOriginalHistory(tireIndex, timestamp.first, timestamp.second);
        } else {
            return loadAccurateHistory(tireIndex, timestamp.first, timestamp.second);
        }
    }

    /**
     * Works like the 24-hour method, with only the time window changed; the same locking reasoning
     * applies.
     */
    public Observable<TpmsChartData> getHistoryLast30Days(MethodType methodType, final int tireIndex) {
        synchronized (warningChecker) {
            warningChecker.initGateValue(tireIndex);
        }
        Pair<Long, Long> timestamp = TimeUtils.getLast30DaysTimestamp();
        if (methodType.isOriginal()) {
            return loadOriginalHistory(tireIndex, timestamp.first, timestamp.second);
        } else {
            return loadAccurateHistory(tireIndex, timestamp.first, timestamp.second);
        }
    }

    /**
     * The service stream is only transformed, not subscribed; building happens each time the
     * stream emits a timeline.
     */
    private Observable<TpmsChartData> loadOriginalHistory(final int tireIndex, long startTime, long endTime) {
        return tpmsHistoryManager.getTpmsOriginalInfo(tireIndex, startTime, endTime)
                .map(new Function<TireTimeline, TpmsChartData>() {
                    @Override
                    public TpmsChartData apply(@NonNull TireTimeline tireTimeline) throws Exception {
                        // Setting the limits and building share one lock, so another tire's
                        // request cannot change the limits between the two steps.
                        synchronized (warningChecker) {
                            warningChecker.initGateValue(tireIndex);
                            return buildOriginalData(tireTimeline, tireIndex);
                        }
                    }
                });
    }

    /**
     * Same shape as the original path, but the service returns a TireHistory and the accurate
     * builder is used.
     */
    private Observable<TpmsChartData> loadAccurateHistory(final int tireIndex, long startTime, long endTime) {
        return tpmsHistoryManager.getTpmsAccurateInfo(tireIndex, startTime, endTime)
                .map(new Function<TireHistory, TpmsChartData>() {
                    @Override
                    public TpmsChartData apply(@NonNull TireHistory history) throws Exception {
                        synchronized (warningChecker) {
                            warningChecker.initGateValue(tireIndex);
                            return buildAccurateData(history, tireIndex);
                        }
                    }
                });
    }

    /**
     * With no readings it returns the default data for the tire; otherwise it fills the chart
     * points, the pressure and temperature extremes and the warnings, and copies the start and end
     * times.
     */
    private TpmsChartData buildOriginalData(TireTimeline tireTimeline, int tireIndex) {
        if (tireTimeline.isEmpty()) {
            return new TpmsChartData(tireIndex).initDefaultData();
        }

        TpmsChartData chartData = new TpmsChartData(tireIndex);

        // convert data for chart
        {
            List<Entry> pressureEntries = new ArrayList<>();
            List<Entry> temperatureEntries = new ArrayList<>();
            List<TireReading> readings = tireTimeline.getList();
            for (int i = 0; i < readings.size(); i++) {
                // The x value is the reading's position in the list, not its time, so readings at
                // 08:00, 08:05 and 12:00 get x = 0, 1 and 2 and are drawn evenly spaced.
                float xValue = i;
                Entry pressure = new Entry(xValue, convertPressure(readings.get(i).getPressure()));
                Entry temperature = new Entry(xValue, convertTemperature(readings.get(i).getTemperature()));
                pressureEntries.add(pressure);
                temperatureEntries.add(temperature);
            }
            // if there is only one data, add another data to show the chart
            if (pressureEntries.size() == 1) {
                Entry pressure = new Entry(1f, convertPressure(readings.get(0).getPressure()));
                Entry temperature = new Entry(1f, convertTemperature(readings.get(0).getTemperature()));
                pressureEntries.add(pressure);
                temperatureEntries.add(temperature);
            }
            chartData.pressureEntries = pressureEntries;
            chartData.temperatureEntries = temperatureEntries;
        }

        // In this mode pressureStart holds the highest pressure and pressureEnd the lowest;
        // calculateRange is called only after all four of these fields are assigned.
        chartData.pressureStart = convertPressure(tireTimeline.getHighestPressure().getPressure());
        chartData.pressureEnd = convertPressure(tireTimeline.getLowestPressure().getPressure());
        chartData.minTemperature = convertTemperature(tireTimeline.getLowestTemperature().getTemperature());
        chartData.maxTemperature = convertTemperature(tireTimeline.getHighestTemperature().getTemperature());
        chartData.calculateRange();

        chartData.minPressure = convertPressure(tireTimeline.getLowestPressure().getPressure());
        chartData.maxPressure = convertPressure(tireTimeline.getHighestPressure().getPressure());
        // pressureSum holds the recommended pressure for the tire, looked up by the index after
        // TireIndexUtils formats it; temperatureSum is set to Float.MAX_VALUE here, while the
        // accurate builder stores a converted temperature.
        chartData.pressureSum = tpmsConfigManager.getRecommendPressure(TireIndexUtils.formatTireIndex(tireIndex));
        chartData.temperatureSum = Float.MAX_VALUE;

        // The end reading is null-checked, so a timeline without one keeps the default last-status
        // warnings and end time; the start reading is read without a check.
        if (tireTimeline.getEnd() != null) {
            chartData.lastStatusWarningTypes = warningChecker.getWarningTypeList(tireTimeline.getEnd().toTireBO());
        }
        // Each warning pair is built with the highest reading first and the lowest second.
        chartData.pressureWarningTypes = warningChecker.getPressureWarningPair(tireTimeline.getHighestPressure().toTireBO(), tireTimeline.getLowestPressure().toTireBO());
        chartData.temperatureWarningTypes = warningChecker.getTemperatureWarningPair(tireTimeline.getHighestTemperature().toTireBO(), tireTimeline.getLowestTemperature().toTireBO());

        chartData.startTimestamp = tireTimeline.getStart().getTimestamp();
        if (tireTimeline.getEnd() != null) {
            chartData.endTimestamp = tireTimeline.getEnd().getTimestamp();
        }
        return chartData;
    }

    /**
     * Uses the highest and the latest pressure to compute a trend, uses one accumulated
     * temperature for every temperature field, and adds a slow-leak or good status from that
     * trend.
     */
    private TpmsChartData buildAccurateData(TireHistory accurate, int tireIndex) {
        if (accurate.isEmpty()) {
            return new TpmsChartData(tireIndex).initDefaultData();
        }

        final TpmsChartData chartData = new TpmsChartData(tireIndex);
        // convert data for chart
        {
            List<Entry> pressureEntries = new ArrayList<>();
            List<Entry> temperatureEntries = new ArrayList<>();
            List<TireReading> readings = accurate.getList();
            for (int i = 0; i < readings.size(); i++) {
                float xValue = i;
                Entry pressure = new Entry(xValue, convertPressure(readings.get(i).getPressure()));
                Entry temperature = new Entry(xValue, convertTemperature(readings.get(i).getTemperature()));
                pressureEntries.add(pressure);
                temperatureEntries.add(temperature);
            }
            // if there is only one data, add another data to show the chart
            if (pressureEntries.size() == 1) {
                Entry pressure = new Entry(1f, convertPressure(readings.get(0).getPressure()));
                Entry temperature = new Entry(1f, convertTemperature(readings.get(0).getTemperature()));
                pressureEntries.add(pressure);
                temperatureEntries.add(temperature);
            }
            chartData.pressureEntries = pressureEntries;
            chartData.temperatureEntries = temperatureEntries;
        }

        // Here pressureEnd is the latest pressure, not the lowest as in original mode, and
        // calculateTrend runs only after both ends are set.
        chartData.pressureStart = convertPressure(accurate.getHighestPressure().getPressure());
        chartData.pressureEnd = convertPressure(accurate.getLastestPressure().getPressure());
        chartData.calculateTrend();

        // The same accumulated temperature feeds temperatureRange, the status and temperatureSum;
        // the minimum and maximum copy temperatureSum, so all three show one value.
        chartData.temperatureRange = convertTemperature(accurate.getAccuTemperature().getTemperature());
        chartData.status = warningChecker.getTemperatureWarning(accurate.getAccuTemperature().toTireBO());

        chartData.minPressure = convertPressure(accurate.getLowestPressure().getPressure());
        chartData.maxPressure = convertPressure(accurate.getHighestPressure().getPressure());
        chartData.pressureSum = tpmsConfigManager.getRecommendPressure(TireIndexUtils.formatTireIndex(tireIndex));
        chartData.temperatureSum = convertTemperature(accurate.getAccuTemperature().getTemperature());
        chartData.minTemperature = chartData.temperatureSum;
        chartData.maxTemperature = chartData.temperatureSum;

        // The pressure warnings compare the highest reading with the latest one, in that order.
        chartData.pressureWarningTypes = warningChecker.getPressureWarningPair(accurate.getHighestPressure().toTireBO(), accurate.getLastestPressure().toTireBO());
        if (accurate.getEnd() != null) {
            chartData.lastStatusWarningTypes = warningChecker.getWarningTypeList(accurate.getEnd().toTireBO());
        }
        // This test reads pressureChangePercent after calculateTrend has run, and it comes after
        // the end reading's warnings are stored so that isLastStatusWarning can see them.
        if (WarningEvaluator.isSlowLeaking(chartData.pressureChangePercent)) {
            // On a slow leak both sides of the temperature pair are replaced by SLOW_LEAKING, so
            // the temperature panel shows the leak, and the leak is added to the last status.
            chartData.temperatureWarningTypes = new Pair<>(WarningType.SLOW_LEAKING, WarningType.SLOW_LEAKING);
            chartData.addLastStatusWarningType(WarningType.SLOW_LEAKING);
        } else {
            // GOOD is added only when the last status holds no warning, so it is never mixed with
            // a real warning.
            if (!chartData.isLastStatusWarning()) {
                chartData.addLastStatusWarningType(WarningType.GOOD);
            }
        }

        chartData.startTimestamp = accurate.getStart().getTimestamp();
        if (accurate.getEnd() != null) {
            chartData.endTimestamp = accurate.getEnd().getTimestamp();
        }
        return chartData;
    }

    /**
     * Converts a stored pressure into the unit chosen in the user's settings; every pressure shown
     * on the chart goes through here.
     */
    private float convertPressure(float pressure) {
        return tpmsConfigManager.getPressureAccordingToUserSettings(pressure);
    }

    /**
     * Converts a stored temperature into the user's chosen unit; every chart temperature goes
     * through here.
     */
    private float convertTemperature(float temp) {
        return tpmsConfigManager.getTempAccordingToUserSettings(temp);
    }
}
