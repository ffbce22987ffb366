/*
 * Sets a parking card's map image URL to a 640 by 280 static map of its location built by
 * MapboxUrlProvider, returning the same card instance. Cards reporting isNull, or whose location
 * accuracy is FAILURE, pass through unchanged, so their URL keeps whatever it held before.
 */
package us.tallerio.zus.timeline.presenter;

import android.location.Location;

import io.reactivex.functions.Function;

import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.mileage.staticmap.MapboxUrlProvider;
import us.tallerio.zus.timeline.data.card.ParkingCard;

public class LocationImageLoader implements Function<ParkingCard, ParkingCard> {

    private static final int IMAGE_WIDTH = 640;
    private static final int IMAGE_HEIGHT = 280;

    public static LocationImageLoader create() {
        return new LocationImageLoader();
    }

    @Override
    public ParkingCard apply(ParkingCard parkingCard) throws Exception {
        if (!parkingCard.isNull()) {
            Location location = parkingCard.parking.getLocation();
            LocationAccuracy accuracy = LocationAccuracy.from(location);
            if (accuracy != LocationAccuracy.FAILURE) {
                // A new provider is built on each call.
                MapboxUrlProvider provider = new MapboxUrlProvider();
                String url = provider.from(location, IMAGE_WIDTH, IMAGE_HEIGHT);
                parkingCard.setLocateImageUrl(url);
            }
        }

        return parkingCard;
    }
}
