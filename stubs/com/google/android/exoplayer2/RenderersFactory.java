// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Makes the player's renderers; the stand-in player renders nothing.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
