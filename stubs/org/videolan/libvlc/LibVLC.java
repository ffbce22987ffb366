// Stand-in for libvlc (org.videolan.libvlc), whose native code runs on Android devices only.
// The library instance a player and its media are made from; it holds the options it was given.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final Context context;
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }

    boolean isReleased() {
        return released;
    }
}
