// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Buffer memory for loading; kept for its settings only.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
