// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// A player that loads its media source's stream (reading the bytes from its data source on a
// worker thread and reporting load errors) but decodes and shows nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource source;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        stop();
        source = mediaSource;
        source.prepareSource();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters == null ? new PlaybackParameters(1f, 1f) : parameters;
    }

    public void stop() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
    }

    public void release() {
        stop();
        playWhenReady = false;
    }
}
