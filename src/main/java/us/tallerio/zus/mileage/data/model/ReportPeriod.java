/*
 * Build-time-checked set of two report period strings, "monthly" and "weekly"; only lint enforces
 * it, so runtime values are unchecked.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({ReportPeriod.MONTHLY, ReportPeriod.WEEKLY})
@Retention(RetentionPolicy.SOURCE)
public @interface ReportPeriod {
    /**
     * report monthly
     */
    String MONTHLY = "monthly";

    /**
     * report weekly
     */
    String WEEKLY = "weekly";
}
