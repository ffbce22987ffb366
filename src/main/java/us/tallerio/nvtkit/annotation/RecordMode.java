/*
 * Declares int constants 0 to 3 for record modes; the annotation is kept only in source.
 */
package us.tallerio.nvtkit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordMode {
    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
}
