// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Chooses the tracks to play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
