/*
 * Maps the two-letter tire position codes to tire indices 0 to 3 and back, in the order front
 * left, front right, rear right, rear left. Unknown input falls back to front left in both
 * directions.
 */
package us.tallerio.zus.history.tpms.util;

import java.util.Arrays;
import java.util.List;

/**
 * 顺序，左上，右上，右下，左下
 */

public class TirePositions {
    private static final String FRONT_LEFT = "fl";
    private static final String FRONT_RIGHT = "fr";
    private static final String REAR_RIGHT = "rr";
    private static final String REAR_LEFT = "rl";

    public static int position2TireIndex(String position) {
        // An unrecognised code such as "xx" returns 0, the same as front left. A null position
        // throws from the string switch.
        switch (position) {
            case FRONT_LEFT:
                return 0;
            case FRONT_RIGHT:
                return 1;
            case REAR_RIGHT:
                return 2;
            case REAR_LEFT:
                return 3;
            default:
                return 0;
        }
    }

    public static List<Integer> getTireIndexList() {
        // The order is front left, front right, rear left, rear right, which differs from the
        // numbering of the indices.
        return Arrays.asList(0, 1, 3, 2);
    }

    public static String tireIndex2Position(int tireIndex) {
        switch (tireIndex) {
            case 0:
                return FRONT_LEFT;
            case 1:
                return FRONT_RIGHT;
            case 2:
                return REAR_RIGHT;
            case 3:
                return REAR_LEFT;
            default:
                return FRONT_LEFT;
        }
    }
}
