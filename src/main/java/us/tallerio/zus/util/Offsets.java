/*
 * Returns half the size difference: target 100 and source 40 give 30.
 */
package us.tallerio.zus.util;

public final class Offsets {

    public static float offsetToCenter(float target, float source) {
        return (target - source) / 2;
    }
}
