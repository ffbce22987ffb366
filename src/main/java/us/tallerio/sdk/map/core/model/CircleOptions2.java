/*
 * Fluent builder that collects circle settings, with each setter returning this so calls chain. A
 * MapApi.addCircle implementation then reads the settings back through the getters. Until set, the
 * fill is transparent, the stroke is black and 10 wide, the radius is 0 and the circle is visible.
 */
package us.tallerio.sdk.map.core.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import us.tallerio.sdk.map.core.util.Checks;

public class CircleOptions2 {
  /**
   * Colors are packed ARGB ints, so Color.TRANSPARENT has alpha 0 and draws no fill by default.
   */
  @ColorInt
  private int fillColor = Color.TRANSPARENT;
  @ColorInt
  private int strokeColor = Color.BLACK;
  /**
   * center stays null until center() is called, so a consumer has no fallback position.
   */
  private LatLng2 center = null;

  /**
   * A radius of 0 draws nothing visible until radius() sets one.
   */
  private double radius = 0;
  private float strokeWidth = 10;
  private float zIndex = 0;
  private boolean visible = true;

  public CircleOptions2 fillColor(@ColorInt int fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public CircleOptions2 strokeColor(@ColorInt int strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }

  /**
   * The coordinate goes to Checks.checkNotNull with an explanatory message before it is stored.
   */
  public CircleOptions2 center(@NonNull LatLng2 coordinate) {
    Checks.checkNotNull(coordinate, "latlng cannot be null - a position is required.");
    this.center = coordinate;
    return this;
  }

  public CircleOptions2 radius(double radius) {
    this.radius = radius;
    return this;
  }

  public CircleOptions2 strokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
    return this;
  }

  public CircleOptions2 zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public CircleOptions2 visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public int getFillColor() {
    return fillColor;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public LatLng2 getCenter() {
    return center;
  }

  public double getRadius() {
    return radius;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public float getZIndex() {
    return zIndex;
  }

  public boolean isVisible() {
    return visible;
  }

}
