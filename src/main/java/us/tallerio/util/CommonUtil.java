package us.tallerio.util;

import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;

public final class CommonUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private CommonUtil() {
        //no instance
    }

    /**
     * Rounds to the nearest pixel: 100dp at density 2.0 gives 200px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the scaled density, so the user's font size setting is applied.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static boolean isGPSEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * A null or empty address is invalid.
     */
    public static boolean checkEmail(@Nullable String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Bytes as megabytes with up to two decimals and no unit: 1572864 gives "1.5".
     */
    public static String byteToMB(long size) {
        return new DecimalFormat("#.##").format((double) size / MB);
    }

    /**
     * Bytes in the largest fitting unit, with up to two decimals: 12884901888 gives "12 GB",
     * 1536 gives "1.5 KB".
     */
    public static String formatSizeOfByte(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size >= GB) {
            return format.format((double) size / GB) + " GB";
        } else if (size >= MB) {
            return format.format((double) size / MB) + " MB";
        } else if (size >= KB) {
            return format.format((double) size / KB) + " KB";
        }
        return size + " B";
    }

    /**
     * Angle in degrees between the two inner common tangents of two circles whose centers are
     * distance apart, that is the spread of directions from any point of one circle to any point
     * of the other. Equal radii of 10 at distance 40 give 60.
     *
     * @throws InterSectionException when the circles touch or overlap, so no inner tangent exists
     */
    public static double commonTangentDegree(double distance, double radius1, double radius2) throws InterSectionException {
        double radiusSum = radius1 + radius2;
        if (distance <= radiusSum) {
            throw new InterSectionException("circles intersect: distance " + distance + ", radii " + radius1 + " + " + radius2);
        }
        return Math.toDegrees(2 * Math.asin(radiusSum / distance));
    }

    public static class InterSectionException extends Exception {
        public InterSectionException(String message) {
            super(message);
        }
    }
}
