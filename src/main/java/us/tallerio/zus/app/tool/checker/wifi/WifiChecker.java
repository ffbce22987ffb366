/*
 * Tracks Wi-Fi for the app as a singleton with two BehaviorSubjects, one for the on/off switch and
 * one for the current SSID. init seeds both from the system, and WifiReceiver keeps them current.
 * check makes sure Wi-Fi is on: it returns false when a hotspot is active, and otherwise turns
 * Wi-Fi on and waits behind the loading overlay for up to twenty seconds. Since both subjects
 * replay their latest value, a new watcher always gets the current value first.
 */
package us.tallerio.zus.app.tool.checker.wifi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.tool.LoadingOverlay;

public class WifiChecker {
    /**
     * Starts at true, so watchers see Wi-Fi as on until init or a broadcast says otherwise.
     */
    private Subject<Boolean> wifiSwitchState = BehaviorSubject.createDefault(true);
    /**
     * The empty string is the value WifiReceiver pushes when the connection drops. It is also the
     * value until an SSID is known.
     */
    private Subject<String> ssidSubject = BehaviorSubject.createDefault("");

    public static WifiChecker get() {
        return InstanceHolder.instance;
    }

    /**
     * The SSID is only seeded when Wi-Fi is on and the active network has extra info. If Wi-Fi is
     * off, the SSID subject keeps its current value.
     */
    public void init(Application application) {
        // init state
        if (WifiUtils.isWifiEnabled(application)) {
            onWifiStateChanged(WifiManager.WIFI_STATE_ENABLED);
            // check the ssid
            ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();

                if (info != null) {
                    if (info.getExtraInfo() != null) {
                        onSsidChanged(info.getExtraInfo());
                    }
                }
            }
        } else {
            onWifiStateChanged(WifiManager.WIFI_STATE_DISABLED);
        }
    }

    /**
     * Only the enabled and disabled states change the subject. Enabling, disabling and any other
     * value are ignored, so the last settled state stays.
     */
    void onWifiStateChanged(int wifiState) {
        boolean turnOffWifi = wifiState == WifiManager.WIFI_STATE_DISABLED;
        boolean turnOnWifi = wifiState == WifiManager.WIFI_STATE_ENABLED;

        if (turnOnWifi) {
            wifiSwitchState.onNext(true);
        }

        if (turnOffWifi) {
            wifiSwitchState.onNext(false);
        }
    }

    /**
     * Null is ignored so the last known SSID stays. Callers clear it by passing an empty string.
     */
    void onSsidChanged(String newSsid) {
        if (newSsid == null) {
            return;
        }
        ssidSubject.onNext(newSsid);
    }

    /**
     * serialize makes onNext calls from different threads safe to combine. distinctUntilChanged
     * collapses repeated broadcasts of the same state.
     */
    public Observable<Boolean> watchWifiSwitch() {
        return wifiSwitchState.serialize().distinctUntilChanged();
    }

    /**
     * The waiter Single is lazy and is only subscribed after enableWifi runs. Because the subject
     * replays its latest value, an enable that completes first is still seen. A timeout after
     * twenty seconds fails with an error and disposes the upstream, and doOnDispose then hides the
     * overlay.
     */
    public Single<Boolean> check(final Context context) {
        return Single
                .just(WifiUtils.isWifiEnabled(context))
                .flatMap(new Function<Boolean, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(Boolean isWiFiEnabled) throws Exception {
                        if (isWiFiEnabled) {
                            return Single.just(true);
                        } else if (WifiUtils.isHotspotEnabled(context)) {
                            return Single.just(false);
                        } else {
                            final Single<Boolean> waiter = waitForWifiEnabled();
                            WifiUtils.enableWifi(context);
                            return waiter;
                        }
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingOverlay.hide();
                    }
                })
                .timeout(20, TimeUnit.SECONDS);
    }

    /**
     * The replayed current value shows the overlay, true hides it and completes, and an error also
     * hides it. Success is passed on one second later.
     */
    private Single<Boolean> waitForWifiEnabled() {
        return watchWifiSwitch().doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isWiFiEnabled) throws Exception {
                LoadingOverlay.show();
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean isWiFiEnabled) throws Exception {
                return isWiFiEnabled;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isWiFiEnabled) throws Exception {
                LoadingOverlay.hide();
            }
        }).firstOrError()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingOverlay.hide();
                    }
                }).delay(1, TimeUnit.SECONDS);
    }

    /**
     * Not made distinct, so the same SSID can arrive twice in a row. The current value is replayed
     * on subscribe.
     */
    public Observable<String> watchWifiChanged() {
        return ssidSubject.serialize();
    }

    public String getCurrentSSID() {
        // the behavior subject replays its latest ssid right away
        return ssidSubject.blockingFirst();
    }

    private static class InstanceHolder {
        private static final WifiChecker instance = new WifiChecker();
    }
}
