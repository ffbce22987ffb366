// Stand-in for the EasingInterpolator library (com.daasuu.ei), which no registry here serves.
// An Interpolator computing the picked easing curve.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case ELASTIC_OUT:
                return elasticOut(input);
            default:
                return input;
        }
    }

    /**
     * Exponentially decaying sine: 2^(-10t) * sin((t - p/4) * 2pi / p) + 1 with period p = 0.3,
     * so it starts at 0, overshoots past 1 and settles at 1.
     */
    private static float elasticOut(float t) {
        if (t <= 0f) {
            return 0f;
        }
        if (t >= 1f) {
            return 1f;
        }
        double period = 0.3;
        double shift = period / 4;
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - shift) * (2 * Math.PI) / period) + 1);
    }
}
