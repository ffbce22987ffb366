/*
 * Keeps the app's common local state in two places. Realm holds the banner, the timeline
 * operations and the remote config. One shared-preferences file holds the migration flag, sync
 * timestamps, the last vehicle id and the posted installation id and app version. The banner and
 * config save methods stamp their sync time when called, and the repository uses those times for
 * its 12-hour checks. The banner logic reads only the first stored banner row.
 */
package us.tallerio.zus.app.data;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;
import us.tallerio.zus.app.data.entity.BannerDO;
import us.tallerio.zus.app.data.entity.CommonConfigDO;
import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.util.CalendarUtils;

public class CommonLocalStore extends KeyJoiner {

    private static final String PREFS_NAME = "common_share_preferences";

    private static final String KEY_HAVE_MIGRATED = "have_migrated";
    private static final String KEY_LATEST_SYNC_TS = "latest_sync_ts";
    private static final String KEY_LATEST_BANNER_SYNC_TS = "latest_banner_sync_ts";
    private static final String KEY_LATEST_CONFIG_SYNC_TS = "latest_config_sync_ts";
    private static final String KEY_LATEST_CONNECT_VEHICLE_ID = "latest_connect_vehicle_id";
    private static final String KEY_INSTALLATION_ID = "installation_id";
    private static final String KEY_APP_VERSION = "app_version";

    /**
     * Static, so every instance uses the same preferences wrapper.
     */
    private static SharedPrefsWrapper prefs = new SharedPrefsWrapper(PREFS_NAME);

    public Observable<BannerDO> saveBanner(BannerDO banner) {
        // Written when the Observable is built, not when the Realm write runs, so the time is set
        // even if the write is never subscribed or fails.
        prefs.putLong(KEY_LATEST_BANNER_SYNC_TS, System.currentTimeMillis());
        return RealmHelper.observable(new RealmOperation<BannerDO>() {
            @Override
            public BannerDO operate(Realm realm) {
                return upsertBanner(banner, realm);
            }
        });
    }

    private static BannerDO upsertBanner(BannerDO someOne, Realm realm) {
        BannerDO old = realm.where(BannerDO.class).findFirst();

        // a new banner starts out as not yet shown
        if (old == null || !old.id.equals(someOne.id)) {
            someOne.hasShown = false;
            someOne.lastShowTime = 0;
            realm.insertOrUpdate(someOne);
        }
        return someOne;
    }

    public Completable saveOperation(final OperationDO operation) {
        // A content with no timeline completes at once, so the banner save that follows still
        // runs.
        if (operation == null) {
            return Completable.complete();
        }
        return RealmHelper.completable(realm -> upsertOperation(operation, realm));
    }

    private static OperationDO upsertOperation(OperationDO someOne, Realm realm) {
        OperationDO old = realm.where(OperationDO.class).equalTo("id", someOne.id).findFirst();

        // keep the first save time of an operation that is already stored
        if (old != null) {
            // saveTime is the field getOperation filters on, so saving the same operation again
            // does not move it into a newer time window.
            someOne.saveTime = old.saveTime;
        } else {
            someOne.saveTime = CalendarUtils.getGregorianTimestamp();
        }
        realm.insertOrUpdate(someOne);
        return someOne;
    }

    /**
     * Returns 0 when nothing has been saved yet, which makes the repository's age check report a
     * sync as due.
     */
    public Long getLatestBannerSyncTimestamp() {
        return prefs.obtainLong(KEY_LATEST_BANNER_SYNC_TS, 0);
    }

    public Long getLatestConfigSyncTimestamp() {
        return prefs.obtainLong(KEY_LATEST_CONFIG_SYNC_TS, 0);
    }

