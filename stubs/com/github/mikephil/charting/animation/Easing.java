// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    private Easing() {
    }

    public enum EasingOption implements TimeInterpolator {
        Linear,
        /** Quadratic: accelerates through the first half, decelerates through the second. */
        EaseInOutQuad;

        @Override
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInOutQuad:
                    return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
                default:
                    return t;
            }
        }
    }
}
