/*
 * Turns connectivity-change broadcasts into a boolean network state pushed to the
 * NetworkStateMonitor singleton. The type from NetworkUtils.getNetworkType picks the value: no
 * network gives false; Wi-Fi gives false when AppInfo.checkNetwork() returns non-null and true
 * otherwise; any other type gives true.
 */
package us.tallerio.zus.app.tool.checker.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import timber.log.Timber;

import us.tallerio.zus.api.internal.AppInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkType networkType = NetworkUtils.getNetworkType(context);
            handleNetworkType(networkType);
        }
    }

    private void handleNetworkType(NetworkType networkType){
        switch (networkType) {
            case NETWORK_NO:
                Timber.d("network disconnected");
                notifyNetState(false);
                break;
            case NETWORK_WIFI:
                // A non-null result makes this Wi-Fi connection count as disconnected.
                if (AppInfo.checkNetwork() != null) {
                    Timber.d("network disconnected cause camera wifi");
                    notifyNetState(false);
                } else {
                    Timber.d("network connected");
                    notifyNetState(true);
                }
                break;
            default:
                Timber.d("network connected");
                notifyNetState(true);
        }
    }

    /**
     * Every matching broadcast pushes a value, even an unchanged one;
     * NetworkStateMonitor.watchNetworkState drops the repeats for its subscribers.
     */
    private void notifyNetState(boolean network) {
        NetworkStateMonitor.get().updateNetState(network);
    }
}
