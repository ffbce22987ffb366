// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here serves.
// Hears when the map is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
