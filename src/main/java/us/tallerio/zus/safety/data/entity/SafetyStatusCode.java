/*
 * Groups status constants: positive STATE_ values and negative ERROR_CODE_ values from -1 to -13.
 * SOURCE retention drops the annotation at compile time, while the int constants stay usable
 * anywhere.
 */
package us.tallerio.zus.safety.data.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SafetyStatusCode {

    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_11 = 11;

    int ERROR_CODE_1 = -1;
    int ERROR_CODE_2 = -2;
    int ERROR_CODE_3 = -3;
    int ERROR_CODE_4 = -4;
    int ERROR_CODE_5 = -5;
    int ERROR_CODE_6 = -6;
    int ERROR_CODE_7 = -7;
    int ERROR_CODE_8 = -8;
    int ERROR_CODE_9 = -9;
    int ERROR_CODE_10 = -10;
    int ERROR_CODE_11 = -11;
    int ERROR_CODE_12 = -12;
    int ERROR_CODE_13 = -13;


}
