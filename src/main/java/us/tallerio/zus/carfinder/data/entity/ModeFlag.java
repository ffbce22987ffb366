/*
 * Limits an annotated int to 0, 1 or 2, checked only in source because the annotation is not
 * retained.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ModeFlag.VALUE_ZERO, ModeFlag.VALUE_ONE, ModeFlag.VALUE_TWO})
public @interface ModeFlag {
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
}
