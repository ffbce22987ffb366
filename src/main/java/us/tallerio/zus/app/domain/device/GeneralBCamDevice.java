/*
 * Bluetooth camera device. It tracks battery voltage, charge voltage and whether the phone's Wi-Fi
 * matches the camera SSID, and it owns the camera Wi-Fi controller. initialize() builds the
 * controller and the battery notifier, attaches a BLE callback that enables notifications and
 * parses two-byte readings, and starts the averaging and Wi-Fi match pipelines. Readings flow
 * through updateVoltage2 into BehaviorSubjects, which bcamDataUpdate() and
 * behaviorBCamStateChanged() combine. A usage count gates the Wi-Fi close countdown:
 * getCamerAndCount() stops it, and returning the last holder starts it unless a skip was
 * requested.
 */
package us.tallerio.zus.app.domain.device;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.cam.camer.CameraWifiController;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.cam.domain.BcamWifiChecker;
import us.tallerio.zus.cam.domain.FirmwareVersion;
import us.tallerio.zus.cam.domain.LowBatteryNotifier;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

@SuppressWarnings("CheckResult")
public class GeneralBCamDevice extends SoftwareRevisionDevice {

    /**
     * One CamState instance is updated and re-emitted by bcamDataUpdate(), so subscribers receive
     * the same object each time.
     */
    private final CamState bcamState = new CamState();

    /**
     * -1 marks "no reading". voltage and chargeVoltage start with it so that the combineLatest
     * calls can emit before the first notification arrives.
     */
    private Subject<Integer> voltage = BehaviorSubject.createDefault(-1);
    /**
     * Has no default. It receives readings only after a valid one has been stored, and only
     * startVoltageAveraging() consumes it.
     */
    private Subject<Integer> voltageSamples = BehaviorSubject.create();
    private Subject<Integer> chargeVoltage = BehaviorSubject.createDefault(-1);
    /**
     * Completed in release(), which ends the Wi-Fi match subscription.
     */
    private Subject<RxVoid> disconnectSignal = PublishSubject.create();
    /**
     * Number of current holders of the controller through getCamerAndCount(); at zero the close
     * countdown may start.
     */
    private int camerUsageCount = 0;
    /**
     * Pending requests to skip a countdown start; each startWifiCountdown() call uses up one.
     */
    private int skipWifiCountdownCount = 0;
    /**
     * Last accepted voltage; both 0 and -1 count as invalid.
     */
    private int voltageValue = -1;
    private boolean wifiMatched;

    private CameraWifiController cameraController;
    private LowBatteryNotifier batteryMonitor;
    private VoltageListener voltageListener = new VoltageListener() {
        @Override
        public void updateVoltage(int voltage) {
            Timber.v("bcam voltage =" + voltage);
            GeneralBCamDevice.this.updateVoltage2(voltage);
        }

        @Override
        public void updateChargeVoltage(int voltage) {
            Timber.v("bcam chargeVoltage =" + voltage);
            GeneralBCamDevice.this.updateChargeVoltage2(voltage);
        }
    };

    GeneralBCamDevice(DeviceType deviceType, DeviceDO deviceData) {
        super(deviceType, deviceData);
    }

    @Override
    protected void initialize() {
        // The controller takes the Wi-Fi name at this moment; onBleVersionChanged() refreshes it
        // when the firmware changes the name.
        cameraController = new CameraWifiController(getBluetooth(), getVehicleId(), getWifiName(), getWifiPassword());
        batteryMonitor = new LowBatteryNotifier(getVehicleId());
        // This callback is added before the base class adds its own in create(), and it feeds
        // voltage notifications into voltageListener.
        getBluetooth().addBluetoothCallback(new BCamBleCallback(getBluetooth(), voltageListener));
        startVoltageAveraging();
        observeWifiMatch();
    }

    @Override
    protected void registerWifiName() {
        BcamWifiChecker.getInstance().addBcamWifiName(getWifiName());
    }

