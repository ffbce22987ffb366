/*
 * Adapts a Google Maps Marker to the Marker2 interface by forwarding each call to the wrapped
 * marker. Every getter reads the live marker and nothing is cached, so changes made directly on
 * the Marker show up here at once. Positions cross MapConverter in both directions, and icons are
 * built from drawable resources through MapConverter.
 */
package us.tallerio.sdk.map.gms;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;

import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.Marker2;

class GmsMarker implements Marker2 {
  /**
   * This final reference is the only state. The wrapper holds no copy of the marker's properties.
   */
  private final Marker marker;

  GmsMarker(@NonNull Marker marker) {
    this.marker = marker;
  }


  @Override
  public void remove() {
    // Removal acts on the Google Maps marker itself. This wrapper keeps the reference afterwards.
    marker.remove();
  }

  @Override
  public String getId() {
    return marker.getId();
  }

  @Override
  public LatLng2 getPosition() {
    // The position is read from the marker on each call and turned into a LatLng2 by
    // MapConverter.toGeoPoint. The marker keeps no LatLng2 of its own.
    return MapConverter.toGeoPoint(marker.getPosition());
  }

  @Override
  public void setPosition(@NonNull LatLng2 latLng) {
    // MapConverter.toLatLng turns the LatLng2 into the Google Maps type before it is applied.
    marker.setPosition(MapConverter.toLatLng(latLng));
  }

  @Override
  public void setIcon(@DrawableRes int iconRes) {
    // The resource id is first turned into a BitmapDescriptor by
    // MapConverter.bitmapDescriptorFromResource, because Marker.setIcon takes a descriptor, not an
    // id.
    marker.setIcon(MapConverter.bitmapDescriptorFromResource(iconRes));
  }

  @Override
  public void setAnchor(float anchorU, float anchorV) {
    // The anchor is passed through unchanged, as u/v fractions of the icon.
    marker.setAnchor(anchorU, anchorV);
  }

  @Override
  public String getTitle() {
    return marker.getTitle();
  }

  @Override
  public void setTitle(@Nullable String title) {
    marker.setTitle(title);
  }

  @Override
  public boolean isDraggable() {
    return marker.isDraggable();
  }

  @Override
  public void setDraggable(boolean draggable) {
    marker.setDraggable(draggable);
  }

  @Override
  public boolean isVisible() {
    return marker.isVisible();
  }

  @Override
  public void setVisible(boolean visible) {
    marker.setVisible(visible);
  }

  @Override
  public boolean isFlat() {
    return marker.isFlat();
  }

  @Override
  public void setFlat(boolean flat) {
    marker.setFlat(flat);
  }

  @Override
  public float getRotation() {
    return marker.getRotation();
  }

  @Override
  public void setRotation(float rotation) {
    marker.setRotation(rotation);
  }

  @Override
  public float getAlpha() {
    return marker.getAlpha();
  }

  @Override
  public void setAlpha(float alpha) {
    marker.setAlpha(alpha);
  }
}
