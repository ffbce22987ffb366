/*
 * Plain holder for a Wi-Fi name and password. EMPTY and the no-argument constructor leave both
 * fields null, which toString prints as "null".
 */
package us.tallerio.zus.cam.info;

public class WifiInfo2 {
    public static final WifiInfo2 EMPTY = new WifiInfo2();
    String ssid;
    String psw;

    public WifiInfo2() {
    }

    public WifiInfo2(String ssid, String psw) {
        this.ssid = ssid;
        this.psw = psw;
    }

    @Override
    public String toString() {
        return "WifiInfo{" +
                "ssid='" + ssid + '\'' +
                ", psw='" + psw + '\'' +
                '}';
    }
}
