/*
 * Backs the mining selection screen: it loads the mining configuration, saves a changed
 * configuration only for users whose email is verified, and asks the account service to send a
 * verification email. Saving decides verification from the cached user, refreshing the user only
 * when the cache says unverified, then either posts the config or fails with a local exception.
 * That local failure and the server's EMAIL_UNVERIFIED error both end in the same dialog.
 */
package us.tallerio.zus.mine.ui.presenter;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.mine.ui.view.MiningSelectionView;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class MiningSelectionPresenterImpl extends LifecyclePresenter<MiningSelectionView> implements MiningSelectionPresenter {
    @Inject
    private AccountManager accountManager;

    private MiningService miningManager;

    public MiningSelectionPresenterImpl(MiningSelectionView view) {
        super(view);
        // Must precede the next line, because accountManager is filled in by injection.
        AppInjector.inject(this);
        this.miningManager = accountManager.getMiningManager();
    }

    @Override
    public void getMiningData() {
        miningManager.getMiningSelectionData()
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<MiningSelectionConfigEntity>() {
                    @Override
                    public void onNext(MiningSelectionConfigEntity entity) {
                        view.showMiningData(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showError();
                    }
                });
    }

    @Override
    public void setMiningData(MiningSelectionConfigEntity.MiningConfig config) {
        Single<Boolean> emailVerifySingle;
        // A cached verified user, or no cached user at all, skips the refresh and proceeds as
        // verified.
        if (isEmailVerified()) {
            emailVerifySingle = Single.just(true);
        } else {
            // Refreshes the local user and reads its flag; singleOrError fails the chain if the
            // refresh emits no item or more than one.
            emailVerifySingle = accountManager.updateLocalUser().map(UserInfo::isEmailVerified).singleOrError();
        }
        // The config is sent only when the flag is true; otherwise createMiningObservable returns
        // an error that reaches onError below.
        emailVerifySingle.<MiningSelectionConfigEntity>flatMapObservable(emailVerified -> createMiningObservable(config, emailVerified))
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new SimpleObserver<MiningSelectionConfigEntity>() {
                    @Override
                    public void onNext(MiningSelectionConfigEntity entity) {
                        view.showSetMiningSuccess(entity);
                        // The local mining-enabled setting is updated only after the server has
                        // accepted the config.
                        accountManager.getUserConfigManager().updateMiningEnable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Tells the local unverified check apart from other failures, which get
                        // only the base handling.
                        if (t instanceof UnverifiedEmailException) {
                            view.showEmailUnverifiedDialog(getCurrentEmail());
                        }
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        super.configureHandler(handler);
                        // A server-side EMAIL_UNVERIFIED rejection shows the same dialog as the
                        // local check.
                        handler.addCase(ErrorCode.EMAIL_UNVERIFIED, this::onApiError);
                    }

                    private void onApiError(ApiException e) {
                        view.showEmailUnverifiedDialog(getCurrentEmail());
                    }
                });
    }

    private ObservableSource createMiningObservable(MiningSelectionConfigEntity.MiningConfig config, Boolean emailVerified) throws Exception {
        if (emailVerified) {
            return miningManager.setMiningConfig(config);
        } else {
            return Observable.error(new UnverifiedEmailException());
        }
    }

    @Override
    public void sendVerifyEmail() {
        // No timeout here, and the subscription follows bindToLifecycle rather than ending at
        // ActivityEvent.STOP.
        accountManager.verifyEmail()
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The sent dialog appears only for a true result; false shows nothing.
                        if (aBoolean) {
                            view.showEmailSendDialog(getCurrentEmail());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private boolean isEmailVerified() {
        UserInfo userInfo = accountManager.getCurrentUser();
        // A missing user counts as verified, so setMiningData skips the refresh and lets the
        // server decide.
        return userInfo == null || userInfo.isEmailVerified();
    }

    private String getCurrentEmail() {
        UserInfo userInfo = accountManager.getCurrentUser();
        // Gives an empty string when no user is cached.
        return userInfo == null ? "" : userInfo.getEmail();
    }

    /**
     * Marker type for the local unverified case, checked with instanceof in onError.
     */
    private class UnverifiedEmailException extends Exception {
    }
}
