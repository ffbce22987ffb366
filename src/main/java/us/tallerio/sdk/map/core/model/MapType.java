package us.tallerio.sdk.map.core.model;

/**
 * MapOptions stores the ordinal of this type. Reordering or inserting constants changes how saved
 * bundles are read.
 */
public enum MapType {
  /**
   * Basic maps.
   */
  NORMAL,
  /**
   * Satellite maps.
   */
  SATELLITE,
}
