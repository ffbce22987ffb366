package us.tallerio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.util.CoordinateSystem;

@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemTest {

    @Test
    public void wgsPointInChinaIsOffsetAndComesBack() {
        // Tiananmen Square: GCJ-02 lies about 0.0061 deg east and 0.0013 deg north of WGS-84
        LatLng2 wgs = new LatLng2(39.9075, 116.39723, CoordinateSystem.WGS);

        LatLng2 gcj = wgs.toGCJ();
        assertSame(CoordinateSystem.GCJ, gcj.coordinateSystem);
        assertEquals(39.9075 + 0.0013, gcj.latitude, 0.0002);
        assertEquals(116.39723 + 0.0062, gcj.longitude, 0.0002);

        LatLng2 back = gcj.toWGS();
        assertSame(CoordinateSystem.WGS, back.coordinateSystem);
        assertEquals(wgs.latitude, back.latitude, 0.00002);
        assertEquals(wgs.longitude, back.longitude, 0.00002);
    }

    @Test
    public void pointOutsideChinaKeepsItsValues() {
        LatLng2 gcj = new LatLng2(37.7749, -122.4194, CoordinateSystem.WGS).toGCJ();

        assertEquals(37.7749, gcj.latitude, 0);
        assertEquals(-122.4194, gcj.longitude, 0);
    }
}
