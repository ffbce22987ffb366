/*
 * Keeps a four-slot list of display data for the tires and fills it from raw sensor frames. Each
 * frame's tires come in clockwise order. Their Celsius temperature and kPa pressure are converted
 * to the configured units and checked against alarm thresholds to collect warnings. Default or
 * lost tires get placeholder values. The same conversion feeds getTireInfoItemList for history
 * timelines. Settings come from the constructor or init. updateTireFrame falls back to default
 * TpmsSettings when none were given, while getTireInfoItemList throws.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.units;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.domain.impl.TpmsSettings;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.util.TireIndexUtils;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.util.ValueFormatter;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoBO;
import us.tallerio.zus.util.UnitConverter;

public final class TireInfoManager {

    public static final int TIRE_COUNT = 4;
    public static final String PLACEHOLDER_VALUE = "--";

    /**
     * assume the list always has 4 items
     **/
    private final List<TireData> tireItems = new ArrayList<>(TIRE_COUNT);

    /**
     * Stays null with the no-arg constructor until init or updateTireFrame sets it;
     * formatTemperature, formatPressure and getTireWarnings dereference it without a check.
     */
    private TireSettings tpmsConfig;

    /**
     * Seeds all four slots with placeholders so that getTireInfoItem and tireItems.set work before
     * the first frame arrives.
     */
    public TireInfoManager() {
        for (int i = 0; i < TIRE_COUNT; i++) {
            tireItems.add(new TireData(i, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE, "C", "PSI"));
        }
    }

    public TireInfoManager(TireSettings tpmsConfigManager) {
        for (int i = 0; i < TIRE_COUNT; i++)
            tireItems.add(new TireData(i, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE, "C", "PSI"));

        this.tpmsConfig = tpmsConfigManager;
    }

    /**
     * Matching is case-sensitive, and any unrecognised code, including "psi", falls to the PSI
     * symbol. A null unit throws, because a switch on a String calls its hashCode.
     */
    public static String formatUnitSymbol(String unit) {
        int res;

        switch (unit) {
            case "f":
                res = R.string.c_temp_f;
                break;
            case "c":
                res = R.string.c_temp_c;
                break;
            case "kpa":
                res = R.string.c_pressure_kpa;
                break;
            case "bar":
                res = R.string.c_pressure_bar;
                break;
            default:
                res = R.string.c_pressure_psi;
                break;
        }

        return ZusApplication.getInstance().getString(res);
    }

    public void init(TireSettings config) {
        tpmsConfig = config;
    }

    public void updateTireFrame(TireFrameDO frame) {
        updateTireFrame(frame, false);
    }

    /**
     * With changedOnly true, warnings are recomputed only for tires the frame marks as changed.
     * The other tires get an empty warning list, not their previous one.
     */
    public void updateTireFrame(TireFrameDO tfdo, boolean changedOnly) {
        List<SingleTireDO> tireList = tfdo.getTireListClockwise();

        if (tpmsConfig == null) tpmsConfig = new TpmsSettings();

        // Expects at most four tires, since tireItems.set needs an existing slot.
        for (int i = 0; i < tireList.size(); i++) {
            SingleTireDO st = tireList.get(i);
            String temperature = formatTemperature(st.getTemperature());
            String pressure = formatPressure(st.getPressure());
            List<TireWarning> warnings = new ArrayList<>();
            TireData tid;
            if (!changedOnly || tfdo.isTireChanged(i)) {
                warnings = getTireWarnings(i, st);
            }
            // Default or lost readings show placeholders but keep their warnings, so a lost tire
            // still carries WARNING_LOST whenever warnings were computed.
            if (st.isSingleTireDefault() || st.isLost()) {
                tid = buildTireItem(i, warnings, tfdo.isTireChanged(i));
            } else {
                tid = new TireData(i, temperature, pressure, formatUnitSymbol(tpmsConfig.getTemperatureUnit()),
                        formatUnitSymbol(tpmsConfig.getPressureUnit()), warnings, tfdo.isTireChanged(i));
            }
            tireItems.set(i, tid);
        }
    }

    public List<TpmsInfoBO> getTireInfoItemList(@NonNull List<SingleTireDO> timeline) {
        List<TpmsInfoBO> list = new ArrayList<>();
        TpmsInfoBO item;

        // Unlike updateTireFrame, this creates no default settings, so init or the settings
        // constructor must run first.
        if (tpmsConfig == null) {
            throw new NullPointerException("mTpmsConfigManager can not be null");
        }

        for (int i = 0; i < timeline.size(); i++) {
            SingleTireDO st = timeline.get(i);

            // Only default readings become placeholders with an empty warning list; lost readings
            // are not singled out here and go through conversion.
            if (st.isSingleTireDefault()) {
                item = buildHistoryItem(i, new ArrayList<>());
            } else {
                String temperature = formatTemperature(st.getTemperature());
                String pressure = formatPressure(st.getPressure());

                item = new TpmsInfoBO(i, temperature, pressure, formatUnitSymbol(tpmsConfig.getTemperatureUnit()),
                        formatUnitSymbol(tpmsConfig.getPressureUnit()), getTireWarnings(i, st),
                        st.getTimestamp());
            }
            list.add(item);
        }
        return list;
    }

    private String formatTemperature(float temperature) {
        // Raw temperature is Celsius. For example, 30 becomes 86 when the unit is not "c", and is
        // then shown without decimals.
        float value = "c".equals(tpmsConfig.getTemperatureUnit()) ? temperature : UnitConverter.cToF(temperature);
        return NumberUtils.toStringWithNoDigit(value);
    }

    private String formatPressure(float pressure) {
        // Raw pressure is kPa. It is kept as is for "kpa", converted to bar for "bar" in any
        // letter case, and converted to psi for any other unit; e.g. 240 kPa becomes about 2.4
        // bar.
        if (!"kpa".equals(tpmsConfig.getPressureUnit())) {
            pressure = "bar".equalsIgnoreCase(tpmsConfig.getPressureUnit()) ?
                    UnitConverter.kpaToBar(pressure) : UnitConverter.kpaToPsi(pressure);
        }
        return ValueFormatter.toStringWithUnit(pressure, tpmsConfig.getPressureUnit());
    }

    /**
     * A lost tire returns only WARNING_LOST and skips every threshold test. Otherwise temperature
     * and pressure are checked independently, then low battery and leak flags are appended, so one
     * tire can carry several warnings.
     */
    private List<TireWarning> getTireWarnings(int tireIndex, SingleTireDO st) {
        List<TireWarning> warnings = new ArrayList<>();
        float temperatureInC = st.getTemperature();
        float psi = st.getPressure();

        if(st.isLost()) {
            warnings.add(TireWarning.WARNING_LOST);
            return warnings;
        }

        // Converts the clockwise frame position to the index the settings use for per-tire
        // thresholds.
        int index = TireIndexUtils.formatTireIndex(tireIndex);
        float tempThresholdInC = tpmsConfig.getAlarmTemp(index);
        // 3 selects the high pressure threshold, 4 the low one
        float thresholdHighInPsi = tpmsConfig.getAlarmPressure(index, 3);
        float thresholdLowInPsi = tpmsConfig.getAlarmPressure(index, 4);
        // Half the gap between the gates sets a severe band beyond each gate. For example, gates
        // of 44 and 28 give 8: 52 or more is severe high, 44 up to 52 is high, above 20 up to 28
        // is low, and 20 or less is severe low.
        float screeningValue = (thresholdHighInPsi - thresholdLowInPsi) / 2;
        float upScreeningThresholdInPsi = thresholdHighInPsi + screeningValue;
        float downScreeningThresholdInPsi = thresholdLowInPsi - screeningValue;

        if (temperatureInC >= tempThresholdInC) warnings.add(TireWarning.WARNING_HIGH_TEMPERATURE);

        // Comparisons are inclusive, so a reading equal to a gate already counts as crossing it.
        if (psi >= thresholdHighInPsi) {
            if (psi >= upScreeningThresholdInPsi) warnings.add(TireWarning.WARNING_HOLY_HIGH_PRESSURE);
            else warnings.add(TireWarning.WARNING_HIGH_PRESSURE);
        } else if (psi <= thresholdLowInPsi) {
            if (psi <= downScreeningThresholdInPsi) warnings.add(TireWarning.WARNING_HOLY_LOW_PRESSURE);
            else warnings.add(TireWarning.WARNING_LOW_PRESSURE);
        }

        if (st.isLowBattery()) warnings.add(TireWarning.WARNING_LOW_BATTERY);
        if (st.isLeak()) warnings.add(TireWarning.WARNING_LEAK);
        return warnings;
    }

    /**
     * Returns a placeholder entry at index 0. It uses the configured unit symbols only when
     * settings exist and report themselves available, and falls back to Celsius and PSI otherwise.
     */
    public TireData getCachedDisconnectedTireInfoItem() {
        if (tpmsConfig != null && tpmsConfig.isSettingAvailiable()) {
            return new TireData(0, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE,
                    formatUnitSymbol(tpmsConfig.getTemperatureUnit()),
                    formatUnitSymbol(tpmsConfig.getPressureUnit()));

        } else {
            return new TireData(0, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE, "C", "PSI");
        }
    }

    private TireData buildTireItem(int index, List<TireWarning> warnings, boolean changed) {
        if (tpmsConfig != null && tpmsConfig.isSettingAvailiable()) {
            return new TireData(index, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE,
                    formatUnitSymbol(tpmsConfig.getTemperatureUnit()),
                    formatUnitSymbol(tpmsConfig.getPressureUnit()), warnings, changed);
        } else {
            return new TireData(index,
                    PLACEHOLDER_VALUE,
                    PLACEHOLDER_VALUE,
                    "C",
                    "PSI", warnings, changed);
        }
    }

    /**
     * Builds four history-typed placeholders with null warnings; TireStatusMapper treats null
     * warnings as normal.
     */
    public List<TireData> getDefaultTireInfoList() {
        List<TireData> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(buildHistoryItem(i, null));
        }
        return list;
    }

    private TpmsInfoBO buildHistoryItem(int index, List<TireWarning> warnings) {
        if (tpmsConfig != null && tpmsConfig.isSettingAvailiable()) {
            return new TpmsInfoBO(index, PLACEHOLDER_VALUE, PLACEHOLDER_VALUE,
                    formatUnitSymbol(tpmsConfig.getTemperatureUnit()),
                    formatUnitSymbol(tpmsConfig.getPressureUnit()), warnings);
        } else {
            return new TpmsInfoBO(index,
                    PLACEHOLDER_VALUE,
                    PLACEHOLDER_VALUE,
                    "C",
                    "PSI", warnings);
        }
    }

    /**
     * Returns a read-only view over the live list, so readers see each slot that a later frame
     * replaces.
     */
    public List<TireData> listTireInfoItem() {
        return Collections.unmodifiableList(tireItems);
    }

    /**
     * Valid positions are 0 to 3; any other position throws IndexOutOfBoundsException.
     */
    public TireData getTireInfoItem(int position) {
        return tireItems.get(position);
    }
}
