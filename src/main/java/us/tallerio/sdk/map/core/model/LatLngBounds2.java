package us.tallerio.sdk.map.core.model;

/**
 * Pairs a southwest corner and a northeast corner, stored exactly as given and unchecked.
 */
public class LatLngBounds2 {
  public final LatLng2 southwest;
  public final LatLng2 northeast;

  public LatLngBounds2(LatLng2 southwest, LatLng2 northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }
}
