/*
 * Static helpers over the system WifiManager for reading and switching the Wi-Fi radio, and for
 * reading hotspot state through reflection. Each call fetches the manager from the application
 * context.
 */
package us.tallerio.zus.app.tool.checker.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiUtils {

    static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing manager counts as Wi-Fi off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    static void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    public static void turnOffWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    /**
     * Calls isWifiApEnabled on the manager by reflection, made accessible first. If the method is
     * missing or the call fails for any reason, the stack trace is printed and false is returned,
     * which treats the hotspot as off.
     */
    static boolean isHotspotEnabled(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
