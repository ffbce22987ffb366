/*
 * Tells Gson to drop every field marked with @SkipSerialization. BaseRequest registers it for
 * serialization only, so reading JSON is unaffected.
 */
package us.tallerio.zus.api.common.serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class SkipAnnotationExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(SkipSerialization.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // No whole type is excluded. Only individual fields are.
        return false;
    }
}
