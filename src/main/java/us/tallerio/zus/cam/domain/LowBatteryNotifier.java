/*
 * Sends a low-battery notice for one named camera at most once every 24 hours. Each check first
 * tests the time since the last notice stored for that name, then the voltage. When both pass, it
 * sends the notice, stores the new time and logs a tracking event.
 */
package us.tallerio.zus.cam.domain;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class LowBatteryNotifier {

    private String deviceName;

    public LowBatteryNotifier(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @param voltage Bcam 电池电压值
     */
    public void checkLowBatteryAndNeedNotify(int voltage) {
        // The time check runs first, so the battery is evaluated only when a notice would be
        // allowed.
        if (shouldNotify() && isBatteryLow(voltage)) {
            notifyAndMarkNotified();
        }
    }

    private boolean shouldNotify() {
        return TimeUtils.currentTimeIntervalAbove24Hours(CamStatusPrefs.getInstance().getLowBatteryNotifyTime(deviceName));
    }

    private boolean isBatteryLow(int batteryMV) {
        return BatteryUtil.isLowBattery(batteryMV);
    }

    private void notifyAndMarkNotified() {
        NoticeManager.getInstance().sendBcamLowBattery(deviceName);
        // Recording the time after sending is what holds back the next notice for 24 hours.
        CamStatusPrefs.getInstance().setLowBatteryNotified(deviceName);
        TrackingEvents.bcamLowBattery.buildLogicEvent().log();
    }
}
