/*
 * One test deciding whether an SSID counts as a match, applied by
 * WifiConnector.watchWifiWithMatcher.
 */
package us.tallerio.zus.app.wifi;

public interface WifiMatcher {

    boolean isMatch(String ssid);
}
