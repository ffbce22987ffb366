/*
 * Turns a callback-based BleScanner run into a Single holding the single strongest device found. A
 * ScanObservable starts the scanner on subscribe. It emits each discovery whose MAC is non-empty
 * and whose RSSI is between -80 and -1, and completes when the scanner reports that it stopped.
 * The results are filtered through the optional duplicate checker, sorted by RSSI and reduced to
 * the last item. When nothing qualifies, the Single fails with NoSuchElementException. Disposing
 * stops the scanner on the main thread.
 */
package us.tallerio.zus.bind;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.ble.communication.gatt.BleScanner;
import us.tallerio.zus.app.ZusApplication;

final class DeviceScanner {

    private final BleScanner scanner;
    private DeviceFilter duplicateChecker;

    DeviceScanner(Context context) {
        scanner = new BleScanner(context);
        // Each scan runs for a 12-second period, and nothing is emitted downstream until the scan
        // completes, because sorted buffers every item first.
        scanner.setPeriod(TimeUnit.SECONDS.toMillis(12));
    }

    void setDuplicateChecker(DeviceFilter duplicateChecker) {
        this.duplicateChecker = duplicateChecker;
    }

    Single<ScanResult2> scanDevices(String... scanNames) {
        // The names are set on the shared scanner before subscription, so they apply to the scan
        // that starts when the Single is subscribed.
        scanner.setScanNames(scanNames);
        // sorted ascending by rssi, so the last item is the device with the strongest signal
        return new ScanObservable(scanner)
                .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<ScanResult2>() {
                    @Override
                    public boolean test(ScanResult2 scanResult) {
                        // With no checker set, every device passes. Otherwise a device is dropped
                        // when the checker says it already exists.
                        return duplicateChecker == null || !duplicateChecker.checkDeviceExist(scanResult);
                    }
                })
                .sorted(new Comparator<ScanResult2>() {
                    @Override
                    public int compare(ScanResult2 o1, ScanResult2 o2) {
                        // Ascending order, for example RSSI values -70, -50 and -60 sort to -70,
                        // -60, -50, so lastOrError picks -50, the strongest.
                        return o1.rssi > o2.rssi ? 1 : (o1.rssi < o2.rssi ? -1 : 0);
                    }
                })
                .lastOrError();
    }

    interface DeviceFilter {
        boolean checkDeviceExist(ScanResult2 scanResult);
    }

    /**
     * The fields are package-visible so callers in this package can read the MAC and RSSI
     * directly. Only the scanner can create instances.
     */
    static final class ScanResult2 {
        String macAddress = "";
        String deviceName = "";
        int rssi = 0;

        private ScanResult2(String macAddress, String deviceName, int rssi) {
            this.macAddress = macAddress;
            this.deviceName = deviceName;
            this.rssi = rssi;
        }
    }

    private final static class ScanObservable extends Observable<ScanResult2> {

        private final BleScanner scanner;

        ScanObservable(BleScanner scanner) {
            this.scanner = scanner;
        }

        @Override
        protected void subscribeActual(Observer<? super ScanResult2> observer) {
            // onSubscribe is called before the scan starts, so a subscriber can dispose before any
            // discovery is delivered.
            ScanDisposable disposable = new ScanDisposable(observer, scanner);
            observer.onSubscribe(disposable);
            disposable.startScan();
        }

        static class ScanDisposable extends MainThreadDisposable implements BleScanner.ScanListener {

            private final Observer<? super ScanResult2> observer;
            private final BleScanner scanner;

            ScanDisposable(Observer<? super ScanResult2> observer, BleScanner scanner) {
                this.observer = observer;
                this.scanner = scanner;
            }

            @Override public void onScanStarted() {
                // Ignore
            }

            @Override public void onScanStopped() {
                // Completion marks the end of the sort buffer, and it is skipped after disposal so
                // no event reaches an observer that has already gone.
                if (!isDisposed()) {
                    observer.onComplete();
                }
            }

            @Override
            public void onDeviceDiscovered(String deviceMac, String scanName, int rssi, byte[] scanRecord) {
                if (TextUtils.isEmpty(deviceMac)) {
                    return;
                }

                // Zero and positive readings are rejected along with anything weaker than -80. For
                // example, -81 is dropped and -80 is kept.
                if (rssi < 0 && rssi >= -80) {
                    if (!isDisposed()) {
                        observer.onNext(new ScanResult2(deviceMac, scanName, rssi));
                    }

                }
            }

            void startScan() {
                // A debuggable build crashes on a second concurrent scan, while a release build
                // only logs and returns without starting one.
                if (scanner.isScanning()) {
                    if (ZusApplication.isDebuggable()) {
                        throw new IllegalStateException("already scanning , illegal state");
                    } else {
                        Timber.w("illegal state, already scanning");
                        return;
                    }
                }

                scanner.start(this);

            }

            /**
             * MainThreadDisposable runs this on the main thread, which stops the BLE scan when the
             * subscriber disposes or the lifecycle ends.
             */
            @Override protected void onDispose() {
                scanner.stop();
            }
        }
    }
}
