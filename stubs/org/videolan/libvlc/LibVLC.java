// Stand-in for libvlc (org.videolan.libvlc), whose native code runs on Android devices only.
// The library instance a player and its media are made from; there is nothing native to load or
// free.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
