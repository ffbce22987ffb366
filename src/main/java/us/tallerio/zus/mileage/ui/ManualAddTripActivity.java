/*
 * Hosts the manual trip screen. On first creation it adds a ManualAddTripFragment to the
 * container. On every creation it also builds a sample trip for the current vehicle and uploads it
 * through a repository the activity creates itself. The vehicle id comes from the injected
 * CurrentVehicleProvider, which has to be filled before onCreate reaches the upload.
 */
package us.tallerio.zus.mileage.ui;

import android.location.Location;
import android.os.Bundle;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.Date;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.MileageRepository;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

@Deprecated
public class ManualAddTripActivity extends ZusActivity {

    private static final String PAGE_NAME = "manual_add_trip";

    /**
     * Built directly with PageInfo.EMPTY_INFO, unlike the injected vehicleProvider.
     */
    MileageRepository tripRepository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);

    @Inject
    CurrentVehicleProvider vehicleProvider;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_manual_add_trip;
    }

    @Override
    public String getTrackerPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.mileage_manual_trip);
        // The fragment is added on first creation; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new ManualAddTripFragment(), "manual_add")
                    .commit();
        }

        // Uploads a fixed sample trip for testing.
        String carId = vehicleProvider.get().getId();
        Date startTime = new Date();
        // One Location object is filled twice: first with the start coordinates passed to
        // setStartLocation, then overwritten with the end coordinates for setEndLocation.
        Location location = new Location("dummyprovider");
        Trip trip = Trip.createNewTrip(carId);
        location.setLatitude(31.1990849);
        location.setLongitude(121.4627464);
        trip.setStartLocation(location);
        location.setLatitude(31.2298352);
        location.setLongitude(121.4856528);
        trip.setEndLocation(location);
        trip.setStartLocationName("1 Sample Road, Sampletown");
        trip.setEndLocationName("2 Example Street, Exampleville");
        trip.setDistance(76800f);
        trip.setStartTime(startTime);
        // The end time is two hours after the start: 2 * 3600 * 1000 = 7,200,000 ms, which fits in
        // an int.
        trip.setEndTime(new Date(startTime.getTime() + 2 * 3600 * 1000));
        trip.setAutoGen(false);
        // The upload runs through the async transformer, and onNext only prints the result; the
        // screen does not change.
        tripRepository.uploadNewTrip(trip)
                .compose(Transformers.<Boolean>async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        System.out.println("saveToServer result" + result);
                    }
                });
    }
}
