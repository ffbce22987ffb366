package us.tallerio.zus.util;

import java.util.Locale;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;

/**
 * Byte format of the tire pressure (TPMS) receiver, BLE service 1C00. Pressures are kPa and
 * temperatures Celsius on the app side.
 * <p>
 * One tire takes 3 bytes: [pressure][temperature][status].
 * <ul>
 * <li>pressure: unsigned, 0.5 psi a unit, so one byte spans 0 to 127.5 psi (about 879 kPa), above
 * the 124 psi limit of the settings;</li>
 * <li>temperature: unsigned, degrees Celsius plus 50 (-50 to 205 °C);</li>
 * <li>status: bit 0 leak, bit 1 low battery, bit 2 lost (the sensor is not heard).</li>
 * </ul>
 * Notifications of characteristic 1C04 are either 12 bytes, four tires in the order FL, FR, RL,
 * RR (TireFrameDO puts them into clockwise order), or 8 bytes for one tire:
 * [0x55][clockwise index 0..3][3 tire bytes][0][0][checksum].
 * <p>
 * Commands written to characteristic 1C01 are 5 bytes: [0xAA][command][value 1][value 2][checksum]:
 * 0x01 pressure gates of both axles, 0x02 of the front axle, 0x03 of the rear axle (value 1 the low
 * and value 2 the high gate, in pressure units), 0x04 the high temperature gate (value 1 in
 * temperature units, value 2 zero).
 * <p>
 * The checksum is the low byte of the sum of all bytes before it.
 */
public final class TireDataCodec {

    static final int TIRE_LENGTH = 3;
    static final int SINGLE_TIRE_LENGTH = 8;
    static final byte SINGLE_TIRE_HEADER = 0x55;
    static final byte COMMAND_HEADER = (byte) 0xAA;
    static final byte COMMAND_PRESSURE = 0x01;
    static final byte COMMAND_FRONT_PRESSURE = 0x02;
    static final byte COMMAND_REAR_PRESSURE = 0x03;
    static final byte COMMAND_TEMPERATURE = 0x04;

    private static final float PSI_PER_UNIT = 0.5f;
    private static final int TEMPERATURE_OFFSET = 50;
    private static final int STATUS_LEAK = 0x01;
    private static final int STATUS_LOW_BATTERY = 0x02;
    private static final int STATUS_LOST = 0x04;

    private TireDataCodec() {
        //no instance
    }

    /**
     * The tire's 3 bytes as upper-case hex, e.g. "4A5203" for 37 psi, 32 °C, leaking, low battery.
     */
    public static String toHex(SingleTireDO tire) {
        byte[] bytes = encodeTire(tire);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return hex.toString();
    }

    static byte[] encodeTire(SingleTireDO tire) {
        int status = (tire.isLeak() ? STATUS_LEAK : 0)
                | (tire.isLowBattery() ? STATUS_LOW_BATTERY : 0)
                | (tire.isLost() ? STATUS_LOST : 0);
        return new byte[]{encodePressure(tire.getPressure()), encodeTemperature(tire.getTemperature()), (byte) status};
    }

    static byte encodePressure(float kpa) {
        return toByte(Math.round(UnitConverter.kpaToPsi(kpa) / PSI_PER_UNIT));
    }

    static float decodePressure(byte value) {
        return UnitConverter.psiToKpa((value & 0xFF) * PSI_PER_UNIT);
    }

    static byte encodeTemperature(float celsius) {
        return toByte(Math.round(celsius) + TEMPERATURE_OFFSET);
    }

    static float decodeTemperature(byte value) {
        return (value & 0xFF) - TEMPERATURE_OFFSET;
    }

    /**
     * Values outside a byte are held at its ends, 0 and 255.
     */
    private static byte toByte(int value) {
        return (byte) Math.max(0, Math.min(0xFF, value));
    }

    static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }

    public static final class TireDecoder {

        private TireDecoder() {
            //no instance
        }

        /**
         * Reads the 3 tire bytes at beginIndex into the tire; its index is kept.
         */
        public static void updateSingleTire(SingleTireDO tire, byte[] input, int beginIndex) {
            int status = input[beginIndex + 2] & 0xFF;
            tire.setPressure(decodePressure(input[beginIndex]));
            tire.setTemperature(decodeTemperature(input[beginIndex + 1]));
            tire.setLeak((status & STATUS_LEAK) != 0);
            tire.setLowBattery((status & STATUS_LOW_BATTERY) != 0);
            tire.setLost((status & STATUS_LOST) != 0);
        }

        /**
         * Decodes an 8-byte single tire notification; null when its header, index or checksum is
         * wrong.
         */
        public static SingleTireDO convert(byte[] input) {
            if (input == null || input.length != SINGLE_TIRE_LENGTH || input[0] != SINGLE_TIRE_HEADER
                    || input[SINGLE_TIRE_LENGTH - 1] != checksum(input, SINGLE_TIRE_LENGTH - 1)) {
                return null;
            }
            int index = input[1];
            if (index < 0 || index > 3) {
                return null;
            }
            SingleTireDO tire = new SingleTireDO(index, 0, 0, false, false, false);
            updateSingleTire(tire, input, 2);
            return tire;
        }
    }

    public static final class TireCommands {

        private TireCommands() {
            //no instance
        }

        /**
         * The same low and high pressure gates (kPa) for both axles.
         */
        public static byte[] getCommandPressure(float lowKpa, float highKpa) {
            return command(COMMAND_PRESSURE, encodePressure(lowKpa), encodePressure(highKpa));
        }

        public static byte[] getCommandFrontPressure(float lowKpa, float highKpa) {
            return command(COMMAND_FRONT_PRESSURE, encodePressure(lowKpa), encodePressure(highKpa));
        }

        public static byte[] getCommandRearPressure(float lowKpa, float highKpa) {
            return command(COMMAND_REAR_PRESSURE, encodePressure(lowKpa), encodePressure(highKpa));
        }

        /**
         * The high temperature gate in Celsius.
         */
        public static byte[] getCommandTemperature(float celsius) {
            return command(COMMAND_TEMPERATURE, encodeTemperature(celsius), (byte) 0);
        }

        private static byte[] command(byte command, byte value1, byte value2) {
            byte[] bytes = new byte[]{COMMAND_HEADER, command, value1, value2, 0};
            bytes[4] = checksum(bytes, 4);
            return bytes;
        }
    }
}
