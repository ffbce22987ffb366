/*
 * Static helpers for tire frames: copying TireData into tracker events under a position label,
 * detecting whether a frame differs from the previous one, and naming tire positions. Frame
 * comparison goes tire by tire through isSingleTireChanged.
 */
package us.tallerio.zus.dashboard.tpms.domain.util;

import java.util.Map;

import us.tallerio.tracker.TrackerEvent;
import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;

public final class TireFrameUtils {

    /**
     * Every map key gets the tire's label as a prefix; for example, key "x" of tire 2 becomes
     * "RR.x".
     */
    public static void fillWarning(TrackerEvent event, TireData tireData) {
        String key = TireFrameUtils.getTireString(tireData.getTireIndex());
        for (Map.Entry<String, Object> entry : tireData.toMap().entrySet()) {
            event.putValue(key + "." + entry.getKey(), entry.getValue());
        }
    }

    /**
     * A missing or incomplete frame on either side counts as changed; otherwise tires are compared
     * in index order, stopping at the first difference.
     */
    public static boolean isTireFrameChanged(TireFrameDO pre, TireFrameDO cur) {
        if (pre == null || pre.isFrameAvailable() == false || pre.getTireListClockwise().size() == 0) {
            return true;
        }

        if (cur == null || cur.isFrameAvailable() == false || cur.getTireListClockwise().size() == 0) {
            return true;
        }

        boolean bret = false;
        for (int i = 0; i < cur.getTireListClockwise().size() && false == bret; i++) {
            bret = isSingleTireChanged(pre.getTireListClockwise().get(i), cur.getTireListClockwise().get(i));
        }

        return bret;
    }

    public static boolean isSingleTireChanged(SingleTireDO preTire, SingleTireDO curTire) {
        // Readings count as changed only when they differ by at least 1e-6, so 2.5 versus
        // 2.5000001 is unchanged; the flags must match exactly.
        if (Math.abs(preTire.getPressure() - curTire.getPressure()) >= 1e-6 ||
                Math.abs(preTire.getTemperature() - curTire.getTemperature()) >= 1e-6 ||
                preTire.isLeak() != curTire.isLeak() ||
                preTire.isLost() != curTire.isLost() ||
                preTire.isLowBattery() != curTire.isLowBattery()) {
            return true;
        }

        return false;
    }

    /**
     * Indexes run clockwise from front-left; any out-of-range index falls back to "FL".
     */
    public static String getTireString(int index) {
        switch (index) {
            case 0:
                return "FL";
            case 1:
                return "FR";
            case 2:
                return "RR";
            case 3:
                return "RL";
        }

        return "FL";
    }

}
