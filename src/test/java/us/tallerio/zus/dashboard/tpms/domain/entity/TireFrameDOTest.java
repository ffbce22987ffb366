package us.tallerio.zus.dashboard.tpms.domain.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tire frames from the TPMS receiver feed the dashboard tires and the tire warnings.
 */
@RunWith(RobolectricTestRunner.class)
public class TireFrameDOTest {

    // [pressure 0.5 psi units][temperature + 50][status: 1 leak, 2 low battery, 4 lost]
    private static final byte[] FOUR_TIRES = {
            70, 80, 0,   // front left: 35 psi, 30 °C
            72, 81, 0,   // front right: 36 psi
            60, 82, 1,   // rear left: 30 psi, 32 °C, leaking
            74, 83, 4,   // rear right: 37 psi, sensor lost
    };

    @Test
    public void fourTireFrameIsStoredClockwise() {
        TireFrameDO frame = new TireFrameDO();
        frame.update(FOUR_TIRES);

        assertTrue(frame.isFrameAvailable());
        // Clockwise: 0 front left, 1 front right, 2 rear right, 3 rear left.
        SingleTireDO rearRight = frame.getTireListClockwise().get(2);
        SingleTireDO rearLeft = frame.getTireListClockwise().get(3);
        assertTrue(rearRight.isLost());
        assertFalse(rearRight.isLeak());
        assertTrue(rearLeft.isLeak());
        assertEquals(32f, rearLeft.getTemperature(), 0.01f);
        assertEquals(2, rearRight.getIndex());
    }

    @Test
    public void emptyAndDamagedFramesAreIgnored() {
        TireFrameDO frame = new TireFrameDO();

        frame.update(new byte[12]);
        assertFalse(frame.isFrameAvailable());

        // One tire, front right, with a wrong checksum.
        frame.update(new byte[]{0x55, 1, 70, 80, 0, 0, 0, 0});
        assertEquals(null, frame.getTireListClockwise().get(1));
    }

    @Test
    public void singleTireFrameUpdatesThatTireOnly() {
        TireFrameDO frame = new TireFrameDO();
        frame.insertEmptySingleTireDO();
        assertTrue(frame.isFrameDefault());

        byte[] single = {0x55, 1, 70, 80, 2, 0, 0, 0};
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += single[i] & 0xFF;
        }
        single[7] = (byte) sum;
        frame.update(single);

        assertTrue(frame.getTireListClockwise().get(1).isLowBattery());
        assertFalse(frame.isFrameDefault());
    }
}
