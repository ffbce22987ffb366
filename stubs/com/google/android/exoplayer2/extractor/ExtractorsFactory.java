// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Makes the extractors a media source tries on its stream.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
