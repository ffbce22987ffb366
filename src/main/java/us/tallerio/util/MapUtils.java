package us.tallerio.util;

import android.support.annotation.NonNull;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
        //no instance
    }

    /**
     * Makes dest hold exactly the entries of src: dest is cleared first, then src is put in. The
     * values themselves are shared, not copied.
     */
    public static <K, V> void copy(@NonNull Map<K, V> dest, @NonNull Map<? extends K, ? extends V> src) {
        dest.clear();
        dest.putAll(src);
    }
}
