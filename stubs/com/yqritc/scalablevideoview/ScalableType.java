// Stand-in for the scalablevideoview library (com.yqritc.scalablevideoview), which no registry here
// serves. How the video is scaled into the view; only the types this project uses.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Video stretched to the view's bounds. */
    FIT_XY,
    /** Scaled uniformly to cover the view, centred, cropping what overflows. */
    CENTER_CROP
}
