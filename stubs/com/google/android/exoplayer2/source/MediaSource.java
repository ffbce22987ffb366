// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Media a player can prepare and release.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    void prepareSource();

    void releaseSource();
}
