// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Told of video events of a player.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    /**
     * The first frame has been drawn to the player's video output.
     */
    default void onRenderedFirstFrame() {
    }
}
