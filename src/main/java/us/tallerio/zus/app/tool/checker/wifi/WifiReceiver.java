/*
 * Relays system Wi-Fi broadcasts to WifiChecker. Switch state changes go to onWifiStateChanged. A
 * connected network pushes its SSID to both WifiChecker and WifiConnector, and any other network
 * state clears the SSID.
 */
package us.tallerio.zus.app.tool.checker.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import us.tallerio.zus.app.wifi.WifiConnector;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The raw state is passed on as is. WifiChecker ignores every value other than enabled
            // and disabled.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            WifiChecker.get().onWifiStateChanged(wifiState);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A broadcast without extras or network info is ignored and leaves the SSID unchanged.
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            NetworkInfo info = extras.getParcelable(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }

            // onSsidChanged ignores null, so if WifiConnector returns no SSID the previous one
            // stays in WifiChecker.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                // update ssid changed
                String ssid = WifiConnector.get().getCurrentSSID();
                WifiChecker.get().onSsidChanged(ssid);
                WifiConnector.get().updateWifiConnected(ssid);
            } else {
                // clear ssid
                WifiChecker.get().onSsidChanged("");
            }
        }
    }
}
