/*
 * Persists a vehicle's safety data in two places. The latest scan result goes to shared
 * preferences as JSON, under a key joined from a prefix and the vehicle id. Individual issues go
 * to Realm as SafetyIssueDO rows through RealmHelper. Issue queries filter on the Realm field
 * names held in the KEY_ constants, so those strings must match SafetyIssueDO's fields. The
 * timeline queries copy their results out of Realm so they can be used after the read ends.
 */
package us.tallerio.zus.safety.data;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyScanResult;
import us.tallerio.zus.util.GsonProvider;

class SafetyLocalStore extends KeyJoiner {

    private static final String SP_NAME = "safety_sp";
    private static final String KEY_LAST_SCAN_RESULT = "last_scan_result";

    private static final String KEY_TIME = "time";
    private static final String KEY_ID = "id";
    private static final String KEY_IS_NEW = "isNew";
    private static final String KEY_VEHICLE_ID = "vehicleId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SHOW_TIMELINE = "showTimeline";

    private static SharedPrefsWrapper sharedPrefs = new SharedPrefsWrapper(SP_NAME);

    /**
     * Replaces any earlier result for the same vehicle, since the key depends only on the vehicle
     * id.
     */
    void putLastScanResult(SafetyScanResult scanResult, String vehicleId) {
        sharedPrefs.putString(join(KEY_LAST_SCAN_RESULT, vehicleId), GsonProvider.getGson().toJson(scanResult));
    }

    SafetyScanResult getLastScanResult(String vehicleId) {
        String json = sharedPrefs.obtainString(join(KEY_LAST_SCAN_RESULT, vehicleId));
        // A vehicle with no stored string gives null rather than an empty result.
        if (TextUtils.isEmpty(json)) return null;
        return GsonProvider.getGson().fromJson(json, SafetyScanResult.class);
    }

    Observable<List<SafetyIssueDO>> insertOrUpdateIssues(List<SafetyIssueDO> list) {
        return RealmHelper.insertOrUpdate(list).toObservable();
    }

    Observable<SafetyIssueDO> insertOrUpdateIssue(SafetyIssueDO safetyIssueDO) {
        return RealmHelper.insertOrUpdate(safetyIssueDO).toObservable();
    }

    Single<List<SafetyIssueDO>> queryIssues(String vehicleId) {
        return RealmHelper.query(SafetyIssueDO.class)
                .equalTo(KEY_VEHICLE_ID, vehicleId)
                .descending(KEY_TIME).findAll();
    }

    Single<Boolean> hasNewIssue(String vehicleId) {
        return RealmHelper.query(SafetyIssueDO.class)
                .equalTo(KEY_IS_NEW, true)
                .equalTo(KEY_VEHICLE_ID, vehicleId)
                .findAll()
                .map(result -> result.size() > 0);
    }

    Completable deleteIssue(String id) {
        return RealmHelper.query(SafetyIssueDO.class)
                .equalTo(KEY_ID, id)
                .deleteAll();
    }

    // timeline issues of the vehicle from the last 24 hours
    Single<List<SafetyIssueDO>> queryRecentTimelineIssues(String vehicleId) {
        return RealmHelper.single(realm ->
                realm.copyFromRealm(realm.where(SafetyIssueDO.class)
                        .equalTo(KEY_VEHICLE_ID, vehicleId)
                        .equalTo(KEY_SHOW_TIMELINE, true)
                        .greaterThan(KEY_TIME, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
                        .findAll()));
    }

    Observable<List<SafetyIssueDO>> queryTimelineIssuesBetween(String vehicleId, long startTime, long endTime) {

        return RealmHelper.single(realm ->
                realm.copyFromRealm(realm.where(SafetyIssueDO.class)
                        .equalTo(KEY_VEHICLE_ID, vehicleId)
                        .equalTo(KEY_SHOW_TIMELINE, true)
                        .greaterThan(KEY_TIME, startTime)
                        .lessThan(KEY_TIME, endTime)
                        .findAll())).toObservable();
    }
}
