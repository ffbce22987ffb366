// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Decides how much media to buffer.
package com.google.android.exoplayer2;

public interface LoadControl {
}
