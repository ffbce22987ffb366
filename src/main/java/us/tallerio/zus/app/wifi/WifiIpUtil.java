/*
 * Turns the IPv4 address of the current Wi-Fi connection into dotted text, or gives null when
 * InetAddress rejects the bytes.
 */
package us.tallerio.zus.app.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

import timber.log.Timber;

public class WifiIpUtil {
    public static String getWifiIpAddress(WifiManager manager) {
        WifiInfo wifiInfo = manager.getConnectionInfo();

        int ipInt = wifiInfo.getIpAddress();
        // On little-endian devices the bytes are reversed for the big-endian array from
        // toByteArray; for example, an int holding 192 in its low byte ends up with 192 in its
        // high byte, so that octet comes first.
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipInt = Integer.reverseBytes(ipInt);
        }

        byte[] ipByteArray = BigInteger.valueOf(ipInt).toByteArray();

        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Timber.e("Unable to get host address.");
            ipAddressString = null;
        }

        return ipAddressString;
    }
}
