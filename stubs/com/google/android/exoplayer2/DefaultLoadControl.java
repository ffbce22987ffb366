// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Buffer sizes for loading; the stand-in player keeps them but buffers nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    private final DefaultAllocator allocator;
    private final int minBufferMs;
    private final int maxBufferMs;
    private final long bufferForPlaybackMs;
    private final long bufferForPlaybackAfterRebufferMs;

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
            long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
