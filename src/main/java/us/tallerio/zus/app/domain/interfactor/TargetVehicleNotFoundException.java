package us.tallerio.zus.app.domain.interfactor;

/**
 * Thrown when a switch names a vehicle that is not held locally.
 */
public class TargetVehicleNotFoundException extends RuntimeException {

    public TargetVehicleNotFoundException(String message) {
        super(message);
    }
}
