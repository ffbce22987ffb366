package us.tallerio.util;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe size checks; a null collection or map counts as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
        //no instance
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int getSize(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
