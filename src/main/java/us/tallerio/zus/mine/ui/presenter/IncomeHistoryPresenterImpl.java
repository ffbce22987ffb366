/*
 * Drives the income history screen by pulling income pages, balance and selection data from the
 * mining service and pushing the results to the view. One lastTime cursor links the calls: the
 * first load, paging and refresh each store the cursor returned with their page, so the next page
 * continues from it. Every request times out after 15 seconds, runs through the async transformer
 * and is disposed when the activity stops.
 */
package us.tallerio.zus.mine.ui.presenter;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.mine.entity.BalanceDetailEntity;
import us.tallerio.zus.mine.entity.MiningAccountEntity;
import us.tallerio.zus.mine.entity.MiningRecordEntity;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.mine.ui.view.IncomeHistoryView;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class IncomeHistoryPresenterImpl extends LifecyclePresenter<IncomeHistoryView> implements IncomeHistoryPresenter {
    /**
     * Page size sent with every income request; a page with at least this many records is taken to
     * mean more may follow.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    private AccountManager accountManager;

    private MiningService miningManager;

    /**
     * Paging cursor, 0 until the first page arrives; read by the first load and load-more,
     * overwritten by each successful page and by resetLastTime.
     */
    private long lastTime = 0;

    public IncomeHistoryPresenterImpl(IncomeHistoryView view) {
        super(view);
        // Must run before the next line, since accountManager stays null until injection and the
        // mining service is taken from it.
        AppInjector.inject(this);
        this.miningManager = accountManager.getMiningManager();
    }

    private void showIncome2(List<MiningRecordEntity> list, boolean hasAnyDeviceActive) {
        // Example: 20 records gives hasMore true and 19 gives false, so a last page of exactly 20
        // still offers one more load.
        boolean hasMore = list.size() >= PAGE_SIZE;
        view.showIncome(list, hasMore, hasAnyDeviceActive);
    }

    private void showMoreIncome2(List<MiningRecordEntity> list) {
        boolean hasMore = list.size() >= PAGE_SIZE;
        view.showMoreIncome(list, hasMore);
    }

    @Override
    public void getIncomeHistoryWithBalance() {
        // zip waits for all three sources and combines one item from each; a failed income or
        // balance request fails the whole load, while a failed selection request is replaced by
        // the NULL config so the screen still loads.
        Observable.zip(miningManager.getIncomeWithBalance(PAGE_SIZE),
                miningManager.getMiningSelectionData().onErrorReturnItem(MiningSelectionConfigEntity.NULL),
                miningManager.getIncomeMore(lastTime, PAGE_SIZE),
                (balanceDetailEntity, miningSelectionConfigEntity, miningAccountEntity)
                        -> combineIncomeData(balanceDetailEntity, miningSelectionConfigEntity, miningAccountEntity))
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<MiningAccountEntity>() {
                    @Override
                    public void onNext(MiningAccountEntity entity) {
                        // Saves this page's cursor so the next getIncomeHistoryMore continues
                        // after it.
                        lastTime = entity.getLastTime();
                        view.showBalance(entity.getBalance());
                        view.showIncomeYesterday(entity.getIncomeYesterday());
                        view.showCountdownTime(entity);
                        showIncome2(entity.getIncomeList(),entity.isHasAnyDeviceActive());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base handling, showError runs for any failure that reaches
                        // onError.
                        super.onError(t);
                        view.showError();
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        // Shows the network error view, then returns whatever the base class
                        // returns.
                        view.showNetworkError();
                        return super.onNetworkError(e);
                    }
                });
    }

    /**
     * Merges into the entity from the income request: it records whether any vehicle is checked in
     * the selection config, attaches the balance detail, and returns that same entity.
     */
    private static MiningAccountEntity combineIncomeData(BalanceDetailEntity balanceDetail, MiningSelectionConfigEntity miningSelectionConfig, MiningAccountEntity miningAccountEntity) throws Exception {
        boolean hasAnyDeviceActive = miningSelectionConfig.hasAnyVehicleChecked();
        miningAccountEntity.setHasAnyDeviceActive(hasAnyDeviceActive);
        miningAccountEntity.setBalanceDetail(balanceDetail);
        return miningAccountEntity;
    }

    @Override
    public void resetLastTime(long time) {
        // Setting 0 puts the cursor back to its initial value.
        lastTime = time;
    }

    @Override
    public void getIncomeHistoryMore() {
        // Appends the next page from the stored cursor; unlike the first load it applies no
        // waiting transformer, and failures go to loadMoreError.
        miningManager.getIncomeMore(lastTime, PAGE_SIZE)
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<MiningAccountEntity>() {
                    @Override
                    public void onNext(MiningAccountEntity entity) {
                        lastTime = entity.getLastTime();
                        showMoreIncome2(entity.getIncomeList());

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.loadMoreError();
                    }
                });
    }

    @Override
    public void refreshIncomeHistory(long time) {
        // Uses the caller's timestamp instead of the stored cursor, then saves the returned cursor
        // and appends via showMoreIncome; errors get only the base observer's handling.
        miningManager.getIncomeMore(time, PAGE_SIZE)
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<MiningAccountEntity>() {
                    @Override
                    public void onNext(MiningAccountEntity entity) {
                        lastTime = entity.getLastTime();
                        showMoreIncome2(entity.getIncomeList());
                    }
                });
    }

    @Override
    public void claim() {
        // Only the NO_TOKEN_COULD_CLAIM API error is routed to claimFailed; other errors keep the
        // base observer's handling.
        miningManager.claim()
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<BalanceDetailEntity>() {
                    @Override
                    public void onNext(BalanceDetailEntity entity) {
                        view.claimSuccess(entity);
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        super.configureHandler(handler);
                        handler.addCase(ErrorCode.NO_TOKEN_COULD_CLAIM, this::onApiError);
                    }

                    private void onApiError(ApiException e) {
                        view.claimFailed();
                    }
                });
    }

}
