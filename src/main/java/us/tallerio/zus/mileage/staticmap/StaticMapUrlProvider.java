package us.tallerio.zus.mileage.staticmap;

import android.location.Location;

import com.google.inject.ImplementedBy;

/**
 * Address of a static map picture of given size in dp, marking one place or a trip's two ends.
 */
@ImplementedBy(MapboxUrlProvider.class)
public interface StaticMapUrlProvider {

    String from(Location location, int width, int height);

    String from(Location start, Location end, int width, int height);
}
