/*
 * Joins a chosen Wi-Fi network and later returns to the network used before it. Call init first;
 * it sets the Application and system managers held by the singleton from get(). connectWifi
 * watches network state broadcasts and asks WifiManager to join whenever the target is reported
 * down, recording the network being left in lastConnectedSsid; free then disables the target and
 * re-enables that network. bindSocketToNetwork and clearBindSocket pin and unpin the process's
 * traffic to Wi-Fi under the object's lock, and the watch methods turn WifiChecker's SSID stream
 * into match flags.
 */
package us.tallerio.zus.app.wifi;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.tool.checker.wifi.WifiChecker;

public class WifiConnector {

    /**
     * WifiManager's id for no network; each lookup here returns it when nothing matches, and
     * callers check for it before acting.
     */
    private static final int INVALID_NET_ID = -1;

    private Application application;

    private WifiManager wifiManager;

    private ConnectivityManager connectivityManager;

    /**
     * SSID to network id for networks joined through performWifiConnect; saveNetworkId adds
     * entries and free drops them.
     */
    private Map<String, Integer> ssidNetIdMap = new HashMap<>();
    /**
     * Network the phone was on before the target was joined, kept as the framework reported it,
     * quotes included; free reconnects to it, and null means nothing is recorded.
     */
    private String lastConnectedSsid;

    // Pending request from bindSocketToNetwork; guarded by this.
    private ConnectivityManager.NetworkCallback bindCallback;

    /**
     * Returns the one shared instance; init must still be called on it before use.
     */
    public static WifiConnector get() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before the other methods, because the managers are null until then; calling it
     * again also forgets the previous SSID and clears the id map.
     */
    public void init(Application application) {
        this.application = application;
        this.lastConnectedSsid = null;
        this.ssidNetIdMap.clear();
        this.wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Leaves the given network and goes back to the recorded one; an empty ssid does nothing at
     * all, not even unbinding.
     */
    public void free(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        // Unbinding comes first so the process's traffic is not left pinned to the network being
        // dropped.
        clearBindSocket();

        int netId = findNetworkId(wifiManager, ssid);
        disableAndDisconnect(wifiManager, netId);

        // When no previous SSID was recorded, or it has no saved config, nothing is enabled here.
        enableNetworkBySsid(wifiManager, lastConnectedSsid);

        removeNetworkId(ssid);

        lastConnectedSsid = null;
        Timber.d("WifiConnector freeWithWifi success");
    }

    /**
     * Only forgets the previous SSID; the target stays enabled and any binding stays in place.
     */
    public void freeError() {
        Timber.d("WifiConnector freeWithWifi error");
        lastConnectedSsid = null;
    }

    /**
     * Stored as the previous network unless it is empty or matches NWIfiMatcher.
     */
    public void updateWifiConnected(String ssid) {
        saveLastSsid(ssid);
    }

    /**
     * Starts with the current state so a caller already on the target sees true at once: false
     * when there is no active network, otherwise whether the current SSID equals ssid.
     * Broadcast-driven updates follow.
     */
    private Observable<Boolean> behaviorWifiConnChanges(String ssid) {
        Timber.d("behaviorWifiConnChanges");
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return Observable.just(false)
                    .mergeWith(createWifiConnChanges(ssid));
        } else {
            return Observable.just(isSameSSID(ssid, getCurrentSSID()))
                    .mergeWith(createWifiConnChanges(ssid));
        }
    }

    /**
     * Each subscription registers its own receiver and unregisters it on dispose. Repeats are
     * dropped, and a value is emitted only after one second with no newer value; for example,
     * DISCONNECTED followed by CONNECTED 300 ms later yields just true.
     */
    private Observable<Boolean> createWifiConnChanges(final String ssid) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            Timber.d("wifiConnChanges");

            final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle extras = intent.getExtras();
                    if (extras == null) return;

