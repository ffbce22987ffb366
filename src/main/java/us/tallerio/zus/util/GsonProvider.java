/*
 * Lazily builds one shared Gson, checking the field again under a lock on Gson.class so that
 * concurrent first calls create only one instance.
 */
package us.tallerio.zus.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import us.tallerio.zus.api.common.serialization.SkipAnnotationExclusionStrategy;

public class GsonProvider {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    // Null fields are written out as JSON null, and the skip strategy is applied
                    // only when serializing.
                    gson = new GsonBuilder()
                            .addSerializationExclusionStrategy(new SkipAnnotationExclusionStrategy())
                            .serializeNulls()
                            .create();
                }
            }
        }
        return gson;
    }

}
