/*
 * Loads a vehicle's yearly mileage summaries and sends year or month reports, forwarding results
 * and failures to a YearReportView. The constructor injects dependencies, builds a repository and
 * captures the current vehicle id and the user config manager, and every later request uses those
 * captured values. Each stream runs through the shared async transformer and is bound to the
 * view's lifecycle transformer. It also answers the user's email and mileage rate settings by
 * reading the account and config objects on each call.
 */
package us.tallerio.zus.mileage.ui.presenter;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.List;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.mileage.ui.view.YearReportView;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * ReportView extends LifecycleBindable, and the generic bindToLifecycle inherited from
 * FragmentPresenter already satisfies it.
 */
public class MileageReportPresenter extends FragmentPresenter<YearReportView> implements ReportView {

    private MileageRepositoryImpl mileageRepository;
    private String vehicleId;
    @Inject
    CurrentVehicleProvider vehicleInteractor;

    private UserConfigApi configManager;

    @Inject
    AccountManager accountManager;

    public MileageReportPresenter(YearReportView view) {
        super(view);
        // Fills the @Inject fields; vehicleInteractor and accountManager are read on the following
        // lines, so this must run first.
        AppInjector.inject(this);
        mileageRepository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        Vehicle vehicle = vehicleInteractor.get();
        configManager = accountManager.getUserConfigManager();
        // The vehicle id is fixed here, so a later vehicle switch does not change which reports load
        // or send.
        vehicleId = vehicle.getId();
    }

    @Override
    public String getUserEmail() {
        // Looks up the current user on every call rather than caching the email.
        return accountManager.getCurrentUser().getEmail();
    }

    @Override
    public void getYearReport(int year) {
        // Produces one result: success renders the list, and any error runs the base handling and
        // then shows the failure state.
        mileageRepository.getYearReportData(vehicleId, year)
                .compose(Transformers.<List<MileageSummary>>async())
                .compose(this.<List<MileageSummary>>bindToLifecycle())
                .compose(Transformers.<List<MileageSummary>>waiting())
                .subscribe(new SimpleSingleObserver<List<MileageSummary>>() {
                    @Override
                    public void onSuccess(@NonNull List<MileageSummary> YearReport) {
                        view.updateYearReport(YearReport);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Base error handling runs before the failure view is shown.
                        super.onError(e);
                        view.showGetYearReportFailed();
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        // Any ApiException without a more specific case shows its message as a
                        // toast.
                        handler.addDefaultCaseHandler(new CaseHandler() {
                            @Override
                            public void handle(ApiException e) {
                                view.showErrorToast(e.getMessage());
                            }
                        });
                    }
                });
    }

    @Override
    public void sendYearReport(int year) {
        // The repository's Boolean goes straight to the view; an error is reported as false, so
        // the view hears back on both success and failure.
        mileageRepository.sendYearReport(vehicleId, year)
                .compose(Transformers.<Boolean>async())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        view.showSendReportResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                        view.showSendReportResult(false);
                    }
                });
    }

    @Override
    public void sendMonthReport(int year, int month) {
        // Same flow as sendYearReport, scoped to one month of the given year.
        mileageRepository.sendMonthReport(vehicleId, year, month)
                .compose(Transformers.<Boolean>async())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean result) {
                        view.showSendReportResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                        view.showSendReportResult(false);
                    }
                });
    }

    @Override
    public String getMileageRateCountry() {
        // getUserConfig is called on every request; only the manager itself is captured at
        // construction.
        return configManager.getUserConfig().getMileageCountryCode();
    }

    @Override
    public double getMileageCustomRateBusiness() {
        // Same per-call lookup as getMileageRateCountry.
        return configManager.getUserConfig().getMileageCustomRateBusiness();
    }
}
