package us.tallerio.zus.app.ble;

import java.util.UUID;

/**
 * Standard GATT services and characteristics the app reads.
 */
public final class BleContract {

    public static final UUID DEVICE_INFO_SERVICE = BleUuids.uuid16("180a");
    public static final UUID DEVICE_INFO_SOFTWARE_REVISION_CH = BleUuids.uuid16("2a28");

    private BleContract() {
    }
}
