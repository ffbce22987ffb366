// Stand-in for libvlc (org.videolan.libvlc), whose native code runs on Android devices only.
// A media source: the address a player reads (http, https or a local file).
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** The player that was given this media keeps using it; nothing else is held. */
    public void release() {
    }
}
