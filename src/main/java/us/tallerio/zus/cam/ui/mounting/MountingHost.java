package us.tallerio.zus.cam.ui.mounting;

/**
 * The screen hosting the mounting steps: it knows which vehicle's camera is being mounted.
 */
public interface MountingHost {
    String getCurrentVehicleId();
}
