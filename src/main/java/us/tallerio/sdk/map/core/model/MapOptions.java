/*
 * Holds the map type and six UI toggles, and round-trips them through an Android Bundle so they
 * can travel as fragment arguments. The private constructor forces creation through create() or
 * fromBundle(). create() parses an empty Bundle, so every missing key falls back to its default,
 * which gives NORMAL with all toggles true. The fluent setters return this and change one field
 * each. toBundle() writes every field under the same key constants that fromBundle() reads, so
 * create().toBundle() yields MAP_TYPE 0 plus six true flags, and parsing that Bundle restores the
 * same settings.
 */
package us.tallerio.sdk.map.core.model;

import android.os.Bundle;

public class MapOptions {
  private MapType mapType;

  private boolean zoomControlsEnabled;
  private boolean compassEnabled;
  private boolean scrollGesturesEnabled;
  private boolean zoomGesturesEnabled;
  private boolean tiltGesturesEnabled;
  private boolean rotateGesturesEnabled;

  /**
   * These keys are shared by fromBundle and toBundle, so renaming one side alone breaks the round
   * trip and silently restores that setting's default.
   */
  private static final String mapTypeKey = "MAP_TYPE";
  private static final String zoomControlEnabledKey = "ZOOM_CONTROL_ENABLED";
  private static final String compassGestureEnabledKey = "COMPASS_GESTURE_ENABLED";
  private static final String scrollGestureEnabledKey = "SCROLL_GESTURE_ENABLED";
  private static final String zoomGestureEnabledKey = "ZOOM_GESTURE_ENABLED";
  private static final String tileGestureEnabledKey = "TILE_GESTURE_ENABLED";
  private static final String rotateGestureEnabledKey = "ROTATE_GESTURE_ENABLED";

  /**
   * The private constructor leaves every field at its Java default. fromBundle is the only code
   * here that assigns them all.
   */
  private MapOptions() {
  }

  public static MapOptions create() {
    return fromBundle(new Bundle());
  }

  public static MapOptions fromBundle(Bundle args) {
    MapOptions mapOptions = new MapOptions();

    // The type is stored as its enum ordinal and looked up with MapType.values(). A missing key
    // gives 0 (NORMAL), 1 gives SATELLITE, and any other stored number throws
    // ArrayIndexOutOfBoundsException. Reordering the enum changes what existing saved Bundles
    // mean.
    mapOptions.mapType = MapType.values()[args.getInt(mapTypeKey, MapType.NORMAL.ordinal())];
    // Each getBoolean default of true only applies when the key is absent. An explicit false
    // survives the round trip.
    mapOptions.zoomControlsEnabled = args.getBoolean(zoomControlEnabledKey, true);
    mapOptions.compassEnabled = args.getBoolean(compassGestureEnabledKey, true);
    mapOptions.scrollGesturesEnabled = args.getBoolean(scrollGestureEnabledKey, true);
    mapOptions.zoomGesturesEnabled = args.getBoolean(zoomGestureEnabledKey, true);
    mapOptions.tiltGesturesEnabled = args.getBoolean(tileGestureEnabledKey, true);
    mapOptions.rotateGesturesEnabled = args.getBoolean(rotateGestureEnabledKey, true);

    return mapOptions;
  }

  /**
   * This accepts null, but toBundle then fails when it reads the ordinal.
   */
  public MapOptions mapType(MapType mapType) {
    this.mapType = mapType;
    return this;
  }

  public MapOptions zoomControlsEnabled(boolean enabled) {
    this.zoomControlsEnabled = enabled;
    return this;
  }

  public MapOptions compassEnabled(boolean enabled) {
    this.compassEnabled = enabled;
    return this;
  }

  public MapOptions scrollGesturesEnabled(boolean enabled) {
    this.scrollGesturesEnabled = enabled;
    return this;
  }

  public MapOptions zoomGesturesEnabled(boolean enabled) {
    this.zoomGesturesEnabled = enabled;
    return this;
  }

  public MapOptions tiltGesturesEnabled(boolean enabled) {
    this.tiltGesturesEnabled = enabled;
    return this;
  }

  public MapOptions rotateGesturesEnabled(boolean enabled) {
    this.rotateGesturesEnabled = enabled;
    return this;
  }

  public MapType getMapType() {
    return mapType;
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public boolean isScrollGesturesEnabled() {
    return scrollGesturesEnabled;
  }

  public boolean isZoomGesturesEnabled() {
    return zoomGesturesEnabled;
  }

  public boolean isTiltGesturesEnabled() {
    return tiltGesturesEnabled;
  }

  public boolean isRotateGesturesEnabled() {
    return rotateGesturesEnabled;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // mapType.ordinal() throws NullPointerException if mapType was set to null.
    bundle.putInt(mapTypeKey, mapType.ordinal());
    bundle.putBoolean(zoomControlEnabledKey, zoomControlsEnabled);
    bundle.putBoolean(compassGestureEnabledKey, compassEnabled);
    bundle.putBoolean(scrollGestureEnabledKey, scrollGesturesEnabled);
    bundle.putBoolean(zoomGestureEnabledKey, zoomGesturesEnabled);
    bundle.putBoolean(tileGestureEnabledKey, tiltGesturesEnabled);
    bundle.putBoolean(rotateGestureEnabledKey, rotateGesturesEnabled);
    return bundle;
  }
}
