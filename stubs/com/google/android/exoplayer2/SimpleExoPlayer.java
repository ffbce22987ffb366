// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// A player that loads its media source's stream (reading the bytes from its data source on a
// worker thread and reporting load errors) but decodes and shows nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {

    private MediaSource source;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextureView textureView;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        stop();
        source = mediaSource;
        if (source instanceof ExtractorMediaSource) {
            // Nothing is drawn: the first bytes read count as the first frame.
            ((ExtractorMediaSource) source).setFirstDataListener(() -> mainHandler.post(this::renderedFirstFrame));
        }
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

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    private void renderedFirstFrame() {
        if (source == null) {
            return;
        }
        for (VideoListener listener : videoListeners) {
            listener.onRenderedFirstFrame();
        }
    }
}
