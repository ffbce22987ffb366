/*
 * Shows the compass pointing toward the car. In onStart it subscribes to the car finder's
 * sector-and-degree stream for the current vehicle. Each pair of values rotates the direction
 * view, and each update also rereads the indicator to refresh the distance, the unit and the
 * accuracy text. The first update of each subscription also logs a tracking event with the
 * distance in meters.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.compass.view.DirectionView;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.domain.CarDirectionTracker;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.ResourceUtils;

public class NCompassDirectionFragment extends ZusFragment {

    @InjectView(R.id.location_compass_direction)
    DirectionView directionView;
    @InjectView(R.id.location_compass_direction_distance)
    TextView distanceTv;
    @InjectView(R.id.location_compass_direction_unit)
    TextView unitTv;
    @InjectView(R.id.location_compass_direction_desc)
    TextView descTv;
    @Inject
    CarFinderStreams carFinder;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.carFinderCompassDirection.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_compass_direction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mask color is read from resources on each view creation, before any direction update
        // can draw.
        int maskColor = ContextCompat.getColor(getActivity(), R.color.color_black);
        directionView.setMaskColor(maskColor);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each pair carries the sector first and the orientation second, and updateDirection
        // receives them in that order.
        carFinder.withVehicleChanges(CarFinderStreams.sectorDegreeSource)
                 .compose(bindToLifecycle())
                 .subscribe(new SimpleObserver<Pair<Integer, Integer>>() {

                     // This flag belongs to each observer, and every onStart creates a new
                     // observer, so the distance event is logged again after each restart.
                     private boolean firstUpdate = true;

                     @Override
                     public void onNext(@NonNull Pair<Integer, Integer> sectorDegree) {
                         // log the distance only for the first update
                         if (firstUpdate) {
                             // The logged distance is read from the indicator at the moment of the
                             // first update, not from the pair just received.
                             TrackingEvents.carFinderCompassDirectionEvent
                                     .buildLogicEvent()
                                     .putValue("distance", carFinder.getIndicator().getDistanceInMeter())
                                     .log();
                             firstUpdate = false;
                         }
                         updateDirection(sectorDegree.first, sectorDegree.second);
                     }
                 });

    }

    /**
     * The sector and orientation come from the stream, but the distance, unit and accuracy range
     * are read fresh from the shared indicator on every call.
     */
    private void updateDirection(int sector, int orientation) {
        directionView.updateSector(sector);
        directionView.updateOrientation(orientation);
        CarDirectionTracker indicator = carFinder.getIndicator();
        // The array must hold at least two entries: the distance text at index 0 and the unit at
        // index 1.
        String[] split = indicator.getDistanceAndUnitFormat();
        String distance = split[0];
        String unit = split[1];
        // smaller text for longer distance values
        int textSize = distance.length() < 4
                ? 56
                : distance.length() < 5 ? 44 : 40;
        // Example of the size chosen above: "850" has 3 characters and gets 56, "1200" has 4 and
        // gets 44, and "12000" gets 40.
        this.distanceTv.setText(distance);
        this.distanceTv.setTextSize(textSize);
        this.unitTv.setText(unit);
        // The meter or feet template is chosen to match the indicator's unit, so the accuracy text
        // agrees with the unit shown.
        int res = indicator.unitIsMeter() ? R.string.compass_location_acc_meter : R.string
                .compass_location_acc_feet;
        descTv.setText(ResourceUtils.getString(res, indicator.getDiffRange()));
    }
}
