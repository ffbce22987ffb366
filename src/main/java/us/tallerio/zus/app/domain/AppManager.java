/*
 * Runs app startup and user sync, and reports progress as AppCreateState values through one shared
 * BehaviorSubject that callers read via getAppCreateSource. appInit binds the user, initializes
 * vehicles and starts watching login and logout; appInitAsync then resolves the current user and,
 * when forced or when no local vehicle exists, syncs the account, then the vehicle list and
 * subscription info. Each sync path is wrapped by AppCreateStateTransformer, which pushes SYNCING
 * on subscribe and COMPLETE, NO_LOCAL_USER or UNKNOWN_ERROR at the end. manualReInit fires
 * reInitTrigger to end a running startup sync before starting a forced one.
 */
package us.tallerio.zus.app.domain;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.ApiFacade;
import us.tallerio.zus.api.common.ApiClient;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.data.VehicleListRepository;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.rating.AppEventListener;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;

@Singleton
public class AppManager implements IAppManager {

    @Inject
    private AccountManager accountManager;

    @Inject
    private VehicleManager vehicleManager;

    @Inject
    private AppEventListener ratingManager;

    @Inject
    private AppDataSource appPreferences;

    @Inject
    private VehicleListRepository vehicleRepository;

    @Inject
    private SubscriptionRepository subscriptionRepository;

    @Inject
    HistoryManager historyManager;

    /**
     * Set by appInit; runInitAsync passes it as the force flag, and the login-status retry
     * predicate reads it on each error.
     */
    private boolean appInitialized;

    /**
     * A BehaviorSubject replays the latest state to late subscribers; the logging subscriber below
     * is attached at construction, so every state pushed is logged.
     */
    private final Subject<AppCreateState> appCreateStateSubject;
    {
        appCreateStateSubject = BehaviorSubject.create();
        appCreateStateSubject.subscribe(new Consumer<AppCreateState>() {
            @Override
            public void accept(@NonNull AppCreateState appCreateState) throws Exception {
                Timber.i("appCreateCompleteSource change to :  %s", appCreateState);
            }
        });
    }

    /**
     * A PublishSubject keeps no value, so a trigger fired while no startup sync is subscribed has
     * no effect on later ones.
     */
    private final Subject<RxVoid> reInitTrigger = PublishSubject.create();

    @Override
    public Observable<AppCreateState> getAppCreateSource() {
        // Repeated states are dropped, so two overlapping syncs that each push SYNCING reach
        // observers once.
        return appCreateStateSubject.distinctUntilChanged();
    }

    @Override
    public void appInit(boolean appInitialized) {
        this.appInitialized = appInitialized;
        accountManager.initBindUser();
        vehicleManager.init();
        observeLoggingStatus();
    }

    @Override
    public void appInitAsync() {
        runInitAsync();
    }

