/*
 * Process-wide setup for the library, held in a single enum constant. init stores the application,
 * the debug flag and the app-state stream, and on API 21+ subscribes that stream so that each
 * foreground signal starts a bounded BLE scan through SpeedAccelerator. The two factory methods
 * build GATT or classic connections from the stored values, so init must run first; otherwise they
 * dereference a null mAppHolder.
 */
package us.tallerio.ble.communication.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.support.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import us.tallerio.ble.communication.bt.ClassicBluetoothConnection;
import us.tallerio.ble.communication.gatt.GattConnection;

import timber.log.Timber;

/**
 * Ble quick setup, make sure call <tt>NB.init</tt> before use this framework
 */
public enum NB {

    /**
     * Sole instance; both fields are written by init and read by the factories and the scan
     * pipeline.
     */
    INSTANCE;

    private AppHolder mAppHolder;
    private SpeedAccelerator mSpeedAccelerator;

    /**
     * @param application ctx
     * @param appStateObservable app status, used to stop ble scan when app goes background
     */
    public static void init(Application application, boolean debugEnabled, Observable<Boolean> appStateObservable) {
        INSTANCE.mAppHolder = new AppHolder(application, debugEnabled, appStateObservable);
        INSTANCE.mSpeedAccelerator = new SpeedAccelerator(application);

        // Below API 21 the holder and accelerator still exist, but no scan is ever driven, since
        // the LE scanner API needs Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        initBleSpeedUpper(appStateObservable);
    }

    /**
     * Each value from the app-state stream replaces the previous inner stream, because switchMap
     * disposes it. true starts speedUp and false switches to never(), which disposes the running
     * scan and its receiver. Example: true then false gives a scan start, then the dispose action
     * runs stopScan.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static void initBleSpeedUpper(Observable<Boolean> appStateObservable) {
        appStateObservable.doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Timber.i("nble-  app state %s", aBoolean);
                    }
                }).switchMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean status) throws Exception {
                        return status ? INSTANCE.mSpeedAccelerator.speedUp().<Boolean>toObservable()
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        Timber.i("nble-  scanning ");
                                    }
                                }).doOnDispose(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        Timber.i("nble-       stop  scan");
                                    }
                                }) : Observable.<Boolean>never();
                    }
                })
                .subscribe();
    }

    /**
     * Immutable bundle of the init arguments, handed to every connection the factories create.
     */
    private static final class AppHolder {
        private final Application application;
        private final boolean debugEnabled;
        private final Observable<Boolean> appStateObservable;

        private AppHolder(Application application, boolean debugEnabled,
                Observable<Boolean> appStateObservable) {
            this.application = application;
            this.debugEnabled = debugEnabled;
            this.appStateObservable = appStateObservable;
        }
    }

    public static GattConnection newNBle(String macAddress) {
        // checkBluetoothAddress accepts only upper-case, colon-separated form such as
        // 00:11:22:AA:BB:CC, so lower-case input is rejected here.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            throw new IllegalArgumentException("mac address is not available: " + macAddress);
        }
        return new GattConnection(INSTANCE.mAppHolder.application, macAddress, INSTANCE.mAppHolder.debugEnabled,
                INSTANCE.mAppHolder.appStateObservable);
    }

    public static ClassicBluetoothConnection newNBT(String macAddress) {

        // Unlike newNBle, the address is not checked here and goes straight to the connection.
        return new ClassicBluetoothConnection(INSTANCE.mAppHolder.application, macAddress, INSTANCE.mAppHolder.debugEnabled,
                INSTANCE.mAppHolder.appStateObservable);
    }
}
