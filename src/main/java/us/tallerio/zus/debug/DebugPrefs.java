/*
 * Typed getters and setters over a preference store named "sp_debug" that holds debug switches, a
 * support-number string and a priority integer. Each pair reads and writes one key through
 * SharedPrefsWrapper, and the second argument of each obtain call is the value used as the
 * default. Most flags default to false; the wifi-foreground and cancel-all switches default to
 * true.
 */
package us.tallerio.zus.debug;

import android.text.TextUtils;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class DebugPrefs {
    /**
     * The string values, not the constant names, are the stored keys; changing one leaves values
     * already saved under the old text unread.
     */
    private static final String PRO_DASHBOARD = "PRO_DASHBOARD";

    private static final String KEY_CHART_LABELS = "KEY_CHART_LABELS";

    private static final String SHOW_RACING_DASHBOARD = "SHOW_RACING_DASHBOARD";

    private static final String SHOW_BCAM_DEBUG = "SHOW_BCAM_DEBUG";
    private static final String CLOSE_BCAM_WIFI = "CLOSE_BCAM_WIFI";
    private static final String OPEN_BCAM_WIFI_FOREGROUND = "OPEN_BCAM_WIFI_FOREGROUND";
    /**
     * Stored under an EXIT key although its accessors speak of logout; DebugNoticeActivity's
     * switch reads and writes it.
     */
    private static final String CANCEL_ALL_WHEN_EXIT = "CANCEL_ALL_WHEN_EXIT";

    private static final String BCAM_SUPPORT = "BCAM_SUPPORT";
    private static final String BCAM_SUPPORT_NUMBER = "BCAM_SUPPORT_NUMBER";

    private static final String CAR_SERVICE = "CAR_SERVICE";

    /**
     * These two keys are lowercase, unlike the rest; the exact text is what is stored.
     */
    private static final String TRACKER_PRIORITY = "tracker_priority";
    private static final String TRACKER_PRIORITY_NUMBER = "tracker_priority_number";

    private SharedPrefsWrapper preferences;

    public DebugPrefs() {
        preferences = new SharedPrefsWrapper("sp_debug");
    }

    public boolean isPro() {
        return preferences.obtainBoolean(PRO_DASHBOARD, false);
    }

    public void setPro(boolean value) {
        preferences.putBoolean(PRO_DASHBOARD, value);
    }

    public boolean isShowChartLabels() {
        return preferences.obtainBoolean(KEY_CHART_LABELS, false);
    }

    public void setShowChartLabels(boolean value) {
        preferences.putBoolean(KEY_CHART_LABELS, value);
    }

    public boolean isShowRacingDashBoard() {
        return preferences.obtainBoolean(SHOW_RACING_DASHBOARD, false);
    }

    public void setShowRacingDashboard(boolean value) {
        preferences.putBoolean(SHOW_RACING_DASHBOARD, value);
    }

    public boolean isShowBCamDebugInfo() {
        return preferences.obtainBoolean(SHOW_BCAM_DEBUG, false);
    }

    public void setShowBCamDebugInfo(boolean value) {
        preferences.putBoolean(SHOW_BCAM_DEBUG, value);
    }

    public boolean isCloseBCamWifi() {
        return preferences.obtainBoolean(CLOSE_BCAM_WIFI, false);
    }

    public void setCloseBCamWifi(boolean value) {
        preferences.putBoolean(CLOSE_BCAM_WIFI, value);
    }

    public boolean isOpenBCamWifiForeground() {
        return preferences.obtainBoolean(OPEN_BCAM_WIFI_FOREGROUND, true);
    }

    public void setOpenBCamWifiForeground(boolean value) {
        preferences.putBoolean(OPEN_BCAM_WIFI_FOREGROUND, value);
    }

    public boolean isCancelAllWhenLogout(){
        return preferences.obtainBoolean(CANCEL_ALL_WHEN_EXIT, true);
    }

    public void setCancelAllWhenLogout(boolean value){
        preferences.putBoolean(CANCEL_ALL_WHEN_EXIT, value);
    }

    public boolean isBcamSupportNumberEnable() {
        return preferences.obtainBoolean(BCAM_SUPPORT, false);
    }

    /**
     * This boolean overload toggles the BCAM_SUPPORT flag, while the String overload below stores
     * the number itself; the argument type decides which key is written.
     */
    public void setBcamSupportNumber(boolean value) {
        preferences.putBoolean(BCAM_SUPPORT, value);
    }

    public String getBcamSupportNumber(){
        // A stored empty string, or a null, falls back to the same literal as the default, so
        // callers never receive an empty number.
        String bcamSupportNumber = preferences.obtainString(BCAM_SUPPORT_NUMBER, "10086");
        return TextUtils.isEmpty(bcamSupportNumber) ? "10086" : bcamSupportNumber;
    }

    public void setBcamSupportNumber(String value){
        preferences.putString(BCAM_SUPPORT_NUMBER, value);
    }

    public boolean isCarServiceEnable(){
        return preferences.obtainBoolean(CAR_SERVICE, false);
    }

    public void setCarServiceEnable(boolean value){
        preferences.putBoolean(CAR_SERVICE, value);
    }

    public boolean isTrackerPriorityEnable(){
        return preferences.obtainBoolean(TRACKER_PRIORITY, false);
    }

    public void setTrackerPriorityEnable(boolean value){
        preferences.putBoolean(TRACKER_PRIORITY, value);
    }

    public void setTrackerPriorityNumber(int number){
        preferences.putInt(TRACKER_PRIORITY_NUMBER, number);
    }

    public int getTrackerPriorityNumber(){
        // The number defaults to 0 and is stored apart from the enable flag; setting it does not
        // turn tracker priority on.
        return preferences.obtainInt(TRACKER_PRIORITY_NUMBER, 0);
    }
}
