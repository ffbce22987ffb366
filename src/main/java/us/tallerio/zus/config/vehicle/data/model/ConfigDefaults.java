/*
 * Fallback constants inherited by VehicleConfig. A numeric value of zero counts as unset, and the
 * other constants replace empty values.
 */
package us.tallerio.zus.config.vehicle.data.model;

import us.tallerio.zus.util.UnitConverter;

public interface ConfigDefaults {
    float defaultZero = 0;

    float defaultTpmsPressure = UnitConverter.psiToKpa(35);
    float defaultTpmsTemp = UnitConverter.fToC(158);

    String defaultAlarmMode = "recommended";
}
