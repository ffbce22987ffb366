// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// The default track choice; the stand-in player plays no tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {
    }
}
