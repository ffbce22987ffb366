/*
 * Records analytics events for the backup camera page: entering and leaving, the delay to the
 * first received frame, battery power, camera state changes, location and the firmware version
 * read. It keeps the entry time, a whole-percent power value and the last camera state, so each
 * event is logged on the right call. bcamEnterPage should come before bcamReceivedFrame, because
 * the frame delay is measured from that entry time.
 */
package us.tallerio.zus.cam.domain;

import android.location.Location;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.ui.data.CameraState;

public class CamTracker {
    private long enterTimeMillis;

    private boolean durationTracked = false;

    private CameraState cameraState = CameraState.CAM_DISCONNECTED;

    /**
     * -1 means no reading has arrived yet; otherwise it holds a whole percent from updatePower.
     */
    private int power = -1;

    public void bcamEnterPage() {
        enterTimeMillis = System.currentTimeMillis();

        TrackingEvents
                .bcamMainEnter
                .track();

        trackPowerOnEnter();
    }

    public void bcamExistPage() {
        TrackingEvents
                .bcamMainExit
                .track();

        trackPowerOnExit();
    }

    public void bcamReceivedFrame() {
        trackDuration();
    }

    public void bcamClickMounting() {
        trackMountingClick();
    }

    public void updatePower(float power) {

        // The first reading may arrive after the page was entered. In that case the enter-power
        // event, skipped earlier for lack of a value, is sent now.
        if (this.power == -1) {
            // Converts the fraction to a truncated percent: 0.429 becomes 42.
            this.power = (int) (power * 100);
            if (enterTimeMillis != 0) {
                trackPowerOnEnter();
            }
        } else {
            this.power = (int) (power *100);
        }
    }

    public void bcamStateChanged(CameraState cameraState) {
        // Repeated reports of the same state log nothing. Because the initial state is
        // CAM_DISCONNECTED, a first disconnected report is also dropped.
        if (cameraState != this.cameraState) {
            this.cameraState = cameraState;

            trackStateChange();
        }
    }

    private void trackDuration() {
        // Logs only once per tracker, and only after the page entry time has been set.
        if (durationTracked || enterTimeMillis == 0) {
            return;
        }

        // Measured in whole seconds, truncated: 2,900 ms logs 2.
        long duration = (System.currentTimeMillis() - enterTimeMillis) / 1000;

        TrackingEvents
                .bcamReceivedFirstFrame
                .buildLogicEvent()
                .putValue("duration", duration)
                .log();

        durationTracked = true;
    }

    private void trackMountingClick() {
        TrackingEvents
                .bcamMain.startMounting.track();
    }

    private void trackPowerOnEnter() {
        // A power of zero, or the -1 "no reading yet" value, is not logged.
        if (power > 0) {
            TrackingEvents
                    .bcamMainEnterPower
                    .buildLogicEvent()
                    .putValue("power", power)
                    .log();
        }
    }

    private void trackPowerOnExit() {
        if (power > 0) {
            TrackingEvents
                    .bcamMainExitPower
                    .buildLogicEvent()
                    .putValue("power", power)
                    .log();
        }
    }

    public void trackLocation(Location location) {
        TrackingEvents
                .bcamMainLocation
                .buildLogicEvent()
                .putValue("lat", location.getLatitude())
                .putValue("lon", location.getLongitude())
                .log();
    }

    private void trackStateChange() {
        TrackingEvents
                .bcamMainCameraState
                .buildLogicEvent()
                .putValue("state", cameraState.getStateStr())
                .log();
    }

    public void trackReadWifiVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        TrackingEvents
                .bcamWifiVersionRead
                .buildLogicEvent()
                .putValue("result", "success")
                .putValue("firmware", versionInfo.getFirmware())
                .putValue("hardware", versionInfo.getHardware())
                .log();
    }


}
