/*
 * Times a car search from the moment the car finder enters the Direction state to the moment it
 * reaches Nearby, and passes both timestamps to the injected AppEventListener. After the activity
 * is created it subscribes to the current vehicle's car-finder state changes, unless the user has
 * already rated, and feeds each state to a StateRecorder. The recorder keeps at most one start
 * record and one end record. A complete pair triggers reportCarFindResult and then resets the
 * recorder. Recording stops on destroy, when the recorder is also cleared.
 */
package us.tallerio.zus.carfinder.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rating.AppEventListener;
import us.tallerio.zus.rating.review.RatingManager;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class CarFinderRateFragment extends ZusFragment {
    @Inject VehicleManager domainInteractor;
    @Inject AppEventListener carFindResultUpdater;

    private StateRecorder stateRecorder = new StateRecorder();

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_finder_rating, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recordStateChanges();
    }

    private void recordStateChanges() {
        // Nothing is recorded once the user has rated, so no result is ever reported in that case.
        if (RatingManager.getInstance().hasAlreadyRated()) return;

        // States are delivered through the async transformer, and the subscription lasts until
        // DESTROY rather than only while started, so a search that spans a stop and start is still
        // timed.
        domainInteractor.currentVehicle().getCarFinderManager().stateChanges()
                .compose(Transformers.async())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<CarFinderState>() {
                    @Override
                    public void onNext(@NonNull CarFinderState carFinderState) {
                        stateRecorder.push(carFinderState);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stateRecorder.clear();
    }

    private void reportCarFindResult() {
        // Report only when a Direction record is followed by a Nearby record
        List<Pair<CarFinderState, Long>> records = stateRecorder.getRecords();
        // Requires exactly two records in Direction-then-Nearby order; getRecords can return zero,
        // one or two entries.
        if (records.size() != 2 || records.get(0).first != CarFinderState.Direction || records.get(1).first != CarFinderState.Nearby) return;

        // Passes the start and end timestamps; for a Direction at 1000 and a Nearby at 61000, the
        // listener gets 1000 and 61000.
        carFindResultUpdater.updateCarFindResult(records.get(0).second, records.get(1).second);
    }

    /**
     * Two-slot state machine: Direction opens a search, Nearby closes it, and any other state
     * throws the open search away. For example, Direction, Direction, Nearby keeps the first
     * Direction time and reports once. Direction, another state, Nearby reports nothing, because
     * the middle state cleared the start.
     */
    private class StateRecorder {
        Pair<CarFinderState, Long> startRecord;
        Pair<CarFinderState, Long> endRecord;

        public void push(CarFinderState state) {
            switch (state) {
                case Direction: recordStart(state); break;
                case Nearby: recordEnd(state); break;
                default: clear(); break;
            }
        }

        private void recordStart(CarFinderState state) {
            // Only the first Direction of a search is kept, so repeated Direction states do not
            // move the start time later.
            if (startRecord != null) return;
            System.out.println("startRecord  " + TimeUtils.getGMTTimestamp());
            startRecord = new Pair<>(state, TimeUtils.getGMTTimestamp());
            endRecord = null;
        }

        private void recordEnd(CarFinderState state) {
            // A Nearby with no open search is ignored.
            if (startRecord == null || startRecord.first != CarFinderState.Direction) return;
            System.out.println("endRecord  " + TimeUtils.getGMTTimestamp());
            endRecord = new Pair<>(state, TimeUtils.getGMTTimestamp());
            // The end record must be set before reporting, since reportCarFindResult reads both
            // slots; clearing afterwards readies the recorder for the next search.
            reportCarFindResult();
            clear();
        }

        public Pair<CarFinderState, Long> getStart() {
            return startRecord;
        }

        List<Pair<CarFinderState, Long>> getRecords() {
            List<Pair<CarFinderState, Long>> list = new ArrayList<>();
            if (startRecord != null) list.add(startRecord);
            if (endRecord != null) list.add(endRecord);
            return list;
        }

        public void clear() {
            startRecord = null;
            endRecord = null;
        }
    }
}
