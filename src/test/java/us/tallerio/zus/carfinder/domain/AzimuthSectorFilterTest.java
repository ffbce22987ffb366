package us.tallerio.zus.carfinder.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The compass needle moves in 18-degree sectors and ignores jitter near a sector edge.
 */
public class AzimuthSectorFilterTest {

    @Test
    public void jitterKeepsTheSectorAndATurnMovesIt() {
        AzimuthSectorFilter filter = new AzimuthSectorFilter();
        assertEquals(90f, filter.execute(100f), 0f);
        assertEquals(90f, filter.execute(105f), 0f);
        assertEquals(126f, filter.execute(130f), 0f);
    }

    @Test
    public void turningPastNorthWrapsAround() {
        AzimuthSectorFilter filter = new AzimuthSectorFilter();
        assertEquals(0f, filter.execute(350f), 0f);
        assertEquals(342f, filter.execute(330f), 0f);
    }
}
