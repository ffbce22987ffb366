/*
 * Writes debug lines through Timber, each prefixed with "VehicleState".
 */
package us.tallerio.zus.app.domain.vehicle.state;

import timber.log.Timber;

public class VehicleLogger {
    public static void log(String message) {
        Timber.d(String.format("VehicleState %s", message));
    }
}
