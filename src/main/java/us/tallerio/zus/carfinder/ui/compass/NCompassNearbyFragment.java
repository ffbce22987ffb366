/*
 * Shows the nearby compass screen with a hint about how close the car is. In onStart it subscribes
 * to the sector-and-degree stream for the current vehicle, but only as a trigger. Each emission
 * rereads the car finder's stopped flag and the indicator, and shows or hides the hint to match.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.domain.CarDirectionTracker;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.ResourceUtils;

public class NCompassNearbyFragment extends BaseCompassFragment {

    @InjectView(R.id.location_compass_nearby_within)
    TextView withinTv;
    @Inject
    CarFinderStreams carFinder;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.carFinderCompassNearby.getPageName();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_compass_nearby, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pair values are ignored, so the hint refreshes at the rate the stream emits.
        carFinder.withVehicleChanges(CarFinderStreams.sectorDegreeSource)
                 .compose(bindToLifecycle())
                 .subscribe(new SimpleObserver<Pair<Integer, Integer>>() {
                     @Override
                     public void onNext(@NonNull Pair<Integer, Integer> sectorDegree) {
                         refreshWithinHint();
                     }
                 });

    }

    private void refreshWithinHint() {
        // the hint is only shown once the car has stopped
        if (!carFinder.getCarFinderManager().isCarStopped()) {
            // INVISIBLE hides the text but keeps its space in the layout, so nothing around it
            // shifts when the hint appears.
            this.withinTv.setVisibility(View.INVISIBLE);
            return;
        }
        CarDirectionTracker indicator = carFinder.getIndicator();
        this.withinTv.setVisibility(View.VISIBLE);
        int res = indicator.unitIsMeter() ? R.string.look_around_meter : R.string.look_around_feet;
        // The meter or feet template is chosen from the indicator's unit and filled with
        // getAroundDistance().
        String str = ResourceUtils.getString(res, indicator.getAroundDistance());
        this.withinTv.setText(str);

    }

}
