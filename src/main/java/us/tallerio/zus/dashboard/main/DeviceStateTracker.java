/*
 * Turns dashboard render snapshots into analytics events, sending one only when a device's
 * connection state or warnings differ from what was last sent. update records which device kinds
 * the vehicle has, and each track method returns early for kinds it lacks. Before update runs,
 * every kind flag is false and nothing is sent. Connection changes go to the dashboardAll event
 * and warning changes to the dashboardState event. trackOBDState sends on every call instead of
 * only on a change.
 */
package us.tallerio.zus.dashboard.main;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.PageEventBuilder;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.dashboard.tpms.domain.util.TireFrameUtils;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.history.voltage.data.entity.VoltageStatus;

public class DeviceStateTracker {

    /**
     * The warning loops read tire indexes 0 to 3, so each tire list passed in needs at least four
     * entries.
     */
    private static final int TIRE_COUNT = 4;

    private boolean zusVehicle;
    private boolean lccVehicle;
    private boolean tpmsVehicle;
    private boolean bcamVehicle;
    private boolean obdVehicle;

    /**
     * These start false. The first connected report therefore sends an event, but a first
     * disconnected report does not.
     */
    private boolean chargerConnected = false;
    private boolean tpmsConnected = false;
    private boolean bcamConnected = false;

    private boolean bcamCharging;
    private boolean bcamLowBattery;

    /**
     * The battery state last sent; null until the first send, which makes the first connected
     * report always send.
     */
    private String lastBatteryState;

    /**
     * Holds, per tire index 0 to 3, the warning list last sent.
     */
    private SparseArray<List<TireWarning>> tireWarnings = new SparseArray<>();

    public void update(Vehicle vehicle) {
        zusVehicle = vehicle.hasGeneralZus();
        lccVehicle = vehicle.hasGeneralLcc();
        tpmsVehicle = vehicle.hasGeneralTpms();
        bcamVehicle = vehicle.hasGeneraBCam();
        obdVehicle = vehicle.hasGeneralObdMonitor();
    }

    public void track(RenderData renderData) {
        trackTpmsState(renderData.tireState.isDeviceConnected());
        trackTpmsWarning(renderData.tireState.isDeviceConnected(), renderData.tireState.getTireInfoItemList());
        trackChargerState(renderData.voltageState.isDeviceConnected());
        trackChargerWarning(renderData.voltageState.isDeviceConnected(), renderData.voltageState.getWarnning());
        trackBcamState(renderData.bcamState.isDeviceConnected());
        trackBCamWarning(renderData.bcamState.isDeviceConnected(), renderData.bcamState.isCharging(),
                renderData.bcamState.isLowBattery());
    }

    public void trackTpmsState(boolean connected) {
        if (!tpmsVehicle) return;

        if (tpmsConnected != connected) {
            tpmsConnected = connected;
            TrackingEvents.dashboardAll.bleLink
                    .addParam("device", "TPMS")
                    .addParam("state", connectionLabel(connected))
                    .track();
        }
    }

    public void trackTpmsWarning(boolean connected, List<TireData> tireData) {
        if (!tpmsVehicle) return;
        if (!connected) return;

        // Until all four tires have been recorded, the first connected report sends a full
        // snapshot and fills the map before the comparison below.
        if (tireWarnings.size() != TIRE_COUNT) {
            trackTireWarnings(tireData);
        }

        boolean changed = false;

        // Once one tire differs, changed stays true and the short-circuit skips the remaining
        // comparisons. A single event then reports all four tires.
        for (int index = 0; index < TIRE_COUNT; index++) {
            if (changed || hasWarningChanged(tireWarnings.get(index),
                    tireData.get(index).getWarnings())) {
                changed = true;
            }
        }

        if (changed) {
            trackTireWarnings(tireData);
        }
    }

    /**
     * Stores each tire's current warnings as the new baseline and adds their description under
     * that tire's name, all in one event.
     */
    private void trackTireWarnings(List<TireData> tireData) {
        PageEventBuilder event = TrackingEvents.dashboardState.bleLink.addParam("device", "tireMontior");
        for (int index = 0; index < TIRE_COUNT; index++) {
            tireWarnings.put(index, tireData.get(index).getWarnings());
            event.addParam(TireFrameUtils.getTireString(index), describeTireWarnings(tireWarnings.get(index)));
        }
        event.track();
    }

