/*
 * Alarm type codes; source retention limits the annotation to compile-time checks.
 */
package us.tallerio.zus.timeline.alarm.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlarmType {
    int SLOW_LEAK_TYPE = 1;
}
