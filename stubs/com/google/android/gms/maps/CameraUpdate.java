// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here serves.
// A camera move, worked out against the map's current camera and size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
