/*
 * Drives the monthly trip list: it syncs locally stored trips, then loads a month's summary and
 * one page of trips together and renders them as a MonthlyReport. On page 1 of the current month
 * it also starts a background refresh of the last three months of trips. Removal and trip type
 * changes go to the repository, which reports success, and an error hides the loading indicator.
 * The vehicle id and ownership come from the provider once at construction, and the basic-mileage
 * prompt flag combines repository state with subscription status.
 */
package us.tallerio.zus.mileage.ui.presenter;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.data.model.MonthlyReport;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.mileage.ui.view.TripListView;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.mileage.data.MileageRepository;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.subscription.data.SubscriptionRepository;

/**
 * Implements the presenter-package TripListView while reporting to the ui.view TripListView given
 * as the generic view.
 */
public class TripListPresenter extends FragmentPresenter<TripListView> implements us.tallerio.zus.mileage.ui.presenter.TripListView {

    private MileageRepository mileageRepository;
    @Inject
    private CurrentVehicleProvider vehicleInteractor;
    private String vehicleId;
    @Inject
    private SubscriptionRepository subscriptionRepository;
    private boolean isOwner;

    public TripListPresenter(TripListView view) {
        super(view);
        // Injects vehicleInteractor and subscriptionRepository; vehicleInteractor is read a few
        // lines down, so this must come first.
        AppInjector.inject(this);
        // Anonymous PageInfo whose module and page are both null, unlike the EMPTY_INFO the other
        // presenters pass.
        mileageRepository = new MileageRepositoryImpl(new PageInfo() {
            @Override
            public String getModule() {
                return null;
            }

            @Override
            public String getPage() {
                return null;
            }
        });
        Vehicle vehicle = vehicleInteractor.get();
        // Vehicle id and ownership are captured once; getCurrentVehicle reads the provider again on
        // each call.
        vehicleId = vehicle.getId();

        isOwner = vehicle.isMine();
    }

    @Override
    public void getTripList(final int year, final int month, final int page) {
        // The month load starts only after the sync stream emits its result.
        mileageRepository.syncAllLocalTrips()
                // a failed sync still loads the month data
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Throwable throwable) throws Exception {
                        return false;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<MonthlyReport>>() {
                    @Override
                    public ObservableSource<MonthlyReport> apply(@NonNull Boolean isSyncSuccessful) throws Exception {
                        // The sync flag is not read; every emitted value triggers a load of the
                        // requested page.
                        return loadMonthData(year, month, page);

                    }
                })
                .compose(Transformers.<MonthlyReport>async())
                .compose(this.<MonthlyReport>bindUntilEvent(FragmentEvent.STOP))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion or error, so the loading indicator hides after either
                        // a rendered report or a failure.
                        view.hideLoading();
                    }
                })
                .subscribe(new SimpleObserver<MonthlyReport>() {
                    @Override
                    public void onNext(@NonNull MonthlyReport report) {
                        view.updateTripData(report);
                        // True only when no drives are unclassified: a count of 0 gives true, 3
                        // gives false.
                        boolean isShowUpdateFilter = report.getUnclassifiedDrives() == 0;
                        view.updateDriverFilter(isShowUpdateFilter);

                        // Called for each delivered report; the helper itself decides whether a
                        // refresh applies.
                        updateLastThreeMonthTrips(year, month, page);
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        handler.addDefaultCaseHandler(new CaseHandler() {
                            @Override
                            public void handle(ApiException ex) {
                                // Any ApiException without a more specific case shows its message
                                // as a toast.
                                view.showErrorToast(ex.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * Starts a refresh of the vehicle's last three months of trips; it has no lifecycle binding
     * and only logs success.
     */
    private void updateLastThreeMonthTrips(int year, int month, int page) {
        // only for page 1 while showing the current month
        if (page != 1) return;

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: in March it returns 2, which matches month
        // 3.
        boolean isSameMonth = calendar.get(Calendar.YEAR)==year
                && calendar.get(Calendar.MONTH)+1==month;
        if (!isSameMonth) return;

        // Uses the vehicle id captured at construction.
        mileageRepository.deleteAndUpdateLastThreeMonthTrip(vehicleId)
                .compose(Transformers.<Boolean>async())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        Timber.d("updateLastThreeMonthTrip success");
                    }
                });
    }

    /**
     * zip pairs the month summary with the trip page and emits one MonthlyReport per pair; an
     * error from either source fails the whole load.
     */
    private Observable<MonthlyReport> loadMonthData(int year, int month, int page){
        return Observable.zip(mileageRepository.getMonthReportData(vehicleId, year, month),
                mileageRepository.getMonthTripList(vehicleId, year, month, page),
                new BiFunction<MileageSummary, List<Trip>, MonthlyReport>() {
                    @Override
                    public MonthlyReport apply(@NonNull MileageSummary drivingReportModel,
                                               @NonNull List<Trip> tripModels) throws Exception {
                        return new MonthlyReport(drivingReportModel, tripModels);
                    }
                })
                .compose(Transformers.<MonthlyReport>async());
    }

    @Override
    public void removeTrip(Trip trip) {
        // The Boolean is not inspected, so any emitted value counts as success; an error hides the
        // loading indicator after the base handling.
        mileageRepository.removeTrip(trip)
                .compose(Transformers.<Boolean>async())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        view.removeTripSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void updateTripType(Trip trip, String type, String purpose) {
        // Only the trip id is sent with the new type and purpose; the returned Trip is not passed
        // to the view.
        mileageRepository.updateTripType(trip.getId(), type, purpose)
                .compose(Transformers.<Trip>async())
                .compose(this.<Trip>bindToLifecycle())
                .subscribe(new SimpleObserver<Trip>() {
                    @Override
                    public void onNext(@NonNull Trip result) {
                        view.updateTypeSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public boolean needShowMileageBasic() {
        // True only when the basic mileage screen has not been shown and the user has no mileage
        // subscription; either condition alone makes it false.
        return !mileageRepository.hasShowMileageBasic() && !subscriptionRepository.getSubscriptionInfo().isMileageSubscribed();
    }

    @Override
    public void setShowedMileageBasic() {
        // Pairs with needShowMileageBasic, which reads hasShowMileageBasic from the same
        // repository.
        mileageRepository.setShowedMileageBasic();
    }

    @Override
    public boolean getIsOwner() {
        return isOwner;
    }

    @Override
    public Vehicle getCurrentVehicle() {
        return vehicleInteractor.get();
    }
}
