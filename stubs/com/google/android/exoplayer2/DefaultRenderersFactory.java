// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// The default renderers (video and audio); the stand-in player renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
