/*
 * Contract for reading and writing a vehicle's safety scan result and issue log. Realm-backed
 * calls return reactive types, while the stored scan result and the read flag use plain calls.
 */
package us.tallerio.zus.safety.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.data.model.SafetyScanResult;

public interface SafetyRepository {


    SafetyScanResult getLastSafetyScanResult(String vehicleId);

    void saveLastScanResult(SafetyScanResult result, String vehicleId);

    Single<List<SafetyIssue>> queryAllIssueLog(String vehicleId);

    void updateAllIssueRead(String vehicleId);

    Single<Boolean> hasNewIssue(String vehicleId);

    Completable removeSafetyIssue(String id);

    /**
     * Returns the stored issue rows themselves rather than SafetyIssue models.
     */
    Observable<List<SafetyIssueDO>> getIssueOfTimeline(String vehicleId, long startTime, long endTime);

    @Deprecated
    Observable<Boolean> saveSafetyIssue(SafetyIssue safetyIssue);


}
