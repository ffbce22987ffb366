/*
 * Runs a safety scan for the vehicle last passed to onVehicleAdd and stores the outcome under that
 * vehicle's id. scan creates a fresh SafetyScanResult, which the private check methods fill with
 * check items and issues as side effects. checkDevices picks one OBD-style device and reads or
 * loads its trouble codes through the dealership service, and the filled result is then emitted
 * and saved as the last scan result. A disconnected device reuses the last saved result's codes
 * and scan time. The remaining methods read, mark, delete or query stored issues through the
 * repository, keyed by the current vehicle id except removeSafetyIssue, so onVehicleAdd has to run
 * before any of them.
 */
package us.tallerio.zus.safety;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.device.QbdDevice;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.carservice.api.model.CarServiceReminder;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoBO;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoList;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningState;
import us.tallerio.zus.safety.data.SafetyRepository;
import us.tallerio.zus.safety.data.SafetyRepositoryImpl;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyCheckItem;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.data.model.SafetyScanResult;
import us.tallerio.zus.timeline.text.TimelineEvents;

public class SafetyScanner implements SafetyManager {
    /**
     * Guice field injection; scans that reach the dealership service need it set before they run.
     */
    @Inject
    private DealershipService dealershipManager;
    @Inject
    private DebugPrefs debugManager;

