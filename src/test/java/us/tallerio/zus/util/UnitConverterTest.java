package us.tallerio.zus.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void tireDefaultsAndLimitsMatchTheirUnits() {
        // the TPMS default of 35 psi and 158 °F, stored as kPa and Celsius
        assertEquals(241.3f, UnitConverter.psiToKpa(35), 0.1f);
        assertEquals(70f, UnitConverter.fToC(158), 0.001f);
        // the settings' one ceiling: 124 psi, 855 kPa, 8.55 bar
        assertEquals(124f, UnitConverter.kpaToPsi(855), 0.05f);
        assertEquals(8.55f, UnitConverter.kpaToBar(855), 0.0001f);
        assertEquals(855f, UnitConverter.barToKpa(8.55f), 0.001f);
    }

    @Test
    public void conversionsGoBothWays() {
        assertEquals(212f, UnitConverter.cToF(100), 0.001f);
        assertEquals(-40f, UnitConverter.cToF(-40), 0.001f);
        assertEquals(30f, UnitConverter.kpaToPsi(UnitConverter.psiToKpa(30)), 0.0001f);
        assertEquals(25f, UnitConverter.fToC(UnitConverter.cToF(25)), 0.0001f);
    }
}
