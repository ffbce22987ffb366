/*
 * Groups tire indexes by axle: any index below 2 counts as front and maps to 1, and every other
 * index maps to 2.
 */
package us.tallerio.zus.dashboard.tpms.domain.util;

public class TireIndexUtils {

    /**
     * 1: front tires
     * 2: back tires
     */
    public static int formatTireIndex(int index) {
        return isFrontTire(index) ? 1 : 2;
    }

    public static boolean isFrontTire(int index) {
        return index < 2;
    }

}