    /**
     * Overwritten on every onVehicleAdd regardless of isCurrent, so it and vehicle describe the
     * most recently added vehicle.
     */
    private String vehicleId;
    /**
     * Repository instance holding saved scan results and issue logs for this scanner.
     */
    private SafetyRepository scanStore = new SafetyRepositoryImpl();
    private Vehicle vehicle;

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isCurrent) {
        this.vehicle = vehicle;
        vehicleId = this.vehicle.getId();
    }

    @Override
    public void onPostVehicleAdded() {

    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {

    }

    private Observable<Boolean> checkDevices(final SafetyScanResult scanResult) {
        DeviceManager deviceManager = vehicle.getDeviceManager();
        boolean hasGeneralMonitor = deviceManager.hasGeneralMonitor();
        // Without a general monitor only the no-related-device issue is added, with no check item,
        // and the scan still completes with true.
        if (!hasGeneralMonitor) {
            //need connect any OBD
            scanResult.addSafetyIssue(SafetyIssue.createNoRelatedDeviceIssue(vehicleId, 1));
            return Observable.just(true);
        }

        // Only the first available device is scanned, in this order: general OBD, public OBD, QBD,
        // OBD pro; e.g. a vehicle with both a general OBD and a QBD is scanned only through the
        // OBD.
        if (deviceManager.getGeneralObd() != null) {
            return scanObd(scanResult, deviceManager);
        }

        if (deviceManager.getGeneralObdPub() != null) {
            return scanObdPub(scanResult, deviceManager);
        }

        if (deviceManager.getGeneralQBD() != null) {
            return scanQbd(scanResult, deviceManager);
        }

        //obd pro
        if (deviceManager.getGeneralObdPro() != null) {
            return scanDtcCodes(scanResult);
        }

        // A monitor with none of the four devices present leaves the result without check items or
        // issues.
        return Observable.just(true);
    }

    /**
     * For OBD pro the codes are not read from the device but loaded from the dealership service.
     */
    private Observable<Boolean> scanDtcCodes(@NonNull final SafetyScanResult scanResult) {
        final long scanTime = System.currentTimeMillis();
        //for read new obd pro fault code and legacy codes
        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.OBD, scanTime));

        //read localDtc from dealership
        long afterTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24);
        // The window runs from 24 hours before now up to now, so a code that occurred 25 hours ago
        // is excluded. distinct relies on DTCDO equality to drop repeats, and toList waits for the
        // load to finish so true is emitted once, after every issue is added.
        return dealershipManager.loadDTCCode(vehicleId, afterTime, System.currentTimeMillis())
                .toObservable()
                .flatMap(Observable::fromIterable)
                .distinct()
                .doOnNext(dtcdo -> addDtcIssueWithTime(scanResult, dtcdo))
                .toList()
                .toObservable()
                .map(list -> toTrue(list));
    }

    /**
     * Unlike addDtcIssue, this sets the issue time to the code's recorded occurrence time.
     */
    private void addDtcIssueWithTime(@NonNull SafetyScanResult scanResult, DTCDO dtcdo) throws Exception {
        SafetyIssue safetyIssue = SafetyIssue.createDTCIssue(vehicleId, dtcdo.realmGet$code(),
                dtcdo.realmGet$id(), dtcdo.realmGet$isObdProIssue());
        safetyIssue.setTime(dtcdo.realmGet$occurredAt());
        scanResult.addSafetyIssue(safetyIssue);
    }

    /**
     * Discards the collected list; it only turns completion of the step into a single true.
     */
    private static Boolean toTrue(List list) throws Exception {
        return true;
    }

    /**
     * The cast requires the general OBD to be an ObdDevice2. Connected devices get check items
     * stamped now and codes queried straight from the device; disconnected ones are filled from
     * the last saved result.
     */
    private Observable<Boolean> scanObd(@NonNull final SafetyScanResult scanResult, DeviceManager deviceManager) {
        ObdDevice2 device = (ObdDevice2) deviceManager.getGeneralObd();
        assert device != null;
        boolean isConnected = device.isConnected();
        if (!isConnected) {
            return addDisconnectedCheck(scanResult, DeviceType.OBD);
        }

        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.OBD, System.currentTimeMillis()));
        return scanFaultCodes(scanResult, device, device.queryFaultCode());
    }

    /**
     * Same flow as scanObd for the public OBD, with codes read through its data handler.
     */
    private Observable<Boolean> scanObdPub(@NonNull final SafetyScanResult scanResult, DeviceManager deviceManager) {
        ObdDevice device = (ObdDevice) deviceManager.getGeneralObdPub();
        assert device != null;
        boolean isConnected = device.isConnected();
        if (!isConnected) {
            return addDisconnectedCheck(scanResult, DeviceType.OBD);
        }

        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.OBD, System.currentTimeMillis()));
        return scanFaultCodes(scanResult, device, device.getObdDataHandler().queryFaultCode());
    }

    /**
     * Same flow for QBD; its check items are still created with the OBD device type.
     */
    private Observable<Boolean> scanQbd(@NonNull final SafetyScanResult scanResult, DeviceManager deviceManager) {
        QbdDevice device = (QbdDevice) deviceManager.getGeneralQBD();
        assert device != null;
        boolean isConnected = device.isConnected();
        if (!isConnected) {
            return addDisconnectedCheck(scanResult, DeviceType.OBD);
        }

        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.OBD, System.currentTimeMillis()));
        return scanFaultCodes(scanResult, device, device.getObdDataHandler().queryFaultCode());
    }

    /**
     * Without a live device, the last saved result supplies both the check time and its DTC
     * issues. Those issues are re-created as non-pro codes from their stored OBD PID code and id,
     * so the new result keeps showing them. With no saved result the check is stamped now and
     * nothing is carried over.
     */
    private Observable<Boolean> addDisconnectedCheck(@NonNull SafetyScanResult scanResult, DeviceType deviceType) {
        long checkTime = System.currentTimeMillis();
        SafetyScanResult lastScanResult = getLastScanResult();
        if (lastScanResult != null) {
            checkTime = lastScanResult.getLastScanTime();

            for (SafetyIssue issue: lastScanResult.getIssueList()) {
                if (issue.isDTCIssue()) {
                    //mark those codes as obd pid code
                    SafetyIssue safetyIssue = SafetyIssue.createDTCIssue(vehicleId, issue.getObdPidCode(),
                            issue.getObdPidCodeId(), false);
                    scanResult.addSafetyIssue(safetyIssue);
                }
            }
        }
        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(deviceType, checkTime));
        return Observable.just(true);
    }

    private Observable<Boolean> scanFaultCodes(@NonNull final SafetyScanResult scanResult, Device device,
                                               Observable<String[]> faultCodeObservable) {
        // Each String[] emission is split into codes, empty ones are dropped, and repeats are
        // removed across all emissions. Each remaining code is posted to the dealership service,
        // and DTCDO.NULL replies are discarded. toList emits only when faultCodeObservable
        // completes, so the scan waits for it. A device reporting no codes still fires the
        // timeline event once and yields true with no issues.
        return faultCodeObservable
                .flatMap(Observable::fromArray)
                .filter(SafetyScanner::isNotEmpty)
                .distinct()
                .flatMap(s -> postDtcCode(device, s))
                .filter(SafetyScanner::isValidDtc)
                .doOnNext(dtcdo -> addDtcIssue(scanResult, dtcdo))
                .toList()
                .doOnSuccess(SafetyScanner::postNewCardEvent)
                .toObservable()
                .map(SafetyScanner::toTrueAfterScan);
    }

    private static boolean isNotEmpty(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private ObservableSource<DTCDO> postDtcCode(Device device, String s) throws Exception {
        // Posting is composed with Transformers.async, and flatMap passes replies on as they
        // arrive, so issue order may differ from code order.
        return dealershipManager.postDTCCode(device.getId(), s, vehicleId)
                .compose(Transformers.async());
    }

    private static boolean isValidDtc(DTCDO dtcdo) throws Exception {
        // Reference comparison against the sentinel instance, not equals.
        return dtcdo != DTCDO.NULL;
    }

    private void addDtcIssue(@NonNull SafetyScanResult scanResult, DTCDO dtcdo) throws Exception {
        SafetyIssue safetyIssue = SafetyIssue.createDTCIssue(vehicleId, dtcdo.realmGet$code(),
                dtcdo.realmGet$id(), dtcdo.realmGet$isObdProIssue());
        scanResult.addSafetyIssue(safetyIssue);
    }

    /**
     * Runs once per scan after all codes are handled, however many issues were found.
     */
    private static void postNewCardEvent(List list) throws Exception {
        TimelineEvents.postNewCardEvent();
    }

    private static Boolean toTrueAfterScan(List list) throws Exception {
        return true;
    }

    @Deprecated
    private Observable<Boolean> checkVoltage(@NonNull final SafetyScanResult scanResult) {
        // Without a charger only a no-related-device issue is added and no check item.
        boolean hasGeneralCharger = vehicle.getDeviceManager().hasGeneralCharger();
        if (!hasGeneralCharger ) {
            //if no need scan device
            scanResult.addSafetyIssue(SafetyIssue.createNoRelatedDeviceIssue(vehicleId, 3));
            return Observable.just(true);
        }

        return vehicle.getVoltageHistoryManager()
                .checkHistory()
                .map(voltageBO -> handleVoltageHistory(scanResult, voltageBO));
    }

    private Boolean handleVoltageHistory(@NonNull SafetyScanResult scanResult, VoltageWarningState voltageBO) throws Exception {
        // The highest-reading timestamp doubles as the check time. The three warnings are checked
        // independently, so one state can add up to three issues.
        long checkTime = voltageBO.getLastHighestTimestamp();

        if (voltageBO.isTooHighWarning()) {
            scanResult.addSafetyIssue(SafetyIssue.createHighVoltageIssue(vehicleId,
                    voltageBO.getHighestValue(), checkTime));
        }

        if (voltageBO.hasTooLowWarning()) {
            scanResult.addSafetyIssue(SafetyIssue.createLowVoltageIssue(vehicleId,
                    voltageBO.getLowestValue()));
        }

        if (voltageBO.hasTrendWarning()) {
            scanResult.addSafetyIssue(SafetyIssue.createVoltageDeclineTrendIssue(vehicleId,
                    voltageBO.getTrendValue()));
        }

        // A zero timestamp falls back to the current time for the check item.
        checkTime = checkTime == 0 ? System.currentTimeMillis() : checkTime;
        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.ZUS, checkTime));
        return true;
    }

    @Deprecated
    private Observable<Boolean> checkTpms(@NonNull final SafetyScanResult scanResult) {
        boolean hasGeneralTpms = vehicle.getDeviceManager().hasGeneralTpms();
        if (!hasGeneralTpms) {
            //if no need scan device
            scanResult.addSafetyIssue(SafetyIssue.createNoRelatedDeviceIssue(vehicleId, 2));
            return Observable.just(true);
        }

        return vehicle.getTpmsHistoryProManager()
                .checkHistory()
                .map(tpmsHistory -> handleTpmsHistory(scanResult, tpmsHistory));
    }

    private Boolean handleTpmsHistory(@NonNull SafetyScanResult scanResult, TpmsInfoList tpmsList) throws Exception {
        long checkTime = -1L;

        // Per tire, high pressure excludes low pressure, so a tire flagged for both adds only the
        // high-pressure issue; the other five warnings are checked independently.
        for (TpmsInfoBO item: tpmsList.getTpmsInfoBOs()) {
            if (item.hasHighPressureWarning()) {
                scanResult.addSafetyIssue(item.getHighPressureIssue(vehicleId));
            } else if (item.hasLowPressureWarning()) {
                scanResult.addSafetyIssue(item.getLowPressureIssue(vehicleId));
            }

            if (item.hasHighTemperatureWarning()) {
                scanResult.addSafetyIssue(item.getHighTemperatureIssue(vehicleId));
            }

            if (item.hasLeakWarning()) {
                scanResult.addSafetyIssue(item.getLeakIssue(vehicleId));
            }

            if (item.hasSlowLeakWarning()) {
                scanResult.addSafetyIssue(item.getSlowLeakIssue(vehicleId));
            }

            if (item.hasLowBatteryWarning()) {
                scanResult.addSafetyIssue(item.getLowBatteryIssue(vehicleId));
            }

            if (item.hasNoSignalWarning()) {
                scanResult.addSafetyIssue(item.getNoSignalIssue(vehicleId));
            }

            // checkTime ends as the newest tire time, e.g. tires at 100 and 250 give 250; it
            // starts at -1 so an empty list falls back to now below.
            if (item.getLatestTireTime() > checkTime) {
                checkTime = item.getLatestTireTime();
            }
        }

        checkTime = checkTime == -1L ? System.currentTimeMillis() : checkTime;
        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.TPMS, checkTime));
        return true;
    }

    @Deprecated
    private Observable<Boolean> checkBcam(@NonNull final SafetyScanResult scanResult) {
        boolean hasGeneralBCam = vehicle.getDeviceManager().hasGeneraBCam();
        if (!hasGeneralBCam) {
            //if no need scan device
            scanResult.addSafetyIssue(SafetyIssue.createNoRelatedDeviceIssue(vehicleId, 4));
            return Observable.just(true);
        }

        // first is used as the check time and second as the voltage tested by BatteryUtil.
        Pair<Long, Integer> camVoltage = vehicle.getCamManager().getLastCamVoltage();
        if (BatteryUtil.isLowBattery(camVoltage.second)) {
            scanResult.addSafetyIssue(SafetyIssue.createBCamLowBatteryIssue(vehicleId));
        }

        scanResult.addCheckItem(SafetyCheckItem.getCheckItemsByDeviceType(DeviceType.BCAM, camVoltage.first));
        return Observable.just(true);
    }

    @Deprecated
    private Observable<Boolean> checkCarService(@NonNull final SafetyScanResult scanResult) {
        // With reminders disabled nothing is added, not even a check item.
        boolean carServiceReminderEnable = vehicle.getVehicleConfigManager().getVehicleConfig().isServiceReminderEnable();
        if (!carServiceReminderEnable) {
            return Observable.just(true);
        }

        // Loads on the io scheduler. An issue is added only for an emitted reminder, and any error
        // becomes true, so a failed load never fails the caller.
        return vehicle.getCarServiceManager().getCarServiceLast()
                .subscribeOn(Schedulers.io())
                .doOnNext(carServiceReminder -> addCarServiceIssue(scanResult, carServiceReminder))
                .map(reminder -> toTrueCarService(reminder))
                .onErrorReturnItem(true);
    }

    private void addCarServiceIssue(@NonNull SafetyScanResult scanResult, CarServiceReminder reminder) throws Exception {
        boolean needService = reminder.needCarService();
        // The debug flag forces the issue even when no service is due.
        if (needService || debugManager.isCarServiceEnable()) {
            scanResult.addSafetyIssue(SafetyIssue.createNeedCarServiceIssue(vehicleId, 11));
        }
    }

    private static Boolean toTrueCarService(CarServiceReminder reminder) throws Exception {
        return true;
    }

    @Override
    public Observable<SafetyScanResult> scan() {
        // A new result per call; checkDevices fills it by side effect, and its boolean only
        // signals that the checks finished.
        final SafetyScanResult scanResult = new SafetyScanResult();
        // The same result object is saved in doOnNext before subscribers receive it, so the stored
        // last result matches what is emitted.
        return checkDevices(scanResult)
                .map(runSuccess -> returnResult(scanResult, runSuccess))
                .doOnNext(result -> saveScanResult(scanResult, result))
                .doOnComplete(SafetyScanner::noop);
    }

    /**
     * result and scanResult are the same object; scanResult is the one written.
     */
    private void saveScanResult(SafetyScanResult scanResult, SafetyScanResult result) throws Exception {
        scanStore.saveLastScanResult(scanResult, vehicleId);
    }

    private static SafetyScanResult returnResult(SafetyScanResult scanResult, Boolean runSuccess) throws Exception {
        return scanResult;
    }

    @Override
    public SafetyScanResult getLastScanResult() {
        // addDisconnectedCheck treats a null return as having no previous scan.
        return scanStore.getLastSafetyScanResult(vehicleId);
    }

    @Override
    public Single<List<SafetyIssue>> queryAllIssue() {
        // Marking runs only on success and after the list has been loaded, so subscribers receive
        // the list as it was read before the update.
        return scanStore.queryAllIssueLog(vehicleId)
                .doOnSuccess(safetyIssues -> markIssuesRead(safetyIssues));
    }

    /**
     * The list is not used; the repository call is keyed only by vehicleId, covering every issue
     * of that vehicle.
     */
    private void markIssuesRead(List<SafetyIssue> issues) throws Exception {
        //mark all issues of this vehicle as read
        scanStore.updateAllIssueRead(vehicleId);
    }

    @Override
    public Observable<SafetyScanResult> deleteIssue(int issueType) {
        // The saved result is read when deleteIssue is called, not on subscription, and RxJava's
        // just rejects null, so a saved result must exist. Issues of issueType are then removed,
        // and the changed result is saved back.
        return Observable.just(scanStore.getLastSafetyScanResult(vehicleId))
                .doOnNext(scanResult -> deleteIssueOfType(issueType, scanResult))
                .doOnNext(scanResult -> persistResult(scanResult));
    }

    private static void deleteIssueOfType(int issueType, SafetyScanResult scanResult) throws Exception {
        scanResult.deleteIssue(issueType);
    }

    private void persistResult(SafetyScanResult scanResult) throws Exception {
        scanStore.saveLastScanResult(scanResult, vehicleId);
    }

    @Override
    public Observable<List<SafetyIssueDO>> getIssueOfTimeline(long fromTime, long endTime) {
        // Delegates with the current vehicle id; fromTime and endTime pass through unchanged.
        return scanStore.getIssueOfTimeline(vehicleId, fromTime, endTime);
    }

    @Override
    public Single<Boolean> hasNewIssue() {
        return scanStore.hasNewIssue(vehicleId);
    }

    @Override
    public Completable removeSafetyIssue(String issueId) {
        // Keyed by issue id alone, not by the current vehicle.
        return scanStore.removeSafetyIssue(issueId);
    }

    /**
     * Empty action passed to doOnComplete in scan.
     */
    private static void noop() throws Exception {
        return;
    }
}
