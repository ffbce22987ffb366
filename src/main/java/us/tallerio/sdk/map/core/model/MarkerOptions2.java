/*
 * Fluent builder that gathers marker settings for MapApi.addMarker, with every setter returning
 * this for chaining. Defaults are a bottom-centre anchor, not draggable, not flat, visible, no
 * rotation and full opacity. position has no default and stays null until position() is called.
 * The getters hand the raw fields back unchanged, so the consumer decides how the unset values are
 * treated.
 */
package us.tallerio.sdk.map.core.model;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import us.tallerio.sdk.map.core.util.Checks;

public class MarkerOptions2 {

  /**
   * As u/v fractions of the icon in the Google Maps anchor convention, (0.5, 1) is the horizontal
   * middle of the bottom edge, so the icon's tip sits on the position.
   */
  private float anchorU = 0.5f;
  private float anchorV = 1;
  private LatLng2 position;
  private String title;
  /**
   * iconRes stays 0 until icon(int) sets it, and iconBitmap stays null until icon(Bitmap) sets it.
   * The two icon setters fill separate fields and neither clears the other, so both can be set at
   * once.
   */
  private int iconRes;
  private Bitmap iconBitmap;
  private boolean draggable = false;
  private boolean flat = false;
  private boolean visible = true;
  private float rotation = 0;
  /**
   * An alpha of 1 is fully opaque.
   */
  private float alpha = 1;

  /**
   * The coordinate passes through Checks.checkNotNull, with a message, before it is stored.
   */
  public MarkerOptions2 position(@NonNull LatLng2 latLng) {
    Checks.checkNotNull(latLng, "latlng cannot be null - a position is required.");
    this.position = latLng;
    return this;
  }

  public MarkerOptions2 anchor(float anchorU, float anchorV) {
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    return this;
  }

  /**
   * Unlike position, the title is stored without any null check.
   */
  public MarkerOptions2 title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions2 icon(@DrawableRes int iconRes) {
    this.iconRes = iconRes;
    return this;
  }

  public MarkerOptions2 icon(Bitmap iconBitmap) {
    this.iconBitmap = iconBitmap;
    return this;
  }

  public MarkerOptions2 draggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public MarkerOptions2 flat(boolean flat) {
    this.flat = flat;
    return this;
  }

  public MarkerOptions2 visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public MarkerOptions2 rotation(float rotation) {
    this.rotation = rotation;
    return this;
  }

  public MarkerOptions2 alpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  public LatLng2 getPosition() {
    return position;
  }

  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }

  public String getTitle() {
    return title;
  }

  public int getIconRes() {
    return iconRes;
  }

  public Bitmap getIconBitmap() {
    return iconBitmap;
  }

  public boolean isDraggable() {
    return draggable;
  }

  public boolean isFlat() {
    return flat;
  }

  public boolean isVisible() {
    return visible;
  }

  public float getRotation() {
    return rotation;
  }

  public float getAlpha() {
    return alpha;
  }

}