    /**
     * Null or empty yields the "none" string. Otherwise each warning's string is followed by a
     * comma and the last comma is removed. For example, two warnings give "A,B," and then "A,B".
     */
    private String describeTireWarnings(List<TireWarning> warnings) {
        if (warnings == null || warnings.size() == 0) {
            return resolveString(TireWarning.WARNING_NONE.getWarningRes());
        }

        StringBuilder builder = new StringBuilder();
        for (TireWarning warning : warnings) {
            builder.append(resolveString(warning.getWarningRes())).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

    /**
     * Order is ignored: equal sizes with every current warning present in the last list count as
     * unchanged, so [low, high] against [high, low] is no change.
     */
    private boolean hasWarningChanged(@NonNull List<TireWarning> last, @NonNull List<TireWarning> current) {
        if (last.size() != current.size()) {
            return true;
        }

        if (current.size() == 0) {
            return false;
        }

        for (TireWarning warning : current) {
            if (!last.contains(warning)) {
                return true;
            }
        }

        return false;
    }

    public void trackChargerState(boolean connected) {
        if (!zusVehicle && !lccVehicle) return;

        if (chargerConnected != connected) {
            chargerConnected = connected;
            TrackingEvents.dashboardAll.bleLink
                    .addParam("device", chargerDeviceName())
                    .addParam("state", connectionLabel(connected))
                    .track();
        }
    }

    public void trackChargerWarning(boolean connected, String warning) {
        if (!zusVehicle && !lccVehicle) return;

        if (!connected) return;

        // An empty warning is replaced by the normal status string, so no warning and a normal
        // state compare as the same value.
        if (TextUtils.isEmpty(warning)) {
            warning = resolveString(VoltageStatus.NORMAL.getId());
        }

        // Sends when nothing has been sent yet or when the state differs from the last one sent,
        // then records it.
        if (TextUtils.isEmpty(lastBatteryState) || !lastBatteryState.equals(warning)) {
            lastBatteryState = warning;
            TrackingEvents.dashboardState.bleLink
                    .addParam("device", "batteryMonitor")
                    .addParam("state", warning)
                    .track();
        }
    }

    /**
     * ZUS wins when the vehicle has both kinds. The final return only runs if neither flag is set.
     */
    private String chargerDeviceName() {
        if (zusVehicle) {
            return "ZUS";
        } else if (lccVehicle) {
            return "LCC";
        }

        return "ZUS";
    }

    public void trackBcamState(boolean connected) {
        if (!bcamVehicle) return;

        if (bcamConnected != connected) {
            bcamConnected = connected;
            TrackingEvents.dashboardAll.bleLink
                    .addParam("device", "BCam")
                    .addParam("state", connectionLabel(connected))
                    .track();
        }
    }

    public void trackBCamWarning(boolean connected, boolean charging, boolean lowBattery) {
        if (!bcamVehicle) return;
        if (!connected) return;

        // Each flag is compared with its last seen value, and both start false. The event's state
        // names which flag changed, whichever way it changed.
        if (charging != bcamCharging) {
            bcamCharging = charging;
            TrackingEvents.dashboardState.bleLink.addParam("device", "bcam")
                    .addParam("state", "charging")
                    .track();
        }

        if (lowBattery != bcamLowBattery) {
            bcamLowBattery = lowBattery;
            TrackingEvents.dashboardState.bleLink.addParam("device", "bcam")
                    .addParam("state", "lowBattery")
                    .track();
        }
    }

    public void trackOBDState(boolean connected) {
        if (!obdVehicle) return;

        TrackingEvents.dashboardAll.bleLink.addParam("device", "OBD")
                .addParam("state", connectionLabel(connected))
                .track();
    }

    /**
     * Resolves the resource through the application instance, so results follow the app's current
     * locale.
     */
    private String resolveString(@StringRes int res) {
        return ZusApplication.getInstance().getString(res);
    }

    private String connectionLabel(boolean connected) {
        return connected ? "connected" : "disconnected";
    }
}
