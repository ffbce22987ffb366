package us.tallerio.zus.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;

public class TireDataCodecTest {

    @Test
    public void tireSurvivesEncodeAndDecode() {
        SingleTireDO tire = new SingleTireDO(1, UnitConverter.psiToKpa(37), 32, true, true, false);
        assertEquals("4A5203", TireDataCodec.toHex(tire));

        byte[] single = {0x55, 1, 0x4A, 0x52, 0x03, 0, 0, 0};
        single[7] = (byte) (0x55 + 1 + 0x4A + 0x52 + 0x03);
        SingleTireDO decoded = TireDataCodec.TireDecoder.convert(single);
        assertEquals(1, decoded.getIndex());
        assertEquals(tire.getPressure(), decoded.getPressure(), 0.01f);
        assertEquals(tire.getTemperature(), decoded.getTemperature(), 0f);
        assertTrue(decoded.isLeak() && decoded.isLowBattery() && !decoded.isLost());

        single[4] = 0;
        assertNull("a wrong checksum is refused", TireDataCodec.TireDecoder.convert(single));
    }

    @Test
    public void commandsCarryGatesAndChecksum() {
        // 30 and 44 psi gates, 70 °C
        byte[] pressure = TireDataCodec.TireCommands.getCommandPressure(UnitConverter.psiToKpa(30), UnitConverter.psiToKpa(44));
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x01, 60, 88, (byte) (0xAA + 1 + 60 + 88)}, pressure);
        byte[] temperature = TireDataCodec.TireCommands.getCommandTemperature(70);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x04, 120, 0, (byte) (0xAA + 4 + 120)}, temperature);
    }
}
