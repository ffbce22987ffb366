/*
 * Sends one tpmsHistory tire tracking event per call, built from one tire's chart data. The event
 * carries the tire name, the method, the last status, pressures converted to kPa and temperatures
 * converted to °C through the tire settings.
 */
package us.tallerio.zus.history.tpms.util;

import android.text.TextUtils;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.util.TireFrameUtils;
import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.tpmsv2.dto.TpmsChartData;

/**
 * 相关的埋点
 */

public class TireTracker {
    public static void track(TireSettings setting,
                             TpmsChartData data, MethodType type, int index) {
        // pressureStart is sent as the highest pressure and pressureEnd as the lowest.
        TrackingEvents.tpmsHistory.tire
                .addParam("tire", TireFrameUtils.getTireString(index))
                .addParam("method", describeMethod(type))
                .addParam("state", describeState(data.getLastStatusText(), data.isLastStatusGood()))
                .addParam("pressureHighest", setting.convertPressureToKpa(data.pressureStart))
                .addParam("pressureLowest", setting.convertPressureToKpa(data.pressureEnd))
                .addParam("tempMax", setting.convertTempToC(data.maxTemperature))
                .addParam("tempMin", setting.convertTempToC(data.minTemperature))
                .track();
    }

    private static String describeState(String content, boolean isGood) {
        if (isGood) {
            return "Good";
        }
        // A null or empty status text is reported as Good even when the status is not good, so
        // only non-empty bad statuses are sent as they are.
        if (TextUtils.isEmpty(content)) {
            return "Good";
        }
        return content;
    }

    private static String describeMethod(MethodType type) {
        // Any other type, null included, is reported as Original.
        return (type == MethodType.AccuTemp)
                ? "AccurateTemp" : "Original";
    }
}
