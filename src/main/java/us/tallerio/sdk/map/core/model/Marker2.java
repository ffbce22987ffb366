/*
 * Handle to a marker already placed on a map, which can be read, changed and removed. Positions
 * are exchanged as LatLng2. Icons are set only by drawable resource here, while MarkerOptions2
 * also accepts a Bitmap. GmsMarker implements this handle by forwarding each call to a Google Maps
 * Marker.
 */
package us.tallerio.sdk.map.core.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Marker2 {
 void remove();

 String getId();

 LatLng2 getPosition();

 void setPosition(@NonNull LatLng2 latLng);

 void setIcon(@DrawableRes int iconRes);

 void setAnchor(float anchorU, float anchorV);

 String getTitle();

 void setTitle(@Nullable String title);

 boolean isDraggable();

 void setDraggable(boolean draggable);

 boolean isVisible();

 void setVisible(boolean visible);

 boolean isFlat();

 void setFlat(boolean flat);

 float getRotation();

 void setRotation(float rotation);

 float getAlpha();

 void setAlpha(float alpha);
}
