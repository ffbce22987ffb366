/*
 * Reads MAC addresses for the Wi-Fi connection: the phone's own, with a fallback to the wlan0
 * interface when WifiInfo gives 02:00:00:00:00:00, and the access point's BSSID. An empty string
 * is returned when a value cannot be read.
 */
package us.tallerio.zus.app.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import timber.log.Timber;

public class WifiMacUtil {
    public static String getMacAddress(WifiManager wifiManager) {
        // With Wi-Fi off the result is empty, and the connection info is not consulted.
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }
        String wifiMac = wifiManager.getConnectionInfo().getMacAddress();
        if (TextUtils.equals(wifiMac, "02:00:00:00:00:00")) {
            wifiMac = readWlan0MacAddress();
        }
        return wifiMac;
    }

    /**
     * Scans every interface but returns only wlan0's address; interfaces without a hardware
     * address are skipped, and a missing wlan0 or a SocketException gives an empty string.
     */
    private static String readWlan0MacAddress() {
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface iface = (NetworkInterface) nis.nextElement();
                byte[] mac = iface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon, and the final colon is
                // then removed; for example, bytes 10 and 255 give 0A:FF.
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }

                String wifiMac = buf.toString();
                Timber.d("wifi mac is " + wifiMac);
                if (TextUtils.equals(iface.getName(), "wlan0")) {
                    return wifiMac;
                }
            }
        }
        catch (SocketException se) {
            se.printStackTrace();
        }
        return "";
    }

    public static String getRouterMacAddress(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // A null connection info gives an empty string; otherwise the BSSID is returned as
        // WifiInfo reports it.
        if (wifiInfo == null) {
            return "";
        }

        return wifiInfo.getBSSID();
    }
}
