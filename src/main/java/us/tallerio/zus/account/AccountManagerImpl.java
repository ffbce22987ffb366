/*
 * Coordinates one app-wide account session on top of AccountService. A successful login,
 * registration, Facebook login or user upgrade passes through onUserLoggedIn. That step notifies
 * the three per-user services, stores the user id in preferences, binds analytics, uploads the
 * installation and emits true on the login-state subject. Logout runs clearUserData, which tells
 * the same services to drop their data, clears the sync and history stores and emits false. The
 * services are field-injected, so the listener list is filled lazily on first use instead of at
 * construction.
 */
package us.tallerio.zus.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.zus.account.auth.AccountService;
import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.account.service.UserStateListener;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.app.data.SyncControlStore;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.app.tool.web.CookieSyncHelper;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.thirdparty.UserBinder;
import us.tallerio.zus.thirdparty.UserEmailBinder;

@Singleton
public class AccountManagerImpl implements AccountManager {

    /**
     * Preferences key for the last bound user id. It is written on init and on login, and read by
     * getLatestUserId and uploadInstallation.
     */
    private static final String LATEST_USER_ID_KEY = "SP_KEY_LATEST_USER_ID";
    /**
     * Marks cachedTrackingPriority as unset. Every login and every completed sync resets the cache
     * to this value.
     */
    private static final int NO_TRACKING_PRIORITY = -1;

    @Inject
    private AccountService userApi;
    @Inject
    private AppDataSource installationRepository;
    @Inject
    private UserConfigApi userConfigManager;
    @Inject
    private DNDZoneService userDataManager;
    @Inject
    private MiningService miningManager;

    /**
     * Hot source behind loggingStatusChanges. Subscribers see only values emitted after they
     * subscribe, with no replay of the current state.
     */
    private final PublishSubject<Boolean> loggedInSubject = PublishSubject.create();
    private final SharedPrefsWrapper userPrefs = new SharedPrefsWrapper("UserSp");

    private List<UserStateListener> userStateListeners = new ArrayList<>();

    /**
     * Caches the signed-in user's tracking priority. Only a value read from a non-null user is
     * stored, so with no user each call reads again.
     */
    private int cachedTrackingPriority = NO_TRACKING_PRIORITY;

    /**
     * The list is filled here, not in the field initializer, because field initializers run before
     * Guice injects the fields, when the three services would still be null. The size check keeps
     * repeat calls from adding the services twice.
     */
    private void ensureListenersInitialized() {
        if (userStateListeners.size() == 0) {
            Collections.addAll(
                    userStateListeners,
                    userConfigManager,
                    userDataManager,
                    miningManager
            );
        }
    }

    @Override
    public void initBindUser() {
        // Does nothing when no user is signed in. Unlike onUserLoggedIn, it does not upload the
        // installation, emit login state or reset the tracking cache.
        UserInfo curUser = getCurrentUser();
        if (curUser != null) {
            ensureListenersInitialized();
            for (UserStateListener userStateListener : userStateListeners) {
                userStateListener.userInitFinish(curUser);
            }
            bindUserToTrackers(curUser);
            // cache current user to prefs
            userPrefs.putString(LATEST_USER_ID_KEY, curUser.getId());
        }
    }

    @NonNull
    @Override
    public String getLatestUserId() {
        return userPrefs.obtainString(LATEST_USER_ID_KEY, "");
    }

    @Override
    @Nullable
    public UserInfo getCurrentUser() {
        return userApi.getCurrentUser();
    }

    @Override
    public Observable<UserInfo> login(String username, String password) {
        // doOnNext runs the login side effects for each emitted user before downstream subscribers
        // receive it. An error from the API skips them.
        return userApi.login(username, password)
                .doOnNext(userInfo -> onUserLoggedIn(userInfo));
    }

    @Override
    public Observable<UserInfo> register(String username, String password) {
        return userApi.register(username, password)
                .doOnNext(userInfo -> onUserLoggedIn(userInfo));
    }

    @Override
    public Completable logout() {
        // clearUserData is handed to AccountService as a callback, and AccountService decides when
        // it runs.
        return userApi.logout(() -> clearUserData());
    }

    @Override
    public Observable<Boolean> loggingStatusChanges() {
        // The log runs before distinctUntilChanged, so repeated values are logged but not
        // delivered. For example, true, true, false reaches a subscriber as true, false.
        return loggedInSubject
                .doOnNext(status -> Timber.i("%s", status))
                .distinctUntilChanged();
    }

    @Override
    public boolean alreadyLoggedIn() {
        return userApi.alreadyLoggedIn();
    }

    @Override
    public Observable<Boolean> resetPassword(String email) {
        return userApi.resetPassword(email);
    }

    @Override
    public Observable<UserInfo> facebookLogin(String fbId, String fbToken) {
        return userApi.facebookLogin(fbId, fbToken)
                .doOnNext(userInfo -> onUserLoggedIn(userInfo));
    }

    @Override
    public Observable<UserInfo> upgradeLocalUser() {
        // Reuses the login path, so fetching the user detail also notifies listeners, rebinds
        // trackers and uploads the installation.
        return userApi.getUserDetail().doOnNext(userInfo -> onUserLoggedIn(userInfo));
    }

