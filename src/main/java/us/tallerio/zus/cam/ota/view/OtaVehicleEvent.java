package us.tallerio.zus.cam.ota.view;

/**
 * Sticky event naming the vehicle whose backup camera is to be updated.
 */
public class OtaVehicleEvent {
    public final String vehicleId;

    public OtaVehicleEvent(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
