// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// What a data source is asked to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
