/*
 * Groups the string constants that name message types; with SOURCE retention, the annotation
 * itself is not available at runtime.
 */
package us.tallerio.zus.app.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageType {
    String SETTING = "SETTING";
    String PURCHASE = "PURCHASE";
    String MILEAGE = "MILEAGE";
    String MILEAGE_RATE = "MILEAGE_RATE";
    String CARBLOCK = "CARBLOCK";
    String TIMELINE = "TIMELINE";
}
