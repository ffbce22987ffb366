package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.data.model.SafetyScanResult;

/**
 * Scans for issues and keeps the last result.
 */
public interface SafetyManager extends VehicleListener {

    Observable<SafetyScanResult> scan();

    SafetyScanResult getLastScanResult();

    /**
     * Removes by issue type and emits the updated result; removeSafetyIssue below removes by code and
     * returns only completion.
     */
    Observable<SafetyScanResult> deleteIssue(int issueType);

    Observable<List<SafetyIssueDO>> getIssueOfTimeline(long startTime, long endTime);

    Single<Boolean> hasNewIssue();

    Completable removeSafetyIssue(String issueCode);

    Single<List<SafetyIssue>> queryAllIssue();
}
