// Stand-in for the EasingInterpolator library (com.daasuu.ei), which no registry here serves.
// Only the easing curves this project picks.
package com.daasuu.ei;

public enum Ease {
    /** Overshoots and oscillates around the end value, settling like a released spring. */
    ELASTIC_OUT
}
