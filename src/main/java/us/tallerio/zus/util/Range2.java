/*
 * Float interval with a lower and an upper bound that maps values onto 0 to 1.
 */
package us.tallerio.zus.util;

public final class Range2 {

    private float min;
    private float max;

    public Range2(float min, float max) {
        this.min = min;
        this.max = max;
        // The fields are set before the check, and equal bounds are allowed.
        if (min > max) {
            throw new IllegalArgumentException("min > max");
        }
    }

    public float length() {
        return this.max - this.min;
    }

    public float normalized(float value) {
        return this.normalized(value, true);
    }

    /**
     * For the range 10 to 20, value 15 gives 0.5, and 25 gives 1 when clamped and 1.5 otherwise;
     * with equal bounds the division by zero yields NaN or an infinity.
     */
    public float normalized(float value, boolean clamp) {
        if (clamp) {
            return (Extremes.confine(value, min, max) - min) / length();
        } else {
            return (value - min) / length();
        }
    }

    public boolean contains(float value) {
        // The range is half-open: min counts as inside and max does not.
        return min <= value && value < max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void expand(float amount) {
        min -= amount;
        max += amount;
    }
}
