/*
 * Reduces a tire's warning list to one visual state for two widgets. For the attribute background,
 * the first match in a fixed order wins: lost, severe high, high, severe low, low, then leak,
 * which is shown like severe low. High temperature or low battery alone shows as normal. The tire
 * view distinguishes only calibrating (which overrides everything), normal, lost and any other
 * warning.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.units;

import java.util.List;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireAttrBgView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireView4;

public class TireStatusMapper {

    public static TireAttrBgView.Status getTireAttrBgViewStatus(List<TireWarning> warnings) {
        // Null and empty lists both count as normal. For example, a list holding
        // WARNING_HIGH_TEMPERATURE and WARNING_HIGH_PRESSURE gives WARNING_HIGH.
        if (warnings == null || warnings.size() == 0)
            return TireAttrBgView.Status.NORMAL;
        else if (warnings.contains(TireWarning.WARNING_LOST))
            return TireAttrBgView.Status.UNCONNECTED;
        else if (warnings.contains(TireWarning.WARNING_HOLY_HIGH_PRESSURE))
            return TireAttrBgView.Status.WARNING_HOLY_HIGH;
        else if (warnings.contains(TireWarning.WARNING_HIGH_PRESSURE))
            return TireAttrBgView.Status.WARNING_HIGH;
        else if (warnings.contains(TireWarning.WARNING_HOLY_LOW_PRESSURE))
            return TireAttrBgView.Status.WARNING_HOLY_LOW;
        else if (warnings.contains(TireWarning.WARNING_LOW_PRESSURE))
            return TireAttrBgView.Status.WARNING_LOW;
        else if (warnings.contains(TireWarning.WARNING_LEAK))
            return TireAttrBgView.Status.WARNING_HOLY_LOW;
        else
            return TireAttrBgView.Status.NORMAL;
    }

    /**
     * Used when no warnings are available: no device when BLE is unsupported, otherwise
     * unconnected.
     */
    public static TireAttrBgView.Status getDefaultTireAttrBgViewStatus(boolean isBLENotSupport) {
        return (isBLENotSupport) ? TireAttrBgView.Status.NODEVICE : TireAttrBgView.Status.UNCONNECTED;
    }

    public static TireView4.Status getTireViewStatus(List<TireWarning> warnings, boolean isCalibrating) {

        if (isCalibrating) return TireView4.Status.CALIBRATING;
        else if (warnings == null || warnings.size() == 0)
            return TireView4.Status.NORMAL;
        else if (warnings.contains(TireWarning.WARNING_LOST))
            return TireView4.Status.UNCONNECTED;
        else
            return TireView4.Status.WARNING;
    }

    public static TireView4.Status getDefaultTireViewStatus() {
        return TireView4.Status.UNCONNECTED;
    }

}
