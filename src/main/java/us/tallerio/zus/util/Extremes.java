/*
 * Clamps numbers into a range and picks the smallest or largest of a varargs list; min and max
 * share one loop that only flips the sign of the comparison.
 */
package us.tallerio.zus.util;

public class Extremes {

    /**
     * The value is raised to min first and then capped at max, so confine(5, 0, 3) gives 3; if min
     * exceeds max the result is always max.
     */
    public static float confine(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int confine(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    @SafeVarargs
    private static <T extends Comparable<T>> T findExtreme(int direction, T... data) {
        if (data == null || data.length == 0) {
            return null;
        }

        T extreme = data[0];

        for (int i = 1; i < data.length; i++) {
            T value = data[i];

            // The strict comparison keeps the earliest of equal values, and direction -1 turns a
            // larger result into a smaller one; a null element after the first throws
            // NullPointerException.
            if (value.compareTo(extreme) * direction > 0) {
                extreme = value;
            }
        }

        return extreme;
    }

    @SafeVarargs
    public static <T extends Comparable<T>> T min(T... data) {
        return findExtreme(-1, data);
    }

    @SafeVarargs
    public static <T extends Comparable<T>> T max(T... data) {
        return findExtreme(1, data);
    }
}
