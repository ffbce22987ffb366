/*
 * Implements SafetyRepository on top of a SafetyLocalStore it creates itself. Saving a scan result
 * stores it for the vehicle, then turns its error-type issues into issue rows. Any row whose type
 * already appeared on the timeline in the last day is hidden from the timeline before all rows are
 * written to Realm. Writes started here are subscribed internally and return at once, so their
 * effect lands later; query results are handed back for the caller to subscribe.
 */
package us.tallerio.zus.safety.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.data.model.SafetyScanResult;

public class SafetyRepositoryImpl extends DataConfig implements SafetyRepository {

    private SafetyLocalStore localStore;

    public SafetyRepositoryImpl() {
        // The public constructor always passes the empty page info.
        this(PageInfo.EMPTY_INFO);
    }

    private SafetyRepositoryImpl(PageInfo pageInfo) {
        super(pageInfo);
        localStore = new SafetyLocalStore();
    }

    @Override
    public SafetyScanResult getLastSafetyScanResult(String vehicleId) {
        return localStore.getLastScanResult(vehicleId);
    }

    @Override
    public void saveLastScanResult(SafetyScanResult result, String vehicleId) {
        // Runs before the result is serialized, so whatever it changes goes into the stored JSON.
        result.updateScanTime();
        localStore.putLastScanResult(result, vehicleId);
        localStore.queryRecentTimelineIssues(vehicleId)
                .map((list) -> {
                    List<SafetyIssueDO> timelineIssueList = new ArrayList<>();
                    for (SafetyIssue issue : result.getIssueList()) {
                        // Only error-type issues become rows; other issues of the scan stay only
                        // in the stored result.
                        if (issue.isErrorType()) {
                            timelineIssueList.add(issue.getSafetyIssueDO());
                        }
                    }
                    // hide issues whose type already appeared on the timeline within the last day
                    Set<Integer> set = new HashSet<>();
                    for (SafetyIssueDO issue : list) {
                        set.add(issue.realmGet$type());
                    }
                    for (SafetyIssueDO issue : timelineIssueList) {
                        if (set.contains(issue.realmGet$type())) {
                            // Example: the last day already shows types 3 and 5, and the scan
                            // reports error types 3 and 7; the type 3 row is saved hidden, and the
                            // type 7 row keeps the showTimeline value it came with.
                            issue.realmSet$showTimeline(false);
                        }
                    }
                    return timelineIssueList;
                })
                .toObservable()
                .flatMap(source -> localStore.insertOrUpdateIssues(source))
                .subscribe(new SilentObserver<>());

    }

    @Override
    public Observable<Boolean> saveSafetyIssue(SafetyIssue safetyIssue) {
        return localStore.insertOrUpdateIssue(safetyIssue.getSafetyIssueDO())
                .map((issueDO) -> true);
    }



    @Override
    public Single<List<SafetyIssue>> queryAllIssueLog(String vehicleId) {
        return localStore.queryIssues(vehicleId)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .map(SafetyIssue::new)
                .toList();
    }

    @Override
    public void updateAllIssueRead(String vehicleId) {
        localStore.queryIssues(vehicleId)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .map((safetyIssueDO -> {
                    // Every issue of the vehicle is cleared and the whole list is written back in
                    // one call. Once that write lands, hasNewIssue gives false.
                    safetyIssueDO.realmSet$isNew(false);
                    return safetyIssueDO;
                }))
                .toList()
                .toObservable()
                .flatMap((DOList) -> localStore.insertOrUpdateIssues(DOList))
                .subscribe(new SilentObserver<>());
    }

    @Override
    public Single<Boolean> hasNewIssue(String vehicleId) {
        return localStore.hasNewIssue(vehicleId);
    }

    @Override
    public Completable removeSafetyIssue(String id) {
        return localStore.deleteIssue(id);
    }

    @Override
    public Observable<List<SafetyIssueDO>> getIssueOfTimeline(String vehicleId, long startTime, long endTime) {
        return localStore.queryTimelineIssuesBetween(vehicleId, startTime, endTime);
    }
}
