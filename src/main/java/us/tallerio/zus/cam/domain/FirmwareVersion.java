/*
 * Classifies a firmware version string by prefix: a string starting with "FW V2." is V2, and every
 * other string is V1.
 */
package us.tallerio.zus.cam.domain;

import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareVersion {
    private static Pattern V01_PATTERN = Pattern.compile("^FW V0\\.1.*");
    private static Pattern V2_PATTERN = Pattern.compile("^FW V2\\..*");

    private static String detectVersion(@NonNull String fwVersion) {
        // Because the pattern is anchored with ^, find matches only at the start, so "FW V2."
        // appearing later in the string does not count.
        Matcher m = V2_PATTERN.matcher(fwVersion);
        if (m.find()) {
            return VersionType.V2;
        }
        return VersionType.V1;
    }

    public static boolean isV2(@NonNull String fwVersion) {
        return detectVersion(fwVersion).equals(VersionType.V2);
    }

    /**
     * String constants kept only in source; the annotation is not retained at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VersionType {
        String V1 = "v1";
        String V2 = "v2";
    }

}
