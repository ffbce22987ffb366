/*
 * Exposes a Google Maps Circle through the SDK's Circle2 interface, delegating each getter and
 * setter straight to the wrapped circle, which must not be null. Only the centre is translated:
 * reads go through MapConverter.toGeoPoint and writes through MapConverter.toLatLng, so callers
 * see SDK coordinates while the underlying circle holds Google ones. Colors, radius, stroke width,
 * z-index and visibility pass through untouched, and remove takes the circle off the map.
 */
package us.tallerio.sdk.map.gms;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.Circle;

import us.tallerio.sdk.map.core.model.Circle2;
import us.tallerio.sdk.map.core.model.LatLng2;

class GoogleCircle implements Circle2 {
    private final Circle circle;

    GoogleCircle(@NonNull Circle circle) {
        this.circle = circle;
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public LatLng2 getCenter() {
        return MapConverter.toGeoPoint(circle.getCenter());
    }

    @Override
    public void setCenter(@NonNull LatLng2 center) {
        circle.setCenter(MapConverter.toLatLng(center));
    }

    @Override
    public int getFillColor() {
        return circle.getFillColor();
    }

    @Override
    public void setFillColor(@ColorInt int color) {
        circle.setFillColor(color);
    }

    @Override
    public String getId() {
        return circle.getId();
    }

    @Override
    public double getRadius() {
        // The radius comes straight from the Google circle, which measures it in meters.
        return circle.getRadius();
    }

    @Override
    public void setRadius(double radius) {
        circle.setRadius(radius);
    }

    @Override
    public int getStrokeColor() {
        return circle.getStrokeColor();
    }

    @Override
    public void setStrokeColor(@ColorInt int color) {
        circle.setStrokeColor(color);
    }

    @Override
    public float getStrokeWidth() {
        return circle.getStrokeWidth();
    }

    @Override
    public void setStrokeWidth(float width) {
        circle.setStrokeWidth(width);
    }

    @Override
    public float getZIndex() {
        return circle.getZIndex();
    }

    @Override
    public void setZIndex(float zIndex) {
        circle.setZIndex(zIndex);
    }

    @Override
    public boolean isVisible() {
        return circle.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        circle.setVisible(visible);
    }
}
