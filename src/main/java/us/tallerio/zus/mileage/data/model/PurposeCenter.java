/*
 * Process-wide registry of Purpose objects keyed by their value, held in a single enum instance
 * with a concurrent map. Purposes must be registered before lookup, and Trip relies on it to
 * resolve stored purpose strings.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum PurposeCenter {
    INS;

    private final Map<String, Purpose> purposeMap = new ConcurrentHashMap<>();

    /**
     * Empty values are skipped; registering a value twice replaces the earlier Purpose.
     */
    public static void register(Purpose purpose) {
        if (TextUtils.isEmpty(purpose.value())) {
            return;
        }
        INS.purposeMap.put(purpose.value(), purpose);
    }

    public static void unregister(Purpose purpose) {
        if (TextUtils.isEmpty(purpose.value())) {
            return;
        }
        INS.purposeMap.remove(purpose.value());
    }

    /**
     * find Purpose by purpose value
     *
     * @param purpose purpose value
     * @return null if not found
     */
    @Nullable
    public static Purpose findPurpose(@NonNull String purpose) {
        // Empty input returns null without touching the map.
        if (TextUtils.isEmpty(purpose)) {
            return null;
        }
        return INS.purposeMap.get(purpose);
    }

    public static boolean hasPurpose(@NonNull String purpose) {
        return INS.purposeMap.containsKey(purpose);
    }
}
