/*
 * Marks fields to leave out of JSON request bodies. Runtime retention is required so Gson can find
 * it by reflection.
 */
package us.tallerio.zus.api.common.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipSerialization {
}
