/*
 * Event-bus trigger that carries one camera firmware description to whoever handles the action.
 */
package us.tallerio.zus.cam.ota.args;

import us.tallerio.zus.app.eventbus.ActionTrigger;
import us.tallerio.zus.cam.camera.FirmwareInfo;

public class CameraArgs extends ActionTrigger {
    public FirmwareInfo camera;

    public CameraArgs(FirmwareInfo camera) {
        this.camera = camera;
    }
}