    @Override
    protected void release() {
        // Completing the subjects ends every stream built on them, including averaging, state
        // updates and the Wi-Fi match subscription.
        cameraController.free(false);
        voltage.onComplete();
        voltageSamples.onComplete();
        chargeVoltage.onComplete();
        disconnectSignal.onComplete();
        voltageValue = -1;
    }

    @Override
    protected void onBleVersionChanged(String version) {
        BatteryUtil.setBcamBleVersion(version);
        cameraController.refreshWifiName(getWifiName());
    }

    /**
     * With V2 firmware the name becomes the V2 default plus the last four identifier characters in
     * upper case: identifier "ab12cd34" gives the default followed by "_CD34". If the identifier
     * has four or fewer characters, the per-vehicle name is kept.
     */
    public String getWifiName() {
        String firmware = getVersionManager().getBluetoothFirmware();
        String wifiName = WifiSettings.getInstance().getWifiName(getVehicleId());
        if (FirmwareVersion.isV2(firmware)) {
            String tail = getIdentifierTail();
            String n2WifiName = WifiSettings.getInstance().getDefaultWifiNameV2();
            wifiName = TextUtils.isEmpty(tail) ? wifiName : String.format("%s_%s", n2WifiName, tail.toUpperCase());
        }
        return wifiName;
    }

    public String getDisplayWifiName() {
        // With no firmware known yet the short name is shown; otherwise the full name with outer
        // spaces removed.
        if (TextUtils.isEmpty(getVersionManager().getBluetoothFirmware())) {
            return WifiSettings.getInstance().getShortWifiName();
        }
        return getWifiName().trim();
    }

    private String getIdentifierTail() {
        String identifier = getIdentifier();
        int length;
        // The length test is strictly greater than 4, so an identifier of exactly four characters
        // gives "", while "AB1234" gives "1234".
        return TextUtils.isEmpty(identifier) || (length = identifier.length()) <= 4 ? "" : identifier.substring(length - 4, length);
    }

    private String getWifiPassword() {
        return WifiSettings.getInstance().getWifiPwd(getVehicleId());
    }

    private boolean isVoltageValid() {
        return voltageValue != 0 && voltageValue != -1;
    }

    private void setVoltage(int voltage) {
        this.voltageValue = voltage;
    }

    private void publishVoltage() {
        voltage.onNext(voltageValue);
    }

    /**
     * The first valid reading after a reset is stored directly and checked for low battery. Later
     * readings only go to the 60-second averaging buffer while the stored value is re-published.
     * Example: 3800 then 3790 publishes 3800 twice, and 3790 waits in the buffer.
     */
    private void updateVoltage2(int voltage) {
        // -1 means there is no valid reading, e.g. after a disconnect
        if (voltage == -1) {
            setVoltage(-1);
            publishVoltage();
            return;
        }

        // Low battery is checked only on this first accepted reading, not on the averages.
        if (!isVoltageValid()) {
            setVoltage(voltage);
            checkLowBattery(voltage);
            publishVoltage();
            return;
        }

        voltageSamples.onNext(voltage);
        publishVoltage();
    }

    private void updateChargeVoltage2(int voltage) {
        chargeVoltage.onNext(voltage);
    }

    private void checkLowBattery(int voltage) {
        batteryMonitor.checkLowBatteryAndNeedNotify(voltage);
    }

