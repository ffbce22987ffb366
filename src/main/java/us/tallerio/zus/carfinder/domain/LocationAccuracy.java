/*
 * Grades a fix by its reported accuracy radius in metres: null, negative or 9999 and above is
 * FAILURE, above 65 is BAD, above 20 is ORDINARY, and 0 to 20 is GOOD.
 */
package us.tallerio.zus.carfinder.domain;

import android.location.Location;
import android.support.annotation.NonNull;

public enum LocationAccuracy {

    FAILURE, BAD, ORDINARY, GOOD;

    public static final float ACCURACY_MAX_ACCEPT = 65;
    public static final float ACCURACY_GOOD = 20;
    public static final float ACCURACY_HOLYGOOD = 10;
    /**
     * Accuracy from this value up counts as FAILURE; ParkLocator builds its failure location with
     * it.
     */
    public static final float ACCURACY_FAILURE = 9999;

    @NonNull
    public static LocationAccuracy from(Location location) {
        if (location == null || location.getAccuracy() < 0 || location.getAccuracy() >= ACCURACY_FAILURE) {
            return FAILURE;
        }

        if (location.getAccuracy() > ACCURACY_MAX_ACCEPT) {
            return BAD;
        }

        if (location.getAccuracy() > ACCURACY_GOOD) {
            return ORDINARY;
        }

        return GOOD;
    }

    public static boolean isCarStopHolyGood(Location location) {
        // Stricter than GOOD: a valid accuracy of at most 10 m, so a 15 m fix is GOOD but fails
        // here.
        return location != null && location.getAccuracy() >= 0 && location.getAccuracy() < ACCURACY_FAILURE && location.getAccuracy() <= ACCURACY_HOLYGOOD;
    }

    public static boolean isFailed(Location location) {
        return from(location) == FAILURE;
    }
}