                    NetworkInfo info = extras.getParcelable(WifiManager.EXTRA_NETWORK_INFO);

                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null) return;
                    if (info == null) return;

                    // Broadcasts about other networks are ignored, so losing the previous network
                    // does not emit false.
                    if (!isSameSSID(ssid, connectionInfo.getSSID())) {
                        return;
                    }

                    if (emitter.isDisposed()) {
                        return;
                    }

                    // Intermediate states such as CONNECTING emit nothing.
                    NetworkInfo.State state = info.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        Timber.d("wifi state changed true");
                        emitter.onNext(true);
                    } else if (state == NetworkInfo.State.DISCONNECTED){
                        Timber.d("wifi state changed false");
                        emitter.onNext(false);
                    }
                }
            };

            application.registerReceiver(wifiReceiver, createWifiStateFilter());

            emitter.setDisposable(Disposables.fromAction(() ->
                    unregisterWifiReceiver(wifiReceiver)));

        })
                .distinctUntilChanged()
                .debounce(1, TimeUnit.SECONDS);
    }

    private void unregisterWifiReceiver(BroadcastReceiver receiver) throws Exception {
        application.unregisterReceiver(receiver);
    }

    /**
     * Each false, including the initial one, triggers another join attempt, and the Completable
     * completes on the first true. Completion disposes the stream and so unregisters the receiver;
     * until then it keeps waiting for the target to connect or the caller to dispose.
     */
    public Completable connectWifi(final String ssid, final String pwd) {
        return behaviorWifiConnChanges(ssid)
                .doOnNext(isWifiConnected -> {
                    Timber.d("connectWifi onNext " + isWifiConnected);
                    if (!isWifiConnected) {
                        performWifiConnect(wifiManager, ssid, pwd);
                    }
                })
                .filter(WifiConnector::isTrue)
                .firstOrError()
                .toCompletable();
    }

    /**
     * Filter predicate that lets only true through.
     */
    private static boolean isTrue(Boolean trueFalse) throws Exception {
        return trueFalse;
    }

    /**
     * Binds once on subscribe and emits one item without completing, so the binding lasts until
     * the subscriber disposes or the stream ends and doFinally clears it. If the phone is not on
     * ssid at that moment, nothing is bound but the item is still emitted.
     */
    public Observable<RxVoid> hackWifiOnlyTransferData(final String ssid) {
        return Observable.create((ObservableOnSubscribe<RxVoid>) emitter -> {
            Timber.i("bindSocketToNetwork");
            bindSocketToNetwork(ssid);

            if (!emitter.isDisposed()) {
                emitter.onNext(RxVoid.INSTANCE);
            }
        })
                .doFinally(this::clearBindSocket);
    }

    /**
     * Returns the id of the first saved config whose SSID equals ssid once quotes are stripped, or
     * INVALID_NET_ID when none matches or the list is null.
     */
    private int findNetworkId(WifiManager wifiManager, String ssid) {
        Timber.d("find net work id");

        List<WifiConfiguration> netConfigList = wifiManager.getConfiguredNetworks();
        if (netConfigList == null) {
            return INVALID_NET_ID;
        }

        for (WifiConfiguration config : netConfigList) {
            if (isSameSSID(ssid, config.SSID)) {
                return config.networkId;
            }
        }

        return INVALID_NET_ID;
    }

    /**
     * Compares case-sensitively after removing every double quote and trimming; for example,
     * ZUS_DC_1 wrapped in quotes equals plain ZUS_DC_1, while an empty or null side gives false.
     */
    private boolean isSameSSID(String leftSSID, String rightSSID) {
        if (TextUtils.isEmpty(leftSSID)) {
            Timber.w(" leftSSID is null");
            return false;
        }

        if (TextUtils.isEmpty(rightSSID)) {
            Timber.w(" rightSSID is null");
            return false;
        }

        return leftSSID.replace("\"", "").trim().equals(rightSSID.replace("\"", "").trim());
    }

    /**
     * Its extras carry the NetworkInfo that the receiver reads.
     */
    private IntentFilter createWifiStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return filter;
    }

    /**
     * check current ssid if it is not same with the given ssid, save the last ssid
     */
    private void performWifiConnect(WifiManager wifiManager, String ssid, String pwd) {
        Timber.d("performWifiConnect");

        // Unlike findNetworkId, this loop does not stop at the first hit, so the last matching
        // saved config wins.
        int netId = INVALID_NET_ID;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfig : configuredNetworks) {
                if (isSameSSID(wifiConfig.SSID, ssid)) {
                    netId = wifiConfig.networkId;
                }
            }
        }

        // With no saved config, a pre-shared-key config is added; WifiConfiguration expects SSID
        // and key inside double quotes, so ZUS_DC_1 is stored as "ZUS_DC_1".
        if (netId == INVALID_NET_ID) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = String.format("\"%s\"", ssid);
            conf.preSharedKey = String.format("\"%s\"", pwd);
            netId = wifiManager.addNetwork(conf);
        }

        // Runs before enableNetwork so the network being left is still current and can be recorded
        // as the previous one.
        checkCurrentSsid(wifiManager, ssid);

        // The true flag asks the framework to connect to this network in preference to the others.
        wifiManager.enableNetwork(netId, true);
        saveNetworkId(ssid, netId);

        // Binding happens only if the phone is already on ssid at this moment.
        bindSocketToNetwork(ssid);
    }

    /**
     * bind socket to the target wifi
     * this will make the socket use the target wifi as default
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void bindSocketToNetwork(String ssid) {
        // bindProcessToNetwork needs API 23, so older versions skip binding entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Nothing is requested unless the current connection is already ssid.
        boolean isOnTargetWifi = isSameSSID(getCurrentSSID(), ssid);
        Timber.d("WifiConnector bindSocketToNetwork " + ssid);

        if (isOnTargetWifi) {
            // Requests a non-restricted Wi-Fi network without cellular transport; the first one
            // the system offers becomes the process's network.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            synchronized (this) {
                // Any earlier pending request is cancelled first, so at most one callback is
                // registered at a time.
                unregisterBindCallback();
                bindCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        synchronized (WifiConnector.this) {
                            // A callback that was replaced or cleared in the meantime does
                            // nothing, so a stale request cannot rebind the process.
                            if (bindCallback != this) {
                                return;
                            }
                            // Cleared before unregistering so that unregisterBindCallback will not
                            // unregister it a second time.
                            bindCallback = null;
                            connectivityManager.bindProcessToNetwork(network);
                            connectivityManager.unregisterNetworkCallback(this);
                        }
                    }
                };
                connectivityManager.requestNetwork(builder.build(), bindCallback);
            }
        }
    }

    /**
     * Callers hold the lock on this, which keeps the check and the reset together.
     */
    private void unregisterBindCallback() {
        if (bindCallback != null) {
            connectivityManager.unregisterNetworkCallback(bindCallback);
            bindCallback = null;
        }
    }

    /**
     * bindSocketToNetwork reads the current SSID again and ignores quotes, so this pins the
     * process to whatever Wi-Fi it is on; an empty SSID does nothing.
     */
    public void bindSocketToCurrentNetwork() {
        String currentSsid = getCurrentSSID();
        if (TextUtils.isEmpty(currentSsid)) {
            return;
        }

        bindSocketToNetwork(currentSsid.replace("\"", ""));
    }

    /**
     * Cancels any pending bind request and passes null to bindProcessToNetwork, which returns the
     * process to default routing. The null check lets this run before init.
     */
    public void clearBindSocket() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (connectivityManager == null) {
            return;
        }
        synchronized (this) {
            unregisterBindCallback();
            connectivityManager.bindProcessToNetwork(null);
        }
    }

    /**
     * INVALID_NET_ID is never stored, and an existing entry for the same ssid is replaced.
     */
    private void saveNetworkId(String ssid, int netId) {
        if (netId != INVALID_NET_ID) {
            ssidNetIdMap.remove(ssid);
            ssidNetIdMap.put(ssid, netId);
        }
    }

    private void removeNetworkId(String ssid) {
        if (ssidNetIdMap.containsKey(ssid)) {
            ssidNetIdMap.remove(ssid);
        }
    }

    /**
     * to disable network, but not remove network
     */
    private void disableAndDisconnect(WifiManager wifiManager, int netId) {
        // An id of INVALID_NET_ID from a failed lookup is logged and leaves the connection
        // untouched.
        if (netId == INVALID_NET_ID) {
            Timber.w("netId has not initialized");
            return;
        }

        // The saved config is kept, so enableNetworkBySsid and findNetworkId can still find it
        // later.
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * Like disableAndDisconnect, but it also deletes the saved config, after which findNetworkId
     * no longer finds that SSID.
     */
    private void removeNetwork(WifiManager wifiManager, int netId) {
        if (netId == INVALID_NET_ID) {
            Timber.w("netId has not initialized");
            return;
        }

        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
        wifiManager.removeNetwork(netId);
    }

    /**
     * Looks the name up among saved configs through isSameSSID, so the quoted form kept in
     * lastConnectedSsid still matches; empty or unknown names do nothing.
     */
    private void enableNetworkBySsid(WifiManager wifiManager, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        int netId = findNetworkId(wifiManager, ssid);
        if (netId != INVALID_NET_ID) {
            wifiManager.enableNetwork(netId, true);
        }
    }

    private void checkCurrentSsid(WifiManager wifiManager, String ssid) {
        String currentSsid = wifiManager.getConnectionInfo().getSSID();
        if (TextUtils.isEmpty(currentSsid)) {
            return;
        }

        // getSSID returns the name quoted, so isSameSSID covers "\"ssid\"" against a plain ssid.
        if (currentSsid.equalsIgnoreCase(ssid) || isSameSSID(currentSsid, ssid)) {
            return;
        }

        // Records the network being left only when it differs from the target.
        saveLastSsid(currentSsid);
    }

    // remembers the ssid unless it belongs to one of the device networks
    private void saveLastSsid(String currentSsid) {
        if (TextUtils.isEmpty(currentSsid)) {
            return;
        }

        // For example, a current quoted ZUS_BC_2 contains ZUS_BC, so the earlier recorded network
        // is kept instead of being replaced by another device network.
        if (NWIfiMatcher.isMatch(currentSsid)) {
            return;
        }

        lastConnectedSsid = currentSsid;
    }

    /**
     * Only SSID changes pass, but the flags are not deduplicated, so two different non-matching
     * SSIDs in a row give false twice.
     */
    public Observable<Boolean> watchWifiMatchSSID(String ssid) {
        return WifiChecker.get()
                .watchWifiChanged()
                .distinctUntilChanged()
                .map(onMatchingSsid -> isSameSSID(ssid, onMatchingSsid));
    }

    /**
     * SSIDs are deduplicated before mapping and flags after it, so only real switches between
     * matching and not matching pass, each delayed by one second.
     */
    public Observable<Boolean> watchWifiWithMatcher(WifiMatcher wifiMatcher) {
        return WifiChecker.get()
                .watchWifiChanged()
                .distinctUntilChanged()
                .map(wifiMatcher::isMatch)
                .distinctUntilChanged()
                .delay(1, TimeUnit.SECONDS);
    }

    /**
     * Empty when Wi-Fi is off; otherwise the address WifiMacUtil finds.
     */
    public String getMacAddress() {
        return WifiMacUtil.getMacAddress(wifiManager);
    }

    public String getRouterMacAddress() {
        return WifiMacUtil.getRouterMacAddress(wifiManager);
    }

    public String getIpAddress() {
        return WifiIpUtil.getWifiIpAddress(wifiManager);
    }

    /**
     * Null when nothing was recorded or after free or freeError; otherwise the name as the
     * framework reported it.
     */
    public String getLastConnectionNetworkSSID() {
        return lastConnectedSsid;
    }

    /**
     * Empty when there is no connection info; otherwise the framework's value unchanged, usually
     * inside double quotes, which is why comparisons go through isSameSSID.
     */
    @NonNull
    public String getCurrentSSID() {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return "";
        }
        return connectionInfo.getSSID();
    }

    /**
     * Builds diagnostic text: ping's exit status, the active network's capabilities on API 23 and
     * later, and its type number when it is available. The ping blocks the calling thread until
     * three attempts finish; if it fails, the error is printed and the other parts are still
     * added.
     */
    public String getNetworkInfo() {
        StringBuilder sb = new StringBuilder();
        Runtime runtime = Runtime.getRuntime();
        try
        {
            Process process = runtime.exec("ping -c 3 www.google.com");
            try {
                // waitFor returns ping's exit code, by convention 0 when replies came back.
                int waitFor = process.waitFor();
                sb.append("ping google.com Process:").append(waitFor);
            } finally {
                process.destroy();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            sb.append("\nNetworkCapabilities: ").append(nc);
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            sb.append("\nCurrent Network type: ").append(activeNetworkInfo.getType());
        }

        return sb.toString();
    }

    /**
     * The JVM initialises instance when this class is first used, which makes get() lazy without
     * locking.
     */
    public static class InstanceHolder {
        static WifiConnector instance = new WifiConnector();
    }
}