    public void setBannerHasShowed() {
        // Runs the Realm update and subscribes at once with a silent observer; the caller gets
        // nothing back and is not told of the result.
        RealmHelper.single(new RealmOperation<RealmObject>() {
            @Override
            public RealmObject operate(Realm realm) {
                BannerDO someOne = realm.where(BannerDO.class)
                        .findFirst();
                someOne.hasShown = true;
                someOne.lastShowTime = CalendarUtils.getGregorianTimestamp();
                realm.insertOrUpdate(someOne);
                return someOne;
            }
        }).map(new Function<RealmObject, Object>() {
            @Override
            public Object apply(@NonNull RealmObject object) throws Exception {
                return RxVoid.INSTANCE;
            }
        }).subscribe(new SilentObserver());
    }

    public Maybe<BannerDO> getBanner() {
        return RealmHelper.query(BannerDO.class).findFirst();
    }

    public Observable<List<OperationDO>> getOperation(final long bottomTs, final long topTs) {
        return RealmHelper.observable(new RealmOperation<List<OperationDO>>() {
            @Override
            public List<OperationDO> operate(Realm realm) {
                return queryOperations(topTs, bottomTs, realm);
            }
        });
    }

    /**
     * Both bounds are exclusive: with bottomTs 100 and topTs 200, a row saved at 150 matches but
     * rows at 100 or 200 do not. copyFromRealm returns detached copies that stay usable after the
     * Realm is closed.
     */
    private static List<OperationDO> queryOperations(long topTs, long bottomTs, Realm realm) {
        return realm.copyFromRealm(realm.where(OperationDO.class)
                .lessThan("saveTime", topTs)
                .greaterThan("saveTime", bottomTs)
                .findAll());
    }

    public boolean haveMigrated() {
        return prefs.obtainBoolean(KEY_HAVE_MIGRATED, false);
    }

    public void setHaveMigrated() {
        prefs.putBoolean(KEY_HAVE_MIGRATED, true);
    }

    public long getLatestSyncTimestamp() {
        return prefs.obtainLong(KEY_LATEST_SYNC_TS, 0);
    }

    public void setLatestSyncTimestamp(long timestamp) {
        prefs.putLong(KEY_LATEST_SYNC_TS, timestamp);
    }

    public Observable<CommonConfigDO> saveCommonConfig(CommonConfigDO config) {
        // Stamps the config sync time eagerly, like saveBanner.
        prefs.putLong(KEY_LATEST_CONFIG_SYNC_TS, System.currentTimeMillis());
        return RealmHelper.insertOrUpdate(config).toObservable();
    }

    public RemoteConfig getCommonConfig() {
        // Blocks until the query answers and returns RemoteConfig.NULL when no config is stored.
        return RealmHelper.query(CommonConfigDO.class)
                .findFirst()
                .map(RemoteConfig::new)
                .defaultIfEmpty(RemoteConfig.NULL)
                .blockingGet();
    }

    public void setLatestConnectVehicleId(String vehicleId) {
        prefs.putString(KEY_LATEST_CONNECT_VEHICLE_ID, vehicleId);
    }

    @Nullable
    public String getLatestConnectVehicleId() {
        // null when no vehicle id has been saved.
        return prefs.obtainString(KEY_LATEST_CONNECT_VEHICLE_ID, null);
    }

    boolean isInstallationIdChanged(String id) {
        // An empty id never counts as changed, so no post is requested for it.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String savedId = prefs.obtainString(KEY_INSTALLATION_ID, "");
        // An empty stored value counts as changed. With "a" stored, "b" returns true and "a"
        // returns false.
        return TextUtils.isEmpty(savedId) || !id.equals(savedId);
    }

    boolean isAppVersionChanged(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String savedVersion = prefs.obtainString(KEY_APP_VERSION, "");
        // Same rules as isInstallationIdChanged, applied to the stored app version.
        return TextUtils.isEmpty(savedVersion) || !version.equals(savedVersion);
    }

    void setInstallationId(String id) {
        prefs.putString(KEY_INSTALLATION_ID, id);
    }

    void setAppVersion(String version) {
        prefs.putString(KEY_APP_VERSION, version);
    }
}
