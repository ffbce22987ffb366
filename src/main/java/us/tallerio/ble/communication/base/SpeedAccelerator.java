/*
 * Runs an unfiltered, balanced-mode BLE scan whose results are only logged, wrapped in a
 * Completable. It completes when Bluetooth is off at subscribe time, when the adapter starts
 * turning off, or after 20 seconds, when onErrorComplete turns the timeout error into completion.
 * One disposable owns both the state receiver and the scan, so every end path unregisters the
 * receiver and stops the scan when the adapter is still on.
 */
package us.tallerio.ble.communication.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.RequiresApi;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SpeedAccelerator  {

    private final BluetoothManager bluetoothManager;
    private final Application application;
    /**
     * Upper bound on one scan; timeout raises a TimeoutException that onErrorComplete swallows, so
     * subscribers see plain completion.
     */
    private static final long scanTimeoutSeconds = 20;

    public SpeedAccelerator(Application application) {
        this.application = application;
        bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @RequiresApi(21)
    public Completable speedUp() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                // The subscription may already be disposed when the io thread runs this; nothing
                // is registered yet, so just exit.
                if (emitter.isDisposed()) {
                    return;
                }
                if (bluetoothManager != null && bluetoothManager.getAdapter() != null && bluetoothManager.getAdapter().isEnabled()) {
                    // completes the scan when bluetooth is being turned off
                    final BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context context, final Intent intent) {
                            if (intent == null || intent.getExtras() == null) {
                                return;
                            }
                            // The -1 default for a missing extra never matches either off state,
                            // so such intents are ignored.
                            final int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                            if ((currentState == BluetoothAdapter.STATE_TURNING_OFF
                                    || currentState == BluetoothAdapter.STATE_OFF)
                                    && !emitter.isDisposed()) {
                                // Completing the emitter also disposes the resource set below,
                                // which unregisters this receiver. stopScan is skipped if the
                                // adapter no longer reports enabled.
                                emitter.onComplete();
                            }
                        }
                    };
                    final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                    application.registerReceiver(receiver, intentFilter);

                    final BluetoothLeScanner scanner = bluetoothManager.getAdapter().getBluetoothLeScanner();

                    // A report delay of 0 delivers each result on its own as it arrives instead of
                    // in batches.
                    final ScanSettings settings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                            .setReportDelay(0)
                            .build();
                    final ScanCallback scanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            Timber.v(" ----- speed up scanning ----- %s ", (result == null || result.getDevice() == null) ? "" : result.getDevice().getAddress());
                        }
                    };

                    // Disposed during setup: undo the receiver registration and never start the
                    // scan.
                    if (emitter.isDisposed()) {
                        application.unregisterReceiver(receiver);
                        return;
                    }
                    // Runs once, on dispose, completion or timeout. It is installed before
                    // startScan so a started scan always has its cleanup in place.
                    emitter.setDisposable(Disposables.fromAction(new Action() {
                        @Override
                        public void run() throws Exception {
                            application.unregisterReceiver(receiver);
                            // happens when ble is disabled during the scan time
                            if (bluetoothManager.getAdapter() == null || !bluetoothManager.getAdapter().isEnabled()) {
                                return;
                            }
                            scanner.stopScan(scanCallback);
                        }
                    }));
                    //noinspection unchecked
                    scanner.startScan(Collections.EMPTY_LIST, settings, scanCallback);
                } else {
                    // No manager, no adapter or Bluetooth off: complete at once without scanning.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .timeout(scanTimeoutSeconds, TimeUnit.SECONDS)
                .onErrorComplete();
    }
}
