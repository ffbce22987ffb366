/*
 * Hosts the car-finder compass screen. On resume it subscribes to the car finder's state stream
 * for the current vehicle. For each state it receives, it sets the piece view's color, starts or
 * holds the breathing animation, and swaps one of four child fragments into the content container.
 * The subscription is tied to the fragment through bindToLifecycle. A child fragment is committed
 * only when the fragment returned for its tag is not already added, so repeating a state leaves
 * the current child in place.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.base.FragmentUtils;
import us.tallerio.compass.view.BreathView;
import us.tallerio.compass.view.PieceView;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;

public class CompassMainFragment extends ZusFragment {

    /**
     * Each state has its own tag, used both to commit its child fragment and to find that fragment
     * again in the child fragment manager.
     */
    private static final String NA_FRAGMENT_TAG = "NCompassNAFragment";
    private static final String NEARBY_FRAGMENT_TAG = "NCompassNearbyFragment";
    private static final String DIRECTION_FRAGMENT_TAG = "NCompassDirectionFragment";
    private static final String LOADING_FRAGMENT_TAG = "NCompassLoadingFragment";

    @InjectView(R.id.breath_view)
    BreathView mBreathView;
    @InjectView(R.id.piece_view)
    PieceView mPieceView;

    @Inject
    CarFinderStreams carFinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compass_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // born() runs once the injected views exist, before onResume can deliver any state that
        // recolors the piece view.
        mPieceView.born();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription is made in onResume, so every resume creates a fresh one, and
        // bindToLifecycle ends it at the matching lifecycle event.
        carFinder.withVehicleChanges(CarFinderStreams.stateSource)
                 .compose(bindToLifecycle())
                 .subscribe(new SimpleObserver<CarFinderState>() {
                     @Override
                     public void onNext(@NonNull CarFinderState state) {
                         showState(state);
                     }
                 });

    }

    private void showState(CarFinderState state) {
        // A state without a case here changes nothing on screen.
        switch (state) {
            case Locating:
                showLocating();
                break;
            case NA:
                showNA();
                break;
            case Nearby:
                showNearby();
                break;
            case Direction:
                showDirection();
                break;
        }
    }

    private void showLocating() {
        mPieceView.setPieceColor(0xFF7F99B1);
        mBreathView.breath();
        showFragment(NCompassLoadingFragment.class, LOADING_FRAGMENT_TAG);
    }

    private void showDirection() {
         mPieceView.setPieceColor(0xFF7F99B1);
        mBreathView.breath();
        showFragment(NCompassDirectionFragment.class, DIRECTION_FRAGMENT_TAG);
    }

    private void showNearby() {
        // Nearby is the only state with its own piece color, and NA (below) is the only state that
        // holds the breath instead of breathing.
        mPieceView.setPieceColor(0xFF38FDC0);
        mBreathView.breath();
        showFragment(NCompassNearbyFragment.class, NEARBY_FRAGMENT_TAG);
    }

    private void showNA() {
        mPieceView.setPieceColor(0xFF7F99B1);
        mBreathView.holdBreath();
        showFragment(NCompassNAFragment.class, NA_FRAGMENT_TAG);
    }

    private void showFragment(@android.support.annotation.NonNull Class<? extends Fragment> clazz,
                              @android.support.annotation.NonNull String tag) {
        FragmentManager fm = getChildFragmentManager();
        // findOrCreate receives the context, the child fragment manager, the class and the tag,
        // and a null result skips the swap entirely.
        Fragment fragment = FragmentUtils.findOrCreate(getContext(), fm, clazz, tag, null);
        // only swap in the child fragment when it is not already shown
        if (fragment != null && !fragment.isAdded() && !fragment.isInLayout()) {
            // replace removes whichever child is in the container. commitNow applies the change at
            // once, so a following state already sees this fragment as added.
            fm.beginTransaction()
              .replace(R.id.compass_content_container, fragment, tag)
              .commitNow();
        }
    }
}
