/*
 * Snaps compass headings to 18-degree steps with hysteresis: each call searches outward from the
 * previous output, so a heading near a step border does not flip the result.
 */
package us.tallerio.zus.carfinder.domain;

/**
 * 更新方向角度
 */
public class AzimuthSectorFilter {

    private float current;
    private float previous;

    public float execute(float degrees) {
        previous = current;
        current = snapToSector(degrees);
        return current;
    }

    private float snapToSector(float azimuth) {
        final int sectorDegree = 18;
        final int sectorFraction = sectorDegree / 2;

        // Plain rounding to the nearest 18-degree step, used as the fallback; 60 gives
        // floor(69/18)=3, so 54.
        int sector = (int) Math.floor((azimuth + sectorFraction) / sectorDegree);
        float defaultValue = sector * sectorDegree % 360;

        if (previous < 0) {
            return defaultValue;
        }

        int step = isAtAngle(previous, azimuth) ? sectorDegree : -sectorDegree;
        // Up to 20 steps of 18 degrees, a full turn, from the previous output toward the heading;
        // the first step within 18 degrees of the heading wins, so previous 36 with heading 52
        // stays 36.
        for (int i = 0; i < 10 * 2; i++) {
            float candiate = (previous + step * i + 360) % 360;
            if (isNearSector(azimuth, candiate)) {
                return (previous + i * step + 360) % 360;
            }
        }
        return defaultValue;
    }

    private boolean isNearSector(float azimuth, float sectorStart) {
        return angularDistance(azimuth, (sectorStart + 18) % 360) <= 18 * 2
                && angularDistance(azimuth, (sectorStart - 18 + 360) % 360) <= 18 * 2;
    }

    /**
     * angle是否位于base的顺时针方向
     *
     * @param base  基准角度
     * @param angle 比较的角度
     */
    private boolean isAtAngle(float base, float angle) {
        return Math.abs(((base + angularDistance(base, angle)) % 360) - angle) < 0.0001f;
    }

    private float angularDistance(float lhs, float rhs) {
        float diff = Math.abs(lhs - rhs);
        return diff < 180 ? diff : 360 - diff;
    }
}
