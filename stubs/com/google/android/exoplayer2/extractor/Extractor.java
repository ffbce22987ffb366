// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Reads media samples out of a container stream. The stand-in player extracts nothing; it only
// releases the extractors when it stops.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
    void release();
}