    private void runInitAsync() {

        // The body runs on the subscribing thread, so the rating login happens before observeOn
        // moves the sync work to the io scheduler.
        Single.create(new SingleOnSubscribe<RxVoid>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<RxVoid> singleEmitter) throws Exception {
                try {
                    singleEmitter.setDisposable(Disposables.empty());

                    if (singleEmitter.isDisposed()) return;
                    if (accountManager.alreadyLoggedIn()) {
                        ratingManager.performLogin();
                    }
                    singleEmitter.onSuccess(RxVoid.INSTANCE);
                } catch (Exception e) {
                    singleEmitter.onError(e);
                }
            }
        }).observeOn(Schedulers.io())
            //  init for the current user
            .flatMapObservable(new Function<RxVoid, ObservableSource<RxVoid>>() {
                @Override
                public ObservableSource<RxVoid> apply(@NonNull RxVoid rxVoid) throws Exception {
                    // takeUntil ends this startup sync as soon as manualReInit fires; retry
                    // resubscribes up to three more times (four tries in all) for any error except
                    // NoLocalUserException. Since compose comes after retry, SYNCING is pushed
                    // once and an error state only after the retries are used up.
                    return initForUser(appInitialized)
                            .takeUntil(reInitTrigger)
                            .retry(3, new Predicate<Throwable>() {
                                @Override
                                public boolean test(@NonNull Throwable throwable) throws Exception {
                                    //  no retry when there is no local user
                                    return !(throwable instanceof NoLocalUserException);
                                }
                            })
                            .compose(new AppCreateStateTransformer(appCreateStateSubject));
                }
            })
            .onErrorReturnItem(RxVoid.INSTANCE)
            .subscribe();
    }

    /**
     * On login, performs the rating login and pushes USER_LOGINED; on logout, clears local
     * history, vehicles, the API cache and config, then pushes NO_LOCAL_USER. Errors resubscribe
     * without limit while appInitialized is false, and end the watch once it is true.
     */
    private void observeLoggingStatus() {
        accountManager.loggingStatusChanges()
            .doOnNext(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean loggedIn) throws Exception {
                    if (loggedIn) {
                        ratingManager.performLogin();
                        appCreateStateSubject.onNext(AppCreateState.USER_LOGINED);
                    } else {
                        ratingManager.performLogout();
                        historyManager.clearAllLocalHistory();
                        vehicleManager.removeAllLocalVehicle();
                        appCreateStateSubject.onNext(AppCreateState.NO_LOCAL_USER);
                        ApiClient.clearCache();
                        ApiFacade.emptyParseConfig();
                    }
                }
            })
            //  resubscribe after an error unless the app was already initialized
            .retry(new Predicate<Throwable>() {
                @Override
                public boolean test(@NonNull Throwable throwable) throws Exception {
                    return !appInitialized;
                }
            })
            .subscribe();
    }

    @Override
    public Observable<RxVoid> manualReInit() {
        // The trigger fires on this call, while the forced sync runs only when the returned
        // observable is subscribed.
        reInitTrigger.onNext(RxVoid.INSTANCE);
        return initForUser(true)
                .compose(new AppCreateStateTransformer(appCreateStateSubject));
    }

    /**
     * Turns an absent user into NoLocalUserException, which the retry predicate and
     * AppCreateStateTransformer both single out.
     */
    private Observable<RxVoid> initForUser(final boolean force) {
        return resolveCurrentUser()
            .flatMapObservable(new Function<UserInfo, ObservableSource<? extends RxVoid>>() {
                @Override
                public ObservableSource<? extends RxVoid> apply(@NonNull UserInfo user) throws Exception {
                    if (user == UserInfo.EMPTY) {
                        return Observable.error(new NoLocalUserException());
                    } else {
                        return syncAll(force);
                    }
                }
            });
    }

    private Single<UserInfo> resolveCurrentUser() {
        // Three cases: a logged-in user is returned as is; a local user that should be upgraded
        // yields the first item of upgradeLocalUser (an error if none is emitted); otherwise
        // UserInfo.EMPTY, which initForUser compares by identity.
        return accountManager.alreadyLoggedIn() ? Single.just(accountManager.getCurrentUser())
                : accountManager.isShouldUpgradeUser() ? accountManager.upgradeLocalUser().firstOrError()
                : Single.just(UserInfo.EMPTY);
    }

    private Observable<RxVoid> syncAll(boolean force) {
        // With force false and two local vehicles, the network is skipped and one RxVoid is
        // emitted at once; a non-forced sync runs only while the local list is empty.
        boolean noLocalVehicles = vehicleManager.listVehicle().size() == 0;

        if (force || noLocalVehicles) {
            return accountManager.sync(force)
                .flatMap(new Function<RxVoid, ObservableSource<RxVoid>>() {
                    @Override
                    public ObservableSource<RxVoid> apply(@NonNull RxVoid rxVoid) throws Exception {
                        return syncVehicleAndSubscription();
                    }
                })
                .doOnNext(new Consumer<RxVoid>() {
                    @Override
                    public void accept(@NonNull RxVoid rxVoid) throws Exception {
                        // The timestamp is written only for emissions that come out of the zipped
                        // vehicle and subscription sync.
                        appPreferences.setLatestSyncTimestamp(System.currentTimeMillis());
                    }
                });
        }
        return Observable.just(RxVoid.INSTANCE);
    }

    private Observable<RxVoid> syncVehicleAndSubscription() {

        // The vehicle list is fetched only when its tag says a sync is due; an empty list is
        // filtered out, so nothing is saved, the tag is not updated, and zip has no vehicle item
        // to pair for that round.
        Observable<RxVoid> vehicleList = SyncTag.VEHICLE_LIST.needSync() ? vehicleRepository.syncVehicleList()
            .filter(AppManager::hasVehicles)
            .doOnNext(this::saveVehicles)
            .doOnNext(AppManager::markVehicleListSynced)
            .map(AppManager::toVoid)
            : Observable.just(RxVoid.INSTANCE);

        // A due subscription sync goes to the network via Transformers.async(); otherwise the
        // stored subscription info is read asynchronously.
        Observable<SubscriptionStatus> subscriptionObservable = SyncTag.SUBSCRIPTION.needSync() ?
            subscriptionRepository.syncSubscriptionInfo()
                .compose(Transformers.async())
            : subscriptionRepository.getSubscriptionInfoAsync();

        // zip pairs one vehicle item with one subscription item and discards both values, so the
        // result emits only when both sides emit.
        return Observable.zip(vehicleList, subscriptionObservable, AppManager::combineToVoid);
    }

    private static boolean hasVehicles(List list) throws Exception {
        return list.size() > 0;
    }

    private void saveVehicles(List list) throws Exception {
        vehicleManager.syncAllVehicle(list);
    }

    private static void markVehicleListSynced(List list) throws Exception {
        SyncTag.VEHICLE_LIST.update();
    }

    private static RxVoid toVoid(List list) throws Exception {
        return RxVoid.INSTANCE;
    }

    /**
     * The first parameter is typed Object because the vehicle side is already mapped to RxVoid.
     */
    private static RxVoid combineToVoid(Object list, SubscriptionStatus status) throws Exception {
        return RxVoid.INSTANCE;
    }

    @Override
    public boolean haveMigrated() {
        return appPreferences.haveMigrated();
    }

    @Override
    public void setHaveMigrated() {
        appPreferences.setHaveMigrated();
    }


    @Override
    public Observable<RxVoid> sync() {
        // Always forced and, unlike initForUser, does not check for a current user first.
        return syncAll(true)
                .compose(new AppCreateStateTransformer(appCreateStateSubject));
    }

    /**
     * Raised by initForUser when no user resolves, and mapped to NO_LOCAL_USER instead of
     * UNKNOWN_ERROR.
     */
    private static class NoLocalUserException extends RuntimeException {

        // used only as a signal, so no stack trace is captured
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }

    private static class AppCreateStateTransformer implements ObservableTransformer<RxVoid, RxVoid> {

        private final Subject<AppCreateState> stateSubject;

        private AppCreateStateTransformer(Subject<AppCreateState> stateSubject) {
            this.stateSubject = stateSubject;
        }

        @Override
        public ObservableSource<RxVoid> apply(@NonNull Observable<RxVoid> observable) {
            // Errors still pass on to the subscriber; the transformer only records state. A
            // resubscription pushes SYNCING again.
            return observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        stateSubject.onNext(AppCreateState.SYNCING);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        stateSubject.onNext(AppCreateState.COMPLETE);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof NoLocalUserException) {
                            stateSubject.onNext(AppCreateState.NO_LOCAL_USER);
                        } else {
                            stateSubject.onNext(AppCreateState.UNKNOWN_ERROR);
                        }
                    }
                });
        }
    }
}
