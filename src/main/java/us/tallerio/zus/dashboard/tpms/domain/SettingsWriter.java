/*
 * Sends a list of settings packets to a device's Bluetooth characteristic one at a time, 3500 ms
 * apart, on the io scheduler. A single shared subscription field tracks the current run. Starting
 * a new run cancels the old one, and a run clears the field only if it is still the current one.
 * When a run is active, the new run's first packet waits a full interval.
 */
package us.tallerio.zus.dashboard.tpms.domain;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.interfactor.Device;

public class SettingsWriter {

    /**
     * Gap in milliseconds between packets, and also the first delay when a previous run is still
     * active.
     */
    private static final int INTERVAL = 3500;
    /**
     * Shared between caller threads and the io scheduler, so it is read and changed only under
     * this object's lock.
     */
    private Disposable writeDisposable;

    /**
     * Stops the running write so that no more of its packets are sent.
     */
    public synchronized void clearWriteDisposable() {
        if (writeDisposable != null && !writeDisposable.isDisposed()) {
            writeDisposable.dispose();
            writeDisposable = null;
        }
    }

    // Delay the first packet by a full interval while a previous write is still running.
    private synchronized int getWriteInterval() {
        if (writeDisposable == null || writeDisposable.isDisposed()) return 0;
        else return INTERVAL;
    }

    public void writeSettings(final Device device, final List<byte[]> data) {
        // The delay is computed before onSubscribe cancels the old run, so it still sees that run.
        // For example, three packets with no run active go out at 0, 3500 and 7000 ms.
        Observable.interval(getWriteInterval(), INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        own = d;
                        // Holding the lock makes swapping the old run for this one atomic when
                        // callers race.
                        synchronized (SettingsWriter.this) {
                            clearWriteDisposable();
                            writeDisposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // The tick number is the packet index. This guard skips the write for an
                        // empty list.
                        if (aLong < data.size())
                            device.getBluetooth().write(BleUuids.SERVICE_1C00_UUID, BleUuids.CHARACTERISTIC_1C01_UUID, data.get(aLong.intValue()));

                        // For an empty list, tick 0 meets 0 >= -1, so the run ends without writing
                        // anything.
                        if (aLong >= data.size() - 1) {
                            own.dispose();
                            synchronized (SettingsWriter.this) {
                                // If a newer run has already replaced this one, the field keeps
                                // pointing at the newer run.
                                if (writeDisposable == own) writeDisposable = null;
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
