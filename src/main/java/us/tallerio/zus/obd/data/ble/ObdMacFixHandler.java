/*
 * Rewrites the MAC address that an OBD adapter advertises over BLE, and keeps a black list of MACs
 * that isDuplicateMac checks against. A repair connects to the adapter at its current MAC and
 * waits for the connection. It then enables notifications and, once a second, writes ATDRS0 or
 * ATDRS1 followed by an ATBTMAC command carrying targetMac. When the adapter notifies the OK text,
 * the connection is torn down and true is pushed into resultSubject. bleClient, targetMac,
 * pollDisposable and resultSubject belong to the singleton and are shared by every call, and
 * connectToMac releases any earlier connection before opening a new one.
 */
package us.tallerio.zus.obd.data.ble;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.ble.communication.base.NB;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.ble.communication.gatt.GattConnection;
import us.tallerio.util.StringUtils;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.DeviceRepository;
import us.tallerio.zus.app.data.DeviceRepositoryImpl;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.MacAddressUtils;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class ObdMacFixHandler {
    public static final String TAG = "ObdMacFixHandler";
    /**
     * Compared with the whole notification after trimming, so any extra text in the same packet
     * prevents a match.
     */
    private static final String OK_RESPONSE = "#ATBTMAC$OK";

    private static final ObdMacFixHandler INSTANCE = new ObdMacFixHandler();
    /**
     * Serialized so onNext calls arriving from different threads reach subscribers one at a time;
     * a PublishSubject does not replay a true emitted while nobody is subscribed.
     */
    private Subject<Boolean> resultSubject;

    private GattConnection bleClient;
    /**
     * Read on every polling tick, so changing it during a repair changes the MAC sent by the next
     * write.
     */
    private String targetMac;
    private DeviceRepository dataRepository = new DeviceRepositoryImpl();
    private Disposable pollDisposable;

    /**
     * Merged into every black-list lookup and save, so these entries count as duplicates even when
     * the stored list is empty.
     */
    private static final String[] BUILTIN_BLACK_MACS = {"0D:FC:83:00:01:00"};

    private ObdMacFixHandler() {
        resultSubject = PublishSubject.<Boolean>create().toSerialized();
    }

    public static ObdMacFixHandler getInstance() {
        return INSTANCE;
    }


    /**
     * Takes the new MAC from the repository and writes it to the adapter currently at mac. The
     * stream emits one result: true when the adapter confirms, false on any error, including the
     * 60-second timeout; error paths also release the BLE connection.
     */
    public Observable<Boolean> repairDuplicateMac(final String mac) {
        // The timeout runs from subscription, so it includes the repository lookup; take(1) ends
        // the stream after the first true and so unsubscribes from the shared subject.
        return dataRepository.getSoleObdMac()
                .compose(Transformers.<String>async())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final String newMac) throws Exception {
                        targetMac = newMac;
                        connectToMac(mac);
                        return resultSubject
                                .hide()
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean result) throws Exception {
                                        TrackingEvents.obdWriteNewMacSucceed.buildLogicEvent().putValue("oldMac", mac).putValue("newMac", newMac).log();
                                    }
                                });
                    }
                })
                .timeout(60L, TimeUnit.SECONDS)
                .take(1)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On success the connection is already released inside onNotify; this
                        // covers the timeout and repository errors.
                        releaseConnection();
                    }
                })
                .onErrorReturnItem(false);
    }

    /**
     * Polling is stopped before the disconnect so no write reaches a closed client; clearing
     * bleClient makes a second call skip the disconnect.
     */
    private void releaseConnection() {
        LocationObservables.dispose(pollDisposable);
        if (bleClient != null) {
            bleClient.disconnect();
            bleClient = null;
        }
    }

    /**
     * Runs the same write sequence with the new MAC given directly. The returned stream has no
     * timeout, take or error mapping, so it emits true on each confirmation and never completes on
     * its own.
     */
    public Observable<Boolean> setFuckMac(String oldMac, String newMac) {
        connectToMac(oldMac);
        targetMac = MacAddressUtils.escapeMacToSave(newMac).toUpperCase();
        return resultSubject.hide();
    }

    private void connectToMac(String mac) {
        // Tears down the previous client and its polling loop, so a new connection never shares a
        // loop with an old one.
        releaseConnection();
        final GattConnection client = NB.newNBle(mac.toUpperCase());
        bleClient = client;
        bleClient.addBluetoothCallback(new NoOpConnectionListener() {

            @Override
            public void onConnected(String s) {
                super.onConnected(s);
                startNotifyPolling(client);
                Timber.tag(TAG).d("Same Mac OBD Connected");
            }

            @Override
            public void onDisconnected(String s) {
                super.onDisconnected(s);
                // A late disconnect from a replaced client must not stop the polling that belongs
                // to the newer connection.
                if (client == bleClient) {
                    LocationObservables.dispose(pollDisposable);
                }
            }

            @Override
            public void onNotify(String s, UUID uuid, byte[] bytes) {
                super.onNotify(s, uuid, bytes);
                // Decoded with the platform default charset and trimmed, so trailing line endings
                // do not break the comparison.
                String response = new String(bytes).trim();
                Timber.tag(TAG).d(response);

                if (OK_RESPONSE.equals(response)) {
                    Timber.tag(TAG).d("Fix Success");
                    // Released before emitting, so subscribers reacting to true find polling
                    // already stopped.
                    releaseConnection();
                    resultSubject.onNext(true);
                }
            }

            @Override
            public void onWrite(String s, UUID uuid, byte[] bytes) {
                super.onWrite(s, uuid, bytes);
                Timber.tag(TAG).d(new String(bytes));
            }
        });
        bleClient.connect();
    }

    /**
     * Reports the burned MAC to the server and maps errors to false. The local copy is removed once
     * the server replies, so it is kept if the request fails.
     */
    public Observable<Boolean> uploadBurnMacResult() {
        String burnedMac = dataRepository.getBurnedMac();
        // Logged when this method is called, not when the returned stream is subscribed.
        TrackingEvents.obdScannedNewMac.buildLogicEvent().putValue("mac", burnedMac).log();
        return dataRepository.sendFixObdMacSuccess(burnedMac)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // Runs for any reply value, so the stored burned MAC is cleared even when
                        // the server answers false.
                        dataRepository.removeBurnedMac();
                    }
                })
                .compose(Transformers.<Boolean>async())
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return false;
                    }
                });
    }

    private void startNotifyPolling(final GattConnection client) {
        final int SAMPLE_TIME = 1;

        // After a one-second delay notifications are enabled, then interval ticks 0, 1, 2… arrive
        // each second, so the first write comes about two seconds after connecting.
        Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        //enable notification
                        client.notification(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, true);
                        //polling
                        return Observable.interval(SAMPLE_TIME, SAMPLE_TIME, TimeUnit.SECONDS);
                    }
                }).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                pollDisposable = d;
            }

            // Tick 0 sends ATDRS0, tick 1 ATDRS1, tick 2 ATDRS0 again; each is followed by the
            // ATBTMAC write with targetMac appended.
            @Override
            public void onNext(Long aLong) {
                //alternate ATDRS0 and ATDRS1
                if (aLong % 2 == 0) {
                    client.write(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, OBDCMD.ATDRS0.getBytes());
                } else {
                    client.write(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, OBDCMD.ATDRS1.getBytes());
                }
                //send the new mac
                client.write(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, (OBDCMD.ATBTMAC.getCmd() + targetMac).getBytes());
            }
        });
    }

    /**
     * Exact string match with no escaping or case change, unlike isBurnedMac.
     */
    public boolean isDuplicateMac(String mac) {
        return getBlackMacSet().contains(mac);
    }

    private Set<String> getBlackMacSet() {
        Set<String> blackMacSet = new HashSet<>(dataRepository.getOBDBlackList());
        blackMacSet.addAll(Arrays.asList(BUILTIN_BLACK_MACS));
        return blackMacSet;
    }

    public boolean isBurnedMac(String mac) {
        return StringUtils.equals(dataRepository.getBurnedMac(), MacAddressUtils.escapeMacToSave(mac));
    }

    public void appendBlackMac(String existMac) {
        Set<String> macSet = getBlackMacSet();
        macSet.add(existMac);
        // The saved set also contains the built-in entries, since it starts from getBlackMacSet.
        dataRepository.saveOBDBlackList(macSet);
    }
}
