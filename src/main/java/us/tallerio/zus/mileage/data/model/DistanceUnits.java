/*
 * Build-time-checked set of two distance unit strings, "km" and "mile", matching the raw units
 * MileageSummary maps to display text.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {DistanceUnits.KM, DistanceUnits.MILE})
@Retention(RetentionPolicy.SOURCE)
public @interface DistanceUnits {
    String KM = "km";
    String MILE = "mile";
}
