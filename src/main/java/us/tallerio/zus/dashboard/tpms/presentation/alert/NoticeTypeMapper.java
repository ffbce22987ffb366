/*
 * Translates a tire warning into the category used by the notice system. The ordinary and severe
 * variants of high pressure share one category, and so do those of low pressure.
 */
package us.tallerio.zus.dashboard.tpms.presentation.alert;

import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;

public class NoticeTypeMapper {

    public static NoticeType formatTpmsNoticeType(TireWarning status) {
        switch (status) {
            case WARNING_HIGH_PRESSURE:
            case WARNING_HOLY_HIGH_PRESSURE:
                return NoticeType.TPMS_HIGH_PRESSURE_WARNING;
            case WARNING_HIGH_TEMPERATURE:
                return NoticeType.TPMS_TEMPERATURE_WARNING;
            case WARNING_LOW_PRESSURE:
            case WARNING_HOLY_LOW_PRESSURE:
                return NoticeType.TPMS_LOW_PRESSURE_WARNING;
            case WARNING_LOW_BATTERY:
                return NoticeType.TPMS_LOW_BATTERY_WARNING;
            case WARNING_LEAK:
                return NoticeType.TPMS_LEAK_WARNING;
            case WARNING_LOST:
                return NoticeType.TPMS_LOST_WARNING;
            // Any other warning yields null, and TireWarningNotifier.buildNotice then returns a
            // null notice.
            default:
                return null;
        }
    }

}
