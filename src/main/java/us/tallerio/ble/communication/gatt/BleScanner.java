package us.tallerio.ble.communication.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Runs one BLE scan for a fixed period and reports devices whose advertised name is one of the
 * scan names. Listener calls arrive on the main thread.
 */
public class BleScanner {

    public interface ScanListener {
        void onScanStarted();

        void onScanStopped();

        void onDeviceDiscovered(String deviceMac, String scanName, int rssi, byte[] scanRecord);
    }

    private static final long DEFAULT_PERIOD_MS = 10 * 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> scanNames = new ArrayList<>();
    private long period = DEFAULT_PERIOD_MS;
    private boolean scanning = false;
    private ScanListener listener;
    private BluetoothLeScanner leScanner;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleResult(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            Timber.e("ble scan failed, error code %d", errorCode);
            handler.post(timeoutTask);
        }
    };

    public BleScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * How long one scan runs, in milliseconds.
     */
    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * With no names, every device with a name is reported.
     */
    public void setScanNames(String... names) {
        scanNames.clear();
        if (names != null) {
            scanNames.addAll(Arrays.asList(names));
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Does nothing while a scan runs. With Bluetooth off the listener is told at once that the
     * scan stopped.
     */
    public void start(ScanListener scanListener) {
        if (scanning) return;
        listener = scanListener;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        scanning = true;
        listener.onScanStarted();
        if (leScanner == null) {
            Timber.w("ble scan not started, bluetooth unavailable");
            stop();
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .build();
        // no filters: names are matched in handleResult
        leScanner.startScan(null, settings, scanCallback);
        handler.postDelayed(timeoutTask, period);
        Timber.d("ble scan started for %d ms, names %s", period, scanNames);
    }

    /**
     * Reports onScanStopped once per scan.
     */
    public void stop() {
        if (!scanning) return;
        scanning = false;
        handler.removeCallbacks(timeoutTask);
        if (leScanner != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // the adapter was turned off during the scan
                Timber.w(e, "ble stop scan");
            }
            leScanner = null;
        }
        ScanListener l = listener;
        listener = null;
        if (l != null) {
            l.onScanStopped();
        }
    }

    private void handleResult(ScanResult result) {
        if (!scanning || listener == null || result == null || result.getDevice() == null) return;
        ScanRecord record = result.getScanRecord();
        String name = record == null ? null : record.getDeviceName();
        if (name == null) {
            name = result.getDevice().getName();
        }
        if (name == null || name.isEmpty()) return;
        if (!scanNames.isEmpty() && !scanNames.contains(name)) return;
        listener.onDeviceDiscovered(result.getDevice().getAddress(), name, result.getRssi(),
                record == null ? null : record.getBytes());
    }
}
