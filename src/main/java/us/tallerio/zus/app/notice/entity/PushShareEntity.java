package us.tallerio.zus.app.notice.entity;

import java.io.Serializable;

/**
 * A pushed request to share a vehicle: who asks (email, user id), for which device, and the
 * vehicle it would be bound to. Travels in a notice bundle, so it is Serializable.
 */
public class PushShareEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String vehicleId;
    private final String message;
    private final String email;
    private final String deviceId;
    private final String requestUserId;
    private final String bindVehicleId;

    public PushShareEntity(String vehicleId, String message, String email, String deviceId,
                           String requestUserId, String bindVehicleId) {
        this.vehicleId = vehicleId;
        this.message = message;
        this.email = email;
        this.deviceId = deviceId;
        this.requestUserId = requestUserId;
        this.bindVehicleId = bindVehicleId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public String getBindVehicleId() {
        return bindVehicleId;
    }
}