    @Override
    public Observable<UserInfo> updateLocalUser() {
        UserInfo current = userApi.getCurrentUser();
        // Goes to the server when no user is cached or the user-info sync tag is due. Otherwise it
        // emits the cached user at once, and no path here runs the login side effects.
        if (current == null || SyncTag.USER_INFO.needSync()) {
            return userApi.getUserDetail();
        } else {
            return Observable.just(current);
        }
    }

    @Override
    public Observable<UserInfo> updateUserInfo(UserDO userDO) {
        return userApi.updateUserInfo(userDO);
    }

    @Override
    public boolean isShouldUpgradeUser() {
        return false;
    }

    @Override
    public Observable<RxVoid> sync(boolean withRemote) {
        // zip emits only once all three sources have each emitted, pairing them item by item, and
        // errors as soon as any of them errors.
        return Observable.zip(
                updateLocalUser(),
                userConfigManager.syncUserConfig(),
                userDataManager.syncDNDZones(),
                (userInfo, isUserConfigSynced, isDNDZoneSynced) -> RxVoid.INSTANCE
        ).doOnNext(rxVoid -> {
            // Dropping the cached priority makes the next getUserTrackingPriority read it from the
            // refreshed user.
            cachedTrackingPriority = NO_TRACKING_PRIORITY;
        });
    }

    @Override
    public Observable<Boolean> verifyEmail() {
        return userApi.verifyEmail();
    }

    @Override
    public UserConfigApi getUserConfigManager() {
        return userConfigManager;
    }

    @Override
    public DNDZoneService getUserDataManager() {
        return userDataManager;
    }

    @Override
    public MiningService getMiningManager() {
        return miningManager;
    }

    @Override
    public int getUserTrackingPriority() {
        // A user priority equal to -1 matches the unset marker, so it is never served from the
        // cache and is reread on every call.
        if (cachedTrackingPriority != NO_TRACKING_PRIORITY) {
            return cachedTrackingPriority;
        }

        int tp;
        // With no user the result is 0 and nothing is cached, so a priority is picked up once a
        // user appears.
        if (getCurrentUser() == null) {
            tp = 0;
        } else {
            tp = getCurrentUser().getUserTrackingPriority();
            cachedTrackingPriority = tp;
        }

        return tp;
    }

    private void onUserLoggedIn(UserInfo userInfo) {
        // Listeners are notified first, then the id is stored. uploadInstallation reads that
        // stored id, so the write must stay before it.
        ensureListenersInitialized();
        for (UserStateListener userStateListener : userStateListeners) {
            userStateListener.userInitFinish(userInfo);
        }
        // cache current user to prefs
        userPrefs.putString(LATEST_USER_ID_KEY, userInfo.getId());
        bindUserToTrackers(userInfo);
        UserEmailBinder.bindUserEmail(userInfo);
        uploadInstallation();
        // Emits true even when already logged in; loggingStatusChanges drops the repeat for each
        // subscriber.
        loggedInSubject.onNext(true);

        cachedTrackingPriority = NO_TRACKING_PRIORITY;

        // clear cookie after logged in
        CookieSyncHelper.clearAllCookie();
    }

    private void uploadInstallation() {
        String latestUserId = getLatestUserId();
        // Builds the installation from the id held in preferences, not from the userInfo argument.
        installationRepository.postInstallation(Installation.create(latestUserId).getInstallationDO());
    }

    // for tracking
    private void bindUserToTrackers(UserInfo userInfo) {
        bindAmplitude(userInfo);
        setTrackerGlobalAttributes(userInfo);
    }

    private void bindAmplitude(UserInfo userInfo) {
        UserBinder.bindUser(userInfo);
        // Only the JSON and analytics calls are guarded. A failure here is logged and the
        // remaining login steps still run.
        try {
            JSONObject object = new JSONObject();
            object.put("email", userInfo.getEmail());
            object.put("gender", userInfo.getGender());
            object.put("birth_year", userInfo.getBirthYear());

            AnalyticsTracker.setUserId(userInfo.getId());
            AnalyticsTracker.setUserProperties(object);
        } catch (Exception e) {
            Timber.e(e, "bind amplitude");
        }
    }

    private void setTrackerGlobalAttributes(UserInfo userInfo) {
        AnalyticsTracker.setGlobalAttribute("email", userInfo.getEmail());
        AnalyticsTracker.setGlobalAttribute("gender", userInfo.getGender());
        AnalyticsTracker.setGlobalAttribute("birth_year", userInfo.getBirth());
        // Reads the tracking switch from the common config on each bind, so a config change
        // applies on the next init or login.
        AnalyticsTracker.setAwsTrackingEnabled(installationRepository.getCommonConfig().isAwsTrackingEnabled());
    }

    private void clearUserData() {
        // Listeners are told first, then sync and history state is cleared, and only after that do
        // subscribers see false.
        for (UserStateListener userStateListener : userStateListeners) {
            userStateListener.userLogout();
        }
        SyncControlStore.Companion.getInstance().clearAll();
        HistoryStore.getInstance().resetAll();
        loggedInSubject.onNext(false);
    }
}
