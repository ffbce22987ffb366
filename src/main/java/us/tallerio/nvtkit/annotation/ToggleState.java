/*
 * Groups int constants 0, 1 and 2; the annotation is discarded after compilation.
 */
package us.tallerio.nvtkit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ToggleState {
    int STATE_ONE = 1;
    int STATE_ZERO = 0;
    int STATE_TWO = 2;
}
