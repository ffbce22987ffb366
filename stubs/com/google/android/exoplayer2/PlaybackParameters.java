// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Playback speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
