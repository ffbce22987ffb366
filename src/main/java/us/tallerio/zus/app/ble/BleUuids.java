package us.tallerio.zus.app.ble;

import java.util.UUID;

/**
 * GATT services and characteristics of the app's BLE devices. The 1Cxx ones are the ZUS devices'
 * (charger, LCC, backup camera, TPMS); SERVICE_UUID and CHARACTERISTIC_UUID are the BLE OBD
 * adapter's serial channel.
 */
public final class BleUuids {

    public static final UUID SERVICE_1C00_UUID = uuid16("1c00");
    public static final UUID CHARACTERISTIC_1C01_UUID = uuid16("1c01");
    public static final UUID CHARACTERISTIC_1C02_UUID = uuid16("1c02");
    public static final UUID CHARACTERISTIC_1C04_UUID = uuid16("1c04");
    public static final UUID CHARACTERISTIC_1C0F_UUID = uuid16("1c0f");
    /**
     * The charger's voltage notification: the same 1C0F characteristic the camera reports on.
     */
    public static final UUID CHARACTERISTIC_1C0F_ALT_UUID = CHARACTERISTIC_1C0F_UUID;

    public static final UUID SERVICE_UUID = uuid16("fff0");
    public static final UUID CHARACTERISTIC_UUID = uuid16("fff1");

    /**
     * The backup camera's Wi-Fi setup channel.
     */
    public static final UUID CAM_SERVICE = uuid16("1c10");
    public static final UUID CAM_CHARACTERISTIC = uuid16("1c11");

    private BleUuids() {
    }

    /**
     * A 16-bit UUID in the Bluetooth base UUID.
     */
    static UUID uuid16(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