    private void startVoltageAveraging() {
        // Non-positive samples are dropped, the rest are grouped into 60-second windows, and empty
        // windows are skipped. The size filter guarantees the division below never divides by
        // zero.
        voltageSamples.serialize()
                      .filter(integer -> integer > 0)
                      .buffer(60, TimeUnit.SECONDS)
                      .filter(sample -> sample.size() > 0)
                      .compose(Transformers.async())
                      .subscribe(new SimpleObserver<List<Integer>>() {
                          @Override
                          public void onNext(List<Integer> samples) {
                              int sum = 0;
                              for (int sample : samples) {
                                  sum += sample;
                              }
                              // Integer division truncates: 3801 + 3800 + 3800 = 11401, and 11401
                              // / 3 = 3800.
                              int avg = sum / samples.size();

                              // Averages that arrive after a disconnect are dropped, so the -1
                              // published on disconnect is not overwritten.
                              if (isConnected()) {
                                  GeneralBCamDevice.this.setVoltage(avg);
                                  GeneralBCamDevice.this.publishVoltage();
                              }
                          }
                      });
    }


    public Observable<CamState> bcamDataUpdate() {
        Observable<Integer> bcamStateO = voltageStream();
        Observable<Integer> bcamChargeStateO = chargeVoltageStream();
        Observable<Boolean> wifiConnectO = wifiMatchStream();
        // combineLatest emits only once all three sources have a value; voltage and charge start
        // at -1, and the Wi-Fi stream first ticks after one second. sample then passes at most one
        // update per second.
        return Observable.combineLatest(bcamStateO, bcamChargeStateO, wifiConnectO, (latestVoltage, latestChargeVoltage, wifiConnected) -> {
            Timber.v("wifi state " + wifiConnected);
            bcamState.update(latestVoltage, latestChargeVoltage, isConnected(), wifiConnected);
            return bcamState;
        }).sample(1, TimeUnit.SECONDS);
    }

    private Observable<Integer> voltageStream() {
        return voltage.serialize();
    }

    private Observable<Integer> chargeVoltageStream() {
        return chargeVoltage.serialize();
    }

    private Observable<Boolean> wifiMatchStream() {
        // Polls the wifiMatched field once a second; the field is written by the subscription in
        // observeWifiMatch().
        return Observable.interval(1, TimeUnit.SECONDS)
                         .map(value -> wifiMatched);
    }

