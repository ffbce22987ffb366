/*
 * Runs single-trip operations for a detail screen: load a trip by id, save edits, and delete it,
 * reporting each success to a TripDetailView. Every call passes through the async and waiting
 * transformers and is bound to the view lifecycle. Only onNext is overridden, so errors are left
 * to SimpleObserver's own onError.
 */
package us.tallerio.zus.mileage.ui.presenter;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.mileage.ui.view.TripDetailView;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.mileage.data.MileageRepository;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The generic parameter is the ui.view TripDetailView it reports to; the implemented interface is
 * the presenter-package one of the same name.
 */
public class TripDetailPresenter extends FragmentPresenter<TripDetailView> implements us.tallerio.zus.mileage.ui.presenter.TripDetailView {

    private MileageRepository tripRepository;
    public TripDetailPresenter(TripDetailView view) {
        super(view);
        tripRepository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
    }

    @Override
    public void getTripDetail(String tripId) {
        tripRepository.getTripDetail(tripId)
                .compose(Transformers.<Trip>async())
                .compose(Transformers.<Trip>waiting())
                .compose(this.<Trip>bindToLifecycle())
                .subscribe(new SimpleObserver<Trip>() {
                    @Override
                    public void onNext(@NonNull Trip result) {
                        view.renderTripDetail(result);
                    }
                });
    }

    @Override
    public void updateTrip(Trip trip) {
        // The updated Trip that comes back is not passed on; the view only learns that saving
        // succeeded.
        tripRepository.updateTrip(trip)
                .compose(Transformers.<Trip>async())
                .compose(Transformers.<Trip>waiting())
                .compose(this.<Trip>bindToLifecycle())
                .subscribe(new SimpleObserver<Trip>() {
                    @Override
                    public void onNext(@NonNull Trip result) {
                        view.saveTripDetailSuccess();
                    }
                });
    }

    @Override
    public void removeTrip(Trip trip) {
        // The Boolean is not inspected: any emitted value, true or false, triggers
        // removeTripSuccess.
        tripRepository.removeTrip(trip)
                .compose(Transformers.<Boolean>async())
                .compose(Transformers.<Boolean>waiting())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        view.removeTripSuccess();
                    }
                });
    }

    @Override
    public void checkTripModified(Trip trip) {
    }

}
