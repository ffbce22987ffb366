package us.tallerio.sdk.map.core.model;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Handle to a circle returned by MapApi.addCircle; later changes go through these setters.
 */
public interface Circle2 {

  /**
   * Takes the circle off the map.
   */
  void remove();

  void setCenter(@NonNull LatLng2 position);

  /**
   * get center
   */
  LatLng2 getCenter();

  /**
   * set radius
   */
  void setRadius(double radius);

  /**
   * get radius
   */
  double getRadius();

  /**
   * set border line width
   */
  void setStrokeWidth(float width);

  float getStrokeWidth();

  /**
   * set z-index for circle overlay
   */
  void setZIndex(float zIndex);

  float getZIndex();

  /**
   * set visibility
   */
  void setVisible(boolean visible);

  boolean isVisible();

  /**
   * set stroke color
   */
  void setStrokeColor(@ColorInt int strokeColor);

  @ColorInt
  int getStrokeColor();

  /**
   * set fill color
   */
  void setFillColor(@ColorInt int fillColor);

  /**
   * get fill color
   */
  @ColorInt
  int getFillColor();

  /**
   * get unique ID
   */
  String getId();

}