    private void observeWifiMatch() {
        // Only changes pass; each new value is stored in wifiMatched for wifiMatchStream() to
        // read.
        cameraController.watchWifiMatchSSID()
                        .distinctUntilChanged()
                        .takeUntil(disconnectSignal)
                        .compose(Transformers.async())
                        .subscribe(new SimpleObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean current) {
                                wifiMatched = current;
                            }
                        });
    }

    public Observable<BCamState> behaviorBCamStateChanged() {
        final Observable<Boolean> bcamConnectO = behaviorConnectChanged();
        final Observable<Integer> bcamChargeStateO = chargeVoltageStream();
        // Connected with a charging charge voltage maps to CHARGING, connected otherwise to
        // CONNECTED, and disconnected to DISCONNECTED; the other enum values are never produced
        // here. The default applies only if both sources complete without a combined value.
        return Observable.combineLatest(bcamConnectO, bcamChargeStateO, (isConnected, value) -> {
            if (isConnected) {
                return BatteryUtil.isCharging(value) ? BCamState.CHARGING : BCamState.CONNECTED;
            }
            return BCamState.DISCONNECTED;
        }).distinctUntilChanged().defaultIfEmpty(isConnected() ? BCamState.CONNECTED : BCamState.DISCONNECTED);
    }

    public CameraWifiController getCamer() {
        return cameraController;
    }

    /**
     * Each call is meant to be matched by returnCamerAndCount(). Taking the controller cancels any
     * close countdown.
     */
    public CameraWifiController getCamerAndCount() {
        camerUsageCount++;
        Timber.d("getCamerAndCount = " + camerUsageCount);
        stopWifiCountdown();
        return getCamer();
    }

    /**
     * Example: two holders take the controller (count 2). The first returns it (count 1, no
     * countdown), then the second returns it (count 0, countdown starts).
     */
    public void returnCamerAndCount() {
        camerUsageCount--;
        Timber.d("returnCamerAndCount = " + camerUsageCount);
        if (getCamerUsageCount() == 0) {
            startWifiCountdown();
        }
    }

    /**
     * Each call makes one later startWifiCountdown() return without starting the countdown.
     */
    public void skipWifiCountDownWhenStop() {
        skipWifiCountdownCount++;
    }

    int getCamerUsageCount() {
        return camerUsageCount;
    }

    void stopWifiCountdown() {
        getCamer().stopWifiCloseCountdown();
    }

    void startWifiCountdown() {
        // Example: after two skip calls, the next two starts only decrement the counter, and the
        // third actually starts the countdown.
        if (skipWifiCountdownCount > 0) {
            skipWifiCountdownCount--;
            return;
        }

        skipWifiCountdownCount = 0;
        getCamer().startWifiCloseCountdown();
    }

    /**
     * Each state carries a lowercase string form, returned by getStateStr().
     */
    public enum BCamState {
        DISCONNECTED("disconnected"),
        CONNECTED("connected"),
        CHARGING("charging"),
        FULLYCHARGED("fully_charged"),
        LOWBATTERY("low_battery"),
        WIFI_CONNECTED("wifi_connected");

        String state;

        BCamState(String state) {
            this.state = state;
        }

        public String getStateStr() {
            return state;
        }
    }

    private interface VoltageListener {
        void updateVoltage(int voltage);

        void updateChargeVoltage(int chargeVoltage);
    }

    /**
     * Static, so it holds no reference to the device and reaches it only through voltageListener.
     */
    private static class BCamBleCallback extends NoOpConnectionListener {
        private final Communicator bluetooth;
        private final VoltageListener voltageListener;

        BCamBleCallback(Communicator bluetooth, VoltageListener voltageListener) {
            this.bluetooth = bluetooth;
            this.voltageListener = voltageListener;
        }

        @Override
        public void onConnected(String mac) {
            super.onConnected(mac);
            // Voltage notifications are enabled at once, and charge notifications two seconds
            // later on the main thread; the second result is only logged.
            bluetooth.notification(BleUuids.SERVICE_1C00_UUID, BleUuids.CHARACTERISTIC_1C0F_UUID, true);
            Observable.just(0)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            final boolean success = bluetooth.notification(BleUuids.SERVICE_1C00_UUID, BleUuids.CHARACTERISTIC_1C02_UUID, true);
                            Timber.d("bcam charge notification result = " + success);
                        }
                    });
        }

        @Override
        public void onNotify(String mac, UUID serviceUUID, byte[] value) {
            super.onNotify(mac, serviceUUID, value);
            // Routes by UUID: 1C0F values go to voltage, 1C02 values to charge voltage, and
            // anything else is ignored.
            if (serviceUUID.equals(BleUuids.CHARACTERISTIC_1C0F_UUID)) {
                voltageListener.updateVoltage(parseVoltage(value));
            } else if (serviceUUID.equals(BleUuids.CHARACTERISTIC_1C02_UUID)) {
                voltageListener.updateChargeVoltage(parseVoltage(value));
            }
        }

        @Override
        public void onDisconnected(String mac) {
            super.onDisconnected(mac);
            // -1 for both signals that no reading exists; updateVoltage2 then resets voltageValue
            // and publishes -1.
            voltageListener.updateVoltage(-1);
            voltageListener.updateChargeVoltage(-1);
        }

        /**
         * Reads an unsigned big-endian 16-bit value from exactly two bytes; null or any other
         * length gives -1. Example: bytes 0x0E, 0xD8 give 14 * 256 + 216 = 3800.
         */
        int parseVoltage(byte[] bytes) {
            int voltage = -1;
            if (bytes != null && bytes.length == 2) {
                int hvalue = ((bytes[bytes.length - 2]) & 0xFF) * 256;
                int lvalue = ((bytes[bytes.length - 1]) & 0xFF);
                voltage = hvalue + lvalue;
            }
            return voltage;
        }
    }
}
