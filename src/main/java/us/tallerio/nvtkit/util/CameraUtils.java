/*
 * Holds process-wide connection settings for the camera, plus small helpers that classify file
 * names and parse date strings. The address fields are computed once at class load from the
 * nvtkit.camera.ip system property. Setting that property after first use of the class therefore
 * has no effect. Most fields are public, static and mutable, shared by every caller.
 */
package us.tallerio.nvtkit.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraUtils {
    /**
     * The camera's address on its own Wi-Fi, as host or host:port. The system property
     * "nvtkit.camera.ip" points it at another machine (tests use loopback).
     */
    private static final String ADDRESS_SETTING = System.getProperty("nvtkit.camera.ip");
    public static String ipAddress = ADDRESS_SETTING != null ? ADDRESS_SETTING : "192.168.1.254";
    /**
     * The host part of ipAddress, for the status socket.
     */
    public static String host = ipAddress.replaceFirst(":\\d+$", "");
    public static String ipv6Address = "[::FFFF:C0A8:01FE]";
    public static int port = 3333;

    public static String rtspUrl = "rtsp://192.168.1.254/xxx.mov";

    /**
     * With the property set, the URL uses host on port 8192 and drops any port given in the
     * setting; otherwise it uses a fixed IPv6 literal.
     */
    public static String httpUrl = ADDRESS_SETTING != null ? "http://" + host + ":8192"
            : "http://[0:0:0:0:0:ffff:c0a8:1fe]:8192";

    public static int screenWidth = 1080;
    public static int screenHeight = 648;

    /**
     * word is compiled as a regular expression and matched anywhere, case-sensitively. This makes
     * it a substring test for plain text, not a whole-word test, and characters such as . or ( act
     * as regex syntax.
     */
    public static boolean isContainExactWord(String fullString, String word) {
        String pattern = word;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(fullString);
        return m.find();
    }

    public static boolean isPhoto(String fileName) {
        // Case-sensitive: A.JPG matches, a.jpg does not.
        return isContainExactWord(fileName, "JPG");
    }

    public static boolean isHDVideo(String fileName) {
        // Any name containing _s anywhere counts as not HD.
        return !isContainExactWord(fileName, "_s");
    }

    /**
     * Shared formatter; input must look like 2015/08/04 12:30:00.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Returns epoch milliseconds in the default time zone, or 0 when the string cannot be parsed.
     */
    public static long formatDate(String fString) {
        try {
            Date date = dateFormat.parse(fString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
