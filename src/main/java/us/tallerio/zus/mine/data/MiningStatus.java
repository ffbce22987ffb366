/*
 * Source-only annotation holding two int states, one and two.
 */
package us.tallerio.zus.mine.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MiningStatus {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
}
